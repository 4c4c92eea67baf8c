/*
 * Hosts the navigation-component Wi-Fi settings flow for one camera. create() packs the camera
 * model and Wi-Fi name through the install-extras helper, and puts the camera UUID under
 * EXTRA_CAMERA_UUID. initViewModels reads the model, UUID and Wi-Fi name back by their
 * string-resource keys and stores them in an activity-scoped WifiSettingViewModel, which the
 * flow's fragments read. The reading side expects the model and name under EXTRA_CAMERA_MODEL and
 * EXTRA_WIFI_NAME, so the helper must write them under those keys.
 */
package com.normetra.mobile.features.settings.camera.wifi_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.data.models.local.CameraArguments;
import com.normetra.mobile.databinding.ActivityWifiSettingBinding;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.utils.extensions.IntentPutExtrasExtensionKt;

public class WifiSettingActivity extends NavComponentBaseActivity {

    private ActivityWifiSettingBinding mBinding;

    public static Intent create(Activity activity, CameraArguments arguments) {
        Intent intent = new Intent(activity, WifiSettingActivity.class);
        // Only the Wi-Fi name and camera model are given to the helper; the UUID is added
        // separately on the next line.
        IntentPutExtrasExtensionKt.putCameraInstallExtras(intent, activity, null, arguments.getWifiName(), null,
                arguments.getCameraModel());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), arguments.getCameraUuid());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWifiSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setActionBarWithNavController();
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void initViewModels() {
        Intent intent = getIntent();
        // An absent extra yields null here, and the view model stores whatever it receives,
        // including null.
        SsCameraModel cameraModel = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        String cameraUuid = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        String wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));

        // Scoped to this activity, so a fragment that asks with requireActivity() gets this same
        // instance with the data already set.
        WifiSettingViewModel viewModel = new ViewModelProvider(this).get(WifiSettingViewModel.class);
        viewModel.setData(cameraModel, cameraUuid, wifiName);
    }
}
