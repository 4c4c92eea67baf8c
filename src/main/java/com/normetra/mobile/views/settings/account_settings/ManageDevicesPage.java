/*
 * Lists the account's logged-in devices in two sections: the entry matching this phone's device
 * id, with no click handler, and every other entry with a remove action. initialize sorts the
 * response's devices newest access first and collapses equal entries to one. It then picks this
 * device and builds the rows. Removal goes through the listener, and the caller then calls
 * removeDevice or removeAll, each of which rechecks whether the list is empty. The listener must
 * be set before initialize, because checkIfItemsToBeRemoved calls it without a null check.
 */
package com.normetra.mobile.views.settings.account_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.network.responses.LoggedInDevice;
import com.normetra.mobile.models.network.responses.LoggedInDevicesResponse;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageDevicesPage extends ScrollView {

    @BindView(R.id.this_device_section)
    protected SectionViewGroup thisDeviceSection;

    @BindView(R.id.devices_section)
    protected SectionViewGroup devicesSection;

    private Listener listener;
    /**
     * Held only so that getDevicesResponse can hand the same response back to callers.
     */
    private LoggedInDevicesResponse devicesResponse;

    public ManageDevicesPage(Context context) {
        super(context);
        init();
    }

    public ManageDevicesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ManageDevicesPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.manage_devices_page, this);
        // In the layout editor preview the binding is skipped, so both section fields stay null
        // there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    public void initialize(LoggedInDevicesResponse devicesResponse) {
        this.devicesResponse = devicesResponse;

        List<LoggedInDevice> devices = devicesResponse.getDevices();
        // Most recently accessed first
        Collections.sort(devices, (d1, d2) -> Long.compare(d2.getLastAccess(), d1.getLastAccess()));
        // Runs after the sort, so each kept entry is the most recent of its equal group.
        List<LoggedInDevice> uniqueDevices = getUniqueDevices(devices);
        LoggedInDevice thisDevice = getThisDevice(uniqueDevices);
        if (thisDevice != null) {

            RowComponent deviceItem = getDeviceRowItem(thisDevice);
            // The current device gets no click handler, so tapping its row starts no removal.
            deviceItem.setOnClickListener(null);
            thisDeviceSection.addSectionRow(deviceItem);
        }
        for (LoggedInDevice device : uniqueDevices) {
            // Skips the entry chosen as this device; when thisDevice is null, every entry goes
            // into the other section.
            if (!device.equals(thisDevice)) {
                RowComponent deviceItemRow = getDeviceRowItem(device);
                // Passes both the device and its row, so the listener can later hand the row back
                // to removeDevice.
                deviceItemRow.setOnClickListener(v ->
                        listener.onRemoveDevice(device, deviceItemRow));

                devicesSection.addSectionRow(deviceItemRow);
            }
        }

        checkIfItemsToBeRemoved();

        if(listener != null) {
            listener.onPageInitialized();
        }
    }

    /**
     * With no rows in the devices section, the clear-all button is disabled and a text-only
     * placeholder row is added. With at least one row, the button is enabled.
     */
    private void checkIfItemsToBeRemoved() {
        boolean itemsToBeRemoved = devicesSection.getRowsInSection().size() > 0;
        listener.setClearAllButtonEnabled(itemsToBeRemoved);

        if (!itemsToBeRemoved) {
            RowComponent rowItem = new RowComponent(getContext());
            rowItem.initDetailTextView(getContext().getString(R.string.no_more_logged_in_devices));
            devicesSection.addSectionRow(rowItem);
        }
    }

    /**
     * Among entries whose id equals this phone's id, keeps the one with the greatest lastAccess;
     * on a tie the first one found stays. Returns null when nothing matches.
     */
    private LoggedInDevice getThisDevice(List<LoggedInDevice> devices) {
        LoggedInDevice thisDevice = null;
        String deviceId = Utility.getDeviceId(getContext());
        for (LoggedInDevice device : devices) {
            if (device.getDeviceId().equals(deviceId)) {
                if (thisDevice == null || thisDevice.getLastAccess() < device.getLastAccess()) {
                    thisDevice = device;
                }
            }
        }

        return thisDevice;
    }

    /**
     * Equality comes from LoggedInDevice.equals through contains and indexOf. A later duplicate
     * replaces the kept entry only with a strictly greater lastAccess, and it moves to the end.
     * Because initialize passes a list already sorted descending, for example 900, 700 and 500 for
     * one device, the first entry wins and the order stays descending.
     */
    private List<LoggedInDevice> getUniqueDevices(List<LoggedInDevice> devices) {
        List<LoggedInDevice> uniqueDevices = new ArrayList<>();

        for (LoggedInDevice device : devices) {
            if (uniqueDevices.contains(device)) {
                LoggedInDevice uniqueDevice = uniqueDevices.get(uniqueDevices.indexOf(device));
                if (device.getLastAccess() > uniqueDevice.getLastAccess()) {
                    uniqueDevices.remove(uniqueDevice);
                    uniqueDevices.add(device);
                }
            } else {
                uniqueDevices.add(device);
            }
        }

        return uniqueDevices;
    }

    private RowComponent getDeviceRowItem(LoggedInDevice device) {
        RowComponent deviceItemRow = new RowComponent(getContext());
        deviceItemRow.initActionImage(RowComponent.ActionIcon.REMOVE);
        deviceItemRow.initTitleTextView(device.getFormattedLoggedInDevice(getContext()));
        // Multiplied by the long literal 1000L, so the product is computed in long. For example,
        // 1700000000 becomes 1700000000000, which would overflow an int.
        String lastAccess = TimeUtility.getDateNumbersOnlyFullTimeString(
                device.getLastAccess() * 1000L, getContext());
        deviceItemRow.initDetailTextView(
                getContext().getString(R.string.last_access_format, lastAccess),
                RowComponent.Section.TITLE
        );

        return deviceItemRow;
    }

    public void clearThisDevice() {
        thisDeviceSection.clearSection();
    }

    public void clearSection() {
        devicesSection.clearSection();
    }

    public void initListener(Listener onPageInitializedStatusListener) {
        this.listener = onPageInitializedStatusListener;
    }


    /**
     * Expects a row previously given to onRemoveDevice; afterwards the empty-state check runs
     * again.
     */
    public void removeDevice(RowComponent thisDevice) {
        devicesSection.removeSectionRow(thisDevice);
        checkIfItemsToBeRemoved();
    }

    /**
     * Clears every other-device row, so the check then disables clear-all and adds the placeholder
     * row.
     */
    public void removeAll() {
        clearSection();
        checkIfItemsToBeRemoved();
    }

    public LoggedInDevicesResponse getDevicesResponse() {
        return devicesResponse;
    }

    /**
     * Implemented by the host, which performs the actual removals and drives the clear-all button.
     */
    public interface Listener {
        void setClearAllButtonEnabled(boolean enabled);

        void onRemoveDevice(LoggedInDevice device, RowComponent row);

        void onPageInitialized();
    }

}
