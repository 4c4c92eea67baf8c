package com.normetra.mobile.data.network.manager.notifications;

import androidx.annotation.NonNull;

import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.network.telegramservice.EmailRegistration;
import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest;
import com.normetra.mobile.network.telegramservice.SmsRegistration;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;

import java.util.List;

/**
 * Fetches, creates, edits, deletes and verifies email and SMS notification registrations. Every
 * call is asynchronous and ends in exactly one listener callback.
 */
public interface NotificationRegistrationManager {

    /**
     * Receives the email registrations for one sid, or the reason they could not be loaded.
     */
    interface FetchEmailNotificationListener {

        void onEmailNotificationsAvailable(List<EmailRegistration> registrations);

        void onEmailNotificationsUnavailable(APICallState errorState);
    }

    /**
     * Receives the SMS registrations for one sid, or the reason they could not be loaded.
     */
    interface FetchSmsNotificationListener {

        void onSmsNotificationsAvailable(List<SmsRegistration> registrations);

        void onSmsNotificationsUnavailable(APICallState errorState);
    }

    /**
     * Receives the id of a new registration, taken from the reply, or a failure state.
     */
    interface CreateNotificationListener {

        void onNotificationsCreated(String idForNotification);

        void onNotificationsUnavailable(APICallState errorState);
    }

    /**
     * General success or failure callback for edits, deletes, verifications and resends.
     */
    interface Listener {

        void onSuccess();

        void onFailure(APICallState APICallState);
    }

    /**
     * The flag is passed through to the service call as its second argument.
     */
    void getEmailRegistrations(
            boolean isDeveloperModeOn, String sId, FetchEmailNotificationListener listener);

    void createEmailRegistration(
            EmailRegistrationRequest registrationRequest, CreateNotificationListener listener);

    /**
     * Deletes an existing email registration.
     *
     * @param emailId the id of the registration to delete.
     * @param listener listener to be notified of success or failure
     */
    void deleteEmailRegistration(@NonNull String emailId, Listener listener);

    /**
     * Deletes an existing sms registration.
     *
     * @param smsId the id of the registration to delete.
     * @param listener listener to be notified of success or failure
     */
    void deleteSmsRegistration(@NonNull String smsId, Listener listener);

    /**
     * Update an existing email registration.
     *
     * @param emailId the id of the registration to update.
     * @param request the request to update the registration with
     * @param listener listener to be notified of success or failure
     */
    void editEmailRegistration(
            @NonNull String emailId,
            @NonNull EmailRegistrationRequest request,
            @NonNull Listener listener);

    /**
     * Update an existing sms registration.
     *
     * @param smsId the id of the registration to update.
     * @param fields the fields we want to update.
     * @param listener listener to be notified of success or failure
     */
    void editSmsRegistration(
            @NonNull String smsId, @NonNull SmsRegistration fields, @NonNull Listener listener);

    /**
     * The flag is passed through to the service call as its second argument.
     */
    void getSmsRegistrations(
            boolean isDeveloperModeOn, String sId, FetchSmsNotificationListener listener);

    void createSmsRegistration(
            SmsRegistration smsRegistration, CreateNotificationListener listener);

    /**
     * currentCountry must not be null; its enum name is sent with the code.
     */
    void verifyPhoneNumber(
            String phoneNumberSid,
            String verificationCode,
            SsCountry currentCountry,
            NotificationRegistrationManager.Listener listener);

    /**
     * Asks the service to send a new verification code to the phone number.
     */
    void resendCodeForVerification(
            String phoneNumberSid, NotificationRegistrationManager.Listener listener);

    /**
     * currentCountry must not be null; its enum name is sent with the code.
     */
    void verifyEmail(
            String emailId,
            String verificationCode,
            SsCountry currentCountry,
            NotificationRegistrationManager.Listener listener);

    /**
     * Asks the service to send a new verification email.
     */
    void resendEmailForVerification(
            String emailId, NotificationRegistrationManager.Listener listener);
}
