/*
 * Shows one camera, or one sensor whose setup is unfinished, as a dashboard card with a name, a
 * cached snapshot preview, a status layer and, when allowed, a camera privacy switch. Callers
 * build or inflate the card, then call initializeForCamera or initializeForSensor to fill it;
 * setStatusView can be called again later to change only the status layer. The camera given to
 * initializeForCamera is kept and shared with the privacy callback, which edits its settings,
 * posts them to the REST service and flips the switch back when the request does not succeed.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SsCameraStatus;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.GlobalPrivacySwitch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class CameraRowCard extends CardView {

    /**
     * Fields are protected rather than private so that CameraRowCard_ViewBinding, in the same
     * package, can assign them when ButterKnife.bind runs in init.
     */
    @BindView(R.id.camera_name_view)
    protected TextView cameraNameView;
    @BindView(R.id.camera_status_view)
    protected TextView cameraStatusView;
    @BindView(R.id.camera_status_icon)
    protected ImageView cameraStatusIcon;
    @BindView(R.id.camera_status_updating_layout)
    protected ConstraintLayout cameraStatusUpdatingLayout;
    @BindView(R.id.camera_status_offline_layout)
    protected ConstraintLayout cameraStatusOfflineLayout;
    @BindView(R.id.camera_status_finish_setup_layout)
    protected LinearLayout cameraStatusFinishSetupLayout;
    @BindView(R.id.finish_setup_button)
    protected MaterialButton finishSetupButton;
    @BindView(R.id.camera_unavailable_preview_overlay)
    protected View cameraUnavailableViewOverlay;
    @BindView(R.id.camera_preview_view)
    protected ImageView previewView;
    /**
     * Receives the click listener passed to initializeForCamera; the sensor path puts its listener
     * on finishSetupButton instead.
     */
    @BindView(R.id.camera_image)
    protected View cameraImageGroup;
    @BindView(R.id.camera_only_privacy_controls)
    protected GlobalPrivacySwitch cameraOnlyPrivacyControls;

    private static final String TAG = "Cameras";
    /**
     * Set only by initializeForCamera and read by the privacy callback and getSsCamera; it stays
     * null on a card filled only by initializeForSensor.
     */
    private SsCamera ssCamera;

    public CameraRowCard(Context context) {
        super(context);
        init();
    }

    public CameraRowCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Attributes are applied after init so that the views they colour are already inflated and
        // bound.
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraRowCard, 0, 0));
    }

    public CameraRowCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        // defStyle is passed as the default style attribute, so a theme attribute can supply
        // values the XML leaves out.
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraRowCard, defStyle, 0));
    }

    private void init() {
        inflate(getContext(), R.layout.camera_row_card, this);
        // In the layout editor, binding and styling are skipped and the bound fields stay null;
        // applyAttributes checks the same flag before touching them.
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            setCardElevation(getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation));
            setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_white));
            setRadius(0);
        }
    }

    private void applyAttributes(TypedArray attrs) {
        // The try/finally recycles the TypedArray on every path, including the early return in
        // edit mode and any exception from the lookups.
        try {
            if (isInEditMode()) {
                return;
            }
            int cameraNameColor = attrs.getColor(1, getResources().getColor(R.color.ss_dark_gray));
            cameraNameView.setTextColor(cameraNameColor);
            // A status colour set here lasts only until displayUpdatingView or displayOfflineView
            // overwrites it; displayOnlineView leaves the colour unchanged.
            int cameraStatusColor = attrs.getColor(2, getResources().getColor(R.color.ss_light_gray));
            cameraStatusView.setTextColor(cameraStatusColor);
            String cameraName = attrs.getString(0);
            if (cameraName != null) {
                cameraNameView.setText(cameraName);
            }
        } finally {
            attrs.recycle();
        }
    }

    /**
     * Needs a bound card, so it cannot be used in edit mode; ssCamera must be non-null and carry
     * camera settings, because their name and privacy flag are read directly.
     */
    public void initializeForCamera(boolean preventAwayIfArmed, SsCamera ssCamera, View.OnClickListener onClickListener) {
        this.ssCamera = ssCamera;
        cameraNameView.setText(ssCamera.getCameraSettings().getCameraName());
        cameraImageGroup.setOnClickListener(onClickListener);
        setStatusView(ssCamera.getStatus());
        initPreview(ssCamera);
        // Either condition hides the switch. For example, preventAwayIfArmed false with the
        // feature available gives a visible switch that shows the stored flag, with progress
        // hidden, and posts each toggle.
        if (preventAwayIfArmed || !CameraFeatureUtility.isPrivacyShutterFeatureAvailable(ssCamera)) {
            cameraOnlyPrivacyControls.setVisibility(GONE);
        } else {
            cameraOnlyPrivacyControls.setVisibility(VISIBLE);
            cameraOnlyPrivacyControls.setChecked(ssCamera.getCameraSettings().isPrivacyEnable());
            cameraOnlyPrivacyControls.showProgress(false);
            cameraOnlyPrivacyControls.setOnCheckedChangeListener((buttonView, isChecked)
                    -> postCameraPrivacySetting(isChecked));
        }
    }

    /**
     * The click listener goes to the finish-setup button, and ssCamera is not touched, so
     * getSsCamera does not describe a card filled this way.
     */
    public void initializeForSensor(SS3Sensor ss3Sensor, View.OnClickListener onClickListener) {
        cameraNameView.setText(ss3Sensor.getIdentifyingName());
        finishSetupButton.setOnClickListener(onClickListener);
        displayPendingSetupView();
    }

    private void initPreview(SsCamera ssCamera) {
        // The snapshot is looked up in the file cache by the camera's UUID; a cache miss sets only
        // the placeholder background colour.
        Bitmap bitmap = new FileCache(getContext()).get(ssCamera.getUuid());
        if (bitmap == null) {
            previewView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_snapshot_placeholder));
        } else {
            previewView.setImageBitmap(bitmap);
        }
    }

    /**
     * Picks one status layer: ONLINE gives the status icon, UPDATING and UPGRADING give the
     * updating layer with gray text, and any other value gives the offline layer with red text. A
     * null status throws NullPointerException at the switch.
     */
    public void setStatusView(SsCameraStatus ssCameraStatus) {
        Resources resources = getResources();
        switch (ssCameraStatus) {
            case ONLINE:
                displayOnlineView(resources);
                break;
            case UPDATING:
            case UPGRADING:
                displayUpdatingView(resources);
                break;
            default:
                displayOfflineView(resources);
                break;
        }
    }

    /**
     * Hides the text and every overlay and shows only the icon; INVISIBLE rather than GONE keeps
     * each hidden view's space, so the row layout does not shift between states.
     */
    private void displayOnlineView(Resources resources) {
        cameraStatusIcon.setVisibility(VISIBLE);
        cameraStatusView.setVisibility(INVISIBLE);
        cameraStatusUpdatingLayout.setVisibility(INVISIBLE);
        cameraStatusOfflineLayout.setVisibility(INVISIBLE);
        cameraUnavailableViewOverlay.setVisibility(INVISIBLE);
        cameraStatusFinishSetupLayout.setVisibility(INVISIBLE);
    }

    /**
     * Like the other display methods, it sets every status view explicitly, so calling it after
     * any earlier state leaves no old layer showing.
     */
    private void displayUpdatingView(Resources resources) {
        cameraStatusView.setText(resources.getString(R.string.camera_status_updating));
        cameraStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
        cameraStatusView.setVisibility(VISIBLE);
        cameraUnavailableViewOverlay.setVisibility(VISIBLE);
        cameraStatusUpdatingLayout.setVisibility(VISIBLE);
        cameraStatusIcon.setVisibility(INVISIBLE);
        cameraStatusOfflineLayout.setVisibility(INVISIBLE);
        cameraStatusFinishSetupLayout.setVisibility(INVISIBLE);
    }

    private void displayOfflineView(Resources resources) {
        cameraStatusView.setText(resources.getString(R.string.camera_status_offline));
        cameraStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red_base));
        cameraStatusView.setVisibility(VISIBLE);
        cameraUnavailableViewOverlay.setVisibility(VISIBLE);
        cameraStatusOfflineLayout.setVisibility(VISIBLE);
        cameraStatusIcon.setVisibility(INVISIBLE);
        cameraStatusUpdatingLayout.setVisibility(INVISIBLE);
        cameraStatusFinishSetupLayout.setVisibility(INVISIBLE);
    }

    /**
     * Unlike the camera states, it also hides the privacy switch and sets the preview background,
     * and it shows only the finish-setup layer.
     */
    private void displayPendingSetupView() {
        previewView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_slate_dark));
        cameraOnlyPrivacyControls.setVisibility(GONE);
        cameraStatusIcon.setVisibility(INVISIBLE);
        cameraStatusView.setVisibility(INVISIBLE);
        cameraStatusUpdatingLayout.setVisibility(INVISIBLE);
        cameraStatusOfflineLayout.setVisibility(INVISIBLE);
        cameraUnavailableViewOverlay.setVisibility(INVISIBLE);
        cameraStatusFinishSetupLayout.setVisibility(VISIBLE);
    }

    private void postCameraPrivacySetting(boolean isChecked) {
        // Progress stays visible while the request is in flight and is hidden again in both
        // callbacks.
        cameraOnlyPrivacyControls.showProgress(true);
        // The new value is written into the camera's own settings object before the call, and that
        // whole object is posted under the camera's UUID.
        ssCamera.getCameraSettings().setPrivacyEnable(isChecked);
        NormeTraRestClient.getAppHubRestService()
                .postCameraSettings(ssCamera.getUuid(), ssCamera.getCameraSettings())
                .enqueue(new Callback<CameraSettings>() {
                    // Retrofit on Android runs these callbacks on the main thread, so the views
                    // can be updated directly.
                    @Override
                    public void onResponse(@NonNull Call<CameraSettings> call,
                                           @NonNull Response<CameraSettings> response) {

                        // Example: turning the switch on and getting a server error reply flips it
                        // back to off, shows an error toast and logs "postCameraPrivacySetting to
                        // true was not successful."
                        if (!response.isSuccessful()) {
                            cameraOnlyPrivacyControls.setChecked(!cameraOnlyPrivacyControls.isChecked());
                            UiUtils.showErrorToasts(getContext());

                            Log.i(TAG, "postCameraPrivacySetting to " + isChecked + " was not successful.");
                        }
                        cameraOnlyPrivacyControls.showProgress(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<CameraSettings> call, @NonNull Throwable e) {
                        // A network or conversion failure rolls the switch back the same way an
                        // unsuccessful reply does.
                        cameraOnlyPrivacyControls.setChecked(!cameraOnlyPrivacyControls.isChecked());
                        cameraOnlyPrivacyControls.showProgress(false);
                        UiUtils.showErrorToasts(getContext());

                        Log.i(TAG, "postCameraPrivacySetting to " + isChecked + " failed.");
                    }
                });
    }

    /**
     * Null until initializeForCamera has run.
     */
    @Nullable
    public SsCamera getSsCamera() {
        return ssCamera;
    }
}
