/*
 * Lists the alert types a user can manage (push, email and SMS) and routes each row either to its
 * settings screen or to an upgrade flow. When the view is created, it reads location details and
 * access flags from the shared AlertsNotificationViewModel. These decide which rows and sections
 * are visible, and whether the email and SMS rows show a premium pill that opens an upsell instead
 * of settings. Two observers feed recipient data back into the rows: SMS registrations from the
 * alerts view model and email recipients from EmailAlertSettingViewModel. Each observer turns the
 * count of unconfirmed entries into an alert message on its row. Row clicks that lead to settings
 * are refused with a toast when there is no network.
 */
package com.normetra.mobile.features.settings.alerts_notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.pill.Use;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.databinding.FragmentAlertsTypeSelectionBinding;
import com.normetra.mobile.features.AppFeature;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.AlertRecipient;
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.AlertsNotificationViewModel;
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.EmailAlertSettingUiEvent;
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.EmailAlertSettingUiState;
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.EmailAlertSettingViewModel;
import com.normetra.mobile.network.telegramservice.SmsRegistration;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import org.koin.android.compat.SharedViewModelCompat;

public class AlertTypeSelectionFragment extends NavComponentBaseFragment {

    private NavController navController;
    private FragmentAlertsTypeSelectionBinding binding;
    private AlertsNotificationViewModel viewModel;
    private EmailAlertSettingViewModel emailAlertSettingViewModel;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAlertsTypeSelectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);
        // Both view models are shared with the host activity, so their state outlives this
        // fragment's view while the user moves between screens in the graph.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, AlertsNotificationViewModel.class);
        emailAlertSettingViewModel = SharedViewModelCompat.getSharedViewModel(this, EmailAlertSettingViewModel.class);
        // Registered before setSystemAlertsVisibility calls refresh, so the refreshed state
        // reaches this observer. It is tied to the view lifecycle, so it stops receiving updates
        // once onDestroyView clears binding.
        emailAlertSettingViewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::setUnverifiedEmailRecipients);
        setSystemAlertsVisibility();
    }

    private void setSystemAlertsVisibility() {
        LocationDetails locationDetails = viewModel.getLocationDetails();

        setupPushNotificationRow(locationDetails);

        if (viewModel.canShowOtherAlertsSection()) {
            // SMS registrations and the email refresh are requested only when the other-alerts
            // section is shown.
            viewModel.getSmsNotifications(true)
                    .observe(getViewLifecycleOwner(), this::setUnverifiedSmsRecipients);

            emailAlertSettingViewModel.refresh();
            binding.otherAlertsSection.setVisibility(View.VISIBLE);
            setupEmailNotificationRow();
            setupSmsNotificationRow();
        } else {
            binding.otherAlertsSection.setVisibility(View.GONE);
        }
    }

    private void setupPushNotificationRow(LocationDetails locationDetails) {
        // The push row gets a click listener only when the location grants push settings access
        // and has alerts available. Otherwise both section titles are cleared and the row gets no
        // listener.
        boolean canShowPushNotificationRow = SettingsAccessUtility.hasAccessToPushNotificationsSettings(locationDetails)
                && SettingsAccessUtility.areAnyAlertsAvailable(locationDetails);

        if (canShowPushNotificationRow) {
            binding.pushNotificationRow.setVisibility(View.VISIBLE);
            binding.pushNotificationRow.setOnClickListener(view -> handleRowClick(binding.pushNotificationRow));
        } else {
            binding.pushNotificationSection.setTitle(null);
            binding.otherAlertsSection.setTitle(null);

        }
    }

    private void setupEmailNotificationRow() {
        // Three outcomes. Without access the row is hidden. With access but an upgrade needed, it
        // shows a premium pill, and clicks log the email_alerts analytic and open the email
        // upsell. With full access, clicks go to the email alerts screen.
        boolean hasEmailFeatureAccess = viewModel.canShowNotificationRow(AppFeature.EMAIL_NOTIFICATIONS);
        if (hasEmailFeatureAccess) {
            binding.emailNotificationRow.setVisibility(View.VISIBLE);
            boolean canShowUpgradeRow = viewModel.canShowUpgradeRow(AppFeature.EMAIL_NOTIFICATIONS);

            if (canShowUpgradeRow) {
                binding.emailNotificationRow.resetActionImage();
                binding.emailNotificationRow.initValuePill(getResources().getString(R.string.premium_feature), Use.Upsell);

                binding.emailNotificationRow.setOnClickListener(v -> {
                    viewModel.logUpgradeAnalytic("email_alerts");
                    launchWebUpgradeActivity(viewModel.getEmailContentfulUpsellId());
                });

            } else {
                binding.emailNotificationRow.setOnClickListener(v -> handleRowClick(binding.emailNotificationRow));
            }

        } else {
            binding.emailNotificationRow.setVisibility(View.GONE);
        }
    }

    private void setupSmsNotificationRow() {
        // Same three-way choice as the email row, using the SMS upsell id and the sms_alerts
        // analytic tag.
        boolean hasSmsFeatureAccess = viewModel.canShowNotificationRow(AppFeature.SMS_NOTIFICATIONS);
        if (hasSmsFeatureAccess) {
            binding.smsNotificationRow.setVisibility(View.VISIBLE);
            boolean canShowUpgradeRow = viewModel.canShowUpgradeRow(AppFeature.SMS_NOTIFICATIONS);
            if (canShowUpgradeRow) {
                binding.smsNotificationRow.resetActionImage();
                binding.smsNotificationRow.initValuePill(getResources().getString(R.string.premium_feature), Use.Upsell);

                binding.smsNotificationRow.setOnClickListener(v -> {
                    viewModel.logUpgradeAnalytic("sms_alerts");
                    launchWebUpgradeActivity(viewModel.getSMSContentfulUpsellId());
                });

            } else {
                binding.smsNotificationRow.setOnClickListener(v -> handleRowClick(binding.smsNotificationRow));
            }

        } else {
            binding.smsNotificationRow.setVisibility(View.GONE);
        }
    }

    private void launchWebUpgradeActivity(@Nullable String contentfulUpsellId) {
        // With no Contentful id, the plain web upgrade activity opens instead of a screen inside
        // this navigation graph.
        if (contentfulUpsellId == null) {
            startActivity(new Intent(requireContext(), WebUpgradeActivity.class));
            return;
        }

        Bundle contentfulUpsellBundle = new Bundle();
        contentfulUpsellBundle.putString("screen_id", contentfulUpsellId);
        // Passes this fragment's destination id as the upsell's start screen, alongside the screen
        // id to show.
        contentfulUpsellBundle.putInt("upsell-contentful-start-screen-id", R.id.alertTypeSelectionFragment);

        // Entering slides the new screen in from the right and the old one out to the left.
        // Popping back reverses both directions.
        NavOptions navOptions = new NavOptions.Builder()
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .build();
        navController.navigate(R.id.contentfulUpsellFragment, contentfulUpsellBundle, navOptions);
    }

    /**
     * Network is checked at click time rather than at setup, so a visible row can still refuse to
     * open. The row is matched by identity against the binding's three rows, and any other row
     * does nothing.
     */
    private void handleRowClick(RowComponent row) {
        if (!Utility.isNetworkAvailable(requireContext())) {
            Toast.makeText(requireContext(),
                    getString(R.string.internet_connection_problem_description),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (row == binding.pushNotificationRow) {
            navController.navigate(R.id.action_alertTypeSelectionFragment_to_pushNotificationsFragment);
        } else if (row == binding.emailNotificationRow) {
            navController.navigate(R.id.action_alertTypeSelectionFragment_to_emailAlertsFragment);
        } else if (row == binding.smsNotificationRow) {
            navController.navigate(R.id.action_alertTypeSelectionFragment_to_smsAlertsFragment);
        }
    }

    /**
     * A null list is treated as a failed fetch. Example: three registrations with two unconfirmed
     * give unverifiedNumber 2, and the plural string is formatted with 2. With zero unconfirmed,
     * no message is set.
     */
    private void setUnverifiedSmsRecipients(List<SmsRegistration> smsRegistrationList) {
        if (smsRegistrationList != null) {
            int unverifiedNumber = 0;
            for (SmsRegistration reg : smsRegistrationList) {
                if (!reg.isConfirmed()) {
                    unverifiedNumber++;
                }
            }

            if (unverifiedNumber > 0) {
                binding.smsNotificationRow.initMessageTextView(
                        getResources().getQuantityString(R.plurals.unverified_recipients_text, unverifiedNumber, unverifiedNumber),
                        RowComponent.Section.TITLE,
                        DisplayLevel.ALERT);
                binding.smsNotificationRow.displayMessage(true);
            }
        } else {
            // The failure path shows error toasts and then writes a Crashlytics breadcrumb if the
            // view model recorded a failed call.
            UiUtils.showErrorToasts(getContext());
            logFetchFailureAnalytics();
        }
    }

    private void logFetchFailureAnalytics() {
        APICallState apiCallState = viewModel.getApiCallState();
        // Logs only when the view model's state is a Failure. Any other state logs nothing.
        if (apiCallState instanceof APICallState.Failure) {
            FirebaseCrashlytics.getInstance().log("Get Alerts Users failed. Response is not successful. Code " + ((APICallState.Failure) apiCallState).getMessage());
        }
    }

    private void setUnverifiedEmailRecipients(@Nullable EmailAlertSettingUiState uiState) {
        if (uiState == null) {
            return;
        }

        final var emailUiEvents = uiState.getUiEvents();
        // Only the first pending event is handled on each state update, and it is then consumed. A
        // Failed event shows error toasts, and any other event is consumed with no effect here.
        if (!emailUiEvents.isEmpty()) {
            final var uiEvent = emailUiEvents.get(0);
            if (uiEvent == EmailAlertSettingUiEvent.Failed) {
                UiUtils.showErrorToasts(getContext());
            }
            emailAlertSettingViewModel.consumeEvent(uiEvent);
        }

        final List<AlertRecipient> alertRecipientList = uiState.getRecipients();

        int unverifiedNumber = 0;
        // Recipients are counted only once email registrations have loaded, so a state that has
        // not finished loading never produces a message. The count works as in the SMS case, for
        // example one unconfirmed recipient out of four gives 1.
        if (uiState.getEmailRegistrationLoaded()) {
            for (final AlertRecipient recipient : alertRecipientList) {
                if (!recipient.getConfirmed()) {
                    unverifiedNumber++;
                }
            }

            if (unverifiedNumber > 0) {
                binding.emailNotificationRow.initMessageTextView(
                        getResources().getQuantityString(R.plurals.unverified_recipients_text, unverifiedNumber, unverifiedNumber),
                        RowComponent.Section.TITLE,
                        DisplayLevel.ALERT);
                binding.emailNotificationRow.displayMessage(true);
            }
        }
    }

    /**
     * Logged when the fragment itself is destroyed, not when its view is. Moving to a child screen
     * and back therefore does not log the exit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.logEvent(AnalyticsEvent.Exited_Alerts_Notifications_Flow);
    }
}
