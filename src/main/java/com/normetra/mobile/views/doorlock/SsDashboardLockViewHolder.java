package com.normetra.mobile.views.doorlock;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.normetra.mobile.R;

/**
 * Holds one lock card's views; the adapter reads them directly by field.
 */
public class SsDashboardLockViewHolder extends RecyclerView.ViewHolder {

    TextView lockName;
    TextView unlockedText;
    TextView unlockedTextChange;
    TextView lockedText;
    TextView lockedTextChange;
    ImageButton unlockIcon;
    ImageButton lockIcon;
    ImageButton rightArrow;

    public SsDashboardLockViewHolder(View lockCard) {
        super( lockCard);

        lockName = lockCard.findViewById( R.id.lock_name );
        unlockedText = lockCard.findViewById( R.id.unlock_text );
        unlockedTextChange = lockCard.findViewById( R.id.unlock_text2 );
        lockedText = lockCard.findViewById( R.id.lock_text );
        lockedTextChange = lockCard.findViewById( R.id.lock_text2 );
        unlockIcon = lockCard.findViewById( R.id.unlock_button );
        lockIcon = lockCard.findViewById( R.id.lock_button );
        rightArrow = lockCard.findViewById( R.id.right_arrow );

        // Runs after each layout pass, so the rectangles come from the measured layout.
        itemView.addOnLayoutChangeListener( ( v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) -> expandClickArea() );
    }

    /**
     * Stretches the touch area of the unlock button to the full height of the card.
     */
    private void expandClickArea() {
        Rect bounds = new Rect();
        Rect bounds1 = new Rect();
        Rect bounds2 = new Rect();

        // The delegate's bounds are in itemView's own coordinates, so the card's drawing rect
        // (top 0) is used, not its hit rect in the RecyclerView.
        itemView.getDrawingRect( bounds );
        unlockIcon.getHitRect( bounds1 );

        // Only the vertical bounds change, to match the card; the horizontal edges stay those of
        // the unlock button.
        bounds1.bottom = bounds.bottom;
        bounds1.top = bounds.top;

        bounds2.bottom = bounds.bottom;
        bounds2.top = bounds.top;
        // A view holds only one touch delegate, so this one hit rectangle forwards touches in that
        // area of the card to the unlock button.
        itemView.setTouchDelegate( new TouchDelegate( bounds1, unlockIcon ) );
    }
 }
