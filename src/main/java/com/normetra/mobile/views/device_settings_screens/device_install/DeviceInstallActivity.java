/*
 * Hosts the device install screens, with navigation starting at the mount tips fragment, and owns
 * a view model created with the screen that opened it. When that view model reports a paired
 * sensor with its full data, the activity starts the per-device setup activity for a result. On
 * return it tells the view model whether setup of that sensor completed or was canceled.
 */
package com.normetra.mobile.views.device_settings_screens.device_install;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityDeviceInstallBinding;
import com.normetra.mobile.data.network.manager.add_device.YodaTestAndNameManager;
import com.normetra.mobile.features.add_devices.SensorPairedEvent;
import com.normetra.mobile.features.device_onboarding.DeviceInstallViewModel;
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.data.PbSensorV3;
import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;

public class DeviceInstallActivity extends NavComponentBaseActivity {

    private DeviceInstallViewModel mViewModel;
    private ActivityDeviceInstallBinding mBinding;

    public static Intent create(SSSimpleBaseActivity parent) {
        // Sets no source extra, so initViewModels passes an empty string.
        return new Intent(parent, DeviceInstallActivity.class);
    }

    /** The source names the screen that opened the device install, for its analytics. */
    public static Intent create(Context context, String source) {
        return new Intent(context, DeviceInstallActivity.class).putExtra(context.getString(R.string.EXTRA_SOURCE), source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityDeviceInstallBinding.inflate(getLayoutInflater());
        this.setContentView(mBinding.getRoot());

        super.setActionBarWithNavController(R.id.mountDevicesTipsFragment);
    }

    // Called from NavComponentBaseActivity.onCreate.
    @Override
    protected void initViewModels() {
        // The view model's definition takes the screen that opened the install (launchFrom).
        String source = getIntent().getStringExtra(getString(R.string.EXTRA_SOURCE));
        // A missing extra becomes an empty string, so the view model always gets a non-null
        // source.
        mViewModel = ViewModelCompat.getViewModel(this, DeviceInstallViewModel.class, null, null,
                () -> ParametersHolderKt.parametersOf(source != null ? source : ""));
        mViewModel.setData(getCurrentSid(), new YodaTestAndNameManager());
        // A paired sensor, once its full data is in, goes to its own setup (naming and the rest).
        mViewModel.getNewSensorAddedLiveData().observe(this, event -> {
            // Other event kinds are ignored here.
            if (event instanceof SensorPairedEvent.FullSensorData) {
                PbSensorV3 sensor = ((SensorPairedEvent.FullSensorData) event).getSensor();
                // The sensor is converted with toSs before it is handed to the setup activity.
                startActivityForResult(DeviceSetupModuleActivity.create(this, PbConvertersKt.toSs(sensor)),
                        DeviceSetupModuleActivity.NAME_DEVICE_MODULE_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes stop here, after the base class has seen them.
        if (requestCode != DeviceSetupModuleActivity.NAME_DEVICE_MODULE_REQUEST_CODE) return;
        // Reads the latest event again rather than keeping the one that started setup. Only
        // RESULT_OK together with full sensor data counts as completion; any other outcome, such
        // as a back press returning RESULT_CANCELED, reports the install as canceled.
        SensorPairedEvent event = mViewModel.getNewSensorAddedLiveData().getValue();
        if (resultCode == RESULT_OK && event instanceof SensorPairedEvent.FullSensorData) {
            mViewModel.deviceSetupComplete(((SensorPairedEvent.FullSensorData) event).getSensor().getType());
        } else {
            mViewModel.deviceInstallCanceled();
        }
    }
}
