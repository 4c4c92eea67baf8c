/*
 * Keeps the favorite lock serial in memory, loaded from shared preferences when constructed and
 * written back only when saveDeviceLocalSettings runs, and clears the locally edited flag on
 * sensor rows of a device settings list.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.normetra.mobile.features.settings.devices.DeviceSettingsList;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LocalSettingsUtility {
    private String favoriteLockSerialNumber = "";
    private final Context context;

    public LocalSettingsUtility(Context context) {
        this.context = context;
        favoriteLockSerialNumber = SharedPrefUtils.getFavoriteLock(context);
    }

    public String getFavoriteLockSerialNumber() {
        return favoriteLockSerialNumber;
    }

    /**
     * Changes only the in-memory value; nothing is persisted until saveDeviceLocalSettings is
     * called.
     */
    public void setFavoriteLockSerialNumber(String favoriteLockSerialNumber) {
        this.favoriteLockSerialNumber = favoriteLockSerialNumber;
    }

    public void saveDeviceLocalSettings() {
        // A null or empty serial removes the stored favorite instead of storing a blank one.
        if (!TextUtils.isEmpty(favoriteLockSerialNumber)) {
            SharedPrefUtils.storeFavoriteLock(context, favoriteLockSerialNumber);
        } else {
            SharedPrefUtils.removeFavoriteLock(context);
        }
    }

    public void clearSensorsSettingEditedFlag(DeviceSettingsList deviceSettingsList) {
        // Asks the list for a section for every SensorType; types with no section come back null
        // and are skipped.
        for (SensorType sensorType : SensorType.values()) {
            SectionViewGroup sectionViewGroup = deviceSettingsList.getSensorSectionView(sensorType);
            if (sectionViewGroup != null) {
                List<SensorRowItem> sensorsRowItemsFromSection = getSensorRowItemsFromSection(sectionViewGroup);
                for (SensorRowItem activeRowItem : sensorsRowItemsFromSection) {
                    if (activeRowItem.isLocallyEdited()) {
                        activeRowItem.setLocallyEdited(false);
                    }
                }
            }
        }
    }

    public List<SensorRowItem> getSensorRowItemsFromSection(SectionViewGroup sectionViewGroup) {
        List<SensorRowItem> result = new ArrayList<>();

        // Rows that are not SensorRowItem are skipped; kept rows stay in section order.
        for (View v : sectionViewGroup.getRowsInSection()) {
            if (v instanceof SensorRowItem) {
                result.add((SensorRowItem) v);
            }
        }

        return result;
    }
}
