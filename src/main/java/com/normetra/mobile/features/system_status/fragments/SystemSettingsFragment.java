/*
 * Renders a system status screen from a view model's UI state, which is a loading indicator, an
 * error toast, or a loaded screen with the address, base station power state and device sections.
 * Every emission first clears the rows of all five sections, and then onUiStateChanged branches on
 * the state type. For a loaded state, the section builders add one RowComponent per device, tint
 * its icon, and attach click handlers that route sensors to device settings and cameras to camera
 * settings when the state's access flags allow it. Analytics events are logged per row as sections
 * are built and once per loaded state, and the toolbar refresh action asks the view model to
 * reload. The binding is valid only between onCreateView and onDestroyView, and observation is
 * tied to the view lifecycle so updates stop with the view.
 */
package com.normetra.mobile.features.system_status.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import coil3.ImageLoader;
import coil3.request.ImageRequest;
import coil3.target.ImageViewTarget;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.utility.ImageResource;
import com.normetra.mobile.contentful.ContentfulConstKt;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.core.TheActivity;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.data.models.extensions.PbCameraModelExtKt;
import com.normetra.mobile.data.models.extensions.PbSensorTypeExtKt;
import com.normetra.mobile.databinding.SystemStatusFragmentBinding;
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity;
import com.normetra.mobile.features.system_status.view_model.SystemStatusCamera;
import com.normetra.mobile.features.system_status.view_model.SystemStatusDevice;
import com.normetra.mobile.features.system_status.view_model.SystemStatusSensor;
import com.normetra.mobile.features.system_status.view_model.SystemStatusUiState;
import com.normetra.mobile.features.system_status.view_model.SystemStatusViewModel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

import java.util.List;

import kotlin.Lazy;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

public class SystemSettingsFragment extends NavComponentBaseFragment {

    /**
     * Obtained in onCreateView; the refresh handler and the row builders call into it, so it is
     * null until the first view is created.
     */
    private SystemStatusViewModel systemStatusViewModel;
    /**
     * Non-null only while the fragment's view exists; it is cleared in onDestroyView so the
     * fragment does not keep the old view hierarchy.
     */
    private SystemStatusFragmentBinding binding;
    /**
     * Resolved from Koin with the named Contentful image loader qualifier on the first getValue
     * call, so the loader is looked up only when a device icon is actually loaded.
     */
    private final Lazy<ImageLoader> imageLoaderLazy = KoinJavaComponent.inject(ImageLoader.class,
            ContentfulConstKt.getCONTENTFUL_IMAGE_LOADER());



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = SystemStatusFragmentBinding.inflate(inflater, container, false);

