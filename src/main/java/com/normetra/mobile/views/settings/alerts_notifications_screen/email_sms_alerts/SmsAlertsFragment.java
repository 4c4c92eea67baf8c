/*
 * Lists the SMS alert recipients of the current location and leads to the detail screen for an
 * existing or a new recipient. onViewCreated gets the activity-scoped AlertsNotificationViewModel,
 * forces a refresh of the alerts users and observes the result with setupRecipientsList. That
 * callback shows an error and leaves when data is missing, shows an empty-state group when there
 * are no SMS recipients, and otherwise adds one row per recipient. Row clicks pass the recipient's
 * id in a Bundle, while the add button passes no arguments.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;

public class SmsAlertsFragment extends Fragment {

    private NavController navController;

    private Unbinder unbinder;

    @BindView(R.id.recipients_list_section)
    protected SectionViewGroup recipientsListSection;

    @BindView(R.id.no_recipient_alert_group)
    protected Group noRecipientAlertGroup;

    /**
     * Taken from the activity's ViewModelProvider, so other fragments that get it from the same
     * activity share this instance.
     */
    private AlertsNotificationViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_alerts, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; clearing the field makes a
        // repeated call do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        viewModel = new ViewModelProvider(requireActivity()).get(AlertsNotificationViewModel.class);
        // Forces a refresh (true). The observer is tied to the view, so it is removed along with
        // this view.
        viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), true)
                .observe(getViewLifecycleOwner(), this::setupRecipientsList);
        // Requests the carrier list; the returned value is not used here.
        viewModel.getSmsCarriers();
    }

    private void setupRecipientsList(AlertsUsers alertsUsers) {
        // Missing data at any level counts as an error; only a present but empty list leads to the
        // empty state.
        if(alertsUsers != null && alertsUsers.getAlertsUserContent() != null &&
                        alertsUsers.getAlertsUserContent().getSmsAlertsUsers() != null) {
            if(!alertsUsers.getAlertsUserContent().getSmsAlertsUsers().isEmpty()) {
                setSmsAlertsList(alertsUsers);
                // Logs how many rows the section holds after adding.
                logAnalytics(recipientsListSection.getRowsInSection().size());
            } else {
                // The group is only ever made visible here, never hidden again.
                noRecipientAlertGroup.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getContext(),getString(R.string.generic_error_message), Toast.LENGTH_LONG).show();
            navController.navigateUp();
        }
    }

    private void setSmsAlertsList(AlertsUsers alertsUsers) {
        // Ids whose bundle has no SMS entry get no row.
        for (String id : alertsUsers.getAlertsUserIds()) {
            SmsAlertsUser smsAlertsUser = alertsUsers.getAlertsUserBundle(id).getSmsAlertsUser();

            if(smsAlertsUser != null) {
                RowComponent recipientRowComponent = new RowComponent(getContext());
                recipientRowComponent.initTitleTextView(smsAlertsUser.getName());
                recipientRowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                recipientRowComponent.setOnClickListener( v ->
                        navController.navigate(R.id.action_smsAlertsFragment_to_smsAlertDetailsFragment, getBundle(id)));

                // An unconfirmed recipient's phone is shown as alert-level text, and a confirmed
                // one as plain detail text.
                if(!smsAlertsUser.isConfirmed()) {
                    recipientRowComponent.initPOITextView(smsAlertsUser.getPhone(),
                            RowComponent.Section.TITLE,
                            DisplayLevel.ALERT);
                } else {
                    recipientRowComponent.initDetailTextView(smsAlertsUser.getPhone(), RowComponent.Section.TITLE);
                }

                recipientsListSection.addSectionRow(recipientRowComponent);
            }
        }
    }

    private Bundle getBundle(String id) {
        Bundle bundle = new Bundle();
        // The key comes from a string resource, and the detail screen uses the same resource for
        // its own account user id argument.
        bundle.putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), id);
        return bundle;
    }

    @OnClick(R.id.add_new_recipients_button)
    protected void addNewSmsRecipient() {
        // Unlike row clicks, no bundle is passed, so no account user id reaches the detail screen.
        navController.navigate(R.id.action_smsAlertsFragment_to_smsAlertDetailsFragment);
    }

    private void logAnalytics(int smsRecipientsSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("Recipients_List_Count", smsRecipientsSize);
        Analytics.logEvent(AnalyticsEvent.SMS_Alerts_List_Viewed, bundle);
    }
}
