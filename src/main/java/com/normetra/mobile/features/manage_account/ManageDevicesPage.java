/*
 * Lists the account's logged-in devices in two sections, one for the current device and one for
 * all others, under a description whose link asks the listener to update the password. initialize
 * sorts the response's devices newest first, collapses equal devices to one entry, picks the
 * current device by name and builds a row for each. Only rows in the other section get a remove
 * icon and a tap handler, which passes the device and its row to the listener. The host then calls
 * removeDevice or removeAll, and each of these re-runs the empty check that toggles clear-all and
 * shows a placeholder row.
 */
package com.normetra.mobile.features.manage_account;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.LoggedInDeviceExtKt;
import com.normetra.mobile.databinding.ManageDevicesPageBinding;
import com.normetra.mobile.network.yodaservice.responses.LoggedInDevice;
import com.normetra.mobile.network.yodaservice.responses.LoggedInDevicesResponse;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageDevicesPage extends ScrollView {
    private final ManageDevicesPageBinding mBinding;
    private Listener listener;
    private LoggedInDevicesResponse devicesResponse;

    public ManageDevicesPage(Context context) {
        this(context, null);
    }

    public ManageDevicesPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManageDevicesPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = ManageDevicesPageBinding.inflate(LayoutInflater.from(context), this, true);
        Resources resources = getResources();
        String resourceText = resources.getString(R.string.logged_in_devices_page_description);
        String linkText = resources.getString(R.string.logged_in_devices_page_description_link);
        // The link callback checks listener for null because this text is built in the
        // constructor, before initListener can have run.
        SpannableString spannableLinkText = new SpannableStringBuilder(context, resourceText).addLinkedText(mBinding.description, linkText, v -> {
            if (listener != null) listener.onUpdatePassword();
        }).build();
        mBinding.description.setText(spannableLinkText);
    }

    public void initialize(LoggedInDevicesResponse devicesResponse) {
        this.devicesResponse = devicesResponse;
        List<LoggedInDevice> devices = devicesResponse.getDevices();
        // Sorts by descending lastAccess; for example, accesses 100, 300, 200 become 300, 200,
        // 100, so later steps meet the newest entry first.
        Collections.sort(devices, (d1, d2) -> Long.compare(d2.getLastAccess(), d1.getLastAccess()));
        List<LoggedInDevice> uniqueDevices = getUniqueDevices(devices);
        LoggedInDevice thisDevice = getThisDevice(uniqueDevices);

        if (thisDevice != null) {
            RowComponent thisDeviceRowItem = getDeviceRowItem(thisDevice, false);
            // The current device gets no remove icon and its click listener is cleared, so it
            // cannot be removed from this screen.
            thisDeviceRowItem.setOnClickListener(null);
            mBinding.thisDeviceSection.addSectionRow(thisDeviceRowItem);
        }

        for (LoggedInDevice device : uniqueDevices) {
            // Uses equals, the same rule as getUniqueDevices, so only the entry chosen as current
            // is skipped.
            if (!device.equals(thisDevice)) {
                RowComponent deviceRow = getDeviceRowItem(device, true);
                deviceRow.setOnClickListener(v -> listener.onRemoveDevice(device, deviceRow));
                mBinding.devicesSection.addSectionRow(deviceRow);
            }
        }
        // Runs after all rows are added so the clear-all state reflects the final count; the
        // listener hears the page is ready only afterwards.
        checkIfItemsToBeRemoved();
        if (listener != null) listener.onPageInitialized();
    }

    /**
     * Enables clear-all when the other section has rows. When that section is empty, it disables
     * clear-all and adds a text-only row with no click handler.
     */
    private void checkIfItemsToBeRemoved() {
        boolean hasDevices = mBinding.devicesSection.getRowsInSection().size() > 0;
        listener.setClearAllButtonEnabled(hasDevices);
        if (!hasDevices) {
            RowComponent allDevicesRemovedRow = new RowComponent(getContext());
            allDevicesRemovedRow.initDetailTextView(getContext().getString(R.string.no_more_logged_in_devices));
            mBinding.devicesSection.addSectionRow(allDevicesRemovedRow);
        }
    }

    /**
     * Returns the name match with the largest lastAccess, or null if no name matches. Matches at
     * 300 then 500 return the 500 one; on a tie the earlier entry stays because the comparison is
     * strict.
     */
    private LoggedInDevice getThisDevice(List<LoggedInDevice> devices) {
        LoggedInDevice thisDevice = null;
        String deviceName = Utility.getDeviceName();
        for (LoggedInDevice device : devices) {
            if (device.getDeviceName().equals(deviceName)) {
                if (thisDevice == null) {
                    thisDevice = device;
                }

                if (thisDevice.getLastAccess() < device.getLastAccess()) {
                    thisDevice = device;
                }
            }
        }
        return thisDevice;
    }

    /**
     * Keeps one entry per equal device and replaces a kept entry only when a later one has a
     * strictly larger lastAccess; the replacement is appended, so it moves to the end.
     */
    private List<LoggedInDevice> getUniqueDevices(List<LoggedInDevice> devices) {
        List<LoggedInDevice> uniqueDevices = new ArrayList<>();

        for (LoggedInDevice device : devices) {
            if (uniqueDevices.contains(device)) {
                LoggedInDevice uniqueDevicesDeviceToCompare = uniqueDevices.get(uniqueDevices.indexOf(device));
                if (device.getLastAccess() > uniqueDevicesDeviceToCompare.getLastAccess()) {
                    uniqueDevices.remove(uniqueDevicesDeviceToCompare);
                    uniqueDevices.add(device);
                }
            } else {
                uniqueDevices.add(device);
            }
        }

        return uniqueDevices;
    }

    private RowComponent getDeviceRowItem(LoggedInDevice device, boolean shouldShowRemoveButton) {
        RowComponent rowComponent = new RowComponent(getContext());
        if (shouldShowRemoveButton) {
            rowComponent.initActionImage(RowComponent.ActionIcon.REMOVE);
        }
        rowComponent.initTitleTextView(LoggedInDeviceExtKt.getFormattedLoggedInDevice(device, getContext()));

        // The last-access line appears only when the remote config flag allows it; lastAccess is
        // multiplied by 1000 before formatting.
        if (RemoteConfigUtils.isLoginLastAccessVisible()) {
            String lastUpdatedText = getContext().getString(
                    R.string.last_access_format,
                    TimeUtility.getDateNumbersOnlyFullTimeString(device.getLastAccess() * 1000L, getContext())
            );
            rowComponent.initDetailTextView(lastUpdatedText, RowComponent.Section.TITLE);
        }
        return rowComponent;
    }

    public void clearThisDevice() {
        mBinding.thisDeviceSection.clearSection();
    }

    public void clearSection() {
        mBinding.devicesSection.clearSection();
    }

    public void initListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Removes one row and re-runs the empty check, so removing the last row disables clear-all and
     * adds the placeholder.
     */
    public void removeDevice(RowComponent device) {
        mBinding.devicesSection.removeSectionRow(device);
        checkIfItemsToBeRemoved();
    }

    public void removeAll() {
        clearSection();
        checkIfItemsToBeRemoved();
    }

    public interface Listener {
        void onRemoveDevice(LoggedInDevice device, RowComponent rowComponent);
        void onUpdatePassword();
        void onPageInitialized();
        void setClearAllButtonEnabled(boolean enabled);
    }

    public LoggedInDevicesResponse getDevicesResponse() {
        return devicesResponse;
    }
}
