/*
 * Lists the cameras attached to the current location during camera installation, and lets the user
 * preview online cameras, add another camera, or continue. onCreate reads the install extras into
 * fields, builds the not-listed message with refresh and help links, and then calls
 * getCamerasAndInitList. That method shows a spinner row, refreshes the user through
 * updateWrapUser, and hands the cameras for the current sid to populateCameraList. Camera events
 * for the current sid either repeat the refresh or open an error screen. The done button goes to
 * camera settings, the subscription screen or the dashboard, depending on selectedCameraUuid and
 * the user's cameras.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallErrorActivity;
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity;
import com.normetra.mobile.Dashboard;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.data.model.WrapUser;
import com.normetra.mobile.models.LinkGroup;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.components.SensorSettingsSection;
import com.normetra.mobile.views.components.SettingsInfoRowItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class ConnectedCamerasActivity extends SSFlowTemplateBaseActivity {

    @BindView(R.id.cameras_list_section)
    protected SensorSettingsSection camerasListSection;
    @BindView(R.id.not_connected_message)
    protected TextView cameraNotListedMessage;
    @BindView(R.id.camera_max_reached_message)
    protected TextView cameraMaxMessage;
    @BindView(R.id.add_more_button)
    protected Button addMoreButton;

    private SsCameraModel mCameraModel;
    /**
     * Set only when the intent carries EXTRA_CAMERA_UUID. While it is non-null, the add-more
     * button and the max message stay hidden, and done opens that camera's settings.
     */
    private String selectedCameraUuid;
    private String cameraName;
    /**
     * The Wi-Fi credentials are passed on: both go to addAnotherCamera, and only wifiName goes to
     * the troubleshoot screen.
     */
    private String wifiName;
    private String wifiPw;


    /**
     * The uuid extra is added only when cameraUuid is non-null, so the hasExtra check in onCreate
     * can tell a selected camera from none. With CLEAR_TOP, an existing instance of this activity
     * in the task has the activities above it cleared.
     */
    public static Intent create(SSSimpleBaseActivity activity, @Nullable String cameraUuid, String cameraName, String wifiName, String wifiPw, SsCameraModel cameraModel) {
        final Intent intent = activity.putCameraInstallExtras(activity.putNormeTraExtras(new Intent(activity, ConnectedCamerasActivity.class)),
                cameraName, wifiName, wifiPw, cameraModel);
        if (cameraUuid != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @OnClick(R.id.done_button)
    protected void onClickDone() {
        // The current sid is stored before branching, so every exit path records it.
        SharedPrefUtils.storeCurrentLocationSid(this, getCurrentSid());
        if (selectedCameraUuid != null) {
            Intent intent = putNormeTraExtras(new Intent(this, CameraSettingsActivity.class));
            intent.putExtra(getString(R.string.EXTRA_CAMERA_UUID), selectedCameraUuid);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (getSsUser().hasNonSubscribedCameras(getCurrentSid())) {
            startActivity(putNormeTraExtras(new Intent(this, WebCameraSubscriptionActivity.class)));
        } else {
            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
            // Asks the dashboard to open on page 1.
            intent.putExtra(getString(R.string.EXTRA_DASHBOARD_PAGE), 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @OnClick(R.id.add_more_button)
    protected void addAnotherCamera() {
        final Intent intent = CameraInstallActivity.addAnotherCamera(this, wifiName, wifiPw);
        // Outside the US, the camera model extra is forced to SIMPLICAM. For US users, the intent
        // keeps whatever addAnotherCamera put in it.
        if (getSsUser().getCountry() != SSLocale.US) {
            intent.putExtra(getString(R.string.EXTRA_CAMERA_MODEL), SsCameraModel.SIMPLICAM);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_cameras);
        ButterKnife.bind(this);

        final Intent intent = getIntent();

        // Without this extra, mCameraModel stays null, and the not-listed message below uses the
        // generic camera text instead of the doorbell text.
        if (intent.hasExtra(getString(R.string.EXTRA_CAMERA_MODEL))) {
            mCameraModel = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        }

        if (intent.hasExtra(getString(R.string.EXTRA_CAMERA_UUID))) {
            selectedCameraUuid = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
            // Hidden at once so they never flash; populateCameraList hides them again after each
            // load.
            addMoreButton.setVisibility(View.GONE);
            cameraMaxMessage.setVisibility(View.GONE);
        }
        cameraName = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
        wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
        wifiPw = intent.getStringExtra(getString(R.string.EXTRA_WIFI_PW));

        final List<LinkGroup> linkGroups = new ArrayList<>();
        // The refresh link repeats the full load, spinner included, so a failed request can be
        // retried from here.
        linkGroups.add(new LinkGroup(getString(R.string.try_refreshing), v -> getCamerasAndInitList()));
        linkGroups.add(new LinkGroup(getString(R.string.get_help), v -> ConnectedCamerasActivity.this.launchCameraTroubleshootActivity()));
        UiUtils.addLinkedText(getBaseContext(), cameraNotListedMessage,
                getString(mCameraModel == SsCameraModel.DOORBELL ? R.string.doorbell_not_listed_message : R.string.camera_not_listed_message), linkGroups);
        // Runs last because it needs the bound views and the finished message.
        getCamerasAndInitList();
    }


    @Override
    protected void onClickX() {
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
                .setMessage(getString(R.string.camera_install_exit_confirmation_message))
                .setPositiveButton(R.string.button_text_yes, (dialog, which) -> {
                    Intent intent = new Intent(ConnectedCamerasActivity.this.getApplicationContext(), Dashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                })
                .setNegativeButton(R.string.button_text_no, null)
                .create());

    }

    private void getCamerasAndInitList() {
        // Clearing puts the spinner in place of any old rows. populateCameraList clears again,
        // which removes the spinner.
        camerasListSection.clearSection();

        // show spinner
        final ProgressBar progressBar = new ProgressBar(getBaseContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.settings_card_padding_double);
        progressBar.setPadding(padding, padding, padding, padding);
        camerasListSection.addSectionRow(progressBar);

        // Both messages are hidden while loading. The callback shows the not-listed message again
        // whatever the outcome.
        cameraNotListedMessage.setVisibility(View.GONE);
        cameraMaxMessage.setVisibility(View.GONE);

        updateWrapUser(new Callback<WrapUser>() {
            @Override
            public void onResponse(Call<WrapUser> call, Response<WrapUser> response) {
                // The not-listed message shows whatever the outcome. An unsuccessful response is
                // reported as in onFailure: the spinner row stays and the message's refresh link
                // is the way to retry.
                cameraNotListedMessage.setVisibility(View.VISIBLE);
                if (!response.isSuccessful()) {
                    UiUtils.showErrorToasts(getBaseContext());
                    return;
                }
                // store the refreshed user and list its cameras for the current location
                final WrapUser wrapUser = response.body();
                // A successful response with a null body leaves the spinner showing and the user
                // unchanged.
                if (wrapUser != null) {
                    final SsUser user = wrapUser.getUser();
                    setSsUser(user);
                    populateCameraList(user.getCamerasForSid(getCurrentSid()));
                }
            }

            @Override
            public void onFailure(Call<WrapUser> call, Throwable t) {
                UiUtils.showErrorToasts(getBaseContext());
                cameraNotListedMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds the section from scratch, with one row per camera, or a single dimmed row when the
     * list is empty. Visibility is never set back to VISIBLE here, so a button hidden earlier
     * stays hidden.
     */
    private void populateCameraList(@NonNull List<SsCamera> cameras) {
        camerasListSection.clearSection();
        // populate list of cameras
        if (cameras.size() > 0) {
            for (int i = 0; i < cameras.size(); i++) {
                SsCamera camera = cameras.get(i);
                final SettingsInfoRowItem rowItem = new SettingsInfoRowItem(getBaseContext(), SettingsInfoRowItem.Type.OPTIONS_VALUE);
                if (camera.getModel() == SsCameraModel.DOORBELL) {
                    rowItem.setTitleImage(R.drawable.ic_doorbell_outline);
                } else {
                    rowItem.setTitleImage(R.drawable.ic_simplicam_outline);
                }
                rowItem.setTitleText(camera.getCameraSettings().getCameraName());

                // Only ONLINE and DOWNLOADING_UPGRADE rows get a click listener. Any other status
                // gets an empty value and no action.
                switch (cameras.get(i).getStatus()) {
                    case UPDATING:
                    case UPGRADING:
                        rowItem.setValueText(getString(R.string.camera_status_updating));
                        break;
                    case OFFLINE:
                        rowItem.setValueText(getString(R.string.camera_status_offline));
                        break;
                    case ONLINE:
                    case DOWNLOADING_UPGRADE:
                        rowItem.setValueText(getString(R.string.preview));
                        // The loop variable is copied into a final local for the lambda. The
                        // viewer receives the row's position in this list, not a uuid: for
                        // example, the third row passes 2.
                        final int index = i;
                        rowItem.setOnClickListener(v -> launchLiveViewerActivity(index));
                        break;
                    default:
                        rowItem.setValueText("");
                }
                camerasListSection.addSectionRow(rowItem);
            }

            if (selectedCameraUuid != null) {
                cameraMaxMessage.setVisibility(View.GONE);
                addMoreButton.setVisibility(View.GONE);
            } else if (cameras.size() >= 10) {
                cameraMaxMessage.setVisibility(View.VISIBLE);
                cameraNotListedMessage.setVisibility(View.GONE);
                addMoreButton.setVisibility(View.GONE);
            }

        } else {
            // show none found
            final SettingsInfoRowItem rowItem = new SettingsInfoRowItem(getBaseContext(), SettingsInfoRowItem.Type.OPTIONS_VALUE);
            rowItem.setTitleText(R.string.no_cameras_connected);
            // Half opacity marks the placeholder row as having no action.
            rowItem.setAlpha(0.5f);
            camerasListSection.addSectionRow(rowItem);
        }
    }

    private void launchLiveViewerActivity(int index) {
        Intent intent = putNormeTraExtras(new Intent(this, CameraLiveViewerFullscreenActivity.class));
        // The index is a position in the list returned by getCamerasForSid for the current sid, so
        // the viewer must resolve it against that same ordering.
        intent.putExtra(getString(R.string.EXTRA_CAMERA_INDEX), index);
        startActivity(intent);
    }

    protected void launchCameraTroubleshootActivity() {
        startActivity(CameraInstallTroubleshootActivity.create(this, cameraName, wifiName, mCameraModel));

    }


    @Override
    public void handleCameraEvent(JSONObject data) {
        try {
            Log.d(this.getClass().getSimpleName(), "cameraEvent: " + data.toString());
            // eventType is required: if it is missing, getString throws a JSONException, which is
            // caught below. name and sid are optional and become null when absent.
            String eventType = data.getString("eventType");
            String name = data.has("name") ? data.getString("name") : null;
            String messageSid = data.has("sid") ? data.getString("sid") : null;

            // equals(null) is false, so events without a sid, or for another location, are
            // ignored.
            if (getCurrentSid().equals(messageSid)) {
                switch (eventType) {
                    case "cameraSetup":
                        final Bundle bundle = new Bundle();
                        bundle.putString("Screen", "Camera_Install_Connected_Cameras");
                        Analytics.logEvent(Analytics.AnalyticsEvent.Camera_Setup_Event_Received, bundle, getSsUser(), getCurrentSid());
                        // The refresh touches views, so it is posted to the UI thread.
                        runOnUiThread(this::getCamerasAndInitList);
                        break;
                    case "cameraSetupFailedAlreadyRegistered":
                        // Any other eventType falls through with no action.
                        startActivity(CameraInstallErrorActivity.create(this, name));
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
