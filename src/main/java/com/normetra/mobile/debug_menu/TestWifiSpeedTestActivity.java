/*
 * Debug activity that runs the Wi-Fi speed test flow for one camera. It can return a scripted
 * outcome instead of a real measurement. create packs a camera uuid, an optional fake error and
 * optional fake signal and upload levels into the intent. onCreate finds the camera by uuid across
 * the user's subscriptions. It then gives the shared WifiSpeedTestViewModel either the real AppHub
 * manager or an inline fake manager, depending on whether any fake value is present. The fake
 * manager answers after 2000 ms, delivering either the error or the mapped metrics.
 */
package com.normetra.mobile.debug_menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.apphubservice.responses.WifiSpeedTestMetrics;
import com.normetra.mobile.models.enums.CameraConnectionStrength;
import com.normetra.mobile.network.manager.camera_settings.YodaCameraSettingsSaveManager;
import com.normetra.mobile.network.manager.camera_speed_test.AppHubWifiSpeedTestManager;
import com.normetra.mobile.data.network.manager.camera_speed_test.WifiSpeedTestManager;
import com.normetra.mobile.network.manager.camera_speed_test.WifiSpeedTestResponseError;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel;

public class TestWifiSpeedTestActivity extends NavComponentBaseActivity {

    /**
     * Intent keys for the fake outcome, read back in onCreate with getSerializableExtra.
     */
    private static final String EXTRA_FAKE_RSSI = "extra_fake_rssi";
    private static final String EXTRA_FAKE_UPLOAD_SPEED = "extra_fake_upload_speed";
    private static final String EXTRA_FAKE_ERROR = "extra_fake_error";

    public static Intent create(
            SSSimpleBaseActivity activity,
            String cameraUuid,
            WifiSpeedTestResponseError error,
            CameraConnectionStrength rssi,
            CameraConnectionStrength uploadSpeed) {
        Intent intent = new Intent(activity, TestWifiSpeedTestActivity.class);
        // Extras copied from the launching activity by putNormeTraExtras are added before the
        // test-specific extras.
        activity.putNormeTraExtras(intent);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid);
        intent.putExtra(EXTRA_FAKE_ERROR, error);
        intent.putExtra(EXTRA_FAKE_RSSI, rssi);
        intent.putExtra(EXTRA_FAKE_UPLOAD_SPEED, uploadSpeed);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_speed_test_module_test);
        ButterKnife.bind(this);
        setActionBarWithNavController(R.id.connectionCheckFragment);
        String uuid = getIntent().getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        SsCamera camera = null;
        // The loop stops at the first subscription that has the camera; if none has it, camera
        // stays null and is passed to the view model unchanged.
        for(SsSubscription subscription: getSsUser().getAllSubscriptions()) {
            camera = subscription.getCameraByUuid(uuid);
            if(camera != null) break;
        }

        // A null extra for any of the three values means that part was not faked.
        WifiSpeedTestResponseError error = (WifiSpeedTestResponseError) getIntent().getSerializableExtra(EXTRA_FAKE_ERROR);
        CameraConnectionStrength rssi = (CameraConnectionStrength) getIntent().getSerializableExtra(EXTRA_FAKE_RSSI);
        CameraConnectionStrength uploadSpeed = (CameraConnectionStrength) getIntent().getSerializableExtra(EXTRA_FAKE_UPLOAD_SPEED);

        // The view model is scoped to this activity, so the navigation fragments can share the
        // same instance.
        WifiSpeedTestViewModel viewModel = new ViewModelProvider(this).get(WifiSpeedTestViewModel.class);
        // A single non-null fake value is enough to switch to the scripted manager. Values that
        // were not given are simply left unset on the metrics.
        if(error != null || rssi != null || uploadSpeed != null) {
            viewModel.setData(camera, new WifiSpeedTestManager() {
                @Override
                public void startSpeedTest(String cameraUuid, WifiSpeedTestListener listener) {
                    // The reply is posted to the Handler of the creating thread's looper after
                    // 2000 ms, to imitate a test that takes time.
                    new Handler().postDelayed(() -> {
                        // An error takes precedence: when it is set, the rssi and upload values
                        // are ignored.
                        if (error != null) {
                            listener.onSpeedTestFailed(error);
                        } else {
                            WifiSpeedTestMetrics metrics = new WifiSpeedTestMetrics();
                            // The null check is required because a switch on a null enum throws a
                            // NullPointerException. STRONG, MODERATE and WEAK map to rssi -30, -60
                            // and -90.
                            if (rssi != null) switch(rssi) {
                                case STRONG:
                                    metrics.setRssi(-30);
                                    break;
                                case MODERATE:
                                    metrics.setRssi(-60);
                                    break;
                                case WEAK:
                                    metrics.setRssi(-90);
                                    break;
                            }

                            if (uploadSpeed != null) switch(uploadSpeed) {
                                case STRONG:
                                    // 2621440, 1835008 and 1048576 are 2.5, 1.75 and 1 times
                                    // 1048576 (2^20). The three strengths therefore differ by
                                    // fixed fractions of one base unit.
                                    metrics.setUploadSpeed(2621440L);
                                    break;
                                case MODERATE:
                                    metrics.setUploadSpeed(1835008L);
                                    break;
                                case WEAK:
                                    metrics.setUploadSpeed(1048576L);
                                    break;
                            }

                            listener.onSpeedTestCompleted(metrics);
                        }
                    }, 2000);
                }

                @Override
                public void cancelSpeedTest() {

                }
            }, new YodaCameraSettingsSaveManager());
        } else {
            // With no fake values, the real AppHub manager performs the test.
            viewModel.setData(camera, new AppHubWifiSpeedTestManager(), new YodaCameraSettingsSaveManager());
        }
    }

    @Override
    protected boolean onCloseClick() {
        // The keyboard is hidden before finishing so it does not remain open over the previous
        // screen. Returning true reports that the close click was handled.
        UiUtils.hideKeyboard(this);
        finish();
        return true;
    }
}
