/*
 * Debug screen whose buttons launch test and playground activities, start downloads through
 * DownloadService, fire repeated SMS carrier requests and clear the file cache. create() packs the
 * logged user id and the current sid's subscription, as JSON, into the intent, and onCreate reads
 * them back before binding views and click handlers. The camera-picking handlers flatten every
 * subscription's cameras into two parallel lists, so a dialog position selects both the name and
 * the camera. Download results come back through DownloadReceiver, which shows a toast and, on
 * cancel, stops the service with the intent kept from the last download click.
 */
package com.normetra.mobile;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.network.RefreshToken;
import com.normetra.mobile.services.DownloadService;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.activities.CameraLiveViewerFullscreenActivity;
import com.normetra.mobile.views.activities.WebCameraSubscriptionActivity;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.views.activities.WiFiSettingsActivity;
import com.normetra.mobile.views.debug_activities.ODConfigureDebugActivity;
import com.normetra.mobile.debug_menu.TestAlarmStateControlsActivity;
import com.normetra.mobile.views.test_activities.TestEventCardActivity;
import com.normetra.mobile.views.test_activities.TestSystemStateButtonActivity;
import com.normetra.mobile.views.test_activities.TestSystemStateControlsActivity;
import com.normetra.mobile.views.test_activities.TestSystemStateViewActivity;
import com.normetra.mobile.views.test_activities.TestSystemStatusInfoBlockActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import trikita.log.Log;

public class DebugActivity extends SSSimpleBaseActivity {

    private static final String TAG = DebugActivity.class.getSimpleName();

    /**
     * Extra keys shared by create(), onCreate and the two test-view launchers, so the writer and
     * the readers use the same names.
     */
    public static final String KEY_LOGGED_USER_ID = "loggedUserId";
    public static final String KEY_SUBSCRIPTION = "subscription";

    @BindView(R.id.timestamp_editText)
    protected EditText mTimestampEditText;
    /**
     * Suffix appended to the media URL. The edit text replaces it only when the text is non-empty,
     * so a later click with an empty field reuses the last value.
     */
    private String timeStamp = "mp4?ts=1477328329";

    private String mLoggedUserId;
    /**
     * Stays null when the intent carried no extras. The MJPG and custom-view launchers call toJson
     * on it directly, so they need it set.
     */
    private SsSubscription mSubscription;

    private BroadcastReceiver mDownloadOnCompleteReceiver;
    /**
     * Kept so a cancel result in DownloadReceiver can stop the service with the same intent. Each
     * download click replaces it.
     */
    private Intent downloadFileIntent = null;

    /**
     * Expects getSsUser() to hold a subscription for the current sid, since toJson is called on
     * the result without a check. The base activity's extras are added before the two extras of
     * this screen.
     */
    public static Intent create(SSSimpleBaseActivity ssSimpleBaseActivity) {
        Intent intent = new Intent(ssSimpleBaseActivity, DebugActivity.class);
        intent = ssSimpleBaseActivity.putNormeTraExtras(intent);
        intent.putExtra(KEY_LOGGED_USER_ID, ssSimpleBaseActivity.getLoggedUserID());

        SsSubscription subscription = ssSimpleBaseActivity.getSsUser().getSubscriptionForSid(ssSimpleBaseActivity.getCurrentSid());
        intent.putExtra(KEY_SUBSCRIPTION, subscription.toJson());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        // The subscription travels as JSON and is rebuilt with fromJson. Without extras, both
        // fields keep their null defaults.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mLoggedUserId = bundle.getString(KEY_LOGGED_USER_ID);
            String subscriptionJson = bundle.getString(KEY_SUBSCRIPTION);
            mSubscription = SsSubscription.fromJson(subscriptionJson, SsSubscription.class);
        }

        // Binding comes after setContentView because the views it looks up, and the click targets,
        // must already be inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a receiver that was set is unregistered. The field is nulled afterwards so a later
        // onStop does not try again.
        if (mDownloadOnCompleteReceiver != null) {
            try {
                unregisterReceiver(mDownloadOnCompleteReceiver);
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
            mDownloadOnCompleteReceiver = null;
        }
    }