        // The second argument is the top slot, so each static icon sits above its header label.
        binding.baseStationText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ss3_base_station, 0, 0);
        binding.devicesText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ss3_devices, 0, 0);

        // Koin scopes the view model to this fragment, so it outlives view recreation and keeps
        // its state across it.
        systemStatusViewModel = ViewModelCompat.getViewModel(this, SystemStatusViewModel.class);
        // The view lifecycle owner stops callbacks after onDestroyView, when binding is null; a
        // recreated view receives the latest state again on subscription.
        systemStatusViewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::onUiStateChanged);

        return binding.getRoot();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment instance can outlive its view, for example on the back stack, so the
        // reference is dropped here.
        binding = null;
    }



    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // refreshAction comes from the base fragment; it is forced visible and enabled each time
        // the menu is prepared for this screen.
        refreshAction.setVisible(true);
        refreshAction.setEnabled(true);
    }



    @Override
    protected void onRefreshClick() {
        // The reloaded state arrives through the observed LiveData and is redrawn by
        // onUiStateChanged; the analytics event is logged whether or not the reload succeeds.
        systemStatusViewModel.refresh();
        Analytics.logEvent(AnalyticsEvent.System_Status_Refreshed);
    }



    /**
     * Called for each LiveData emission; a state type that matches none of the three branches only
     * clears the section rows.
     */
    private void onUiStateChanged(SystemStatusUiState uiState) {
        removeAllSectionRows();

        if (uiState instanceof SystemStatusUiState.Loading) {
            showDataLoadingState();
        } else if (uiState instanceof SystemStatusUiState.Error) {
            // The status layout is shown again with every section's rows already cleared, and the
            // toast reports the failure.
            hideDataLoadingState();
            Toast.makeText(requireActivity(), R.string.server_communication_error, Toast.LENGTH_SHORT)
                    .show();
        } else if (uiState instanceof SystemStatusUiState.Loaded) {
            SystemStatusUiState.Loaded loadedState = (SystemStatusUiState.Loaded) uiState;

            hideDataLoadingState();
            // Header values are written before the sections so they are in place by the time the
            // device rows are built.
            binding.address.setText(loadedState.getAddress());

            // setDevicesInfo ends by logging the summary event, so that event fires once per
            // Loaded emission delivered to this view, including every refresh.
            setBaseStationInfo(loadedState.getBaseStationPowerOutage());
            setDevicesInfo(loadedState);
        }
    }



    /**
     * Fills the four device problem sections and the open-entry section from the loaded state;
     * each non-empty list builds its section and each empty list hides it. Example: 2 offline
     * devices and no low-battery devices give the offline-count text with 2 in red and the
     * good-battery text in blue.
     */
    private void setDevicesInfo(SystemStatusUiState.Loaded loadedState) {
        Context context = requireContext();
        boolean canAccessDeviceSettings = loadedState.getCanAccessDeviceSettings();
        boolean canAccessCameraSettings = loadedState.getCanAccessCameraSettings();

        if (!loadedState.getOfflineDevices().isEmpty()) {
            // The offline count is passed as the format argument of the string resource.
            binding.devicesStatus.setText(getString(R.string.devices_offline_number, loadedState.getOfflineDevices().size()));
            binding.devicesStatus.setTextColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_red_base));
            // The show methods take the camera flag before the device flag, so the arguments are
            // passed in that order.
            showOfflineDevicesSection(loadedState.getOfflineDevices(), canAccessCameraSettings, canAccessDeviceSettings);
        } else {
            binding.devicesStatus.setText(R.string.devices_online);
            binding.devicesStatus.setTextColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_base));

            binding.offlineDevicesSection.setVisibility(View.GONE);
        }

        // Empty-battery devices change no header text; only the section is shown or hidden.
        if (!loadedState.getEmptyBatteryDevices().isEmpty()) {
            showEmptyBatterySection(loadedState.getEmptyBatteryDevices(), canAccessCameraSettings, canAccessDeviceSettings);
        } else {
            binding.emptyBatteryDevicesSection.setVisibility(View.GONE);
        }

        // The battery header reflects only the low-battery list, in yellow when that list has
        // entries.
        if (!loadedState.getLowBatteryDevices().isEmpty()) {
            int lowBatteryCount = loadedState.getLowBatteryDevices().size();
            binding.batteryStatus.setText(getString(R.string.low_battery_number, lowBatteryCount));
            binding.batteryStatus.setTextColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_yellow_base));

            showLowBatterySection(loadedState.getLowBatteryDevices(), canAccessCameraSettings, canAccessDeviceSettings);
        } else {
            binding.batteryStatus.setText(R.string.good_battery);
            binding.batteryStatus.setTextColor(ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.ss_blue_base));

            binding.lowBatteryDevicesSection.setVisibility(View.GONE);
        }

        // Poor connectivity likewise has no header text of its own.
        if (!loadedState.getPoorConnectionDevices().isEmpty()) {
            showPoorConnectivitySection(loadedState.getPoorConnectionDevices(), canAccessCameraSettings, canAccessDeviceSettings);
        } else {
            binding.poorConnectivityDevicesSection.setVisibility(View.GONE);
        }

        // The section is made visible here, since the loading state hides it.
        binding.openEntrySensorSection.setVisibility(View.VISIBLE);
        // Unlike the other sections, this one stays visible when empty, and the closed-sensors
        // message is shown in place of rows.
        if (!loadedState.getOpenEntrySensors().isEmpty()) {
            showEntrySensorOpenSection(loadedState.getOpenEntrySensors(), canAccessDeviceSettings);
            binding.entrySensorsClosed.setVisibility(View.GONE);
        } else {
            binding.entrySensorsClosed.setVisibility(View.VISIBLE);
        }

        logSystemSettingsAnalytics(loadedState);
    }



    /**
     * Sends one summary event whose bs_status is the same localized text the base station row
     * shows, plus counts of offline, low-battery and open-entry devices.
     */
    private void logSystemSettingsAnalytics(SystemStatusUiState.Loaded loadedState) {
        Bundle bundle = new Bundle();
        int baseStationStatusTextResId = loadedState.getBaseStationPowerOutage() ?
                R.string.base_station_battery_power : R.string.connected;
        bundle.putString("bs_status", getString(baseStationStatusTextResId));
        bundle.putInt("offline_devices", loadedState.getOfflineDevices().size());
        bundle.putInt("low_batt_devices", loadedState.getLowBatteryDevices().size());
        bundle.putInt("open_entries", loadedState.getOpenEntrySensors().size());

        Analytics.logEvent(AnalyticsEvent.System_Status_Viewed, bundle);
    }



    /**
     * Builds one row per open entry sensor, with a fixed tinted drawable icon and an info-level
     * open message; a row gets a navigation arrow and click handler only when device settings are
     * accessible.
     */
    private void showEntrySensorOpenSection(List<SystemStatusDevice> openEntrySensors, boolean canAccessDeviceSettings) {
        RowComponent rowComponent;
        Context context = requireContext();

        for (SystemStatusDevice openEntrySensor : openEntrySensors) {
            rowComponent = new RowComponent(context);

            rowComponent.initTitleTextView(systemStatusViewModel.getDeviceTitleText(context, openEntrySensor));
            Drawable entrySensorOpenIcon = getIconDrawable(R.drawable.ic_entry_sensor_open_36dp);

            // The drawable is null when the resource cannot be loaded, and the row is then built
            // without a title image.
            if (entrySensorOpenIcon != null) {
                rowComponent.initTitleImage(entrySensorOpenIcon);
            }

            rowComponent.initMessageTextView(R.string.open_text, RowComponent.Section.TITLE, DisplayLevel.INFO);
            rowComponent.displayMessage(true);
            binding.openEntrySensorSection.addSectionRow(rowComponent);

            if (canAccessDeviceSettings) {
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                // Both flags are passed as true because this listener is attached only when device
                // settings are accessible, and for a sensor onDeviceRowItemSelected checks only
                // the device flag.
                rowComponent.setOnClickListener(v -> onDeviceRowItemSelected(openEntrySensor, true, true));
            }

            // Logged once per open sensor row each time the section is built, so every refresh
            // repeats these events.
            Analytics.logEvent(AnalyticsEvent.Entry_Open);
        }
    }



    /**
     * Adds one alert-level row per offline device with an outline icon loaded asynchronously, then
     * shows the section.
     */
    private void showOfflineDevicesSection(List<SystemStatusDevice> offlineDevices, boolean canAccessCameraSettings, boolean canAccessDeviceSettings) {
        RowComponent rowComponent;
        Context context = requireContext();
        // Computed once outside the loop and passed as both size arguments of each row's title
        // image.
        int spacingL = context.getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_l);

        for (SystemStatusDevice offlineDevice : offlineDevices) {
            rowComponent = new RowComponent(context);

            rowComponent.initTitleTextView(systemStatusViewModel.getDeviceTitleText(context, offlineDevice));
            ImageResource deviceOutlineIcon = systemStatusViewModel.getDeviceOutlineIcon(offlineDevice);

            if (deviceOutlineIcon != null) {
                // The image view is set up with no drawable so that the async request below can
                // fill it.
                rowComponent.initTitleImage(null, spacingL, spacingL);
                loadTintedAsyncImage(deviceOutlineIcon, rowComponent.getTitleImageView());
            }

            rowComponent.initMessageTextView(R.string.offline, RowComponent.Section.TITLE, DisplayLevel.ALERT);
            rowComponent.displayMessage(true);
            binding.offlineDevicesSection.addSectionRow(rowComponent);

            if (canAccessDeviceSettings) {
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                // Each lambda captures its own loop variable, so each row opens the device it was
                // built for.
                rowComponent.setOnClickListener(view -> onDeviceRowItemSelected(offlineDevice, canAccessDeviceSettings, canAccessCameraSettings));
            }

            logOfflineDeviceAnalytics(offlineDevice);
        }

        binding.offlineDevicesSection.setVisibility(View.VISIBLE);
    }



    /**
     * Logs Device_Offline with the full camera bundle for cameras, or a bundle that holds only the
     * type for sensors; any other device subtype logs nothing.
     */
    private void logOfflineDeviceAnalytics(SystemStatusDevice offlineDevice) {
        AnalyticsEvent analyticsEvent = AnalyticsEvent.Device_Offline;

        if (offlineDevice instanceof SystemStatusCamera) {
            SystemStatusCamera cameraDevice = (SystemStatusCamera) offlineDevice;
            Analytics.logEvent(analyticsEvent, getCameraBundle(cameraDevice));
        } else if (offlineDevice instanceof SystemStatusSensor) {
            SystemStatusSensor sensorDevice = (SystemStatusSensor) offlineDevice;
            Bundle bundle = new Bundle();
            bundle.putString("type", PbSensorTypeExtKt.getAnalyticsTypeParamValue(sensorDevice.getType()));

            Analytics.logEvent(analyticsEvent, bundle);
        }
    }



    /**
     * Built like the offline section, but every row gets the navigation arrow and listener;
     * whether a tap opens anything is decided by the access flags inside onDeviceRowItemSelected.
     */
    private void showEmptyBatterySection(List<SystemStatusDevice> emptyBatteryList, boolean canAccessCameraSettings, boolean canAccessDeviceSettings) {
        RowComponent rowComponent;
        Context context = requireContext();
        int spacingL = context.getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_l);

        for (SystemStatusDevice emptyBatteryDevice : emptyBatteryList) {
            rowComponent = new RowComponent(context);

            rowComponent.initTitleTextView(systemStatusViewModel.getDeviceTitleText(context, emptyBatteryDevice));
            ImageResource deviceOutlineIcon = systemStatusViewModel.getDeviceOutlineIcon(emptyBatteryDevice);

            if (deviceOutlineIcon != null) {
                rowComponent.initTitleImage(null, spacingL, spacingL);
                loadTintedAsyncImage(deviceOutlineIcon, rowComponent.getTitleImageView());
            }

            rowComponent.initMessageTextView(R.string.battery_empty_devices_row_desc, RowComponent.Section.TITLE, DisplayLevel.ALERT);
            rowComponent.displayMessage(true);
            binding.emptyBatteryDevicesSection.addSectionRow(rowComponent);

            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowComponent.setOnClickListener(view -> onDeviceRowItemSelected(emptyBatteryDevice, canAccessDeviceSettings, canAccessCameraSettings));

            // The event constant is chosen here, and the helper picks the bundle from the device
            // subtype.
            logDeviceBatteryStatusAnalytics(emptyBatteryDevice, AnalyticsEvent.Device_Empty_Battery);
        }

        binding.emptyBatteryDevicesSection.setVisibility(View.VISIBLE);
    }



    /**
     * Warning-level counterpart of the empty-battery section that logs Device_Low_Battery for each
     * row.
     */
    private void showLowBatterySection(List<SystemStatusDevice> lowBatteryList, boolean canAccessCameraSettings, boolean canAccessDeviceSettings) {
        RowComponent rowComponent;
        Context context = requireContext();
        int spacingL = context.getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_l);

        for (SystemStatusDevice lowBatteryDevice : lowBatteryList) {
            rowComponent = new RowComponent(context);

            rowComponent.initTitleTextView(systemStatusViewModel.getDeviceTitleText(context, lowBatteryDevice));
            ImageResource deviceOutlineIcon = systemStatusViewModel.getDeviceOutlineIcon(lowBatteryDevice);

            if (deviceOutlineIcon != null) {
                rowComponent.initTitleImage(null, spacingL, spacingL);
                loadTintedAsyncImage(deviceOutlineIcon, rowComponent.getTitleImageView());
            }

            rowComponent.initMessageTextView(R.string.battery_low_devices_row_desc, RowComponent.Section.TITLE, DisplayLevel.WARNING);
            rowComponent.displayMessage(true);
            binding.lowBatteryDevicesSection.addSectionRow(rowComponent);

            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowComponent.setOnClickListener(v -> onDeviceRowItemSelected(lowBatteryDevice, canAccessDeviceSettings, canAccessCameraSettings));

            logDeviceBatteryStatusAnalytics(lowBatteryDevice, AnalyticsEvent.Device_Low_Battery);
        }

        binding.lowBatteryDevicesSection.setVisibility(View.VISIBLE);
    }



    /**
     * Shared by the empty-battery and low-battery sections; the caller chooses the event, while
     * the bundle depends only on whether the device is a camera or a sensor.
     */
    private void logDeviceBatteryStatusAnalytics(SystemStatusDevice lowBattDevice, AnalyticsEvent analyticsEvent) {
        if (lowBattDevice instanceof SystemStatusCamera) {
            SystemStatusCamera cameraDevice = (SystemStatusCamera) lowBattDevice;
            Analytics.logEvent(analyticsEvent, getCameraBundle(cameraDevice));

        } else if (lowBattDevice instanceof SystemStatusSensor) {
            SystemStatusSensor sensorDevice = (SystemStatusSensor) lowBattDevice;
            Bundle bundle = new Bundle();
            bundle.putString("type", PbSensorTypeExtKt.getAnalyticsTypeParamValue(sensorDevice.getType()));
            Analytics.logEvent(analyticsEvent, bundle);
        }
    }



    /**
     * Warning-level rows for poor-connection devices; unlike the other sections, a tap first logs
     * a click event and then performs the usual navigation.
     */
    private void showPoorConnectivitySection(List<SystemStatusDevice> poorConnectivityList, boolean canAccessCameraSettings, boolean canAccessDeviceSettings) {
        RowComponent rowComponent;
        Context context = requireContext();
        int spacingL = context.getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_l);

        for (SystemStatusDevice poorConnectionDevice : poorConnectivityList) {
            rowComponent = new RowComponent(context);

            rowComponent.initTitleTextView(systemStatusViewModel.getDeviceTitleText(context, poorConnectionDevice));
            ImageResource deviceOutlineIcon = systemStatusViewModel.getDeviceOutlineIcon(poorConnectionDevice);

            if (deviceOutlineIcon != null) {
                rowComponent.initTitleImage(null, spacingL, spacingL);
                loadTintedAsyncImage(deviceOutlineIcon, rowComponent.getTitleImageView());
            }

            rowComponent.initMessageTextView(R.string.poor_connectivity, RowComponent.Section.TITLE, DisplayLevel.WARNING);
            rowComponent.displayMessage(true);
            binding.poorConnectivityDevicesSection.addSectionRow(rowComponent);

            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowComponent.setOnClickListener(v -> {
                // Logged before navigation, so the click is recorded even when the access flags
                // make the tap open nothing.
                logDeviceLowConnectivityClicked(poorConnectionDevice);
                onDeviceRowItemSelected(poorConnectionDevice, canAccessDeviceSettings, canAccessCameraSettings);
            });

            // This event fires when the row is built, separately from the click event above.
            logPoorConnectivityDeviceAnalytics(poorConnectionDevice);
        }

        // Each section with rows is made visible by its own show method.
        binding.poorConnectivityDevicesSection.setVisibility(View.VISIBLE);
    }



    /**
     * Sends the click event with a type taken from the camera model for cameras or from the sensor
     * type for sensors, plus a fixed poor value.
     */
    private void logDeviceLowConnectivityClicked(SystemStatusDevice poorConnectionDevice) {
        AnalyticsEvent event = AnalyticsEvent.Device_Low_Connectivity_Clicked;

        if (poorConnectionDevice instanceof SystemStatusCamera) {
            SystemStatusCamera cameraDevice = (SystemStatusCamera) poorConnectionDevice;
            Bundle bundle = poorConnectivityAnalyticsBundle(PbCameraModelExtKt.getAnalyticsTypeParamValue(cameraDevice.getModel()));
            Analytics.logEvent(event, bundle);

        } else if (poorConnectionDevice instanceof SystemStatusSensor) {
            SystemStatusSensor sensorDevice = (SystemStatusSensor) poorConnectionDevice;
            Bundle bundle = poorConnectivityAnalyticsBundle(PbSensorTypeExtKt.getAnalyticsTypeParamValue(sensorDevice.getType()));
            Analytics.logEvent(event, bundle);
        }
    }



    /**
     * Sends the same bundle as the click event, but under Device_Low_Connectivity and at the time
     * the rows are built.
     */
    private void logPoorConnectivityDeviceAnalytics(SystemStatusDevice poorConnectionDevice) {
        AnalyticsEvent event = AnalyticsEvent.Device_Low_Connectivity;

        if (poorConnectionDevice instanceof SystemStatusCamera) {
            SystemStatusCamera cameraDevice = (SystemStatusCamera) poorConnectionDevice;
            Bundle bundle = poorConnectivityAnalyticsBundle(PbCameraModelExtKt.getAnalyticsTypeParamValue(cameraDevice.getModel()));
            Analytics.logEvent(event, bundle);

        } else if (poorConnectionDevice instanceof SystemStatusSensor) {
            SystemStatusSensor sensorDevice = (SystemStatusSensor) poorConnectionDevice;
            Bundle bundle = poorConnectivityAnalyticsBundle(PbSensorTypeExtKt.getAnalyticsTypeParamValue(sensorDevice.getType()));
            Analytics.logEvent(event, bundle);
        }
    }



    /**
     * Camera events carry the UUID, the type derived from the model and the firmware version,
     * while sensor events carry only a type.
     */
    private Bundle getCameraBundle(SystemStatusCamera camera) {
        Bundle bundle = new Bundle();
        bundle.putString("Camera_UUID", camera.getUuid());
        bundle.putString("type", PbCameraModelExtKt.getAnalyticsTypeParamValue(camera.getModel()));
        bundle.putString("camera_fw_version", camera.getFirmwareVersion());

        return bundle;
    }



    /**
     * The value field is always the literal poor; only the type varies between calls.
     */
    private Bundle poorConnectivityAnalyticsBundle(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("value", "poor");

        return bundle;
    }



    /**
     * Returns the resource tinted with shapeDefault, or null when the id is 0 or no drawable can
     * be loaded.
     */
    @Nullable
    private Drawable getIconDrawable(int outlineIconId) {
        Context context = requireContext();
        // An id of 0 is treated as no icon instead of being passed to the resource lookup.
        Drawable drawable = outlineIconId != 0 ?
                AppCompatResources.getDrawable(context, outlineIconId) : null;

        if (drawable == null) {
            return null;
        }

        // The drawable is wrapped so that the tint goes through DrawableCompat's compat handling.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.shapeDefault));

        return drawable;
    }



    /**
     * Tints the ImageView itself with a SRC_IN colour filter, so whatever image the loader later
     * delivers is drawn in shapeDefault, then enqueues a Coil request for the resource's value
     * into that view.
     */
    private void loadTintedAsyncImage(ImageResource resource, ImageView imageView) {
        Context context = requireContext();

        int colorShapeDefault = ContextCompat.getColor(context, com.normetra.mobile.compose_ui.R.color.shapeDefault);
        // Set before the request is enqueued so the filter is already in place when the image
        // arrives; SRC_IN keeps the image's alpha and replaces its colours.
        imageView.setColorFilter(new PorterDuffColorFilter(colorShapeDefault, PorterDuff.Mode.SRC_IN));
        ImageRequest imageRequest = new ImageRequest.Builder(context)
                .data(resource.getValue())
                .target(new ImageViewTarget(imageView))
                .build();
        // The first call here triggers the Koin lookup of the lazy loader; enqueue returns at once
        // and the view is filled when the request completes.
        imageLoaderLazy.getValue().enqueue(imageRequest);
    }



    /**
     * Sets the status text and colour, and shows the not-plugged-in hint only during a power
     * outage.
     */
    private void setBaseStationInfo(boolean baseStationPowerOutage) {
        if (baseStationPowerOutage) {
            binding.baseStationStatus.setText(R.string.base_station_battery_power);
            binding.baseStationStatus.setTextColor(ContextCompat.getColor(requireContext(), com.normetra.mobile.compose_ui.R.color.ss_red_base));
            binding.baseStationNotPluggedInText.setVisibility(View.VISIBLE);

        } else {
            binding.baseStationStatus.setText(R.string.connected);
            binding.baseStationStatus.setTextColor(ContextCompat.getColor(requireContext(), com.normetra.mobile.compose_ui.R.color.ss_blue_base));
            binding.baseStationNotPluggedInText.setVisibility(View.GONE);
        }
    }



    /**
     * Hides the status layout and every section, including the open-entry section that
     * setDevicesInfo later makes visible again.
     */
    private void showDataLoadingState() {
        binding.statusLoading.setVisibility(View.VISIBLE);
        binding.statusLayout.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.entrySensorsClosed.setVisibility(View.GONE);

        binding.offlineDevicesSection.setVisibility(View.GONE);
        binding.emptyBatteryDevicesSection.setVisibility(View.GONE);
        binding.lowBatteryDevicesSection.setVisibility(View.GONE);
        binding.poorConnectivityDevicesSection.setVisibility(View.GONE);
        binding.openEntrySensorSection.setVisibility(View.GONE);
    }



    /**
     * Restores only the header layout and divider; the sections stay hidden until their show
     * methods or setDevicesInfo make them visible.
     */
    private void hideDataLoadingState() {
        binding.statusLoading.setVisibility(View.GONE);
        binding.statusLayout.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.VISIBLE);
    }



    /**
     * Removes rows without changing visibility; onUiStateChanged calls it first on every emission.
     */
    private void removeAllSectionRows() {
        binding.offlineDevicesSection.clearSection();
        binding.emptyBatteryDevicesSection.clearSection();
        binding.lowBatteryDevicesSection.clearSection();
        binding.poorConnectivityDevicesSection.clearSection();
        binding.openEntrySensorSection.clearSection();
    }



    /**
     * Entry point for row taps: a sensor opens device settings only with the device flag, and a
     * camera opens camera settings only with the camera flag. Any other combination does nothing;
     * for example, tapping a camera row when canAccessCameraSettings is false matches neither
     * branch and opens no screen.
     */
    public void onDeviceRowItemSelected(
            @NonNull SystemStatusDevice deviceRowItem,
            boolean canAccessDeviceSettings,
            boolean canAccessCameraSettings) {
        if (deviceRowItem instanceof SystemStatusSensor && canAccessDeviceSettings) {
            onSensorRowItemSelected((SystemStatusSensor) deviceRowItem);
        } else if (deviceRowItem instanceof SystemStatusCamera && canAccessCameraSettings) {
            onCameraRowItemSelected((SystemStatusCamera) deviceRowItem);
        }
    }



    /**
     * requireContext() is cast to SSSimpleBaseActivity, so the hosting activity must be of that
     * type; the two trailing booleans are passed as true and false.
     */
    private void onCameraRowItemSelected(SystemStatusCamera systemStatusCamera) {
        startActivity(CameraSettingsActivity.createWithCameraUuid
                ((SSSimpleBaseActivity) requireContext(), systemStatusCamera.getUuid(), true, false));
    }



    /**
     * Starts TheActivity with a DeviceSettings start destination built from the sensor's serial
     * and type, stored under the startDestination extra.
     */
    private void onSensorRowItemSelected(SystemStatusSensor systemStatusSensor) {
        Intent intent = new Intent(requireContext(), TheActivity.class);
        intent.putExtra("startDestination",
                new TheActivityStartDestination.DeviceSettings(
                        systemStatusSensor.getSerial(),
                        systemStatusSensor.getType()
                ));
        startActivity(intent);
    }
}
