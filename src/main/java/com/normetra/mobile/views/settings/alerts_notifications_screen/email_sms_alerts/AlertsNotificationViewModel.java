/*
 * Holds the data and network calls for the alert-recipient screens. It caches the alerts users and
 * the SMS carrier list in LiveData, and issues one-off Retrofit requests to post, remove, resend
 * and verify alerts, each returning a fresh LiveData for the caller to observe. Every request is
 * enqueued asynchronously, and its result is set later, with failures reported to Crashlytics. It
 * also keeps the subscription and user country handed in by callers and offers checks for
 * duplicate or changed email and phone values.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.AlertsUserPost;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.EmailAlertsUser;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.utils.RegionUtility;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsNotificationViewModel extends ViewModel {

    /**
     * Key of the new id in the post response map.
     */
    private static final String ACCOUNT_USER_ID = "accountUserId";
    /**
     * Key under which the posted recipient is wrapped in the request body.
     */
    private static final String ALERT_USER = "alertsUser";
    SsSubscription subscription;
    private MutableLiveData<AlertsUsers> alertsUser;
    private MutableLiveData<Map<String, String>> smsCarriers;
    private SsCountry userCountry;

    public MutableLiveData<AlertsUsers> getAlertsUser(String sid, boolean refresh) {
        // A refresh swaps in a new LiveData, so observers still attached to the previous instance
        // never receive the refreshed result.
        if (alertsUser == null || refresh) {
            alertsUser = new MutableLiveData<>();
            getAlertsUserCall(sid);
        }
        return this.alertsUser;
    }

    MutableLiveData<Map<String, String>> getSmsCarriers() {
        // The carrier list is fetched once and cached; the cache is cleared only on failure.
        if (smsCarriers == null) {
            smsCarriers = new MutableLiveData<>();
            getSmsCarriersCall();
        }
        return this.smsCarriers;
    }

    private void getAlertsUserCall(String sid) {
        Call<AlertsUsers> getAlertsUsersCall = NormeTraRestClient.getService().getAlertsUsers(sid);
        getAlertsUsersCall.enqueue(new Callback<AlertsUsers>() {
            @Override
            public void onResponse(Call<AlertsUsers> call, Response<AlertsUsers> response) {
                // A successful response with an empty body is treated like an error and sets null.
                if (response.isSuccessful() && response.body() != null) {
                    alertsUser.setValue(response.body());
                } else {
                    FirebaseCrashlytics.getInstance().log("Get Alerts Users failed. Response is not successful. Code " + response.code());
                    alertsUser.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<AlertsUsers> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                alertsUser.setValue(null);
            }
        });
    }

    MutableLiveData<String> postAlert(AlertsUserPost alertsUser, String sid) {
        MutableLiveData<String> accountUserId = new MutableLiveData<>();
        Call<Map<String, String>> postAlertsUsersCall = NormeTraRestClient.getService()
                .postAlertsUser(sid, getPostAlertsRequestBody(alertsUser));
        postAlertsUsersCall.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // The id counts only when the body is present and holds a non-empty accountUserId
                // entry; anything else sets null.
                if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().get(ACCOUNT_USER_ID))) {
                    accountUserId.setValue(response.body().get(ACCOUNT_USER_ID));
                } else {
                    accountUserId.setValue(null);
                    FirebaseCrashlytics.getInstance().log("Post Alerts Users failed. Response is not successful. Code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                accountUserId.setValue(null);
            }
        });
        return accountUserId;
    }

    MutableLiveData<Boolean> removeAlert(String sid, String accountUserId) {
        MutableLiveData<Boolean> isAlertRemoved = new MutableLiveData<>();
        Call<Void> removeAlertCall = NormeTraRestClient.getService()
                .removeAlert(sid, accountUserId);
        removeAlertCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only code 200 counts as removed; a 204, for example, passes isSuccessful but
                // still sets false.
                if (response.isSuccessful() && response.code() == 200) {
                    isAlertRemoved.setValue(true);
                } else {
                    isAlertRemoved.setValue(false);
                    FirebaseCrashlytics.getInstance().log("Remove Alert failed. Response is not successful. Code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                isAlertRemoved.setValue(false);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
        return isAlertRemoved;
    }

    MutableLiveData<Boolean> resendCode(String sid, String accountUserId, String alertsUserType) {
        MutableLiveData<Boolean> isCodeResent = new MutableLiveData<>();
        Call<Void> resendAlertCall = NormeTraRestClient.getService()
                .resendAlert(sid, accountUserId, alertsUserType);
        resendAlertCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Three outcomes: true for code 200, false for any other response, and null when
                // the request itself failed.
                if (response.isSuccessful() && response.code() == 200) {
                    isCodeResent.setValue(true);
                } else {
                    isCodeResent.setValue(false);
                    FirebaseCrashlytics.getInstance().log("Resend code failed for {sid=\"" + sid + "\", " +
                            "accountUserId=\"" + accountUserId + "\"}. Response is not successful. Code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                isCodeResent.setValue(null);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
        return isCodeResent;
    }

    private void getSmsCarriersCall() {
        // setUserCountry must have been called first, because name() is called on the country
        // here; the enum constant's name is what is sent.
        Call<Map<String, String>> getSmsCarriersCall = NormeTraRestClient.getService().getSmsCarriers(userCountry.name());
        getSmsCarriersCall.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // On failure null is posted and the cached LiveData is dropped, so the next
                // getSmsCarriers call requests again.
                if (response.isSuccessful() && response.code() == 200) {
                    // A 200 response with no body sets null here but keeps the cached LiveData.
                    smsCarriers.setValue(response.body());
                } else {
                    FirebaseCrashlytics.getInstance().log("Get Sms Carriers failed. Response is not successful");
                    smsCarriers.setValue(null);
                    smsCarriers = null;
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                smsCarriers.setValue(null);
                smsCarriers = null;
            }
        });
    }

    MutableLiveData<Boolean> submitCode(String verificationCode, String sid, String accountUserId) {
        MutableLiveData<Boolean> isCodeSubmitted = new MutableLiveData<>();
        Call<Void> verifyAlertCall = NormeTraRestClient.getService()
                .verifyAlert(sid, accountUserId, verificationCode);
        verifyAlertCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Like resendCode, this gives true for 200, false for other responses and null on
                // transport failure, so observers can tell a rejected code from a network error.
                if (response.isSuccessful() && response.code() == 200) {
                    isCodeSubmitted.setValue(true);
                } else {
                    isCodeSubmitted.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                isCodeSubmitted.setValue(null);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        });
        return isCodeSubmitted;
    }

    private HashMap<String, AlertsUserPost> getPostAlertsRequestBody(AlertsUserPost alertsUser) {
        // Wraps the recipient as a single entry under ALERT_USER to build the JSON body.
        HashMap<String, AlertsUserPost> body = new HashMap<>();
        body.put(ALERT_USER, alertsUser);
        return body;
    }

    public void setUserCountry(SsCountry userCountry) {
        this.userCountry = userCountry;
    }

    SsCountry getUserCountry() {
        return this.userCountry;
    }

    public void setSubscription(SsSubscription subscription) {
        this.subscription = subscription;
    }

    public SsSubscription getSubscription() {
        return subscription;
    }

    /**
     * Returns false when nothing is loaded or there are no SMS recipients.
     */
    boolean isPhoneNumberAlreadyExist(AlertsUsers alertsUsers, String phoneNumber) {
        if (alertsUsers == null || alertsUsers.getAlertsUserContent().getSmsAlertsUsers() == null)
            return false;

        Map<String, SmsAlertsUser> smsAlertsUsersMap = alertsUsers.getAlertsUserContent().getSmsAlertsUsers();
        // Both the entered number and each stored phone go through RegionUtility.formatDigitsOnly
        // before equals, so they are compared in that normalized form.
        String onlyDigitsNumber = RegionUtility.formatDigitsOnly(phoneNumber);
        for (SmsAlertsUser item : smsAlertsUsersMap.values()) {
            if (RegionUtility.formatDigitsOnly(item.getPhone()).equals(onlyDigitsNumber))
                return true;
        }
        return false;
    }

    boolean isEmailAlreadyExist(AlertsUsers alertsUsers, String email) {
        if (alertsUsers == null || alertsUsers.getAlertsUserContent().getEmailAlertsUsers() == null)
            return false;

        Map<String, EmailAlertsUser> emailAlertsUsersMap = alertsUsers.getAlertsUserContent().getEmailAlertsUsers();
        for (EmailAlertsUser item : emailAlertsUsersMap.values()) {
            // Compared ignoring case, so "ABC" matches a stored "abc" and counts as a duplicate.
            if (item.getEmail().compareToIgnoreCase(email) == 0)
                return true;
        }
        return false;
    }

    boolean hasEmailAddressChanged(AlertsUsers alertsUsers, String email, String accountUserId) {
        boolean isChanged = false;
        // This guard checks the email map before reading the email bundle for
        // accountUserId.
        if (alertsUsers != null && alertsUsers.getAlertsUserContent().getEmailAlertsUsers() != null) {

            // The bundle for accountUserId must contain an email recipient; the result is true
            // only when the stored email differs ignoring case, so "ABC" against a stored "abc"
            // gives false.
            if (alertsUsers.getAlertsUserBundle(accountUserId).getEmailAlertsUser().getEmail()
                    .compareToIgnoreCase(email) != 0)
                isChanged = true;

        }
        return isChanged;
    }

    boolean hasPhoneNumberChanged(AlertsUsers alertsUsers, String phoneNumber, String accountUserId) {
        // Without loaded alerts users or an SMS map the number counts as unchanged.
        if (alertsUsers != null && alertsUsers.getAlertsUserContent().getSmsAlertsUsers() != null) {


            // The bundle for accountUserId must contain an SMS recipient; both numbers are
            // normalized with formatDigitsOnly before they are compared.
            String currentNumber = RegionUtility.formatDigitsOnly(alertsUsers.getAlertsUserBundle(accountUserId).getSmsAlertsUser().getPhone());
            String onlyDigitsNumber = RegionUtility.formatDigitsOnly(phoneNumber);
            if (!currentNumber.equals(onlyDigitsNumber))
                return true;

        }
        return false;
    }
}
