/*
 * Debug screen that loads one camera's object-detection settings over REST, shows them on three
 * sliders and a switch, and posts the edited settings back. onCreate binds the views and wires
 * each slider to mirror its progress into a text label. It then reads the camera UUID from the
 * launching intent and starts the fetch, finishing at once if the extra is absent. The fetched
 * camera is kept in a field, and initializeUI copies its admin values into the controls.
 * onClickSave reads the labels (not the sliders) back, writes them into that same admin object and
 * posts the camera's whole settings object.
 */
package com.normetra.mobile.views.debug_activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.CameraSettingsAdmin;
import com.normetra.mobile.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ODConfigureDebugActivity extends SSSimpleBaseActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set once in onCreate from the intent extra, then reused by every refresh.
     */
    private String cameraUuid;

    /**
     * Holds the camera from the latest fetch. onClickSave edits its admin settings in place and
     * posts this same object.
     */
    private SsCamera camera;
    /**
     * Used only for fetching; saves go through the separate app-hub service obtained in
     * saveCameraSettings.
     */
    private NormeTraRestService restService = NormeTraRestClient.getService();

    @BindView(R.id.identifier)
    protected TextView identifier;
    @BindView(R.id.loading)
    protected ProgressBar loading;
    @BindView(R.id.button_refresh)
    protected Button refreshButton;
    @BindView(R.id.seekbar_min_height_percent)
    protected SeekBar seekbarMinHeightPercent;
    @BindView(R.id.seekbar_min_width_percent)
    protected SeekBar seekbarMinWidthPercent;
    @BindView(R.id.seekbar_classification_confidence)
    protected SeekBar seekbarClassificationConfidence;
    @BindView(R.id.settings_ui)
    protected View settingsUi;

    // Value labels
    @BindView(R.id.value_min_height_percent)
    protected TextView valueMinHeightPercent;
    @BindView(R.id.value_min_width_percent)
    protected TextView valueMinWidthPercent;
    @BindView(R.id.value_classification_confidence)
    protected TextView valueClassificationConfidence;
    @BindView(R.id.switch_video_analytics)
    protected Switch valueEnableVideoAnalytics;

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @OnClick(R.id.button_refresh)
    protected void refresh() {
        // Refetching replaces the camera and resets every control to the server's values, so
        // unsaved slider edits are lost.
        getCameraSettings(cameraUuid);
    }

    @OnClick(R.id.save_settings_button)
    protected void onClickSave() {
        // Reads the labels the slider listeners fill. Height and width are whole percents; for
        // confidence, progress 75 gives the label "0.75", which is parsed back to 0.75f.
        int minHeight = Integer.valueOf((String) valueMinHeightPercent.getText());
        int minWidth = Integer.valueOf((String) valueMinWidthPercent.getText());
        float confidence = Float.valueOf((String) valueClassificationConfidence.getText());
        boolean videoAnalytics = valueEnableVideoAnalytics.isChecked();

        // Writes into the fetched camera's own admin object, so the camera field holds the edited
        // values even if the post later fails.
        CameraSettingsAdmin admin = camera.getCameraSettings().getAdmin();

        admin.setOdObjectMinHeightPercent(minHeight);
        admin.setOdObjectMinWidthPercent(minWidth);
        admin.setOdClassificationConfidenceThreshold(confidence);
        admin.setOdEnableVideoAnalyticsWhileStreaming(videoAnalytics);

        saveCameraSettings(camera);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_odconfigure_debug);
        ButterKnife.bind(this);

        // Resolved once and captured by all three listeners: a label turns blue while its slider
        // is dragged and dark gray on release.
        final int SS_BLUE = ContextCompat.getColor(getBaseContext(), R.color.ss_blue);
        final int SS_DARK_GRAY = ContextCompat.getColor(getBaseContext(), R.color.ss_dark_gray);

        // Set SeekBar listeners
        seekbarMinHeightPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so this also runs when initializeUI calls setProgress.
                valueMinHeightPercent.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                valueMinHeightPercent.setTextColor(SS_BLUE);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valueMinHeightPercent.setTextColor(SS_DARK_GRAY);
            }
        });

        seekbarMinWidthPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueMinWidthPercent.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                valueMinWidthPercent.setTextColor(SS_BLUE);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valueMinWidthPercent.setTextColor(SS_DARK_GRAY);
            }
        });

        seekbarClassificationConfidence.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps slider steps to a fraction, e.g. progress 42 shows "0.42".
                valueClassificationConfidence.setText(String.valueOf((float) progress/100f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                valueClassificationConfidence.setTextColor(SS_BLUE);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                valueClassificationConfidence.setTextColor(SS_DARK_GRAY);
            }
        });

        // Load data
        Intent data = getIntent();

        // The extra's key is itself read from a string resource, so sender and receiver must use
        // the same resource.
        if (data != null && data.hasExtra(getString(R.string.EXTRA_CAMERA_UUID))) {
            cameraUuid = data.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
            Log.i(TAG, "Configure Settings for " + cameraUuid);
            getCameraSettings(cameraUuid);
        } else {
            // No camera UUID was passed, so close the Activity
            finish();
        }
    }

    /**
     * Shows the spinner and hides the refresh button while the request runs, so no second refresh
     * can be started from it; both callbacks restore them. Retrofit's enqueue is asynchronous and
     * on Android delivers callbacks on the main thread, which lets them touch views directly.
     */
    private void getCameraSettings(String cameraUuid) {
        loading.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        restService.getCamera(cameraUuid).enqueue(new Callback<SsCamera>() {
            @Override
            public void onResponse(Call<SsCamera> call, Response<SsCamera> response) {
                loading.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);

                // Only a successful response with a non-null body redraws the controls.
                if (response.isSuccessful()) {
                    camera = response.body();
                    if (camera != null)
                        initializeUI(camera);
                } else {
                    // On a non-2xx status, the controls keep whatever values they showed before.
                    UiUtils.showErrorToasts(getBaseContext());
                }
            }

            @Override
            public void onFailure(Call<SsCamera> call, Throwable t) {
                UiUtils.showErrorToasts(getBaseContext());
                loading.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Makes the settings panel visible and pushes each admin value into its slider and label.
     */
    private void initializeUI(SsCamera camera) {
        settingsUi.setVisibility(View.VISIBLE);

        // Model name in bold, then the camera name and UUID, rendered as markup by Html.fromHtml.
        String identString = "<b>" + camera.getModel().name() +
                "</b> " + camera.getCameraSettings().getCameraName() +
                "\n\n" + camera.getUuid();
        identifier.setText(Html.fromHtml(identString));

        CameraSettingsAdmin admin = camera.getCameraSettings().getAdmin();

        int minHeight = admin.getOdObjectMinHeightPercent();
        seekbarMinHeightPercent.setProgress(minHeight);
        // The label is set explicitly because setProgress fires onProgressChanged only when the
        // progress actually changes.
        valueMinHeightPercent.setText(String.valueOf(minHeight));

        int minWidth = admin.getOdObjectMinWidthPercent();
        seekbarMinWidthPercent.setProgress(minWidth);
        valueMinWidthPercent.setText(String.valueOf(minWidth));

        float classificationConfidence = admin.getOdClassificationConfidenceThreshold();
        // Scales the threshold to slider steps with truncation: 0.75 becomes 75. The next line
        // then overwrites the label with the exact float, so 0.755 shows "0.755" while the slider
        // sits at 75.
        seekbarClassificationConfidence.setProgress((int) (classificationConfidence * 100));
        valueClassificationConfidence.setText(String.valueOf(classificationConfidence));

        boolean enableVideoAnalytics = admin.getOdEnableVideoAnalyticsWhileStreaming();
        valueEnableVideoAnalytics.setChecked(enableVideoAnalytics);
    }

    /**
     * On success it only logs and shows a toast; the controls are not refreshed from the response.
     */
    private void saveCameraSettings(SsCamera camera) {
        // Posts the whole settings object, so every field of it, not only the four edited here, is
        // sent back.
        // Camera settings are saved through the app-hub service, which declares IOException.
        Call<CameraSettings> request;
        try {
            request = NormeTraRestClient.getAppHubRestService().postCameraSettings(camera.getUuid(), camera.getCameraSettings());
        } catch (java.io.IOException e) {
            // If building the request throws, the error toast is shown and nothing is sent.
            UiUtils.showErrorToasts(getBaseContext());
            return;
        }
        request
                .enqueue(new Callback<CameraSettings>() {
                    @Override
                    public void onResponse(Call<CameraSettings> call, Response<CameraSettings> response) {
                        if (response.isSuccessful()) {
                            CameraSettings settings = response.body();
                            if (settings != null) {
                                Log.i(TAG, "Settings Saved: " + settings.toString());
                            }
                            // Shown for any successful status, even when the body is null.
                            Toast.makeText(ODConfigureDebugActivity.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            UiUtils.showErrorToasts(getBaseContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<CameraSettings> call, Throwable t) {
                        UiUtils.showErrorToasts(getBaseContext());
                    }
                });
    }
}
