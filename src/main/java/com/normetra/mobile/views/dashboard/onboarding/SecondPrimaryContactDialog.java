/*
 * Shows a page-template prompt to add a second primary contact, with a headline, a body and two
 * action buttons. Every constructor requires the context to be an SSSimpleBaseActivity and then
 * looks up the subscription for the current sid. addExistingContact can then show the first
 * primary contact as a preview row. onClickPositiveButton and onDismiss only log analytics events.
 */
package com.normetra.mobile.views.dashboard.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;

public class SecondPrimaryContactDialog extends PageTemplateLayout {

    /**
     * Holds the hosting activity, which supplies the user, the current sid and the country used
     * for phone formatting.
     */
    final SSSimpleBaseActivity activity;
    private SsSubscription subscription;

    public SecondPrimaryContactDialog(Context context) {
        super(context);
        // The cast throws ClassCastException if the view is inflated with any other kind of
        // context.
        activity = (SSSimpleBaseActivity) getContext();
        init();
    }

    public SecondPrimaryContactDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (SSSimpleBaseActivity) getContext();
        init();
    }

    public SecondPrimaryContactDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SSSimpleBaseActivity) getContext();
        init();
    }

    private void init() {
        initHeadlineView(R.string.second_primary_contact_dialog_title);
        initBodyView(R.string.second_primary_contact_dialog_msg);
        initPrimaryActionButton(R.string.add_second_contact);
        initSecondaryActionButton(R.string.never_show_again);

        // The lookup runs once here, so a later change of sid does not update this view.
        subscription = activity.getSsUser().getSubscriptionForSid(activity.getCurrentSid());

        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
    }

    /**
     * Does nothing when no subscription was found, so the top section gains no row in that case.
     */
    public void addExistingContact() {
        if (subscription == null) {
            return;
        }

        // Assumes the location has at least one primary contact; get(0) on an empty list throws.
        SsContact primaryContact = subscription.getLocation().getPrimaryContacts().get(0);

        RowComponent rowComponent = new RowComponent(getContext());
        rowComponent.initTitleTextView(R.string.existing_contact);
        // The phone number is formatted for the user's country before the name and number fill the
        // preview format.
        rowComponent.initValueTextView(getResources().getString(R.string.contact_row_preview_format, primaryContact.getName(), RegionUtility.getLocallyFormattedPhoneNumber(primaryContact.getPhone(), activity.getSsUser().getCountry())));

        addViewToTopSection(rowComponent);
    }

    public void onClickPositiveButton() {
        logAnalytics(AnalyticsEvent.Onboarding_Clicked);
    }

    public void onDismiss() {
        logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
    }

    /**
     * Tags every event with the second-primary onboarding name and the dialog view type.
     */
    private void logAnalytics(AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "second_primary");
        bundle.putString("Onboarding_View", "dialog");
        Analytics.logEvent(event, bundle);
    }
}
