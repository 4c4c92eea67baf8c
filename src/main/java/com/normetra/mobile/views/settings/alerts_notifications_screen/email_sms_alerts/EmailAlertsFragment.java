/*
 * Lists the current location's email alert recipients and opens the detail screen, either for one
 * recipient or for a new one. Once the view exists, it asks the activity-scoped view model for the
 * alert users and builds one navigable row per user that has an email user. Unconfirmed addresses
 * are shown in alert style. An empty list reveals the no-recipient group, and missing data shows
 * an error and leaves the screen.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.normetra.mobile.models.EmailAlertsUser;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;

public class EmailAlertsFragment extends Fragment {

    @BindView(R.id.recipients_list_section)
    protected SectionViewGroup recipientsListSection;
    @BindView(R.id.no_recipient_alert_group)
    protected Group noRecipientAlertGroup;
    private NavController navController;
    private AlertsNotificationViewModel viewModel;
    private Unbinder unbinder;


    @OnClick(R.id.add_new_recipients_button)
    protected void addNewEmailRecipient() {
        // Navigates without a bundle, unlike the rows, which pass the account user id.
        navController.navigate(R.id.action_emailAlertsFragment_to_emailAlertDetailsDetails);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_alerts, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding detaches the add button's listener and clears the bound fields;
        // the null check covers a view that was never bound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        // Scoped to the activity, so EmailAlertDetailsFragment gets the same instance and its
        // cached alert users.
        viewModel = new ViewModelProvider(requireActivity()).get(AlertsNotificationViewModel.class);

        // Passing true here forces a fresh load, while the detail screen reads with false. The
        // observer is tied to this view's lifecycle.
        viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), true)
                .observe(getViewLifecycleOwner(), this::setupRecipientsList);
    }

    private void setupRecipientsList(AlertsUsers alertsUsers) {
        // Any missing level of the data ends with an error toast and navigation up; a present but
        // empty list shows the no-recipient group; otherwise rows are built and counted.
        if (alertsUsers != null && alertsUsers.getAlertsUserContent() != null && alertsUsers.getAlertsUserContent().getEmailAlertsUsers() != null) {
            if (!alertsUsers.getAlertsUserContent().getEmailAlertsUsers().isEmpty()) {
                setEmailAlertsList(alertsUsers);
                // Counts the rows actually added, which excludes users without an email user, so
                // it can be lower than the number of ids.
                logAnalytics(recipientsListSection.getRowsInSection().size());
            } else {
                noRecipientAlertGroup.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.generic_error_message),
                    Toast.LENGTH_LONG).show();
            navController.navigateUp();
        }

    }

    private void setEmailAlertsList(AlertsUsers alertsUsers) {
        // Ids are visited in the order getAlertsUserIds returns them, and those with no email user
        // are skipped.
        for (String accountUserId : alertsUsers.getAlertsUserIds()) {
            EmailAlertsUser emailAlertsUser = alertsUsers.getAlertsUserBundle(accountUserId).getEmailAlertsUser();
            if (emailAlertsUser != null) {
                RowComponent rowComponent = new RowComponent(getContext());
                rowComponent.initTitleTextView(emailAlertsUser.getName());
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                // Each row captures its own accountUserId and passes it in the navigation bundle.
                rowComponent.setOnClickListener(row -> navController.navigate(R.id.action_emailAlertsFragment_to_emailAlertDetailsDetails,
                        getBundle(accountUserId)));
                if (!emailAlertsUser.isConfirmed()) {
                    rowComponent.initPOITextView(emailAlertsUser.getEmail(), RowComponent.Section.TITLE,
                            DisplayLevel.ALERT);
                } else {
                    rowComponent.initDetailTextView(emailAlertsUser.getEmail(), RowComponent.Section.TITLE);
                }

                recipientsListSection.addSectionRow(rowComponent);
            }
        }
    }

    private Bundle getBundle(String accountUserId) {
        Bundle bundle = new Bundle();
        // The key comes from a string resource, so the detail side must read it with the same
        // resource.
        bundle.putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        return bundle;
    }

    private void logAnalytics(int recipientsCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("Recipients_List_Count", recipientsCount);
        Analytics.logEvent(AnalyticsEvent.Email_Alerts_List_Viewed, bundle);
    }


}
