/*
 * Builds a scrolling menu section of seven navigation rows for base station actions: BLE lock
 * status, unlock, WiFi, master PIN, confirm request, environment change and firmware version.
 * Construction inflates the layout, binds the section and creates the rows. Each row's tap calls
 * its own ClickAction method on the listener that a host sets through setClickAction.
 */
package com.normetra.mobile.views.basestationwifi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class BaseStationSettingsView extends ScrollView {

    @BindView(R.id.section_base_station_settings) protected SectionViewGroup sectionBaseStationSettings;

    /**
     * Every row listener reads this at tap time without a null check, so it must be set before the
     * user can tap a row.
     */
    private ClickAction mClickAction;

    public BaseStationSettingsView(Context context) {
        super(context);
        init();
    }

    public BaseStationSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseStationSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflate, then bind, then add rows: addRows needs the bound section field, and ButterKnife
     * needs the inflated layout to find it. Binding is skipped in the layout editor preview.
     */
    private void init() {
        inflate(getContext(), R.layout.basestation_settings_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
        addRows();
    }

    /**
     * Each row gets the navigation icon, a fixed English title and a listener that maps it to one
     * ClickAction method.
     */
    private void addRows() {
        RowComponent rowBleLockStatus = new RowComponent(getContext());
        rowBleLockStatus.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowBleLockStatus.initTitleTextView("BLE Lock Status");
        rowBleLockStatus.setOnClickListener(view -> mClickAction.onClickBLELockStatusRow());

        RowComponent rowUnlockBle = new RowComponent(getContext());
        rowUnlockBle.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowUnlockBle.initTitleTextView("Unlock BLE");
        rowUnlockBle.setOnClickListener(view -> mClickAction.onClickUnlockRow());

        RowComponent rowWiFi = new RowComponent(getContext());
        rowWiFi.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowWiFi.initTitleTextView("WiFi Connection");
        rowWiFi.setOnClickListener(view -> mClickAction.onClickWiFiRow());

        RowComponent rowMasterPIN = new RowComponent(getContext());
        rowMasterPIN.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowMasterPIN.initTitleTextView("Master PIN");
        rowMasterPIN.setOnClickListener(view -> mClickAction.onClickMasterPINRow());

        RowComponent rowConfirmRequest = new RowComponent(getContext());
        rowConfirmRequest.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowConfirmRequest.initTitleTextView("Confirm Request");
        rowConfirmRequest.setOnClickListener(view -> mClickAction.onClickConfirmRequestRow());

        RowComponent rowObiwanEnvironment = new RowComponent(getContext());
        rowObiwanEnvironment.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowObiwanEnvironment.initTitleTextView("Change Obiwan Environment");
        rowObiwanEnvironment.setOnClickListener(view -> mClickAction.onClickObiwanEnvironmentRow());

        RowComponent rowGetFirmwareVersion = new RowComponent(getContext());
        rowGetFirmwareVersion.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowGetFirmwareVersion.initTitleTextView("Get Firmware Version");
        rowGetFirmwareVersion.setOnClickListener(view -> mClickAction.onClickGetFirmwareVersion());

        // Rows are attached to the section only after all seven are configured, in the same order
        // they were built.
        sectionBaseStationSettings.addSectionRow(rowBleLockStatus);
        sectionBaseStationSettings.addSectionRow(rowUnlockBle);
        sectionBaseStationSettings.addSectionRow(rowWiFi);
        sectionBaseStationSettings.addSectionRow(rowMasterPIN);
        sectionBaseStationSettings.addSectionRow(rowConfirmRequest);
        sectionBaseStationSettings.addSectionRow(rowObiwanEnvironment);
        sectionBaseStationSettings.addSectionRow(rowGetFirmwareVersion);
    }

    /**
     * Replaces any earlier listener. Because the row listeners read the field at tap time, a new
     * listener takes effect for all rows at once.
     */
    public void setClickAction(ClickAction clickAction) {
        mClickAction = clickAction;
    }

    /**
     * One method per row, so an implementation must supply all seven, even for actions it does not
     * handle.
     */
    public interface ClickAction {
        void onClickWiFiRow();
        void onClickMasterPINRow();
        void onClickUnlockRow();
        void onClickBLELockStatusRow();
        void onClickConfirmRequestRow();
        void onClickObiwanEnvironmentRow();
        void onClickGetFirmwareVersion();
    }


}
