/*
 * Header bar that shows a subscription's location on two lines, the time since the last sync, and
 * a sync button that spins while a sync runs. Button clicks arrive through the binding class,
 * which calls onClickSync, and are forwarded to the listener stored by setSyncClickListener.
 * Setting that listener to null hides both the sync text and the button. startSyncAnimation and
 * stopSyncAnimation share the spinning flag, so repeated starts do not restart the rotation.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UiUtils;

public class SettingsTopBar extends LinearLayout {

    @BindView(R.id.settings_address1)
    protected TextView address1;

    @BindView(R.id.settings_address2)
    protected TextView address2;

    @BindView(R.id.settings_synced_text)
    protected TextView syncText;

    @BindView(R.id.settings_sync_button)
    protected ImageButton syncButton;
    /**
     * Loaded in init only outside the layout editor, so it is null in the editor.
     */
    private Animation rotateAnim;
    private OnClickListener syncClickListener;
    private boolean spinning = false;

    public SettingsTopBar(Context context) {
        super(context);
        init();
    }

    public SettingsTopBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingsTopBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does nothing when no listener is set, so a click before setSyncClickListener is dropped.
     */
    @OnClick(R.id.settings_sync_button)
    protected void onClickSync(ImageButton sync) {
        if (syncClickListener != null) {
            syncClickListener.onClick(sync);
        }
    }

    /**
     * Only the first address line gets the location icon.
     */
    private void init() {
        inflate(getContext(), R.layout.settings_top_bar, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(HORIZONTAL);
            Drawable icon = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_location_icon_dark_17dp);
            address1.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sync_rotate);
        }
    }

    /**
     * A null subscription leaves both lines as they were; otherwise its location must be non-null.
     * The first line is made visible and shows the location name or the first street line.
     */
    public void setLocationView(SsSubscription subscription) {
        if (subscription != null) {
            address1.setVisibility(VISIBLE);
            address1.setText(subscription.getLocation().getLocationNameOrStreet1());
            address2.setText(subscription.getLocation().getBlankOrStreet2());
            // The second address line is shown only when non-empty, and hidden otherwise.
            if (address2.getText().length() > 0) {
                address2.setVisibility(VISIBLE);
            } else {
                address2.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the synced_strfmt string with the elapsed-time text that TimeUtility builds from
     * lastSyncTime.
     */
    public void setLastSyncTime(long lastSyncTime) {
        syncText.setText(getResources().getString(R.string.synced_strfmt, TimeUtility.getElapsedTimeString(getContext(), false, lastSyncTime)));
    }

    public void setSyncClickListener(OnClickListener syncClickListener) {
        syncText.setVisibility(syncClickListener == null ? GONE : VISIBLE);
        syncButton.setVisibility(syncClickListener == null ? GONE : VISIBLE);
        this.syncClickListener = syncClickListener;
    }

    /**
     * Guarded by spinning, so a second call during a rotation is ignored instead of restarting the
     * animation from the beginning.
     */
    public void startSyncAnimation() {
        if (!spinning) {
            syncButton.startAnimation(rotateAnim);
            spinning = true;
        }
    }

    /**
     * Clears the animation and resets the flag in every case, so calling it while not spinning
     * just leaves the flag false.
     */
    public void stopSyncAnimation() {
        syncButton.clearAnimation();
        spinning = false;
    }
}
