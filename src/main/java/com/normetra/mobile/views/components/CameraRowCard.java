/*
 * Shows one camera as a list card with its name, a status badge and overlays chosen by camera
 * status, a preview image from the file cache and an optional privacy switch. initializeForCamera
 * fills the card from an SsCamera and keeps it. Flipping the privacy switch changes that camera's
 * settings in place and posts them through the REST service, reverting the switch and showing an
 * error toast if the call is rejected or fails. XML attributes can set the name text and the
 * colours of the name and status text.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCameraStatus;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.GlobalPrivacySwitch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class CameraRowCard extends CardView {


    private static final String TAG = "Cameras";

    /**
     * Service obtained once per card at construction and used only for privacy posts.
     */
    private NormeTraRestService restClient = NormeTraRestClient.getService();

    @BindView(R.id.camera_name_view) protected TextView cameraNameView;
    @BindView(R.id.camera_status_view) protected TextView cameraStatusView;
    @BindView(R.id.camera_status_icon) protected ImageView cameraStatusIcon;
    @BindView(R.id.camera_status_updating_layout) protected ConstraintLayout cameraStatusUpdatingLayout;
    @BindView(R.id.camera_status_offline_layout) protected ConstraintLayout cameraStatusOfflineLayout;
    @BindView(R.id.camera_unavailable_preview_overlay) protected View cameraUnavailableViewOverlay;
    @BindView(R.id.camera_preview_view) protected ImageView previewView;
    @BindView(R.id.camera_image) protected View cameraImageGroup;
    @BindView(R.id.camera_only_privacy_controls) protected GlobalPrivacySwitch cameraOnlyPrivacyControls;

    /**
     * Camera from the last initializeForCamera; postCameraPrivacySetting reads and changes its
     * settings.
     */
    private SsCamera ssCamera;

    public CameraRowCard(@NonNull Context context) {
        super(context);
        init();
    }

    public CameraRowCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

        // Only the constructors with attributes read the styleable, so the one-argument
        // constructor keeps the layout's own name text and colours.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CameraRowCard,0,0);
        applyAttributes(a);
    }

    public CameraRowCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CameraRowCard,defStyleAttr,0);
        applyAttributes(a);

    }

    /**
     * In edit mode it stops after inflating, so the fields stay unbound and the card style is not
     * set.
     */
    private void init() {
        View.inflate(getContext(), R.layout.camera_row_card, this);
        if (this.isInEditMode()) {
            // Avoid crashes in layout editor on not binding views
            return;
        }

        ButterKnife.bind(this);
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation));
        setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_white));
        setRadius(0);
    }

    /**
     * Reads by position in R.styleable.CameraRowCard as the inline comments mark; absent colours
     * fall back to dark gray and light gray, and an absent name keeps the layout text. The finally
     * block recycles the TypedArray even on the edit-mode return.
     */
    private void applyAttributes(TypedArray a) {
        try {
            if (this.isInEditMode()) {
                // Views are not bound in the layout editor
                return;
            }
            // name TextView
            int nameColor = a.getColor(1,
                    getResources().getColor(R.color.ss_dark_gray));
            cameraNameView.setTextColor(nameColor);

            // status TextView
            int statusColor = a.getColor(2,
                    getResources().getColor(R.color.ss_light_gray));
            // This colour holds only until a non-online status is shown, since the updating and
            // offline views set their own text colour.
            cameraStatusView.setTextColor(statusColor);

            // name value
            CharSequence name = a.getString(0);
            if (name != null) {
                cameraNameView.setText(name);
            }

        } finally {
            a.recycle();
        }
    }

    /**
     * Doorbells always hide the privacy switch and get no listener, whatever hidePrivacyControls
     * says; for other models the flag decides visibility and the switch mirrors the saved privacy
     * setting.
     */
    public void initializeForCamera(boolean hidePrivacyControls, SsCamera camera, OnClickListener previewClickListener) {
        ssCamera = camera;
        cameraNameView.setText(camera.getCameraSettings().getCameraName());
        cameraImageGroup.setOnClickListener(previewClickListener);
        setStatusView(camera.getStatus());
        initPreview(camera);
        if (camera.getModel() == SsCameraModel.DOORBELL) {
            cameraOnlyPrivacyControls.setVisibility(GONE);
        } else {
            cameraOnlyPrivacyControls.setVisibility(hidePrivacyControls ? GONE : VISIBLE);
            // The checked state is set before this call attaches its listener.
            cameraOnlyPrivacyControls.setChecked(camera.getCameraSettings().isPrivacyEnable());
            cameraOnlyPrivacyControls.showProgress(false);
            cameraOnlyPrivacyControls.setOnCheckedChangeListener((buttonView, isChecked) -> postCameraPrivacySetting(isChecked));
        }
    }

    /**
     * Reads the same uuid key that CameraLiveViewer writes captured frames under; with no entry,
     * only a placeholder background colour is set.
     */
    private void initPreview(SsCamera camera) {
        FileCache fileCache = new FileCache(getContext());
        Bitmap bitmap = fileCache.get(camera.getUuid());

        if (bitmap == null) {
            // set a color over the preview image
            previewView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_snapshot_placeholder));
        } else {
            previewView.setImageBitmap(bitmap);
        }
    }

    /**
     * ONLINE shows the online view, UPDATING and UPGRADING the updating view, and every other
     * status the offline view; a null status throws NullPointerException from the enum switch.
     */
    public void setStatusView(SsCameraStatus cameraStatus) {
        Resources r = getResources();

        switch (cameraStatus) {
            case ONLINE:
                displayOnlineView(r);
                break;
            case UPDATING:
            case UPGRADING:
                displayUpdatingView(r);
                break;
            default:
                displayOfflineView(r);
        }
    }

    /**
     * Each display method sets the visibility of all five status views, so switching status leaves
     * none of the previous state showing.
     */
    private void displayOnlineView(Resources r) {
        cameraStatusIcon.setVisibility(VISIBLE);
        cameraStatusView.setVisibility(INVISIBLE);
        cameraStatusUpdatingLayout.setVisibility(INVISIBLE);
        cameraStatusOfflineLayout.setVisibility(INVISIBLE);
        cameraUnavailableViewOverlay.setVisibility(INVISIBLE);
    }

    private void displayUpdatingView(Resources r) {
        cameraStatusView.setText(r.getString(R.string.camera_status_updating));
        cameraStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
        cameraStatusView.setVisibility(VISIBLE);
        cameraUnavailableViewOverlay.setVisibility(VISIBLE);
        cameraStatusUpdatingLayout.setVisibility(VISIBLE);
        cameraStatusIcon.setVisibility(INVISIBLE);
        cameraStatusOfflineLayout.setVisibility(INVISIBLE);
    }

    private void displayOfflineView(Resources r) {
        cameraStatusView.setText(r.getString(R.string.camera_status_offline));
        cameraStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red));
        cameraStatusView.setVisibility(VISIBLE);
        cameraUnavailableViewOverlay.setVisibility(VISIBLE);
        cameraStatusOfflineLayout.setVisibility(VISIBLE);
        cameraStatusIcon.setVisibility(INVISIBLE);
        cameraStatusUpdatingLayout.setVisibility(INVISIBLE);
    }

    /**
     * Shows progress, changes the setting in memory, then posts the whole settings object.
     * Example: switching on sends privacyEnable true, and a rejected or failed call flips the
     * switch from checked back to unchecked.
     */
    private void postCameraPrivacySetting(boolean privacyEnabled) {
        cameraOnlyPrivacyControls.showProgress(true);
        ssCamera.getCameraSettings().setPrivacyEnable(privacyEnabled);

        restClient.postCameraSettings(ssCamera.getUuid(), ssCamera.getCameraSettings())
                .enqueue(new Callback<CameraSettings>() {
            @Override
            public void onResponse(Call<CameraSettings> call, Response<CameraSettings> response) {
                if (!response.isSuccessful()) {
                    // The switch still shows progress here, so flipping it back does not reach
                    // the change listener.
                    cameraOnlyPrivacyControls.setChecked(!cameraOnlyPrivacyControls.isChecked());
                    UiUtils.showErrorToasts(getContext());
                    Log.i(TAG, "postCameraPrivacySetting to " + privacyEnabled + " was not successful.");
                }
                // Progress is cleared after both accepted and rejected responses.
                cameraOnlyPrivacyControls.showProgress(false);
            }

            @Override
            public void onFailure(Call<CameraSettings> call, Throwable t) {
                // On network failure the switch is flipped back before progress is hidden, the
                // same order as the rejected case.
                cameraOnlyPrivacyControls.setChecked(!cameraOnlyPrivacyControls.isChecked());
                cameraOnlyPrivacyControls.showProgress(false);
                UiUtils.showErrorToasts(getContext());
                Log.i(TAG, "postCameraPrivacySetting to " + privacyEnabled + " failed.");
            }
        });
    }

    public SsCamera getSsCamera() {
        return ssCamera;
    }
}
