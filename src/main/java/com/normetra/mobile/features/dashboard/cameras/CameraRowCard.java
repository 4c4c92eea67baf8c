/*
 * Draws one full-width camera card, or the same card in a pending-setup form for a sensor that is
 * not yet installed. initializeForCamera stores the camera and listener, sets the image aspect
 * ratio, the cached snapshot and the status overlay, and may show a privacy switch. setStatusView
 * picks exactly one status display in a fixed order, and each display method hides the others'
 * views. Turning the privacy switch updates the stored camera's settings and posts them through
 * Retrofit, reverting the switch on error. The binding, ssCamera and mActionListener fields are
 * shared by these paths.
 */
package com.normetra.mobile.features.dashboard.cameras;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.databinding.CameraRowCardBinding;
import com.normetra.mobile.network.common.enums.SsCameraStatus;
import com.normetra.mobile.network.common.responses.CameraCurrentState;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.CameraStatus;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.utils.BatteryLevelUtils;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Full size camera cell, also used to show a sensor that is pending setup.
 */

public class CameraRowCard extends CardView {

    /**
     * Created once in init and kept for the card's lifetime; every method depends on it, so init
     * must run before anything else.
     */
    private CameraRowCardBinding binding;
    /**
     * Stays null until initializeForCamera; initializeForSensor does not set it, so the privacy
     * post path needs a camera-initialised card.
     */
    private SsCamera ssCamera;
    /**
     * Read when a click happens, not captured when it is set, so a later setActionListener changes
     * which listener the image clicks reach.
     */
    private ActionListener mActionListener;

    public CameraRowCard(Context context) {
        super(context);
        init();
    }