    @OnClick(R.id.timestamp_editText)
    protected void testVideoDownload() {
        // Logs only whether a token exists, never its value.
        Log.v(TAG, "access token present: " + (Utility.getAccessToken() != null));

        String editTextTimeStamp = mTimestampEditText.getText().toString();
        // For example, typing abc gives a URL ending in /abc. Clearing the field and clicking
        // again still uses abc, because timeStamp keeps the last value.
        if (editTextTimeStamp != null && !editTextTimeStamp.isEmpty()) {
            timeStamp = editTextTimeStamp;
        }

        String url = "https://media.staging.example/v1/CAMERA_UUID_PLACEHOLDER/" + timeStamp;
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("file_name", "NormeTra_Video.mp4");
        // This intent carries only a url and a file name, with no receiver, so nothing reports
        // back to this screen.
        startService(intent);
    }

    /*Save Monitoring Contacts*/
    @OnClick(R.id.editcontacts)
    protected void onClickSaveContacts() {
        this.startActivity(SaveMonitoringContactActivity.create(this));
    }

    /*Visual verification*/
    @OnClick(R.id.visualVerification)
    protected void onClickVisualVerification() {
        Intent intent = new Intent(this, WebCameraSubscriptionActivity.class);
        putNormeTraExtras(intent);
        startActivity(intent);
    }

    /*Interactive Upgrade*/
    @OnClick(R.id.upgradeInteractive)
    protected void onClickUpgradeInteractive() {
        Intent intent = new Intent(this, WebUpgradeActivity.class);
        putNormeTraExtras(intent);
        startActivity(intent);
    }

    @OnClick(R.id.download_video_button)
    protected void onClickDownloadVideo(Button btn) {

        this.downloadFileIntent = new Intent(this, DownloadService.class);
        // The Handler is created on the click's thread, the UI thread, so DownloadReceiver's
        // callbacks run there and can show toasts.
        this.downloadFileIntent.putExtra("request_id", 9007);
        this.downloadFileIntent.putExtra("url",
                "http://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_1mb.mp4");
        this.downloadFileIntent.putExtra("file_name",
                "NormeTra_Test_Video.mp4");
        this.downloadFileIntent.putExtra("receiver",
                new DownloadReceiver(new Handler()));

        this.startService(this.downloadFileIntent);
    }

    @OnClick(R.id.test_mjpg_player_views_button)
    protected void onClickMjpgTestLauncherButton() {
        Intent intent = new Intent(this, TestMjpgPlayerViewsActivity.class);
        intent.putExtra(KEY_LOGGED_USER_ID, mLoggedUserId);
        // Needs mSubscription to be non-null. It passes the same two extras that create() wrote,
        // under the same keys.
        intent.putExtra(KEY_SUBSCRIPTION, mSubscription.toJson());
        this.startActivity(intent);
    }

    @OnClick(R.id.test_custom_views_button)
    protected void onClickTestCustomViewsButton() {
        Intent intent = new Intent(this, TestCustomViewsActivity.class);
        intent.putExtra(KEY_LOGGED_USER_ID, mLoggedUserId);
        // Same handoff as the MJPG launcher, with the same non-null requirement on mSubscription.
        intent.putExtra(KEY_SUBSCRIPTION, mSubscription.toJson());
        this.startActivity(intent);
    }

    private String[] getUuids() {
        String[] uuids;
        if (mSubscription != null) {
            List<SsCamera> cameras = mSubscription.getLocation().getSystem().getCameras();
            uuids = new String[cameras.size()];
            for (int i = 0; i < cameras.size(); i++) {
                uuids[i] = cameras.get(i).getUuid();
            }
        } else {
            uuids = new String[0];
        }
        return uuids;
    }

    /*test wifi list screen*/
    @OnClick(R.id.wifi_settings)
    public void testWiFiSettingsScreen() {
        Intent intent = new Intent(this, WiFiSettingsActivity.class);
        intent.putExtra("intent_wifi_network_name", "NET WORK");
        startActivity(intent);
    }

