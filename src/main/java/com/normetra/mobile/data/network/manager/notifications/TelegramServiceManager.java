/*
 * Implements every SMS and email notification-registration operation by sending the matching
 * TelegramRestService call through Retrofit's asynchronous enqueue and translating the result into
 * listener callbacks. All methods share one error mapping: a non-2xx HTTP status becomes
 * APICallState.Failure carrying the status code as text, and a thrown transport error goes through
 * failureStateFromThrowable, which separates IO problems (NetworkUnavailable) from others
 * (Failure). Create calls read the new registration id from the Location response header via
 * deviceIdFromHeaders rather than from the body, and verify calls succeed only when the body
 * reports confirmation. The class holds no mutable state, and nothing in it requires a particular
 * order of calls.
 */
package com.normetra.mobile.data.network.manager.notifications;

import androidx.annotation.NonNull;

import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest;
import com.normetra.mobile.network.telegramservice.EmailRegistrationsResponse;
import com.normetra.mobile.network.telegramservice.SmsRegistration;
import com.normetra.mobile.network.telegramservice.SmsRegistrationsResponse;
import com.normetra.mobile.network.telegramservice.TelegramRestService;
import com.normetra.mobile.network.telegramservice.VerificationCodeResendBody;
import com.normetra.mobile.network.telegramservice.VerificationRequestBody;
import com.normetra.mobile.network.telegramservice.VerificationResponse;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;

import java.io.IOException;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For registration of SMS and Email, use the Telegram Service
 */
public class TelegramServiceManager implements NotificationRegistrationManager {

    /**
     * Name of the response header whose value ends in the id of a newly created registration;
     * OkHttp looks header names up case-insensitively.
     */
    private static final String HEADER_LOCATION = "Location";

    /**
     * The only collaborator; each public method builds exactly one call on it and enqueues it.
     */
    private final TelegramRestService mTelegramClient;

    public TelegramServiceManager(TelegramRestService client) {
        mTelegramClient = client;
    }

