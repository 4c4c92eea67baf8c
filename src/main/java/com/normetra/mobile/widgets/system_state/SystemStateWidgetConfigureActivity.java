/*
 * Lets the user pick which monitoring location a new system-state widget shows, then saves that
 * choice and hands control back to the widget host. If the stored account has exactly one unlocked
 * monitoring location, the picker is skipped and that location is saved at once. Otherwise the
 * headline, helper text and two row groups are built, and the inherited location list fills them
 * by arm/disarm permission. Saving finishes the activity and broadcasts an update so the provider
 * redraws every widget.
 */
package com.normetra.mobile.widgets.system_state;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.widgets.BaseWidgetConfigureActivity;

import org.koin.java.KoinJavaComponent;

import java.util.List;

public class SystemStateWidgetConfigureActivity extends BaseWidgetConfigureActivity {

    /**
     * Receives rows for locations whose summary allows arming and disarming. Both groups are
     * created in initUI, so addSectionRow relies on initUI having run first.
     */
    private SectionViewGroup remoteControlGroup;
    private SectionViewGroup viewOnlyGroup;

    /**
     * Falls back to the full picker when no account is stored or when the unlocked-location count
     * is anything but one, including zero. The one-location shortcut saves without calling
     * logAnalytics, so no added event is logged on that path.
     */
    @Override
    protected void checkOnlyOneLocation() {
        UserAccountRepository userAccountRepository = KoinJavaComponent.get(UserAccountRepository.class);
        UserAccount userAccount = userAccountRepository.getUserAccount();
        if (userAccount != null) {
            List<LocationSummary> locations;
            locations = UserAccountExtKt.getUnlockedMonitoringLocations(userAccount);
            if (locations.size() == 1) {
                // only one location available, so skip the picker
                LocationSummary location = locations.get(0);
                String locationSid = location.getLocationId();
                String locationName = location.getLocationName();
                saveWidget(locationSid, locationName);
                return;
            }
        }
        initUI();
        initLocationList();
    }

    private void initUI() {
        // Whole-pixel spacing, applied as top and bottom padding only on the view-only group.
        int smallPaddingSize = (int) getResources().getDimensionPixelOffset(com.normetra.mobile.compose_ui.R.dimen.spacing_xs);

        binding.mainBody.initHeadlineView(R.string.system_arm_widget_choose_a_location);

        binding.mainBody.initBodyView(R.string.system_arm_widget_configure_helper_text);

        remoteControlGroup = new SectionViewGroup(this);
        remoteControlGroup.setTitle(getText(R.string.system_arm_widget_remote_control_list_title));
        // Both groups start as GONE, so an empty group takes no space.
        remoteControlGroup.setVisibility(View.GONE);
        binding.mainBody.addViewToCenterSection(remoteControlGroup);

        viewOnlyGroup = new SectionViewGroup(this);
        viewOnlyGroup.setTitle(getText(R.string.system_arm_widget_view_only_list_title));
        viewOnlyGroup.setVisibility(View.GONE);
        viewOnlyGroup.setPadding(0, smallPaddingSize, 0, smallPaddingSize);
        binding.mainBody.addViewToCenterSection(viewOnlyGroup);
    }

    /**
     * A null sid ends the activity without setResult(RESULT_OK) but still asks the provider to
     * refresh all widgets. Only a real selection is saved and logged.
     */
    @Override
    protected void onLocationSelected(String locationSid, String locationName) {
        if (locationSid != null) {
            saveWidget(locationSid, locationName);
            logAnalytics();
        } else {
            finish();
            SystemStateWidgetProvider.updateAllWidgets(SystemStateWidgetConfigureActivity.this);
        }
    }

    @Override
    protected String getSelectedLocation(int appWidgetId) {
        return SystemStateWidgetProvider.getLocationSidSync(SystemStateWidgetConfigureActivity.this, appWidgetId);
    }

    @Override
    protected void addSectionRow(LocationSummary locationSummary, RowComponent row) {
        if(locationSummary.getCanArmDisarmSystem()) {
            remoteControlGroup.addSectionRow(row);
        } else {
            viewOnlyGroup.addSectionRow(row);
        }
    }

    @Override
    protected void logAnalytics() {
        // The count is the number of widgets the host has registered for this provider at the
        // moment the event is logged.
        int[] widgetIds = getManager().getAppWidgetIds(
                new ComponentName(SystemStateWidgetConfigureActivity.this,
                        SystemStateWidgetProvider.class));
        int numWidgets = widgetIds.length;
        Bundle bundle = new Bundle();
        bundle.putString("Source", "Widget_Picker");
        bundle.putInt("System_State_Widget_Count", numWidgets);
        Analytics.logEvent(AnalyticsEvent.System_State_Widget_Added, bundle);
    }

    /**
     * The last argument 3 is the same value the provider falls back to when an add-widget intent
     * lacks the system-version extra. RESULT_OK with EXTRA_APPWIDGET_ID tells the host to keep the
     * widget. The update broadcast carries no widget id, so the provider refreshes every widget,
     * including this one.
     */
    private void saveWidget(String locationSid, String locationName) {
        SharedPrefUtils.Widget.saveLocationPref(SystemStateWidgetConfigureActivity.this,
                mAppWidgetId, locationSid, locationName, 3);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
        SystemStateWidgetProvider.updateAllWidgets(SystemStateWidgetConfigureActivity.this);
    }

}
