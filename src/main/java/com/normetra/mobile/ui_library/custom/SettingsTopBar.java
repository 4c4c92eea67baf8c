/*
 * A horizontal settings header shows a location name with an optional second address line, a
 * "synced" time label, and a sync button whose rotation can be started and stopped. Every
 * constructor runs init, which inflates the layout into this view and wires the button to forward
 * clicks to whatever listener is set later. Passing a null listener hides both the sync button and
 * its label, and a non-null one shows them. The spinning flag keeps repeated start calls from
 * restarting the rotation until stopSyncAnimation clears it.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.databinding.SettingsTopBarBinding;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class SettingsTopBar extends LinearLayout {

    private View.OnClickListener syncClickListener;
    private SettingsTopBarBinding binding;
    /**
     * True while rotateAnim is running on the sync button; startSyncAnimation sets it and
     * stopSyncAnimation clears it.
     */
    private boolean spinning = false;
    private Animation rotateAnim;

    public SettingsTopBar(Context context) {
        super(context);
        init();
    }

    public SettingsTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingsTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clicks are dropped while no listener is set, and the listener receives the sync button as
     * the clicked view.
     */
    protected void onClickSync(ImageButton view) {
        if (syncClickListener != null) {
            syncClickListener.onClick(view);
        }
    }

    private void init() {
        // Inflating with this as the parent attaches the layout's views directly to this
        // LinearLayout, and it must run before any binding field is used below.
        binding = SettingsTopBarBinding.inflate(LayoutInflater.from(getContext()), this);

        // Sync Icon clicked
        binding.settingsSyncButton.setOnClickListener(view -> onClickSync(binding.settingsSyncButton));

        // Styling
        setOrientation(LinearLayout.HORIZONTAL);
        // The location icon is drawn at the start of the first address line.
        Drawable drawable = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_location);
        binding.settingsAddress1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        rotateAnim = AnimationUtils.loadAnimation(getContext(), com.normetra.mobile.R.anim.sync_rotate);
    }

    @Deprecated
    public void setLocationView(LocationDetails location) {

        // A missing or inactive location leaves the current text untouched rather than clearing
        // it.
        if (location == null || !LocationDetailsExtKt.isActive(location)) {
            return;
        }

        setLocationView(location.getLocation().getName(),
            LocationDetailsExtKt.getBlankOrStreet2(location));
    }

    public void setLocationView(String locationName, String address2) {
        // The first line is made visible on every call, whatever its earlier visibility.
        binding.settingsAddress1.setVisibility(View.VISIBLE);

        binding.settingsAddress1.setText(locationName);
        binding.settingsAddress2.setText(address2);

        // Checks the view's text rather than the argument, so a null or empty address2 hides the
        // line.
        if (binding.settingsAddress2.getText().length() > 0) {
            binding.settingsAddress2.setVisibility(View.VISIBLE);
        } else {
            binding.settingsAddress2.setVisibility(View.GONE);
        }
    }

    /**
     * TimeUtility turns timeSince into an elapsed-time string, which is then placed into the
     * synced_strfmt template.
     */
    public void setLastSyncTime(long timeSince) {
        binding.settingsSyncedText.setText(
            getResources().getString(com.normetra.mobile.R.string.synced_strfmt,
                TimeUtility.getElapsedTimeString(getContext(), false, timeSince)));
    }

    public void setSyncClickListener(View.OnClickListener clickListener) {
        if (clickListener == null) {
            binding.settingsSyncedText.setVisibility(View.GONE);
            binding.settingsSyncButton.setVisibility(View.GONE);
        } else {
            binding.settingsSyncedText.setVisibility(View.VISIBLE);
            binding.settingsSyncButton.setVisibility(View.VISIBLE);
        }

        syncClickListener = clickListener;

    }

    public void startSyncAnimation() {
        // Without this guard, a second start call would restart the rotation from its beginning.
        if (!spinning) {

            binding.settingsSyncButton.startAnimation(rotateAnim);
            spinning = true;

        }

    }

    public void stopSyncAnimation() {
        // The animation is cleared even when nothing is spinning, so calling stop twice does no
        // harm.
        binding.settingsSyncButton.clearAnimation();
        spinning = false;
    }

}