    /**
     * The boolean is passed through untouched as the second argument of the client call, after
     * subId.
     */
    @Override
    public void getSmsRegistrations(
            boolean allow20, final String subId, final FetchSmsNotificationListener listener) {
        // The request runs asynchronously; this method returns at once and the listener is called
        // later from a Retrofit callback.
        mTelegramClient
                .getSmsRegistrations(subId, allow20)
                .enqueue(
                        new Callback<SmsRegistrationsResponse>() {
                            @Override
                            public void onResponse(
                                    Call<SmsRegistrationsResponse> call,
                                    Response<SmsRegistrationsResponse> response) {
                                // Success needs a 2xx status, a body and a non-null device list;
                                // an empty list still counts as success and is delivered as is.
                                if (response.isSuccessful()
                                        && response.body() != null
                                        && response.body().getDevices() != null) {
                                    listener.onSmsNotificationsAvailable(response.body().getDevices());
                                } else {
                                    // A 2xx status with a null body or null device list also lands
                                    // here, so the failure text can be a success code such as
                                    // "200".
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onSmsNotificationsUnavailable(errorState);
                                }
                            }

                            // Retrofit calls this when no HTTP response was obtained, for example
                            // when the connection fails, or when creating the request or
                            // processing the response throws.
                            @Override
                            public void onFailure(Call<SmsRegistrationsResponse> call, Throwable throwable) {
                                listener.onSmsNotificationsUnavailable(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * The response body type is SmsRegistration, but the body is never read; only the headers
     * carry the result.
     */
    @Override
    public void createSmsRegistration(
            SmsRegistration smsRegistration, final CreateNotificationListener listener) {
        mTelegramClient
                .createSmsRegistration(smsRegistration)
                .enqueue(
                        new Callback<SmsRegistration>() {
                            @Override
                            public void onResponse(
                                    Call<SmsRegistration> call, Response<SmsRegistration> response) {
                                if (response.isSuccessful()) {
                                    // The try also wraps the listener's own
                                    // onNotificationsCreated, so an IllegalArgumentException
                                    // thrown inside the listener is reported through
                                    // onNotificationsUnavailable as well.
                                    try {
                                        listener.onNotificationsCreated(deviceIdFromHeaders(response.headers()));
                                    } catch (IllegalArgumentException e) {
                                        // The failure text is the message from
                                        // deviceIdFromHeaders, for example "Missing Location
                                        // header" when the server omitted it.
                                        APICallState errorState = new APICallState.Failure(e.getMessage());
                                        listener.onNotificationsUnavailable(errorState);
                                    }
                                } else {
                                    // Non-2xx statuses never reach header parsing, so a Location
                                    // header on an error response is ignored.
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onNotificationsUnavailable(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<SmsRegistration> call, Throwable throwable) {
                                listener.onNotificationsUnavailable(failureStateFromThrowable(throwable));
                            }
                        });
    }

    @Override
    public void deleteSmsRegistration(@NonNull String smsId, final Listener listener) {
        mTelegramClient
                .deleteSmsRegistration(smsId)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Any 2xx status counts as deleted; there is no body to inspect.
                                if (response.isSuccessful()) {
                                    listener.onSuccess();
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onFailure(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Only the status code decides the outcome; fields is handed to the client call and nothing
     * comes back to read.
     */
    @Override
    public void editSmsRegistration(
            @NonNull String smsId, @NonNull SmsRegistration fields, @NonNull final Listener listener) {
        mTelegramClient
                .editSmsRegistration(smsId, fields)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    listener.onSuccess();
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onFailure(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Succeeds only when the server confirms the code, not merely when the request returns 2xx.
     */
    @Override
    public void verifyPhoneNumber(
            String phoneNumberSid,
            String verificationCode,
            SsCountry currentCountry,
            Listener listener) {
        // The country is sent as its enum constant name; a null currentCountry throws
        // NullPointerException here, synchronously, and no request is made.
        VerificationRequestBody verificationRequestBody =
                new VerificationRequestBody(verificationCode, currentCountry.name());
        mTelegramClient
                .verifyPhoneNumber(phoneNumberSid, verificationRequestBody)
                .enqueue(
                        new Callback<VerificationResponse>() {
                            @Override
                            public void onResponse(
                                    Call<VerificationResponse> call,
                                    Response<VerificationResponse> response) {
                                // getConfirmed may be null; Boolean.TRUE.equals treats null and
                                // false alike as not confirmed.
                                if (response.isSuccessful()
                                        && response.body() != null
                                        && Boolean.TRUE.equals(response.body().getConfirmed())) {
                                    listener.onSuccess();
                                } else {
                                    // A wrong or unconfirmed code on a 2xx response still yields a
                                    // Failure holding that 2xx code, for example "200".
                                    listener.onFailure(new APICallState.Failure(String.valueOf(response.code())));
                                }
                            }

                            @Override
                            public void onFailure(Call<VerificationResponse> call, Throwable throwable) {
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Asks the server to send a new code for the phone registration; the listener only learns
     * whether the request was accepted.
     */
    @Override
    public void resendCodeForVerification(String phoneNumberSid, final Listener listener) {
        // The same body, built with true, is sent on every resend; the flag is not taken from the
        // caller.
        VerificationCodeResendBody resendBody = new VerificationCodeResendBody(true);
        mTelegramClient
                .resendCodeToVerify(phoneNumberSid, resendBody)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    listener.onSuccess();
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onFailure(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {

                                // Timeouts and lost connectivity arrive as IOException and become
                                // NetworkUnavailable.
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Mirrors getSmsRegistrations for email, passing allow20 and subId in the same positions.
     */
    @Override
    public void getEmailRegistrations(
            boolean allow20, String subId, final FetchEmailNotificationListener listener) {
        mTelegramClient
                .getEmailRegistrations(subId, allow20)
                .enqueue(
                        new Callback<EmailRegistrationsResponse>() {
                            @Override
                            public void onResponse(
                                    Call<EmailRegistrationsResponse> call,
                                    Response<EmailRegistrationsResponse> response) {
                                // Here success needs only a 2xx status and a body; whatever
                                // getRegistrations returns is handed to the listener.
                                if (response.isSuccessful() && response.body() != null) {
                                    listener.onEmailNotificationsAvailable(response.body().getRegistrations());
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onEmailNotificationsUnavailable(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<EmailRegistrationsResponse> call, Throwable throwable) {
                                listener.onEmailNotificationsUnavailable(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Same flow as createSmsRegistration, but the call is typed Void, so no body is parsed at all;
     * the id again comes from the Location header.
     */
    @Override
    public void createEmailRegistration(
            EmailRegistrationRequest registrationRequest, final CreateNotificationListener listener) {
        mTelegramClient
                .createEmailRegistration(registrationRequest)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        // deviceIdFromHeaders throws IllegalArgumentException for
                                        // a missing or malformed header, which the catch below
                                        // turns into a failure instead of letting it escape the
                                        // callback.
                                        listener.onNotificationsCreated(deviceIdFromHeaders(response.headers()));
                                    } catch (IllegalArgumentException e) {
                                        APICallState errorState = new APICallState.Failure(e.getMessage());
                                        listener.onNotificationsUnavailable(errorState);
                                    }
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onNotificationsUnavailable(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {
                                listener.onNotificationsUnavailable(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Mirrors deleteSmsRegistration against the email endpoint, with the same status-only success
     * rule.
     */
    @Override
    public void deleteEmailRegistration(@NonNull String emailId, final Listener listener) {
        mTelegramClient
                .deleteEmailRegistration(emailId)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    listener.onSuccess();
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onFailure(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Mirrors editSmsRegistration, except the update is sent as an EmailRegistrationRequest rather
     * than a registration object.
     */
    @Override
    public void editEmailRegistration(
            @NonNull String emailId,
            @NonNull EmailRegistrationRequest request,
            @NonNull final Listener listener) {
        mTelegramClient
                .editEmailRegistration(emailId, request)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    listener.onSuccess();
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onFailure(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Same confirmation rule as verifyPhoneNumber, applied to an email registration id.
     */
    @Override
    public void verifyEmail(
            String emailId, String verificationCode, SsCountry currentCountry, Listener listener) {
        VerificationRequestBody verificationRequestBody =
                new VerificationRequestBody(verificationCode, currentCountry.name());
        mTelegramClient
                .verifyEmail(emailId, verificationRequestBody)
                .enqueue(
                        new Callback<VerificationResponse>() {
                            @Override
                            public void onResponse(
                                    Call<VerificationResponse> call,
                                    Response<VerificationResponse> response) {
                                // Success requires all three: a 2xx status, a body, and
                                // getConfirmed equal to Boolean.TRUE.
                                if (response.isSuccessful()
                                        && response.body() != null
                                        && Boolean.TRUE.equals(response.body().getConfirmed())) {
                                    listener.onSuccess();
                                } else {
                                    listener.onFailure(new APICallState.Failure(String.valueOf(response.code())));
                                }
                            }

                            @Override
                            public void onFailure(Call<VerificationResponse> call, Throwable throwable) {
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Requests a new email verification code; success reflects only a 2xx status on the resend
     * request.
     */
    @Override
    public void resendEmailForVerification(String emailId, final Listener listener) {
        VerificationCodeResendBody resendBody = new VerificationCodeResendBody(true);
        mTelegramClient
                .resendEmailCodeToVerify(emailId, resendBody)
                .enqueue(
                        new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    listener.onSuccess();
                                } else {
                                    APICallState errorState =
                                            new APICallState.Failure(String.valueOf(response.code()));
                                    listener.onFailure(errorState);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable throwable) {

                                // Transport errors take the shared mapping in
                                // failureStateFromThrowable.
                                listener.onFailure(failureStateFromThrowable(throwable));
                            }
                        });
    }

    /**
     * Extract the device ID from a registration response.
     *
     * <p>The Location header consists of a URL + '/{device-id}'. We split the string by the last
     * slash, to pull out the ID.
     *
     * @param headers the headers of a successful registration response, including a Location header
     * @return the device ID
     */
    private static String deviceIdFromHeaders(Headers headers) {
        // Only the Location header is consulted; the response body is never parsed for the id.
        String location = headers.get(HEADER_LOCATION);
        if (location != null) {
            // Taking the last slash lets the base URL contain any number of path segments; for
            // "/v1/devices/42" the last slash is at index 11.
            int index = location.lastIndexOf('/');
            // The pre-increment runs only when a slash was found, because && short-circuits; it
            // moves index past the slash and rejects a trailing slash, since then index equals the
            // length. For "/v1/devices/" index becomes 12, which is the length, so nothing is
            // returned.
            if (index != -1 && ++index != location.length()) {
                // For "/v1/devices/42" index is now 12 and the substring is "42"; everything after
                // the last slash is returned unchanged.
                return location.substring(index);
            }
        } else {

            // Reached only when the header is absent; callers catch this and report its message as
            // the failure text.
            throw new IllegalArgumentException("Missing Location header");
        }

        // Reached when the value has no slash, such as "42", or ends with one; the message
        // includes the offending value.
        throw new IllegalArgumentException("Invalid Location header: " + location);
    }

    /**
     * Shared by every onFailure callback, so all transport errors are classified the same way.
     */
    private static APICallState failureStateFromThrowable(Throwable t) {
        // IOException covers connection failures and timeouts, and these are reported as
        // NetworkUnavailable rather than as a generic failure.
        if (t instanceof IOException) {
            return new APICallState.NetworkUnavailable(t);
        }
        // Anything else, such as a RuntimeException raised while building the request or parsing
        // the response, is wrapped as a generic Failure holding the throwable.
        return new APICallState.Failure(t);
    }
}
