/*
 * Shows the support page for the current location: the account number when a location exists, plus
 * the region-specific monitoring center name, support hours and whether to show the help center.
 * Opening the page logs an analytics event, and also sends a feedback event when a remote config
 * flag allows it. The toolbar close action finishes the screen, and permission results for request
 * codes 0 to 2 go to a shared handler.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.SupportPage;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;

public class SupportPageActivity extends SSSettingsBaseActivity {

    @BindView(R.id.support_page)
    protected SupportPage supportPage;

    /**
     * Copies the caller's session extras into the intent, then adds the support number and the
     * boolean under string-resource keys.
     */
    public static Intent createWithExtras(SSSimpleBaseActivity activity, String customerSupportNumber, boolean skipCallHelpCenterScreens) {
        Intent intent = activity.putNormeTraExtras(new Intent(activity, SupportPageActivity.class));
        intent.putExtra(activity.getString(R.string.EXTRA_CUSTOMER_SUPPORT_NUMBER), customerSupportNumber);
        intent.putExtra(activity.getString(R.string.EXTRA_DISPLAY_HELP_CENTER), skipCallHelpCenterScreens);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_page);
        ButterKnife.bind(this);
        // Shows the close action and enables it, so onClickClose can be reached from the toolbar.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.CLOSE, true);
        setToolbarActionButtonEnabled(true);

        SsLocation location = getSsUser().getLocationForSid(getCurrentSid());
        // With no location for the current sid, the account number view is left unset and the rest
        // of the page still loads.
        if(location != null) {
            supportPage.setAccountNumberView(location.getAccount());
        }

        // Both strings are resource ids chosen from the user's country, so each region gets its
        // own text.
        String monitoringCenterName = getString(RegionUtility.getRegionSpecificMonitoringCenterName(RegionUtility.getUserCountry(getSsUser())));
        String supportHours = getString(RegionUtility.getRegionSpecificSupportHoursAndDays(RegionUtility.getUserCountry(getSsUser())));
        // The help center is shown only when a region-specific value for the help center URL is
        // available.
        boolean displayHelpCenter = RegionUtility.isRegionSpecificVariableAvailable(UrlUtils.Urls.HELP_CENTER_IP);
        supportPage.setRegionSpecificViews(monitoringCenterName, supportHours, displayHelpCenter);
        Analytics.logEvent(AnalyticsEvent.Support_Viewed);
        // The analytics event is always logged, but the feedback event is sent only when the
        // remote config boolean "support_viewed" is true.
        if (FirebaseRemoteConfig.getInstance().getBoolean("support_viewed")) {
            FeedbackUtility.sendEvent(this, AnalyticsEvent.Support_Viewed.name(), getSsUser(), getCurrentSid());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If individual request codes are not matched below,
        // pass them down to parent class for a super implementation
        switch (requestCode) {
            case 0:
            case 1:
            case 2:
                // Request codes 0, 1 and 2 are handled by the shared utility, and every other code
                // goes to the base class.
                Utility.handlePermissionsResult(this, requestCode, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.support_title);
    }

    @Override
    protected void onClickClose() {
        finish();
    }
}
