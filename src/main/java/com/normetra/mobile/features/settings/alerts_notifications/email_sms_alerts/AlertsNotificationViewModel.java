/*
 * Turns NotificationRegistrationManager callbacks into LiveData for SMS and email alert
 * recipients: each remove, resend, submit, create or edit call gets a fresh LiveData that receives
 * one result. Location details and user account are read once in the constructor, so country, sid
 * and ownership reflect that snapshot. The SMS list lives in one cached LiveData that backs lookup
 * by id, change detection and duplicate checks; until it is loaded those return null or false.
 * Every failure path stores its APICallState in failedApiCall, which screens read later for
 * diagnostics. The rest decides feature and upgrade rows from AppFeatures and upsell ids from
 * remote config.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.enums.NotificationType;
import com.normetra.mobile.data.network.manager.notifications.NotificationRegistrationManager;
import com.normetra.mobile.data.repositories.AnalyticsRepository;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.features.AppFeature;
import com.normetra.mobile.features.AppFeatures;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorEligibilityExtensionKt;
import com.normetra.mobile.network.telegramservice.SmsRegistration;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.utils.RegionUtility;

import java.util.List;

import kotlin.Pair;

public class AlertsNotificationViewModel extends ViewModel {

    /**
     * Null until the first getSmsNotifications call; holds null as its value after a failed fetch.
     */
    private MutableLiveData<List<SmsRegistration>> smsRegistrationMutableLiveData;
    private final LocationDetails locationDetails;
    private final UserAccount userAccount;
    private final NotificationRegistrationManager mTelegramManager;
    private final AnalyticsRepository analyticsRepository;
    private final RemoteConfigRepository remoteConfigRepository;
    /**
     * Starts as Idle and is overwritten by each failure; success paths never reset it, so it can
     * describe an older call.
     */
    private APICallState failedApiCall = APICallState.Idle.INSTANCE;
    private final AppFeatures appFeatures;

    public AlertsNotificationViewModel(
            NotificationRegistrationManager telegramManager,
            LocationDetailsRepository locationDetailsRepository,
            AnalyticsRepository analyticsRepository,
            UserAccountRepository userAccountRepository,
            RemoteConfigRepository remoteConfigRepository,
            AppFeatures appFeatures
    ) {
        this.mTelegramManager = telegramManager;
        this.locationDetails = locationDetailsRepository.getCurrentLocation();
        this.userAccount = userAccountRepository.getUserAccount();
        this.analyticsRepository = analyticsRepository;
        this.remoteConfigRepository = remoteConfigRepository;
        this.appFeatures = appFeatures;
    }

    /**
     * Get current sms recipients.
     *
     * @return live data
     */
    public MutableLiveData<List<SmsRegistration>> getSmsNotifications(boolean isMonitoringStation) {
        // The SMS list is created and fetched once and then cached. When isMonitoringStation is
        // true, a new LiveData is made and a fetch runs every time, which detaches observers of
        // the old instance. The refresh passes the given argument through.
        if (smsRegistrationMutableLiveData == null || isMonitoringStation) {
            smsRegistrationMutableLiveData = new MutableLiveData<>();
            refreshSmsRegistrations(isMonitoringStation);
        }
        return smsRegistrationMutableLiveData;
    }

    @NonNull
    public MutableLiveData<Boolean> removeAlert(String deviceId, NotificationType type) {
        // A new LiveData per call, so an observer sees only this request's result; setValue is
        // used, which LiveData allows only on the main thread.
        MutableLiveData<Boolean> isAlertRemoved = new MutableLiveData<>();
        // Any type other than SMS goes through the email delete.
        if (type.equals(NotificationType.SMS)) {
            mTelegramManager.deleteSmsRegistration(deviceId, new NotificationRegistrationManager.Listener() {
                @Override
                public void onSuccess() {
                    isAlertRemoved.setValue(true);
                }

                @Override
                public void onFailure(APICallState apiCallState) {
                    isAlertRemoved.setValue(false);
                    failedApiCall = apiCallState;
                }
            });
        } else {
            mTelegramManager.deleteEmailRegistration(deviceId, new NotificationRegistrationManager.Listener() {
                @Override
                public void onSuccess() {
                    isAlertRemoved.setValue(true);
                }

                @Override
                public void onFailure(APICallState apiCallState) {
                    isAlertRemoved.setValue(false);
                    failedApiCall = apiCallState;
                    // Only the email branch logs here; SMS removal failures are logged by the
                    // fragment.
                    FirebaseCrashlytics.getInstance().log(
                            "Remove Alert failed. Response is not successful."
                    );
                }
            });
        }
        return isAlertRemoved;
    }

    public boolean isLocationEligibleForOutDoorMonitoring() {
        return OutdoorEligibilityExtensionKt.isLocationEligibleForOutDoorMonitoring(locationDetails);
    }

    @NonNull
    MutableLiveData<Boolean> resendCode(String sid, String deviceId, NotificationType type) {
        MutableLiveData<Boolean> isCodeResent = new MutableLiveData<>();
        if (type.equals(NotificationType.SMS)) {
            mTelegramManager.resendCodeForVerification(deviceId, new NotificationRegistrationManager.Listener() {
                @Override
                public void onSuccess() {
                    isCodeResent.setValue(true);
                }

                @Override
                public void onFailure(APICallState apiCallState) {
                    failedApiCall = apiCallState;
                    isCodeResent.setValue(false);
                }
            });
        } else {
            mTelegramManager.resendEmailForVerification(deviceId, new NotificationRegistrationManager.Listener() {
                @Override
                public void onSuccess() {
                    isCodeResent.setValue(true);
                }

                @Override
                public void onFailure(APICallState apiCallState) {
                    failedApiCall = apiCallState;
                    isCodeResent.setValue(false);
                    FirebaseCrashlytics.getInstance().log(
                            "Resend code failed for {" + "sid=" + "\"" + sid + "\", " + "accountUserId=" + "\"" + deviceId + "\"" + "}. " +
                                    "Response is not successful."
                    );
                }
            });
        }
        return isCodeResent;
    }

    @NonNull
    MutableLiveData<Boolean> submitCode(String submitCodeLink, String verificationCode) {
        MutableLiveData<Boolean> isCodeSubmitted = new MutableLiveData<>();
        // The user's country goes with the code so the manager can check the number in that
        // region.
        mTelegramManager.verifyPhoneNumber(verificationCode, submitCodeLink, getUserCountry(), new NotificationRegistrationManager.Listener() {
            @Override
            public void onSuccess() {
                isCodeSubmitted.setValue(true);
            }

            @Override
            public void onFailure(APICallState apiCallState) {
                isCodeSubmitted.setValue(false);
                failedApiCall = apiCallState;
            }
        });
        return isCodeSubmitted;
    }

    SsCountry getUserCountry() {
        if (locationDetails != null) {
            // Only locationDetails is null-checked; location and address are assumed present. With
            // no location details the country falls back to US.
            return locationDetails.getLocation().getAddress().getCountry();
        }
        return SsCountry.US;
    }

    public LocationDetails getLocationDetails() {
        return locationDetails;
    }

    public boolean hasPhoneNumberChanged(String phoneNumber, String deviceId) {
        SmsRegistration smsRegistration = getSmsRegistrationById(deviceId);
        // Compares after both numbers pass through RegionUtility.formatDigitsOnly, so differences
        // that function strips do not count. Returns false when the id is not in the cached list,
        // including before the list loads.
        return smsRegistration != null && !RegionUtility.formatDigitsOnly(smsRegistration.getPhone()).equals(RegionUtility.formatDigitsOnly(phoneNumber));
    }

    private void refreshSmsRegistrations(boolean isMonitoringStation) {
        // The callback reads the field when it fires, so if getSmsNotifications has replaced the
        // LiveData meanwhile, the result lands in the newer instance.
        mTelegramManager.getSmsRegistrations(isMonitoringStation, getCurrentSid(), new NotificationRegistrationManager.FetchSmsNotificationListener() {
            @Override
            public void onSmsNotificationsAvailable(List<SmsRegistration> smsRegistrations) {
                smsRegistrationMutableLiveData.setValue(smsRegistrations);
            }

            @Override
            public void onSmsNotificationsUnavailable(APICallState apiCallState) {
                // A null value tells observers the fetch failed, as opposed to an empty list.
                smsRegistrationMutableLiveData.setValue(null);
                failedApiCall = apiCallState;
            }
        });
    }

    /**
     * Linear scan of the cached list; returns null when nothing was fetched, the fetch failed, or
     * no device id matches.
     */
    public SmsRegistration getSmsRegistrationById(String registrationId) {
        if (smsRegistrationMutableLiveData == null) {
            return null;
        }
        List<SmsRegistration> list = smsRegistrationMutableLiveData.getValue();
        if (list != null) {
            for (SmsRegistration registration : list) {
                if (registration.getDeviceId().equals(registrationId)) {
                    return registration;
                }
            }
        }
        return null;
    }

    public LiveData<String> createNewSmsRegistration(SmsRegistration newSmsRegistration) {
        MutableLiveData<String> newSmsRegistrationCreated = new MutableLiveData<>();
        mTelegramManager.createSmsRegistration(newSmsRegistration, new NotificationRegistrationManager.CreateNotificationListener() {
            @Override
            public void onNotificationsCreated(String deviceId) {
                newSmsRegistrationCreated.setValue(deviceId);
            }

            @Override
            public void onNotificationsUnavailable(APICallState apiCallState) {
                newSmsRegistrationCreated.setValue(null);
                failedApiCall = apiCallState;
            }
        });
        return newSmsRegistrationCreated;
    }

    public String getUserUid() {
        return userAccount.getId();
    }

    public Boolean isLocationOwner() {
        return userAccount != null && UserAccountExtKt.isOwnerOfLocation(userAccount, locationDetails);
    }

    public String getCurrentSid() {
        // Uses the location snapshot from construction, which also supplies the sid for SMS
        // fetches.
        return locationDetails.getLocation().getLocationId();
    }


    public LiveData<Boolean> editSmsRegistration(String smsNotificationId, SmsRegistration smsRegistration) {
        MutableLiveData<Boolean> editedSmsRegistration = new MutableLiveData<>();
        mTelegramManager.editSmsRegistration(smsNotificationId, smsRegistration, new NotificationRegistrationManager.Listener() {
            @Override
            public void onSuccess() {
                editedSmsRegistration.setValue(true);
            }

            @Override
            public void onFailure(APICallState apiCallState) {
                failedApiCall = apiCallState;
                editedSmsRegistration.setValue(false);
            }
        });
        return editedSmsRegistration;
    }

    public boolean isPhoneNumberAlreadyExist(String newPhoneNumber) {
        // Callers must validate first: an invalid number throws IllegalArgumentException instead
        // of returning false.
        if (!isPhoneNumberValid(newPhoneNumber)) {
            throw new IllegalArgumentException("the phone number provided is invalid.");
        }
        // With no loaded list the number counts as new and false is returned.
        List<SmsRegistration> registrations = smsRegistrationMutableLiveData == null ? null : smsRegistrationMutableLiveData.getValue();
        if (registrations != null) {
            newPhoneNumber = RegionUtility.formatDigitsOnly(newPhoneNumber);
            for (SmsRegistration registration : registrations) {
                String displayRegistrationPhone = RegionUtility.formatDigitsOnly(registration.getPhone());
                if (displayRegistrationPhone.equals(newPhoneNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPhoneNumberValid(String phoneNumber) {
        String actualPhone = RegionUtility.formatDigitsOnly(phoneNumber);
        // Validity is checked against the region from getUserCountry, so US rules apply when
        // location details are missing.
        return RegionUtility.isRegionSpecificPhoneNumberValid(actualPhone, getUserCountry());

    }

    public void logUpgradeAnalytic(String source) {
        // Sends a single Source attribute with the caller's label.
        analyticsRepository.send(AnalyticsEvent.Upsell_Premium_Feature_Clicked, new Pair<>(
                "Source",
                source
        ));
    }

    @NonNull
    public APICallState getApiCallState() {
        return failedApiCall;
    }

    public String getEmailContentfulUpsellId() {
        // No location details gives a null country, which fails the US check, so both upsell ids
        // are null outside the US or without a location.
        SsCountry userCountry = locationDetails != null ? LocationDetailsExtKt.getCountry(locationDetails) : null;
        if (userCountry != SsCountry.US) {
            return null;
        }
        String result = remoteConfigRepository.getUpsellContentfulScreenId().getEmailNotifications();
        // An empty remote value is treated like a missing one and returns null.
        if (result == null || result.isEmpty()) {
            return null;
        }
        return result;
    }

    public String getSMSContentfulUpsellId() {
        SsCountry userCountry = locationDetails != null ? LocationDetailsExtKt.getCountry(locationDetails) : null;
        if (userCountry != SsCountry.US) {
            return null;
        }
        String result = remoteConfigRepository.getUpsellContentfulScreenId().getSmsNotifications();
        if (result == null || result.isEmpty()) {
            return null;
        }
        return result;
    }

    public boolean canShowOtherAlertsSection() {
        boolean canShowOtherAlertsSection = canShowNotificationRow(AppFeature.EMAIL_NOTIFICATIONS) ||
                canShowNotificationRow(AppFeature.SMS_NOTIFICATIONS);
        return canShowOtherAlertsSection;
    }

    /**
     * Row shows when the feature is on or an upgrade is offered. For example, feature off and
     * UPGRADE on: canShowNotificationRow is true and canShowUpgradeRow is true; feature on: only
     * the row; both off: neither.
     */
    public boolean canShowNotificationRow(AppFeature feature) {
        return appFeatures.isFeatureAvailable(feature) || appFeatures.isFeatureAvailable(AppFeature.UPGRADE);
    }

    public boolean canShowUpgradeRow(AppFeature feature) {
        // True only when the feature is off but UPGRADE is available, so it never holds alongside
        // an available feature.
        return !appFeatures.isFeatureAvailable(feature) && appFeatures.isFeatureAvailable(AppFeature.UPGRADE);
    }
}
