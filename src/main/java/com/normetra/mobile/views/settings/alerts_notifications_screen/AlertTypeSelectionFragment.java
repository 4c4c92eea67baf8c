/*
 * Acts as the entry screen of the alerts flow, showing push, email and SMS rows according to what
 * the current subscription allows. Tapping a shown row opens that alert type's screen, but only
 * while the network is available. The view model is taken from the activity, so it shares the
 * subscription and alerts-user data the activity set up. When that data arrives, the email and SMS
 * rows show how many recipients are still unconfirmed. Destroying the fragment logs an analytics
 * event for leaving the flow.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.EmailAlertsUser;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts.AlertsNotificationViewModel;

import java.util.Map;

public class AlertTypeSelectionFragment extends NavComponentBaseFragment {

    @BindView(R.id.push_notification_section)
    protected SectionViewGroup pushNotificationSection;

    @BindView(R.id.other_alerts_section)
    protected SectionViewGroup otherAlertsSection;

    /**
     * These rows are only ever made visible in this class, never hidden, so any row not enabled
     * keeps its layout visibility.
     */
    @BindView(R.id.push_notification_row)
    protected RowComponent pushNotificationRow;

    @BindView(R.id.sms_notification_row)
    protected RowComponent smsAlertsRow;

    @BindView(R.id.email_notification_row)
    protected RowComponent emailsAlertsRow;

    /**
     * Activity-scoped, so it is the same instance the hosting activity configured.
     */
    private AlertsNotificationViewModel viewModel;
    private NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alerts_type_selection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);
        // Observed with the view lifecycle as owner, so the observer goes away with this
        // fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(AlertsNotificationViewModel.class);
        // Observes with the view lifecycle as owner, so the observer is removed when this
        // fragment's view is destroyed.
        viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), true).observe(getViewLifecycleOwner(), this::setUnverifiedRecipients);
        setSystemAlertsVisibility();
    }

    /**
     * The push row needs both push-settings access and at least one available alert type. If push
     * is shown and neither email nor SMS is allowed, the other-alerts title is removed. If push is
     * not shown, both section titles are removed. The email and SMS rows are checked on their own.
     */
    private void setSystemAlertsVisibility() {
        boolean hasAccessToSystemAlerts = SettingsAccessUtility.hasAccessToPushNotificationsSettings(viewModel.getSubscription()) &&
                SettingsAccessUtility.areAnyAlertsAvailable(viewModel.getSubscription());
        if (hasAccessToSystemAlerts) {
            pushNotificationRow.setVisibility(View.VISIBLE);
            pushNotificationRow.setOnClickListener(view -> handleRowClick(pushNotificationRow));
            if (!SettingsAccessUtility.hasAccessToEmailAlertsSettings(viewModel.getSubscription()) &&
                    !SettingsAccessUtility.hasAccessToSmsAlertsSettings(viewModel.getSubscription()))
                otherAlertsSection.setTitle(null);
        } else {
            pushNotificationSection.setTitle(null);
            otherAlertsSection.setTitle(null);
        }
        if (SettingsAccessUtility.hasAccessToEmailAlertsSettings(viewModel.getSubscription())) {
            emailsAlertsRow.setVisibility(View.VISIBLE);
            emailsAlertsRow.setOnClickListener(view -> handleRowClick(emailsAlertsRow));
        }
        if (SettingsAccessUtility.hasAccessToSmsAlertsSettings(viewModel.getSubscription())) {
            smsAlertsRow.setVisibility(View.VISIBLE);
            smsAlertsRow.setOnClickListener(view -> handleRowClick(smsAlertsRow));
        }
    }

    /**
     * Rows are matched by reference against the bound fields. When offline, a toast is shown and
     * no navigation happens.
     */
    private void handleRowClick(RowComponent item) {
        if (Utility.isNetworkAvailable(requireContext())) {
            if (item == pushNotificationRow) {
                navController.navigate(R.id.action_alertTypeSelectionFragment_to_pushNotificationsFragment);
            } else if (item == emailsAlertsRow) {
                navController.navigate(R.id.action_alertTypeSelectionFragment_to_emailAlertsFragment);
            } else if (item == smsAlertsRow) {
                navController.navigate(R.id.action_alertTypeSelectionFragment_to_smsAlertsFragment);
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.internet_connection_problem_description), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null value is ignored. A count of zero leaves that row unchanged.
     */
    private void setUnverifiedRecipients(AlertsUsers alertUsers) {
        if (alertUsers != null) {
            AlertsUsers.AlertsUserContent content = alertUsers.getAlertsUserContent();

            int unverifiedEmailRecipients = getUnverifiedEmailRecipientsCount(content.getEmailAlertsUsers());
            int unverifiedSmsRecipients = getUnverifiedSmsRecipientsCount(content.getSmsAlertsUsers());

            if (unverifiedEmailRecipients > 0) {
                // The count is passed twice: once to choose the plural form and once as the format
                // argument. So 1 gives the singular text and 3 gives the plural text with 3 in it.
                emailsAlertsRow.initMessageTextView(getResources().getQuantityString(R.plurals.unverified_recipients_text, unverifiedEmailRecipients, unverifiedEmailRecipients), RowComponent.Section.TITLE, DisplayLevel.ALERT);
                emailsAlertsRow.displayMessage(true);
            }

            if (unverifiedSmsRecipients > 0) {
                smsAlertsRow.initMessageTextView(getResources().getQuantityString(R.plurals.unverified_recipients_text, unverifiedSmsRecipients, unverifiedSmsRecipients), RowComponent.Section.TITLE, DisplayLevel.ALERT);
                smsAlertsRow.displayMessage(true);
            }
        }
    }

    /**
     * Counts entries whose isConfirmed is false; a null map counts as 0.
     */
    private int getUnverifiedEmailRecipientsCount(Map<String, EmailAlertsUser> emailAlertsUsers) {
        int rv = 0;
        if (emailAlertsUsers != null) {
            for (EmailAlertsUser alertUser : emailAlertsUsers.values()) {
                if (!alertUser.isConfirmed())
                    rv++;
            }
        }
        return rv;
    }

    private int getUnverifiedSmsRecipientsCount(Map<String, SmsAlertsUser> smsAlertsUsers) {
        int rv = 0;
        if (smsAlertsUsers != null) {
            for (SmsAlertsUser alertUser : smsAlertsUsers.values()) {
                if (!alertUser.isConfirmed())
                    rv++;
            }
        }
        return rv;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.logEvent(AnalyticsEvent.Exited_Alerts_Notifications_Flow);
    }
}