    @OnClick(R.id.getSMSCarriers)
    public void getSMSCarriers() {
        NormeTraRestService service = NormeTraRestClient.getService();
        String mobileCountryCode = RegionUtility.getPostCountry(getSsUser().getCountry());
        // One callback is shared by every queued call. It only logs the status code or prints the
        // failure.
        retrofit2.Callback callback = new retrofit2.Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                Log.d(TAG, "Final SMS response = " + response.code());
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                t.printStackTrace();
            }
        };
        // Each of the 25 passes queues one Retrofit call and starts one SMSCarriers task. One
        // click therefore sends 50 requests: 25 through Retrofit and 25 through HttpURLConnection.
        for (int i = 0; i < 25; i++) {
            service.getSmsCarriers(mobileCountryCode).enqueue(callback);
            new SMSCarriers().execute();
        }
    }

    /* Requests the SMS carriers directly over HttpURLConnection and returns the status code, or -1 on failure */
    private class SMSCarriers extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... args) {
            // Declared outside the try so the finally block can disconnect it on both the success
            // path and the failure path.
            HttpURLConnection connection = null;
            int responseCode;
            try {
                // The varargs are ignored, and the URL is always the fixed carriers endpoint under
                // Vars.API_BASE_URL.
                URL url = new URL(Vars.API_BASE_URL + "/utility/smsCarriers");

                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
                connection.setRequestProperty("User-Agent", Utility.getUserAgent());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod("GET");
                connection.connect();
                // The status is returned as read. Any exception from opening, connecting or
                // reading goes to the catch, and the task then yields -1.
                responseCode = connection.getResponseCode();
                Log.d(TAG, "SMS Carriers returned with status " + responseCode);
                return responseCode;
            } catch (Exception e) {
                Log.e(TAG, "SMSCarriers Failed " + android.util.Log.getStackTraceString(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.i(TAG, "Result " + result);
            // result is never null, because doInBackground returns either a status or -1, so
            // unboxing it for this comparison cannot throw. Only a 401 starts RefreshToken, and
            // its callback only logs.
            if (result == 401) {
                new RefreshToken(() -> Log.i(TAG, "Here is where we could call check again"))
                        .execute();
            }
        }

    }

    @OnClick(R.id.live_viewer_test_button)
    protected void launchLiveCameraSelector() {
        // cameras and cameraNames are filled in step, so a dialog position indexes both. For
        // example, subscriptions with 2 and 3 cameras give positions 0 to 4, and position 3 is the
        // second camera of the second subscription.
        List<SsCamera> cameras = new ArrayList<>();
        List<String> cameraNames = new ArrayList<>();

        for (SsSubscription subscription : this.getSsUser().getSubscriptions()) {
            String locationName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera ssCamera : subscription.getLocation().getSystem().getCameras()) {
                cameras.add(ssCamera);
                cameraNames.add(
                        getString(
                                R.string.camera_list_format,
                                ssCamera.getCameraSettings().getCameraName(),
                                locationName)
                );
            }
        }

        final String[] cameraNamesArray = cameraNames.toArray(new String[0]);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.ssDialogTheme);

        alertDialogBuilder
                .setTitle("Pick a SimpliCam to LIVE stream")
                .setIcon(R.drawable.ic_simplicam_dark)
                .setItems(cameraNamesArray, (DialogInterface dialogInterface, int which) -> {
                    SsCamera ssCamera = cameras.get(which);
                    String sid = String.valueOf(ssCamera.getSid());
                    // The picked camera's sid is stored as current before launchLiveViewerActivity
                    // runs its putNormeTraExtras call.
                    this.setCurrentSid(sid);
                    String cameraUuid = ssCamera.getUuid();
                    launchLiveViewerActivity(sid, cameraUuid);
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void launchLiveViewerActivity(String sid, String cameraUuid) {
        Intent intent = new Intent(this, CameraLiveViewerFullscreenActivity.class);
        intent = putNormeTraExtras(intent);
        // The list is scoped to the one sid, so the index passed on is relative to that system.
        List<SsCamera> cameras = this.getSsUser().getCamerasForSid(sid);

        /* Make sure here that the camera Uuid is used to determine the index of the camera within this sid/subscription/system
            DO NOT use the position given by the dialog */
        int index = 0;
        // If no camera matches the uuid, the index stays 0, which is the sid's first camera. In
        // the example above, dialog position 3 becomes index 1 here.
        for (int i = 0; i < cameras.size(); i++) {
            SsCamera checkCamera = cameras.get(i);
            if (cameraUuid.equals(checkCamera.getUuid())) {
                index = i;
                break;
            }
        }

        intent.putExtra(getString(R.string.EXTRA_CAMERA_INDEX), index);
        this.startActivity(intent);
    }


    @OnClick(R.id.clear_cache_button)
    protected void clearCache() {
        FileCache fcache = new FileCache(this.getApplicationContext());
        fcache.clear();
    }


    @OnClick(R.id.state_button_playground_button)
    protected void launchStateButtonPlayground() {
        Intent intent = new Intent(this, TestSystemStateButtonActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.system_state_playground_button)
    protected void launchSystemStateControlsPlayground() {
        Intent intent = new Intent(this, TestSystemStateControlsActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.alarm_state_playground_button)
    protected void launchAlarmStateControlsPlayground() {
        Intent intent = new Intent(this, TestAlarmStateControlsActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.system_state_view_playground_button)
    protected void launchSystemStateViewPlayground() {
        Intent intent = new Intent(this, TestSystemStateViewActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.system_status_info_block_playground_button)
    protected void launchSystemStatusInfoPlayground() {
        Intent intent = new Intent(this, TestSystemStatusInfoBlockActivity.class);
        // Unlike the three state playgrounds above, this one and the event card playground receive
        // the base extras.
        intent = putNormeTraExtras(intent);
        this.startActivity(intent);
    }

    @OnClick(R.id.launch_event_card_playground_button)
    protected void launchEventCardPlayground() {
        Intent intent = new Intent(this, TestEventCardActivity.class);
        intent = putNormeTraExtras(intent);
        this.startActivity(intent);
    }

    @OnClick(R.id.open_d_configure_button)
    protected void launchODConfigureActivity() {
        // Builds the same parallel camera lists as launchLiveCameraSelector. The pick sends only
        // the camera's uuid and leaves the current sid unchanged.
        List<SsCamera> cameras = new ArrayList<>();
        List<String> cameraNames = new ArrayList<>();

        for (SsSubscription subscription : this.getSsUser().getSubscriptions()) {
            String locationName = subscription.getLocation().getLocationNameOrStreet1();
            for (SsCamera ssCamera : subscription.getLocation().getSystem().getCameras()) {
                cameras.add(ssCamera);
                cameraNames.add(
                        getString(
                                R.string.camera_list_format,
                                ssCamera.getCameraSettings().getCameraName(),
                                locationName)
                );
            }
        }

        final String[] cameraNamesArray = cameraNames.toArray(new String[0]);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.ssDialogTheme);

        alertDialogBuilder
                .setTitle("Pick a SimpliCam to LIVE stream")
                .setIcon(R.drawable.ic_simplicam_dark)
                .setItems(cameraNamesArray, (DialogInterface dialogInterface, int which) -> {
                    // The position indexes the flattened list, so the uuid identifies the camera
                    // whichever subscription it came from.
                    String cameraUuid = cameras.get(which).getUuid();
                    Intent intent = new Intent(this, ODConfigureDebugActivity.class);
                    intent = putNormeTraExtras(intent);
                    intent.putExtra(getString(R.string.EXTRA_CAMERA_UUID), cameraUuid);
                    this.startActivity(intent);
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /*Private Class to receive download notifications and data from Download Service*/
    @SuppressLint("RestrictedApi")
    private class DownloadReceiver extends ResultReceiver {
        DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultDate) {
            Log.e(TAG, "onReceiveResult[resultCode : " + resultCode + ", resultDate : " + resultDate);

            // Codes 2, 1 and 0 map to the success, failure and cancel toasts. Any other code is
            // logged above and otherwise ignored.
            switch (resultCode) {
                case 2: {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.download_notification_title_success),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.download_notification_title_failed),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 0: {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.download_notification_title_canceled),
                            Toast.LENGTH_SHORT).show();
                    // Only a cancel calls stopService here, using the intent from the latest
                    // download click. Success and failure only show their toast.
                    stopService(downloadFileIntent);
                    break;
                }
                default:
                    break;
            }
        }

    }
}
