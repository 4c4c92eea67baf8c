/*
 * Configures a lock widget in two steps on one screen: the user picks a location, then a lock at
 * that location. The chosen lock's name, serial, lock state and jam state are saved for the widget
 * id. Accounts in GB get a toast and the activity closes before any list is shown. The lock list
 * comes from LockWidgetViewModel, which fetches locks for the chosen sid; an empty or failed fetch
 * also ends with a toast and finish. Saving returns RESULT_OK with the widget id and broadcasts an
 * update to all lock widgets.
 */
package com.normetra.mobile.widgets.locks;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.network.yodaservice.enums.LockJamState;
import com.normetra.mobile.network.yodaservice.enums.LockState;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.widgets.BaseWidgetConfigureActivity;

import java.util.List;

public class LockWidgetConfigureActivity extends BaseWidgetConfigureActivity {

    private SectionViewGroup sectionViewGroup;
    private LockWidgetViewModel lockWidgetViewModel;

    @Override
    protected void checkOnlyOneLocation() {
        // getCountry falls back to US when no account is available, so only a loaded GB profile
        // blocks setup.
        if (getCountry().equals(SsCountry.GB)) {
            Toast.makeText(this, R.string.lock_widget_not_supported, Toast.LENGTH_SHORT).show();
            finish();

        } else {
            initializeLockLocationListUI();
            initLocationList();
        }
    }

    private void initializeLockLocationListUI() {
        binding.mainBody.initHeadlineView(R.string.choose_a_lock_location);
        binding.mainBody.initBodyView(R.string.lock_widget_configure_helper_text);
        sectionViewGroup = new SectionViewGroup(this);
        binding.mainBody.addViewToCenterSection(sectionViewGroup);
    }

    /**
     * Replaces the location list with the lock list: the old section is cleared, the headline
     * changes, and a new section group is added for lock rows. setSid must be called before
     * getLockNames, since getLockNames starts the request using the stored sid.
     */
    private void initializeLockListUI(String sid, String locationName) {
        lockWidgetViewModel = new ViewModelProvider(this).get(LockWidgetViewModel.class);
        sectionViewGroup.clearSection();
        binding.mainBody.initHeadlineView(R.string.lock_widget_select_a_lock);
        binding.mainBody.initBodyView(R.string.lock_widget_configure_helper_text);
        sectionViewGroup = new SectionViewGroup(this);
        binding.mainBody.addViewToCenterSection(sectionViewGroup);

        lockWidgetViewModel.setSid(sid);

        lockWidgetViewModel.getLockNames().observe(this, lockEvent -> {
            List<SsDoorLockResponse> lockDataResponses = lockEvent != null ? lockEvent.getContent() : null;
            // A null event (failed or unsuccessful request) and an empty list are both treated as
            // having no locks.
            if (lockDataResponses != null && lockDataResponses.size() != 0) {

                for (SsDoorLockResponse lockData : lockDataResponses) {

                    RowComponent rowComponent = new RowComponent(this);
                    String lockName = lockData.getDisplayName();
                    String serial = lockData.getSerial();
                    LockState lockState = lockData.getLockStatus().getLockState();
                    LockJamState lockJammedState = lockData.getLockStatus().getLockJamState();

                    rowComponent.initTitleTextView(lockName);
                    sectionViewGroup.addSectionRow(rowComponent);
                    // Each listener captures this lock's name, serial and states as returned by
                    // the fetch, so a tap saves that snapshot rather than fetching again.
                    rowComponent.setOnClickListener(view ->
                            saveLockData(sid, locationName,lockName, serial, lockState,  lockJammedState));

                }
            } else {
                Toast.makeText(this, R.string.lock_widget_no_locks_available,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onLocationSelected(String sid, String locationName) {
        // Logged before the sid check, so the event is sent even when no location was chosen.
        logAnalytics();

        if (sid != null) {
            initializeLockListUI(sid, locationName);

        } else {
            finish();
        }
    }

    @Override
    protected String getSelectedLocation(int widgetId) {
        return "";
    }

    @Override
    protected void logAnalytics() {
        Analytics.logEvent(AnalyticsEvent.Lock_Widget_Added);
    }

    @Override
    protected void addSectionRow(LocationSummary locationInfo, RowComponent rowComponent) {
        sectionViewGroup.addSectionRow(rowComponent);
    }

    private void saveLockData(String sid, String locationName, String lockname,
                              String serial, LockState lockState, LockJamState lockJammedState){
        // Stored before the update broadcast so the saved lock is in place for this widget id when
        // the update runs.
        SharedPrefUtils.LockWidget.saveLocationAndLockPref(
                this, mAppWidgetId, sid, locationName, lockname, serial, lockState, lockJammedState);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        setResult(RESULT_OK, resultValue);
        LockWidgetProvider.updateAllWidgets(this);
        finish();
    }

    private SsCountry getCountry() {
        if (userAccountRepository != null) {
            UserAccount userAccount = userAccountRepository.getUserAccount();
            if (userAccount != null) {
                return userAccount.getProfile().getCountry();
            }
        }
        return SsCountry.US;
    }

}
