/*
 * Shows a button with an icon, a text label and an optional number badge, all from an inflated
 * layout. The two-argument constructor reads the label and icon from XML, and clicks are routed to
 * the inner button view rather than to this container.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.BubbleButtonLayoutBinding;
import com.normetra.mobile.utils.ui.UiUtils;

public class BubbleButton extends ConstraintLayout {

    private BubbleButtonLayoutBinding binding;

    public BubbleButton(Context context) {
        super(context);

        init();
    }

    public BubbleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.BubbleButton, 0, 0));
    }

    private void init() {
        binding = BubbleButtonLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        // Replaces top and bottom padding with the padding_10 dimension, truncated to whole
        // pixels, and keeps whatever start and end padding the view already has.
        int padding = (int) getContext().getResources().getDimension(R.dimen.padding_10);
        setPadding(getPaddingStart(), padding, getPaddingEnd(), padding);
    }

    private void applyAttributes(TypedArray typedArray) {
        try {
            // Reads the label from the first entry of the BubbleButton styleable and the icon from
            // the second; a resource reference wins over literal text, and with neither the label
            // stays as the layout defines it.
            int textId = typedArray.getResourceId(0, 0);
            CharSequence text = typedArray.getText(0);

            if (textId != 0) {
                setText(textId);
            } else if (text != null) {
                setText(text);
            }

            int iconId = typedArray.getResourceId(1, 0);

            // With no icon attribute the button keeps the icon from its layout.
            if (iconId != 0) {
                setIcon(UiUtils.getCompatVectorDrawable(getContext(), iconId));
            }

        } finally {
            typedArray.recycle();
        }
    }

    // set bubble button icon
    public void setIcon(Drawable icon) {
        binding.buttonView.setIcon(icon);
    }

    // set text from string
    public void setText(CharSequence text) {
        binding.textView.setText(text);
    }

    // set text from resource
    public void setText(int resourceId) {
        binding.textView.setText(resourceId);
    }

    // set click listener
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Does not call super, so a listener set here fires only for taps on the inner button, not
        // on the rest of the bubble.
        binding.buttonView.setOnClickListener(listener);
    }

    // display the badge with a number
    public void displayBadge(int numberToDelete) {
        binding.badgeView.setText(String.valueOf(numberToDelete));
        binding.badgeView.setVisibility(VISIBLE);
    }

    // hide the badge
    public void hideBadge() {
        // INVISIBLE keeps the badge's space in the layout, so showing and hiding it does not shift
        // the other views.
        binding.badgeView.setVisibility(INVISIBLE);
    }

    // Getter for bubble text
    public String getBubbleText() {
        return binding.textView.getText().toString();
    }

    // Getter for the bubble button
    public View getButtonView() {
        return binding.buttonView;
    }

}
