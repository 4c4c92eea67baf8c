/*
 * Shows the last screen of a device setup for the sensor held in the activity-scoped
 * DeviceSetupViewModel. When the view is created, it fills a page template with the sensor's type
 * name, an optional image loaded in the background, a headline chosen per sensor type and two
 * action buttons, and it logs a success event. Every button path ends the activity with RESULT_OK
 * and an Intent carrying the sensor. Lock sensors get their own headline and buttons, and one of
 * them also opens device settings in TheActivity. The binding lives only between onCreateView and
 * onDestroyView.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.success;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coil3.ImageLoader;
import coil3.request.ImageRequest;
import coil3.target.ImageViewTarget;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.utility.ImageResource;
import com.normetra.mobile.contentful.ContentfulConstKt;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.TheActivity;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.data.repositories.ProductResourceRepository;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupViewModel;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SensorType;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

/**
 * SuccessFragment shows the success message after a device has been successfully registered.
 */
public class SuccessFragment extends NavComponentBaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; click handlers and updateView rely on
     * it being set.
     */
    private FragmentPageTemplateLayoutBinding mBinding;
    /**
     * Fetched with the activity as owner, so it is the same instance any other caller scoped to
     * this activity receives, and the sensor read here is the one set earlier in the flow.
     */
    private DeviceSetupViewModel viewModel;
    /**
     * Read in onViewCreated before updateView runs, because the lock branch checks it when
     * deciding on the secondary button.
     */
    private String launchedFrom;
    @NonNull
    private final ProductResourceRepository productResourceRepository = KoinJavaComponent.get(ProductResourceRepository.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        viewModel = ViewModelCompat.getViewModel(requireActivity(), DeviceSetupViewModel.class);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must already be set on the view model: updateView and the analytics call below both
        // dereference it.
        SS3Sensor ss3Sensor = viewModel.getSS3Sensor();

        // May be null when the launching Intent has no such extra; null is then left out of the
        // analytics payload and, for locks, still shows the customize button.
        launchedFrom = requireActivity().getIntent().getStringExtra("device.install.launch.from");

        updateView(ss3Sensor);

        // Logged each time the view is created, not once per setup.
        logAnalytics(AnalyticsEvent.Device_Setup_Success_Done, SensorTypeExtKt.getAnalyticsTypeParamValue(ss3Sensor.getType()), launchedFrom);
    }

    private void updateView(@NonNull SS3Sensor ss3Sensor) {

        SensorType sensorType = ss3Sensor.getType();

        String sensorTypeName = SensorTypeExtKt.getSS3FullName(sensorType, requireContext(), false);

        String sensorDeviceName = ss3Sensor.getName();

        mBinding.pageTemplate.initLabelView(sensorTypeName);

        // A null result means no image request is made and the main icon keeps whatever
        // initMainIcon(null) leaves.
        ImageResource imageSensorInstalled = productResourceRepository.getSensorInstalledImage(PbConvertersKt.toPb(sensorType));
        if (imageSensorInstalled != null) {

            mBinding.pageTemplate.initMainIcon(null);

            // The request's data is the ImageResource value, and the target draws the loaded image
            // into the template's main icon view.
            ImageRequest request = new ImageRequest.Builder(requireContext())
                    .data(imageSensorInstalled.getValue())
                    .target(new ImageViewTarget(mBinding.pageTemplate.getMainIcon()))
                    .build();

            // The ImageLoader is resolved from Koin under the Contentful qualifier; enqueue
            // returns at once and the image arrives later.
            ImageLoader loader = KoinJavaComponent.get(ImageLoader.class, ContentfulConstKt.getCONTENTFUL_IMAGE_LOADER());
            loader.enqueue(request);
        }

        // Several types share one headline format; each format gets the device name first and the
        // type name second, except LOCK, which passes only the device name.
        switch (sensorType) {

            case ENTRY_SENSOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_protect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case BALTO_MOTION_SENSOR:
            case MOTION_SENSOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_detect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case FREEZE_SENSOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_go_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case WATER_SENSOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_business_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case PANIC_BUTTON: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_go_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case SIREN: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_howl_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case BELL_BOX: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_go_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case SMOKE_CO_DETECTOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_detect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case SMOKE_CO_LISTENER: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_go_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case SMOKE_DETECTOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_detect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case CO_DETECTOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_detect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case GLASSBREAK_SENSOR: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_protect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case KEYCHAIN_REMOTE: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_business_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case KEYPAD: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_device_success_headline_protect_fmt, sensorDeviceName, sensorTypeName));

                break;
            }

            case LOCK: {

                mBinding.pageTemplate.initHeadlineView(getString(R.string.add_lock_success_headline_fmt, sensorDeviceName));

                break;
            }

            // Types not listed above leave the headline unset and fall through to the generic
            // buttons below.
            default: {
                break;
            }
        }

        // Locks get their own button set and return early, so the generic buttons and listeners
        // below apply to every other type.
        if (SensorType.LOCK == sensorType) {

            mBinding.pageTemplate.initPrimaryActionButton(getString(R.string.button_text_done));

            // Only an exact match on this value hides the customize button; null or any other
            // source shows it, although both listeners are still attached.
            if (!"device_install_p0".equals(launchedFrom)) {
                mBinding.pageTemplate.initSecondaryActionButton(getString(R.string.customize_settings));
            }

            mBinding.pageTemplate.setActionButtonClickListeners(
                    v -> onContinueButtonClicked(sensorType),
                    v -> {
                        // Opens TheActivity on the lock's settings, using the sensor serial and
                        // the LOCK protobuf type, and then finishes this activity with the same OK
                        // result as Continue.
                        Intent intent = new Intent(requireContext(), TheActivity.class);
                        intent.putExtra("startDestination",
                                new TheActivityStartDestination.DeviceSettings(ss3Sensor.getSerial(), PbSensorType.LOCK));
                        startActivity(intent);
                        setResultAndFinish();
                    }
            );

            return;
        }

        // Non-lock types: the primary label is formatted with the type name, and the first
        // listener logs an event and then asks for another setup.
        mBinding.pageTemplate.initPrimaryActionButton(getString(R.string.add_device_success_primary_button, sensorTypeName));
        mBinding.pageTemplate.initSecondaryActionButton(R.string.add_device_success_secondary_button);
        mBinding.pageTemplate.setActionButtonClickListeners(
                v -> {
                    // The source is passed as null, so this event carries only the type.
                    logAnalytics(AnalyticsEvent.Device_Setup_Success_Set_Up_Another, SensorTypeExtKt.getAnalyticsTypeParamValue(sensorType), null);
                    onSetUpAnotherClicked();
                },
                v -> onContinueButtonClicked(sensorType)
        );
    }

    private void onSetUpAnotherClicked() {

        Intent resultIntent = getBaseExitIntent();
        // Adds the set-up-another flag on top of the sensor extra that getBaseExitIntent already
        // put in the result.
        resultIntent.putExtra("com.normetra.extra.set_up_another_device", true);
        // The result is set before finish so the calling activity receives it.
        requireActivity().setResult(Activity.RESULT_OK, resultIntent);
        requireActivity().finish();
    }

    /**
     * Shared by Continue and the lock settings path; the result holds only the sensor.
     */
    private void setResultAndFinish() {

        requireActivity().setResult(Activity.RESULT_OK, getBaseExitIntent());
        requireActivity().finish();
    }

    private void onContinueButtonClicked(@NonNull SensorType sensorType) {

        logAnalytics(AnalyticsEvent.Device_Setup_Success_Continue, SensorTypeExtKt.getAnalyticsTypeParamValue(sensorType), null);

        setResultAndFinish();
    }

    @NonNull
    private Intent getBaseExitIntent() {

        Intent resultIntent = new Intent();
        // The sensor is read again from the view model when a button is clicked, so it reflects
        // any change made after the view was drawn.
        resultIntent.putExtra("ss3SensorObject", viewModel.getSS3Sensor());
        return resultIntent;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {

        super.onPrepareOptionsMenu(menu);
        // Makes the base class's close item visible on this screen.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        return super.onBackPressClick();
    }

    /**
     * Each key is added only when its value is non-null, so the payload can be empty; for example,
     * a null source with type "x" sends just type=x.
     */
    private void logAnalytics(AnalyticsEvent event, @Nullable String typeParameterValue, @Nullable String source) {

        Bundle payload = new Bundle();

        if (typeParameterValue != null) {
            payload.putString("type", typeParameterValue);
        }

        if (source != null) {
            payload.putString("source", source);
        }

        Analytics.logEvent(event, payload);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Drops the binding so the fragment holds no reference to the destroyed view hierarchy.
        mBinding = null;
    }
}