    public CameraRowCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs before applyAttributes because the attributes are applied to views in the
        // binding.
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraRowCard, 0, 0));
    }

    public CameraRowCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraRowCard, defStyle, 0));
    }

    /**
     * One time setup
     */
    private void init() {
        // Uses this card as the parent, so the layout's views end up inside the card.
        binding = CameraRowCardBinding.inflate(LayoutInflater.from(getContext()), this);

        // Card elevation, white background and square corners
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation));
        setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_white));
        setRadius(0);
    }

    public void setLGPIndicationVisibility(boolean visible) {
        binding.lgpIndicationTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the CameraRowCard styleable attributes
     *
     * @param a The attributes set to apply to the view
     */
    private void applyAttributes(TypedArray a) {
        // The try/finally makes sure the TypedArray is recycled even if a lookup throws; it must
        // not be read after recycle.
        try {
            // Falls back to the dark gray resource when the XML sets no name color, and the status
            // color below falls back to light gray.
            int cameraNameColor = a.getColor(R.styleable.CameraRowCard_ss_cameraNameTextColor,
                    getResources().getColor(R.color.ss_gray_dark));
            binding.cameraNameView.setTextColor(cameraNameColor);

            int statusTextColor = a.getColor(R.styleable.CameraRowCard_ss_statusTextColor,
                    getResources().getColor(R.color.ss_gray_light));
            binding.cameraStatusView.setTextColor(statusTextColor);

            String cameraName = a.getString(R.styleable.CameraRowCard_ss_cameraName);
            // A missing ss_cameraName attribute leaves the text as the layout defines it.
            if (cameraName != null) {
                binding.cameraNameView.setText(cameraName);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * @param hidePrivacyControls hide the privacy shutter switch
     * @param installedCamera     a camera that has been installed to update this row card with
     * @param includeBattery      boolean used for the battery image and text that is overlaid on the full screen image
     */
    public void initializeForCamera(boolean hidePrivacyControls, SsCamera installedCamera, boolean includeBattery,
                                    ActionListener actionListener) {
        // Stored before anything else because postCameraPrivacySetting later reads and changes
        // this camera's settings.
        ssCamera = installedCamera;

        binding.cameraNameView.setText(installedCamera.getCameraSettings().getCameraName());

        mActionListener = actionListener;


        // Sets the image click to the live stream each time the card is initialised;
        // displayBatteryEmptyView, called through setStatusView just after, can replace it with
        // the empty-battery action.
        binding.cameraImage.setOnClickListener(view -> {
            mActionListener.onLaunchLiveStream();
        });

        // Must run after mActionListener is assigned, because the battery-empty display installs a
        // click that calls that listener.
        setStatusView(installedCamera.getStatus(), installedCamera.getCameraCurrentState(), installedCamera.getCameraStatus(), includeBattery);

        initFrame(installedCamera);
        initPreview(installedCamera);

        // Privacy shutter switch, shown when the camera supports it
        if (!hidePrivacyControls && CameraFeatureUtility.isPrivacyShutterFeatureAvailable(installedCamera)) {
            binding.cameraOnlyPrivacyControls.setVisibility(View.VISIBLE);
            // The old listener is removed first so that setting the stored value below does not
            // fire a privacy post.
            binding.cameraOnlyPrivacyControls.setOnCheckedChangeListener(null);
            binding.cameraOnlyPrivacyControls.setChecked(installedCamera.getCameraSettings().isPrivacyEnable());
            binding.cameraOnlyPrivacyControls.showProgress(false);
            // Installed only after the initial checked state is set, so only user toggles reach
            // postCameraPrivacySetting.
            binding.cameraOnlyPrivacyControls.setOnCheckedChangeListener((compoundButton, b) -> {
                postCameraPrivacySetting(b);
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden switch takes up no space.
            binding.cameraOnlyPrivacyControls.setVisibility(View.GONE);
        }
    }

    public void initializeForSensor(SS3Sensor sensor, OnClickListener onFinishSetupClicked) {
        binding.cameraNameView.setText(sensor.getIdentifyingName());
        binding.finishSetupButton.setOnClickListener(onFinishSetupClicked);
        // Places the sensor type's icon above the finish-setup title, with no icon at the start,
        // end or bottom.
        binding.finishSetupTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, SensorTypeExtKt.getIcon(sensor.getType()), 0, 0);
        displayPendingSetupView();
    }

    private void initFrame(SsCamera installedCamera) {
        // Setup frame dimensions based on the installedCamera from settings
        ConstraintSet imageConstraints = new ConstraintSet();
        // Cloning copies the layout's current constraints, so only the image's ratio changes when
        // the set is applied back.
        imageConstraints.clone(binding.contentLayout);
        String ratio = CameraFeatureUtility.getAspectRatio(installedCamera);
        // The ratio string from CameraFeatureUtility is passed to ConstraintLayout unchanged.
        imageConstraints.setDimensionRatio(binding.cameraImage.getId(), ratio);
        imageConstraints.applyTo(binding.contentLayout);
    }

    /**
     * Get the preview snapshot from FileCache if we can
     */
    private void initPreview(SsCamera installedCamera) {
        // Snapshots are looked up by the camera's UUID, so a camera with nothing cached falls to
        // the placeholder branch.
        FileCache cache = new FileCache(getContext());
        Bitmap cachedBitmap = cache.get(installedCamera.getUuid());

        // Show the cached snapshot, or a placeholder color when there is none
        if (cachedBitmap == null) {
            // The old drawable is cleared so a recycled card does not keep another camera's
            // snapshot under the placeholder color.
            binding.cameraPreviewView.setImageDrawable(null);
            binding.cameraPreviewView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_snapshot_placeholder));
            return;
        }
        binding.cameraPreviewView.setImageBitmap(cachedBitmap);
    }

    /**
     * Sets up the view to show one state (updating/battery empty/offline/online)
     *
     * @param status              The status object on camera from response payload
     * @param cameraCurrentState  Bean with the camera's current state values
     * @param cameraStatusDetails Bean with camera status details like battery
     */
    public void setStatusView(@NonNull SsCameraStatus status,
                              @Nullable CameraCurrentState cameraCurrentState,
                              @Nullable CameraStatus cameraStatusDetails,
                              boolean hasBatteryFeature) {
        // Battery percent display
        Float batteryPercent = null;
        // Battery values are read only when the caller says the camera has the battery feature;
        // otherwise the percent stays null and charging stays false.
        if (hasBatteryFeature && cameraStatusDetails != null) {
            batteryPercent = cameraStatusDetails.getBatteryPercentage();
        }

        boolean batteryCharging = false;

        if (hasBatteryFeature && cameraCurrentState != null) {
            batteryCharging = cameraCurrentState.getBatteryCharging();
        }

        // Error view display
        boolean isInitializationError = cameraStatusDetails != null && !CollectionUtils.isEmpty(cameraStatusDetails.getInitializationError());

        // The view priorities to check against per row cell item
        if (cameraCurrentState != null && cameraCurrentState.getOtaFlashing()) {
            displayUpdatingView();
        } else if (BatteryLevelUtils.isBatteryIndicatorEmpty(batteryPercent, batteryCharging)) {
            displayBatteryEmptyView(batteryPercent, batteryCharging);
        } else if (status.equals(SsCameraStatus.OFFLINE) || isInitializationError) {
            displayOfflineView(isInitializationError);
        } else {
            // If all else fails
            displayOnlineView(batteryPercent, batteryCharging);
        }
    }

    /**
     * Show the streaming icon and the battery indicators
     */
    private void displayOnlineView(Float batteryLevelPercent, boolean isCharging) {
        // Unlike the other displays, the online view shows the streaming status icon.
        binding.cameraStatusIcon.setVisibility(View.VISIBLE);

        // Hides the status text before setBatteryIndicators runs, so a low battery can still show
        // its text afterwards.
        updateStatusTextView(null, null);
        // Hide earlier view
        updateCameraOfflineLayout(null);

        // INVISIBLE keeps the hidden views' space, so switching states does not resize the card.
        binding.cameraStatusUpdatingLayout.setVisibility(View.INVISIBLE); // Avoid layout jumps
        binding.cameraUnavailablePreviewOverlay.setVisibility(View.INVISIBLE);

        binding.cameraStatusFinishSetupLayout.setVisibility(View.INVISIBLE); // Shown on pending setup only
        setBatteryIndicators(batteryLevelPercent, isCharging);
    }

    /**
     * Hide battery and show the updating view
     */
    private void displayUpdatingView() {
        // The status text is set directly here, and setBatteryIndicators(null, false) at the end
        // then only hides the battery icon and leaves this text alone.
        updateStatusTextView(R.string.camera_status_updating, R.color.ss_gray_medium);

        binding.cameraUnavailablePreviewOverlay.setVisibility(View.VISIBLE); // View the status text on top of preview
        binding.cameraStatusUpdatingLayout.setVisibility(View.VISIBLE);
        updateCameraOfflineLayout(null);
        binding.cameraStatusIcon.setVisibility(View.INVISIBLE);
        binding.cameraStatusOfflineLayout.setVisibility(View.INVISIBLE);

        binding.cameraStatusFinishSetupLayout.setVisibility(View.INVISIBLE); // Shown on pending setup only
        setBatteryIndicators(null, false);
    }

    /**
     * Hide battery and show the offline layout
     */
    private void displayOfflineView(boolean isInitializationError) {
        updateStatusTextView(R.string.camera_status_offline, R.color.ss_red_base);

        binding.cameraUnavailablePreviewOverlay.setVisibility(View.VISIBLE);
        // An initialization error uses the error icon, and a plain OFFLINE status uses the offline
        // icon; both share the red "offline" text.
        if (isInitializationError) {
            updateCameraOfflineLayout(R.drawable.ic_camera_error_icon);
        } else {
            updateCameraOfflineLayout(R.drawable.ic_camera_offline);
        }
        binding.cameraStatusIcon.setVisibility(View.INVISIBLE);
        binding.cameraStatusUpdatingLayout.setVisibility(View.INVISIBLE);

        binding.cameraStatusFinishSetupLayout.setVisibility(View.INVISIBLE); // Shown on pending setup only
        setBatteryIndicators(null, false);
    }

    /**
     * Hide camera and show battery empty layout
     */
    private void displayBatteryEmptyView(Float batteryLevelPercent, boolean isCharging) {
        // Show offline top status just like the "Offline" Representation
        binding.cameraUnavailablePreviewOverlay.setVisibility(View.VISIBLE);
        // Reuses the offline layout with a battery icon, and the status text comes from
        // setBatteryIndicators below when a percent is present.
        updateCameraOfflineLayout(R.drawable.ic_battery_empty);
        binding.cameraStatusIcon.setVisibility(View.INVISIBLE);
        binding.cameraStatusUpdatingLayout.setVisibility(View.INVISIBLE); // Hide this

        binding.cameraStatusFinishSetupLayout.setVisibility(View.INVISIBLE); // Shown on pending setup only
        // Replaces the live-stream click from initializeForCamera; the other displays leave it
        // unchanged, so it stays until initializeForCamera runs again.
        binding.cameraImage.setOnClickListener(view -> mActionListener.onEmptyBatteryClicked());


        setBatteryIndicators(batteryLevelPercent, isCharging);
    }

    /**
     * A null percent hides the indicator and leaves the status text untouched; a non-null percent
     * shows the icon and can replace the text.
     */
    private void setBatteryIndicators(Float batteryLevelPercent, boolean isCharging) {
        if (batteryLevelPercent != null) {
            int drawableResId = BatteryLevelUtils.getBatteryLevelDrawable(batteryLevelPercent, isCharging);
            binding.batteryIndicatorView.setImageDrawable(UiUtils.getCompatVectorDrawable(getContext(), drawableResId));
            binding.batteryIndicatorView.setVisibility(View.VISIBLE);

            // An empty battery takes precedence over a low one. When neither applies, the status
            // text is left as the caller set it.
            if (BatteryLevelUtils.isBatteryIndicatorEmpty(batteryLevelPercent, isCharging)) {
                updateStatusTextView(R.string.offline, R.color.ss_red_base);
            } else if (BatteryLevelUtils.isBatteryIndicatorLow(batteryLevelPercent, isCharging)) {
                updateStatusTextView(R.string.battery_low, R.color.ss_red_base);
            }

        } else {
            binding.batteryIndicatorView.setVisibility(View.GONE);
        }
    }

    /* Offline and Battery empty handling */

    private void updateCameraOfflineLayout(@Nullable @DrawableRes Integer drawableResId) {
        // A non-null icon shows the offline layout with that icon, and null hides it with
        // INVISIBLE.
        if (drawableResId != null) {
            binding.cameraStatusOfflineIv.setImageResource(drawableResId);
            binding.cameraStatusOfflineLayout.setVisibility(View.VISIBLE);
        } else {
            binding.cameraStatusOfflineLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void updateStatusTextView(@Nullable @StringRes Integer strResId, @Nullable @ColorRes Integer colorResId) {
        // Both resources are needed to show the text; if either is null, the text is hidden.
        if (strResId != null && colorResId != null) {
            binding.cameraStatusView.setText(strResId);
            binding.cameraStatusView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
            binding.cameraStatusView.setVisibility(View.VISIBLE);
        } else {
            binding.cameraStatusView.setVisibility(View.INVISIBLE);
        }
    }

    /* Pending (not installed) handling */

    private void displayPendingSetupView() {
        // Sets the background only and leaves the image drawable as it was.
        binding.cameraPreviewView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_slate_dark));

        binding.cameraOnlyPrivacyControls.setVisibility(View.GONE);
        binding.cameraStatusIcon.setVisibility(View.INVISIBLE); // Just because pending camera
        updateCameraOfflineLayout(null);
        updateStatusTextView(null, null);
        binding.cameraStatusUpdatingLayout.setVisibility(View.INVISIBLE);
        binding.cameraUnavailablePreviewOverlay.setVisibility(View.INVISIBLE);
        binding.cameraStatusFinishSetupLayout.setVisibility(View.VISIBLE);
    }

    /* Privacy Toggle handling */

    private void postCameraPrivacySetting(final boolean isChecked) {
        // The spinner stays up until a callback or the catch block hides it again.
        binding.cameraOnlyPrivacyControls.showProgress(true);
        // The stored camera's settings are changed before the post, so the request carries the new
        // value.
        ssCamera.getCameraSettings().setPrivacyEnable(isChecked);

        try { // the service declares IOException; a Retrofit call does its I/O when it runs
        KoinScopeUtilsKt.getSsAppHubRestService().postCameraSettings(ssCamera.getUuid(), ssCamera.getCameraSettings())
            .enqueue(new Callback<CameraSettings>() {
                @Override
                public void onResponse(@NotNull Call<CameraSettings> call, @NotNull Response<CameraSettings> response) {
                    // A non-successful HTTP response flips the switch back and shows an error
                    // toast; a successful one keeps the switch and only stops the spinner.
                    if (!response.isSuccessful()) {
                        binding.cameraOnlyPrivacyControls.setChecked(!binding.cameraOnlyPrivacyControls.isChecked());
                        UiUtils.showErrorToasts(getContext());
                        Timber.i("postCameraPrivacySetting to %b was not successful.", isChecked);
                    }
                    binding.cameraOnlyPrivacyControls.showProgress(false);
                }

                @Override
                public void onFailure(@NotNull Call<CameraSettings> call, @NotNull Throwable t) {
                    // Network failure reverts the switch without posting the reverted value again.
                    binding.cameraOnlyPrivacyControls.setOnCheckedChangeListener(null);
                    binding.cameraOnlyPrivacyControls.setChecked(!binding.cameraOnlyPrivacyControls.isChecked());
                    binding.cameraOnlyPrivacyControls.setOnCheckedChangeListener((compoundButton, b) -> {
                        postCameraPrivacySetting(b);
                    });
                    binding.cameraOnlyPrivacyControls.showProgress(false);
                    UiUtils.showErrorToasts(getContext());
                    Timber.i("postCameraPrivacySetting to %b failed.", isChecked);
                }
            });
        } catch (IOException e) {
            // Reverts the switch and stops the spinner, but shows no toast.
            binding.cameraOnlyPrivacyControls.setChecked(!binding.cameraOnlyPrivacyControls.isChecked());
            binding.cameraOnlyPrivacyControls.showProgress(false);
            Timber.i("postCameraPrivacySetting to %b failed.", isChecked);
        }
    }

    /**
     * Receives the card's image clicks: onLaunchLiveStream in the normal states, and
     * onEmptyBatteryClicked once the battery-empty view is shown.
     */
    public interface ActionListener {
        void onLaunchLiveStream();

        void onEmptyBatteryClicked();
    }

    /**
     * Returns null for a card that was never initialised for a camera, including one set up with
     * initializeForSensor.
     */
    public SsCamera getSsCamera() {
        return ssCamera;
    }

    /**
     * Takes effect on the next click, since the click lambdas read the field when they run.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
}
