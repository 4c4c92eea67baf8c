/*
 * Drives a multi-step activation wizard. It decides which screen the hosting activity shows next,
 * keeps a back-navigation history of screen positions, and gathers the serial, SID, plan type,
 * payment profiles and monitored-location request across those screens. Each network call is
 * enqueued asynchronously through a Retrofit service, and its callback either records the result
 * in controller state and moves on, or re-enables the current screen's button and shows a toast.
 * The usual path is: serial check, service lookup for the SID, loading saved payment profiles,
 * plan and payment selection with a service post, then address, household details, safe word,
 * contacts, signature and final location activation. Fragment references must be registered
 * through the setters before the flows that use them run, because most callbacks call them
 * directly.
 */
package com.normetra.mobile.controllers;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.Dashboard;
import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.WrapSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.BaseStation;
import com.normetra.mobile.models.MonitoredAddress;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.ServicePlan;
import com.normetra.mobile.models.SubscriptionResponse;
import com.normetra.mobile.models.enums.ActivationFragmentState;
import com.normetra.mobile.models.network.requests.ActivationServicePostBody;
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequest;
import com.normetra.mobile.models.network.requests.MonitoredLocationRequestBody;
import com.normetra.mobile.models.network.responses.ActivationCodeResponse;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.CheckBaseSerialResult;
import com.normetra.mobile.models.network.responses.PaymentProfileIdResponse;
import com.normetra.mobile.models.network.responses.PlanOptionsResponse;
import com.normetra.mobile.models.network.responses.ServiceResponse;
import com.normetra.mobile.models.network.responses.SidResponse;
import com.normetra.mobile.models.network.responses.ZipResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.activities.ActivationActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity;
import com.normetra.mobile.views.components.PaymentAddressInputView;
import com.normetra.mobile.views.fragments.ActivationAbstractBaseFragment;
import com.normetra.mobile.views.fragments.ActivationAddCreditCardFragment;
import com.normetra.mobile.views.fragments.ActivationAddMonitoredAddressFragment;
import com.normetra.mobile.views.fragments.ActivationAddPaymentAddressFragment;
import com.normetra.mobile.views.fragments.ActivationAdditionalAddressInfoFragment;
import com.normetra.mobile.views.fragments.ActivationBackupPaymentSelectorFragment;
import com.normetra.mobile.views.fragments.ActivationChooseLocationFragment;
import com.normetra.mobile.views.fragments.ActivationCreateOrTransferFragment;
import com.normetra.mobile.views.fragments.ActivationEditCreditCardFragment;
import com.normetra.mobile.views.fragments.ActivationPrimaryContactFragment;
import com.normetra.mobile.views.fragments.ActivationPrimaryPaymentSelectorFragment;
import com.normetra.mobile.views.fragments.ActivationSafeWordFragment;
import com.normetra.mobile.views.fragments.ActivationSecondaryContactFragment;
import com.normetra.mobile.views.fragments.ActivationSerialEntryFragment;
import com.normetra.mobile.views.fragments.ActivationSerialPickerFragment;
import com.normetra.mobile.views.fragments.ActivationServicePlanPickerFragment;
import com.normetra.mobile.views.fragments.ActivationShareWithFriendsFragment;
import com.normetra.mobile.views.fragments.ActivationSignatureFragment;
import com.normetra.mobile.views.fragments.ActivationTransferCompleteFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.lang.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

/**
 * Controls flow and network activity of the activation process
 */

public class ActivationController {

    public final static int NUMBER_OF_YEARS_FOR_CREDIT_CARDS = 30;
    /**
     * Tag for debug logs and for the Crashlytics entries that the callbacks log at priority 5 (the
     * Android warning level) when a response is unsuccessful.
     */
    private static final String TAG = ActivationController.class.getCanonicalName();

    // Fragments
    private ActivationCreateOrTransferFragment newOrTransferFragment;
    /**
     * Each screen reference starts as null and is filled in by its setter. navigateToFragment
     * null-checks before calling onForegrounded, but most other methods call these references
     * directly, so they must be set before the matching step is reached.
     */
    private ActivationSerialEntryFragment entryFragment;
    private ActivationSerialPickerFragment pickerFragment;
    private ActivationServicePlanPickerFragment planPickerFragment;
    private ActivationPrimaryPaymentSelectorFragment primaryPaymentSelectorFragment;
    private ActivationBackupPaymentSelectorFragment backupPaymentSelectorFragment;
    private ActivationAddCreditCardFragment addCreditCardFragment;
    private ActivationAddPaymentAddressFragment addPaymentAddressFragment;
    private ActivationEditCreditCardFragment editCreditCardFragment;
    private ActivationChooseLocationFragment chooseLocationFragment;
    private ActivationAddMonitoredAddressFragment addMonitoredAddressFragment;
    private ActivationAdditionalAddressInfoFragment additionalAddressInfoFragment;
    private ActivationSafeWordFragment safeWordFragment;
    private ActivationPrimaryContactFragment primaryContactFragment;
    private ActivationSecondaryContactFragment secondaryContactFragment;
    private ActivationSignatureFragment signatureFragment;
    private ActivationShareWithFriendsFragment shareWithFriendsFragment;
    private ActivationTransferCompleteFragment transferCompleteFragment;

    /**
     * Hosting activity: it reports and switches the current screen position, supplies strings, and
     * is the context for every toast.
     */
    private ActivationActivity activity;
    /**
     * Queried by hasBaseStation and getSubscriptionForSid, so it must be set before
     * shortcutThroughPayment, transferExistingSubscription or checkCurrentSidForUpgradeAbandonment
     * run; it is replaced with a fresh copy after a successful activation.
     */
    private WrapSubscription mWrapSubscription;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Serial under check; setBaseSerial also copies it into the location request's account.
     */
    private String baseSerial = null;
    private String currentUserId = null;
    /**
     * Starts as the literal "new". The code compares against "new" to choose the plan picker, the
     * "pay now" label and whether a merge lookup is needed; it is overwritten by SIDs returned
     * from the server.
     */
    private String baseStationSid = "new";
    /**
     * When non-null it takes priority in getSid, and the base station SID is then reported as the
     * merge SID.
     */
    private String cameraOnlySid = null;
    /**
     * Stays null until a plan is picked; a null plan on a "new" SID sends shortcutThroughPayment
     * to the plan picker.
     */
    private ServicePlan.ServicePlanType planType = null;
    private PaymentProfile primaryPayment = null;
    private PaymentProfile backupPayment = null;
    /**
     * Collects the address, household counts, notes, safe word, contacts and signature across
     * screens and is sent whole on activation. transferExistingSubscription replaces the object,
     * so a reference fetched earlier through getMonitoredLocationRequest no longer sees later
     * changes.
     */
    private MonitoredLocationRequest monitoredLocationRequest = new MonitoredLocationRequest();
    /**
     * Decides which profile getPaymentMethodCurrentlyEditing returns; it is set to true once a
     * primary payment is saved.
     */
    private boolean modifyingBackupPayment = false;
    /**
     * Positions of screens to return to, most recent on top. navigateToFragment pushes the screen
     * being left and navigateBack pops it; the stack is cleared wherever going back is not
     * allowed.
     */
    private Stack<Integer> pageHistory = new Stack<>();
    /**
     * The checked serial's own station followed by any fulfilled systems. A non-empty list routes
     * beginOrResumeActivationProcess to the picker.
     */
    private List<BaseStation> baseStationList = new ArrayList<>();
    /**
     * Cache of the user's saved payment profiles, cleared and refilled on every
     * moveToPaymentFragment call.
     */
    private List<PaymentProfile> paymentProfiles = new ArrayList<>();
    /**
     * Cache of saved addresses, refilled by updateAddresses and emptied when an address or profile
     * fetch fails.
     */
    private List<PaymentAddress> availablePaymentAddresses = new ArrayList<>();

    /**
     * SID picked by the user. The abandonment check looks up this SID's subscription, and during
     * an upgrade a non-null value allows the service lookup even when the serial check returned no
     * SID.
     */
    private String chosenSid = null;

    /**
     * Set by checkCurrentSidForUpgradeAbandonment. While true, a SID returned by the serial check
     * is not adopted.
     */
    private boolean upgradeStatus = false;
    /**
     * Separate from the transferExistingSubscription() method: the shortcut path decides to
     * transfer from the wrap subscription, not from this flag.
     */
    private boolean transferExistingSubscription = false;
    private boolean fromInstallation = false;

    /**
     * When true, the plan picker comes before serial entry, and choosing a plan leads to serial
     * entry rather than payment. It starts as false.
     */
    private boolean testChoosePlanFirst = false;

    /**
     * Create a new ActivationController
     *
     * @param activity - The Activity controlling this controller
     */
    public ActivationController(ActivationActivity activity) {
        // Stores only the activity. The user ID, serial, wrap subscription and screen references
        // all come later through setters.
        this.activity = activity;
    }

    /**
     * Obtained once when the controller is built. Retrofit's enqueue runs each request off the
     * main thread and, on Android, delivers the callbacks back on the main thread, which is why
     * they can touch views and toasts.
     */
    private NormeTraRestService client = NormeTraRestClient.getService();

    /**
     * Implemented by screens that call getTownFromZip; it receives the formatted city, county and
     * state.
     */
    public interface ZipCodePopulationFragment {
        void populateCityCountyState(String city, String county, String state);
    }

    public String getChosenSid() {
        return chosenSid;
    }

    public void setChosenSid(String chosenSid) {
        this.chosenSid = chosenSid;
    }

    public ActivationActivity getActivity() {
        return activity;
    }

    public void setActivity(ActivationActivity activity) {
        this.activity = activity;
    }

    public WrapSubscription getWrapSubscription() {
        return mWrapSubscription;
    }

    public void setWrapSubscription(WrapSubscription mWrapSubscription) {
        this.mWrapSubscription = mWrapSubscription;
    }

    public String getBaseSerial() {
        return baseSerial;
    }

    public void setBaseSerial(String baseSerial) {
        this.baseSerial = baseSerial;
        // The request's account mirrors the serial so the activation body carries it without a
        // separate step.
        monitoredLocationRequest.setAccount(baseSerial);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Chooses the SID for service, post and activation requests. For example, camera-only "C" with
     * base "B" gives "C"; with no camera-only SID it gives "B", or "new" before any SID is known.
     */
    private String getSid() {

        if(cameraOnlySid != null)
        {
            return cameraOnlySid;
        }

        return this.baseStationSid;
    }

    /**
     * Non-null only in the merge case. For example, camera-only "C" with base "B" gives "B", which
     * postService receives as the merge SID; with no camera-only SID it gives null.
     */
    private String getMergeSid() {

        if(cameraOnlySid != null)
        {
            return this.baseStationSid;
        }

        return null;
    }

    private void setBaseStationSid(String baseStationSid) {
        this.baseStationSid = baseStationSid;
    }

    public void setCameraOnlySid(String cameraOnlySid) {
        this.cameraOnlySid = cameraOnlySid;
    }

    public PaymentProfile getPrimaryPayment() {
        return primaryPayment;
    }

    public void setPrimaryPayment(PaymentProfile primaryPayment) {
        this.primaryPayment = primaryPayment;
    }

    public PaymentProfile getBackupPayment() {
        return backupPayment;
    }

    public void setBackupPayment(PaymentProfile backupPayment) {
        this.backupPayment = backupPayment;
    }

    public void setPlanType(ServicePlan.ServicePlanType planType) {
        this.planType = planType;
    }

    public ServicePlan.ServicePlanType getPlanType() {
        return planType;
    }

    public boolean isModifyingBackupPayment() {
        return modifyingBackupPayment;
    }

    public void setModifyingBackupPayment(boolean modifyingBackupPayment) {
        this.modifyingBackupPayment = modifyingBackupPayment;
    }

    /**
     * Picks backup or primary according to modifyingBackupPayment, which
     * savePrimaryAndAskForBackup switches to backup.
     */
    public PaymentProfile getPaymentMethodCurrentlyEditing() {
        return isModifyingBackupPayment() ? getBackupPayment() : getPrimaryPayment();
    }

    public boolean isTransferExistingSubscription() {
        return transferExistingSubscription;
    }

    public void setTransferExistingSubscription(boolean transferExistingSubscription) {
        this.transferExistingSubscription = transferExistingSubscription;
    }

    public boolean isFromInstallation() {
        return fromInstallation;
    }

    public void setFromInstallation(boolean fromInstallation) {
        this.fromInstallation = fromInstallation;
    }

    public List<PaymentAddress> getAvailablePaymentAddresses() {
        return availablePaymentAddresses;
    }

    public List<PaymentProfile> getPaymentProfiles() {
        return paymentProfiles;
    }

    public void setNewOrTransferFragment(ActivationCreateOrTransferFragment newOrTransferFragment) {
        this.newOrTransferFragment = newOrTransferFragment;
    }

    public void setEntryFragment(ActivationSerialEntryFragment entryFragment) {
        this.entryFragment = entryFragment;
    }

    public void setPickerFragment(ActivationSerialPickerFragment pickerFragment) {
        this.pickerFragment = pickerFragment;
    }

    public void setPlanPickerFragment(ActivationServicePlanPickerFragment planPickerFragment) {
        this.planPickerFragment = planPickerFragment;
    }

    public void setPrimaryPaymentSelectorFragment(ActivationPrimaryPaymentSelectorFragment primaryPaymentSelectorFragment) {
        this.primaryPaymentSelectorFragment = primaryPaymentSelectorFragment;
    }

    public void setEditCreditCardFragment(ActivationEditCreditCardFragment editCreditCardFragment) {
        this.editCreditCardFragment = editCreditCardFragment;
    }

    public void setAddCreditCardFragment(ActivationAddCreditCardFragment activationAddCreditCardFragment) {
        this.addCreditCardFragment = activationAddCreditCardFragment;
    }

    public void setAddPaymentAddressFragment(ActivationAddPaymentAddressFragment addPaymentAddressFragment) {
        this.addPaymentAddressFragment = addPaymentAddressFragment;
    }

    public void setBackupPaymentSelectorFragment(ActivationBackupPaymentSelectorFragment backupPaymentSelectorFragment) {
        this.backupPaymentSelectorFragment = backupPaymentSelectorFragment;
    }

    public void setChooseLocationFragment(ActivationChooseLocationFragment chooseLocationFragment) {
        this.chooseLocationFragment = chooseLocationFragment;
    }

    public void setAddMonitoredAddressFragment(ActivationAddMonitoredAddressFragment addMonitoredAddressFragment) {
        this.addMonitoredAddressFragment = addMonitoredAddressFragment;
    }

    public void setAdditionalAddressInfoFragment(ActivationAdditionalAddressInfoFragment additionalAddressInfoFragment) {
        this.additionalAddressInfoFragment = additionalAddressInfoFragment;
    }

    public void setSafeWordFragment(ActivationSafeWordFragment safeWordFragment) {
        this.safeWordFragment = safeWordFragment;
    }

    public void setPrimaryContactFragment(ActivationPrimaryContactFragment primaryContactFragment) {
        this.primaryContactFragment = primaryContactFragment;
    }

    public void setSecondaryContactFragment(ActivationSecondaryContactFragment secondaryContactFragment) {
        this.secondaryContactFragment = secondaryContactFragment;
    }

    public void setSignatureFragment(ActivationSignatureFragment signatureFragment) {
        this.signatureFragment = signatureFragment;
    }

    public void setShareWithFriendsFragment(ActivationShareWithFriendsFragment shareWithFriendsFragment) {
        this.shareWithFriendsFragment = shareWithFriendsFragment;
    }

    public void setTransferCompleteFragment(ActivationTransferCompleteFragment transferCompleteFragment) {
        this.transferCompleteFragment = transferCompleteFragment;
    }

    public MonitoredLocationRequest getMonitoredLocationRequest() {
        return monitoredLocationRequest;
    }

    /**
     * Returns to the previous screen without recording it again, so repeated back presses walk
     * down the history. An empty history gives -1 and a false result, telling the caller that
     * nothing was handled.
     */
    public boolean navigateBack() {

        Integer position = popNavigationStack();
        boolean handled = position >= 0;

        if (handled) {
            navigateToFragment(ActivationFragmentState.getByPositionValue(position), false);
        }

        return handled;
    }

    private void navigateToFragment(ActivationFragmentState destination) {
        navigateToFragment(destination, true);
    }

    /**
     * Does nothing when the destination is already showing, so navigating twice to the same screen
     * neither grows the history nor fires onForegrounded again.
     */
    private void navigateToFragment(ActivationFragmentState destination, boolean pushStack) {

        if (activity.getCurrentFragment() != destination.getPosition()) {

            if (pushStack) {
                // The position being left is pushed, not the destination, so the top of the stack
                // is always where back should lead.
                pushNavigationStack(activity.getCurrentFragment());
            }

            activity.moveToFragment(destination.getPosition());

            // Destinations without a mapped reference, such as TRANSFER_COMPLETE, get no
            // onForegrounded call.
            ActivationAbstractBaseFragment fragment = getFragmentReference(destination);
            if (fragment != null) {
                fragment.onForegrounded();
            }
        }

    }

    /**
     * The checked serial's station goes first, then the fulfilled systems. The picker is filled
     * right away only if it is already initialized; otherwise the list stays available through
     * getBaseStationList.
     */
    private void saveFulfilledSystems(CheckBaseSerialResult result) {

        BaseStation baseStation = new BaseStation(result.getBaseSerial(), result.getBaseVersion());
        baseStationList.add(baseStation);
        baseStationList.addAll(result.getFulfilledSystems());

        if(pickerFragment.isInitialized())
        {
            pickerFragment.populateSuggestions(getBaseStationList());
        }
    }

    /**
     * Called before each new serial result so a second check replaces the list rather than adding
     * to it.
     */
    private void clearFulfilledSystems() {

        baseStationList.clear();

    }

    private CharSequence getText(@StringRes int string)
    {
        return activity.getText(string);
    }

    /**
     * Maps MONITORING to the first price slot and INTERACTIVE to the second. Other plan types are
     * only logged, and if two entries share a type the later one's price is kept.
     */
    private void parsePlanOptions(PlanOptionsResponse response) {

        for(ServicePlan servicePlan : response.getPlans())
        {
            switch (servicePlan.getPlan())
            {
                case MONITORING:
                    planPickerFragment.setFirstPlanPrice(servicePlan.getPrice());
                    break;
                case INTERACTIVE:
                    planPickerFragment.setSecondPlanPrice(servicePlan.getPrice());
                    break;
                default:
                    Crashlytics.log("Attempted to select plan that was not Monitoring or Interactive.");
            }
        }
    }

    /**
     * Three outcomes. A SID in the response leads to the service lookup; no SID but a chosen SID
     * during an upgrade also leads to the lookup, with the current SIDs; otherwise the flow begins
     * at once, either at the picker or through the payment shortcut.
     */
    private void parseBaseStationActivationResponse(Response<CheckBaseSerialResult> response) {
        CheckBaseSerialResult body = response.body();

        // Cleared first, so a serial with no fulfilled systems leaves the list empty and
        // beginOrResumeActivationProcess skips the picker.
        clearFulfilledSystems();

        if(body.getFulfilledSystems() != null &&
                !body.getFulfilledSystems().isEmpty())
        {
            saveFulfilledSystems(body);
        }

        if(body.getSid() != null)
        {
            // During an upgrade the SID is kept as it is.
            if(!upgradeStatus)
            {
                setBaseStationSid(body.getSid());
            }
            checkSidForService();
        } else if (getChosenSid() != null && upgradeStatus)
        {
            // The user chose an existing SID for an upgrade; act as if a SID was found.
            checkSidForService();
        } else
        {
            beginOrResumeActivationProcess();
        }
    }

    /**
     * Fetches the service for getSid(). If it already has a primary payment, those saved IDs are
     * matched to profiles; otherwise the merge SID's service is tried. An unsuccessful response
     * stops the flow with a generic error toast.
     */
    private void checkSidForService() {
        client.getService(currentUserId, getSid()).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if (response.isSuccessful()) {

                    ServiceResponse serviceResponse = response.body();

                    if (serviceResponse.hasPrimary()) {
                        loadExistingPaymentMethodsAndProceed(serviceResponse);
                    } else {
                        checkMergeSidForService();
                    }
                } else {
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                logNetworkFailure(t);
            }
        });
    }

    /**
     * Second lookup, used only when the first service has no primary. A null merge SID or the
     * literal "new" means there is no merge to read from, so a freshly built ServiceResponse is
     * used instead of asking the server.
     */
    private void checkMergeSidForService()
    {
        String mergeSid = getMergeSid();

        if(mergeSid == null || mergeSid.equals("new"))
        {
            // Not a merge; proceed without existing payment profiles
            loadExistingPaymentMethodsAndProceed(new ServiceResponse());
        } else
        {
            // This is a merge; load the payment profiles of the merge SID's service.
            client.getService(currentUserId, getMergeSid()).enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                    if (response.isSuccessful()) {

                        ServiceResponse serviceResponse = response.body();

                        loadExistingPaymentMethodsAndProceed(serviceResponse);

                    } else {
                        Crashlytics.log(5, TAG, response.toString());
                        Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    logNetworkFailure(t);
                }
            });
        }
    }

    /**
     * Loads all saved profiles and assigns the ones whose IDs match the service's primary and
     * backup IDs; with no match the current choices stay. The flow then continues from
     * beginOrResumeActivationProcess, whose shortcut skips payment screens that are already
     * filled.
     */
    private void loadExistingPaymentMethodsAndProceed(ServiceResponse serviceResponse) {
        final String primaryPaymentId = serviceResponse.getPrimaryPaymentProfileId();
        final String secondaryPaymentId = serviceResponse.getBackupPaymentProfileId();

        client.getPaymentProfiles(currentUserId).enqueue(new Callback<List<PaymentProfile>>() {
            @Override
            public void onResponse(Call<List<PaymentProfile>> call, Response<List<PaymentProfile>> response) {
                if (response.isSuccessful()) {
                    for (PaymentProfile profile : response.body()) {
                        // The else-if means a profile matching the primary ID is never also
                        // checked against the backup ID. Each profile ID must be non-null for
                        // equals to be called.
                        if (profile.getPaymentProfileId().equals(primaryPaymentId)) {

                            primaryPayment = profile;

                        } else if (profile.getPaymentProfileId().equals(secondaryPaymentId)) {

                            backupPayment = profile;
                        }
                    }

                    beginOrResumeActivationProcess();

                } else {
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.error_getting_saved_payment_profiles, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<PaymentProfile>> call, Throwable t) {
                logNetworkFailure(t);
            }
        });
    }

    /**
     * A populated station list sends the user to the picker first; otherwise the flow goes
     * straight to the payment shortcut.
     */
    private void beginOrResumeActivationProcess() {

        if (!baseStationList.isEmpty()) {
            navigateToFragment(ActivationFragmentState.BASE_STATION_PICKER_FRAGMENT);
        } else {
            shortcutThroughPayment();
        }

    }

    /**
     * The checks run in order and the first match wins. An existing station on this SID is
     * transferred; a "new" SID with no plan opens the plan picker; no primary opens the primary
     * selector; a merge with a primary re-posts the service; anything else goes to the monitored
     * address. For example, a new user passes this method twice: first to the plan picker, and
     * after picking a plan to the primary selector.
     */
    private void shortcutThroughPayment() {

        if (getWrapSubscription().hasBaseStation(getSid())) {
            transferExistingSubscription();
        } else if ("new".equals(baseStationSid) && planType == null) {
            navigateToFragment(ActivationFragmentState.PLAN_PICKER_FRAGMENT);
        } else if (primaryPayment == null) {
            moveToPaymentFragment(true);
        } else if(getSid() != null && getMergeSid() != null) {
            // A merge with a primary payment already set: post the service again before continuing.
            postServiceAndProceed(null, true);
        } else {
            // Payment is already set up; continue with the monitored location.
            moveToCreateNewMonitoredLocation();
        }
    }

    /**
     * Skips a push when the top already equals the position, which keeps consecutive duplicates
     * out. peek on an empty stack throws, so the catch handles the first push.
     */
    private void pushNavigationStack(Integer position) {

        try {

            if (!pageHistory.peek().equals(position)) {
                Log.d(TAG, "Pushing " + position);
                pageHistory.push(position);
            }
        } catch (EmptyStackException e) {
            pageHistory.push(position);
        }

    }

    /**
     * Returns -1 instead of throwing on an empty stack; navigateBack treats any negative value as
     * nothing to go back to.
     */
    public Integer popNavigationStack() {

        try {
            return pageHistory.pop();
        } catch (EmptyStackException e) {
            return -1;
        }

    }

    private void clearNavigationStack() {
        pageHistory.clear();
    }

    /**
     * Routes through the activity's own back handling rather than popping the history directly.
     */
    public void goBack() {
        activity.onBackPressed();
    }

    public List<BaseStation> getBaseStationList() {
        return baseStationList;
    }

    /**
     * Results are applied only while the plan picker is attached, so a late response after leaving
     * it changes nothing. A transport failure still shows a toast whether or not the picker is
     * attached.
     */
    public void updatePrices() {
        client.getPlanOptions(currentUserId).enqueue(new Callback<PlanOptionsResponse>() {
            @Override
            public void onResponse(Call<PlanOptionsResponse> call, Response<PlanOptionsResponse> response) {
                if (ActivationController.this.planPickerFragment.isAdded()) {
                    if (response.isSuccessful()) {
                        parsePlanOptions(response.body());
                    } else {
                        String error = NetworkErrorHandlerUtility.extractErrorMessage(response);
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                        Crashlytics.log(5, TAG, response.toString());
                    }
                }

            }

            @Override
            public void onFailure(Call<PlanOptionsResponse> call, Throwable t) {
                Toast.makeText(activity, R.string.server_communication_error, Toast.LENGTH_LONG).show();
                Crashlytics.log(t.getMessage());
            }
        });
    }

    /**
     * Hides the progress bar on every outcome. Error paths re-enable the entry field and button so
     * the user can try another serial, while success moves on through
     * parseBaseStationActivationResponse.
     */
    public void checkBaseStation() {
        Log.d(TAG, String.format("Activating base station with serial number %s to user %s.", baseSerial, currentUserId));
        client.checkBaseSerial(currentUserId, baseSerial).enqueue(new Callback<CheckBaseSerialResult>() {
            @Override
            public void onResponse(Call<CheckBaseSerialResult> call, Response<CheckBaseSerialResult> response) {
                activity.showProgressBarOnly(false);

                if (response.isSuccessful()) {
                    parseBaseStationActivationResponse(response);
                } else {
                    if (entryFragment != null) {
                        entryFragment.setSubmitButtonState(ButtonWithLoading.ButtonState.ENABLED);
                        entryFragment.disableTextField(false);
                    }

                    BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    // Two backend error types become inline field errors on the entry screen; any
                    // other error falls back to a toast.
                    if (BackendErrorSS2.ErrorType.BASE_SERIAL_INVALID.equals(error.getErrorType())) {
                        if (entryFragment != null) {
                            entryFragment.setEntryFieldError(getText(R.string.base_station_serial_invalid));
                        }
                    } else if (BackendErrorSS2.ErrorType.BASE_SERIAL_ALREADY_ACTIVE.equals(error.getErrorType())) {
                        if (entryFragment != null) {
                            entryFragment.setEntryFieldError(getText(R.string.serial_already_registered));
                        }
                    } else {
                        Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckBaseSerialResult> call, Throwable t) {
                activity.showProgressBarOnly(false);
                if (entryFragment != null) {
                    entryFragment.setSubmitButtonState(ButtonWithLoading.ButtonState.ENABLED);
                    entryFragment.disableTextField(false);
                }
                Toast.makeText(activity, R.string.server_communication_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Public entry into the payment shortcut, for screens that finish before payment and need the
     * controller to choose the next step.
     */
    public void proceedToPlanOrPrimaryPayment() {
        shortcutThroughPayment();
    }

    /**
     * Reuses the existing subscription's location for this SID and activates it directly, skipping
     * the address and contact screens. A null subscription throws when its location is read and
     * ends in the catch, which logs the exception and shows the generic error toast.
     */
    private void transferExistingSubscription() {
        SsSubscription subscription = getWrapSubscription().getSubscriptionForSid(getSid());
        try {
            // Replaces the whole request, so the account has to be set again on the new object.
            monitoredLocationRequest = new MonitoredLocationRequest(subscription.getLocation());
            monitoredLocationRequest.setAccount(getBaseSerial());

            client.activateLocation(currentUserId, getSid(), new MonitoredLocationRequestBody(monitoredLocationRequest)).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        proceedToTransferCompletedScreen();
                    } else {
                        Crashlytics.log(5, TAG, response.toString());
                        BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                        if (BackendErrorSS2.ErrorType.ALREADY_HAS_SUBSCRIPTION.equals(error.getErrorType())) {
                            Toast.makeText(activity, R.string.already_has_subscription, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    logNetworkFailure(t);
                }
            });
        } catch (NullPointerException e) {
            Log.e(TAG, "Error constructing request.", e);
            Crashlytics.logException(e);
            Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Navigating first and then clearing means even the push for the screen being left is removed,
     * so back cannot leave the completion screen; the toolbar back button is also turned off.
     */
    private void proceedToTransferCompletedScreen() {
        navigateToFragment(ActivationFragmentState.TRANSFER_COMPLETE);
        pageHistory.clear();
        activity.setToolbarBackEnabled(false);
        activity.markCompleted();
    }

    /**
     * Converts the activity's current position into that state's progress value; it assumes the
     * position maps to a known state.
     */
    public int getProgress(int currentFragment) {
        return ActivationFragmentState.getByPositionValue(currentFragment).getProgress();
    }

    /**
     * Redeems an already-bought code. On success the SID the server returns becomes the base
     * station SID and the flow moves to primary payment (or to serial entry when the plan comes
     * first); the plan type is left as it was. An invalid-parameter error is shown on the code
     * field.
     */
    public void submitAlreadyPurchasedPlan(String activationCode) {

        Map<String, String> params = new HashMap<>();
        params.put("button", "activation_code");
        Analytics.logEvent(Analytics.AnalyticsEvent.Activation_Plan_Pressed, params);

        client.submitActivationCode(currentUserId, activationCode).enqueue(new Callback<ActivationCodeResponse>() {
            @Override
            public void onResponse(Call<ActivationCodeResponse> call, Response<ActivationCodeResponse> response) {
                // Re-enabled before branching, so the button is usable again whether the code was
                // accepted or not.
                ActivationController.this.planPickerFragment.setActivationCodeButtonState(ButtonWithLoading.ButtonState.ENABLED);

                if (response.isSuccessful()) {
                    setBaseStationSid(response.body().getSid());

                    if(testChoosePlanFirst)
                    {
                        moveToEntryFragment();
                    }
                    else
                    {
                        moveToPaymentFragment(true);
                    }
                } else {
                    Crashlytics.log(5, TAG, response.toString());
                    BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    if (BackendErrorSS2.ErrorType.INVALID_PARAMETER.equals(error.getErrorType())) {
                        ActivationController.this.planPickerFragment.setEntryFieldError(ActivationController.this.getText(R.string.invalid_activation_code));
                    } else {
                        Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivationCodeResponse> call, Throwable t) {
                ActivationController.this.planPickerFragment.setActivationCodeButtonState(ButtonWithLoading.ButtonState.ENABLED);
                Crashlytics.logException(t);
                Toast.makeText(activity, R.string.server_communication_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Records which plan button was pressed, stores the plan type, and moves to payment, or to
     * serial entry when the plan comes first. Plan types other than the two listed log the event
     * with empty parameters.
     */
    public void savePlanAndMoveToPayment(ServicePlan.ServicePlanType planType) {

        Map<String, String> params = new HashMap<>();
        switch (planType) {
            case MONITORING:
                params.put("button", "standard");
                break;
            case INTERACTIVE:
                params.put("button", "interactive");
                break;
        }
        Analytics.logEvent(Analytics.AnalyticsEvent.Activation_Plan_Pressed, params);

        setPlanType(planType);

        if(testChoosePlanFirst)
        {
            moveToEntryFragment();
        }
        else
        {
            moveToPaymentFragment(true);
        }
    }

    /**
     * Shows the primary or backup selector and reloads saved profiles into it, holding its button
     * in the processing state until the load finishes. The backup selector type is assignable to
     * the primary selector type, so one variable serves both cases.
     */
    private void moveToPaymentFragment(final boolean isPrimary) {

        navigateToFragment(isPrimary ? ActivationFragmentState.PRIMARY_PAYMENT_PICKER_FRAGMENT : ActivationFragmentState.BACKUP_PAYMENT_PICKET_FRAGMENT);

        final ActivationPrimaryPaymentSelectorFragment paymentFragment = isPrimary ? primaryPaymentSelectorFragment : backupPaymentSelectorFragment;

        if (!isPrimary) {
            // Cleared after navigating, so from the backup screen back cannot return to primary
            // payment, whose choice has already been posted to the service.
            clearNavigationStack();

            if (backupPaymentSelectorFragment.isAdded()) {
                // Fills the backup list at once from the cached profiles while the fresh fetch is
                // running. It needs primaryPayment to be set.
                backupPaymentSelectorFragment.populateCards(Collections.singletonList(primaryPayment.getPaymentProfileId()));
            }
        }

        Call<List<PaymentProfile>> paymentProfilesCall = client.getPaymentProfiles(currentUserId);

        paymentFragment.setButtonState(ButtonWithLoading.ButtonState.PROCESSING);

        paymentProfilesCall.enqueue(new Callback<List<PaymentProfile>>() {
            @Override
            public void onResponse(Call<List<PaymentProfile>> call, Response<List<PaymentProfile>> response) {
                if (response.isSuccessful()) {
                    List<PaymentProfile> profiles = response.body();
                    // Cleared before adding, so a null body leaves an empty cache instead of stale
                    // profiles.
                    paymentProfiles.clear();
                    addAllIfNotNull(paymentProfiles, profiles);
                    if (paymentFragment.isAdded()) {
                        // The primary screen receives an empty ID list; the backup screen receives
                        // the primary profile's ID.
                        paymentFragment.populateCards(isPrimary ? Collections.<String>emptyList() : Collections.singletonList(primaryPayment.getPaymentProfileId()));
                    }
                } else {
                    paymentFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.error_getting_saved_payment_profiles, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<PaymentProfile>> call, Throwable t) {
                // A failed fetch empties both caches, so screens reading them see nothing rather
                // than data from an earlier load.
                availablePaymentAddresses.clear();
                paymentProfiles.clear();
                paymentFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                logNetworkFailure(t);
            }
        });
    }

    /**
     * Replaces the address cache and fills the given view's spinner. A transport failure fills it
     * with an empty list; an unsuccessful response leaves both cache and spinner as they were and
     * shows a toast.
     */
    public void updateAddresses(final PaymentAddressInputView viewToUpdate) {
        Call<List<PaymentAddress>> addressCall = client.getAddresses(currentUserId);

        addressCall.enqueue(new Callback<List<PaymentAddress>>() {
            @Override
            public void onResponse(Call<List<PaymentAddress>> call, Response<List<PaymentAddress>> response) {
                if (response.isSuccessful()) {
                    List<PaymentAddress> addressList = response.body();

                    availablePaymentAddresses.clear();
                    availablePaymentAddresses.addAll(addressList);
                    viewToUpdate.populateAddressSpinner(availablePaymentAddresses);
                } else {
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.error_getting_saved_addresses, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<PaymentAddress>> call, Throwable t) {
                availablePaymentAddresses.clear();
                viewToUpdate.populateAddressSpinner(availablePaymentAddresses);
                logNetworkFailure(t);
            }
        });
    }

    /**
     * Looks up a postal code and hands the formatted names to the requesting screen. An
     * invalid-parameter error shows a toast; other errors are only logged, so the fields stay
     * unfilled without a message.
     */
    public void getTownFromZip(String zipCode, final ZipCodePopulationFragment requesting) {
        client.getZipInfo(zipCode).enqueue(new Callback<ZipResponse>() {
            @Override
            public void onResponse(Call<ZipResponse> call, Response<ZipResponse> response) {

                if (response.isSuccessful()) {
                    ZipResponse zipResponse = response.body();
                    // capitalizeFully lower-cases and then capitalizes each word, so "SPRING
                    // VALLEY" becomes "Spring Valley"; the state is upper-cased, so "ny" becomes
                    // "NY".
                    requesting.populateCityCountyState(WordUtils.capitalizeFully(zipResponse.getCity()), WordUtils.capitalizeFully(zipResponse.getCounty()), zipResponse.getState().toUpperCase());
                } else {

                    BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                    if (BackendErrorSS2.ErrorType.INVALID_PARAMETER.equals(error.getErrorType())) {
                        Toast.makeText(activity, R.string.invalid_zip, Toast.LENGTH_LONG).show();
                    } else {
                        Crashlytics.log(5, TAG, response.toString());
                    }

                }

            }

            @Override
            public void onFailure(Call<ZipResponse> call, Throwable t) {
                logNetworkFailure(t);
            }
        });
    }

    /**
     * A still-"new" SID means no service exists yet, so the button reads as paying now; otherwise
     * it is a plain next step.
     */
    @StringRes
    public int getPrimaryPaymentButtonLabel() {

        if ("new".equals(baseStationSid)) {
            return R.string.pay_now;
        } else {
            return R.string.button_text_next;
        }

    }

    /**
     * Stores the primary, switches editing to the backup, and posts the service with the primary's
     * ID; a successful post opens the backup selector.
     */
    public void savePrimaryAndAskForBackup(PaymentProfile profile) {
        setPrimaryPayment(profile);
        setModifyingBackupPayment(true);
        postServiceAndProceed(primaryPayment.getPaymentProfileId(), true);

    }

    /**
     * A null backup skips the service post and goes straight to the monitored address; otherwise
     * the backup is posted, and success also leads there.
     */
    public void saveBackupAndProceed(PaymentProfile profile) {
        setBackupPayment(profile);

        if (backupPayment == null) {
            moveToCreateNewMonitoredLocation();
        } else {
            postServiceAndProceed(backupPayment.getPaymentProfileId(), false);
        }

    }

    /**
     * Navigates first and then clears the fields, so a reused card screen never shows a previous
     * card.
     */
    public void addNewCreditCard(boolean isPrimary) {

        navigateToFragment(ActivationFragmentState.ADD_CREDIT_CARD_FRAGMENT);

        addCreditCardFragment.clearAllFields();
        addCreditCardFragment.setPrimary(isPrimary);
    }

    /**
     * Passes the card details on to the address screen and re-enables the card screen's button,
     * because that screen stays in the history and can be returned to.
     */
    public void saveCreditCardNumberAndAddAddress(PaymentProfile profile, boolean isPrimary) {

        navigateToFragment(ActivationFragmentState.ADD_PAYMENT_ADDRESS_FRAGMENT);

        addPaymentAddressFragment.clearAllFields();
        addPaymentAddressFragment.loadCardSummary(profile);
        addPaymentAddressFragment.setPrimary(isPrimary);

        addCreditCardFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
    }

    /**
     * Saves an edited profile and, on success, returns to the matching selector, which reloads the
     * profile list; the returned ID is not used. Errors re-enable the edit screen's button.
     */
    public void updatePaymentProfile(PaymentProfile profile, final boolean isPrimary) {
        Call<PaymentProfileIdResponse> submit = client.savePaymentProfile(currentUserId, profile);

        submit.enqueue(new Callback<PaymentProfileIdResponse>() {
            @Override
            public void onResponse(Call<PaymentProfileIdResponse> call, Response<PaymentProfileIdResponse> response) {

                if (response.isSuccessful()) {
                    moveToPaymentFragment(isPrimary);
                } else {
                    editCreditCardFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<PaymentProfileIdResponse> call, Throwable t) {
                editCreditCardFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                logNetworkFailure(t);
            }
        });

    }

    /**
     * Saves a new card. A returned ID of "-1" is treated as a rejection: a card error toast, a
     * re-enabled button and a step back to the card screen. Any other ID is written onto the
     * profile, which becomes the primary or backup, and the service is then posted with that ID.
     */
    public void saveNewPaymentProfileAndPostService(final PaymentProfile profile, final boolean isPrimary) {

        Call<PaymentProfileIdResponse> submit = client.savePaymentProfile(currentUserId, profile);

        submit.enqueue(new Callback<PaymentProfileIdResponse>() {
            @Override
            public void onResponse(Call<PaymentProfileIdResponse> call, Response<PaymentProfileIdResponse> response) {

                if (response.isSuccessful()) {
                    PaymentProfileIdResponse body = response.body();
                    String paymentProfileId = body.getPaymentProfileId();

                    // Compared as text, so the body's ID must be non-null.
                    if (paymentProfileId.equals("-1")) {
                        Toast.makeText(activity, R.string.credit_card_error_message, Toast.LENGTH_LONG).show();
                        addPaymentAddressFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                        goBack();
                    } else {
                        if (isPrimary) {
                            primaryPayment = profile;
                            primaryPayment.setPaymentProfileId(paymentProfileId);
                        } else {
                            backupPayment = profile;
                            backupPayment.setPaymentProfileId(paymentProfileId);
                        }
                        postServiceAndProceed(paymentProfileId, isPrimary);
                    }
                } else {
                    addPaymentAddressFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentProfileIdResponse> call, Throwable t) {
                addPaymentAddressFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                logNetworkFailure(t);
            }
        });

    }

    /**
     * Posts the service for getSid() with the current plan type and merge SID, then adopts the SID
     * the server returns. For example, with camera-only "C" and base "B" the post goes to "C" with
     * merge "B".
     */
    private void postServiceAndProceed(String paymentId, final boolean isPrimary) {

        ActivationServicePostBody postBody = new ActivationServicePostBody(paymentId, isPrimary);

        // A null paymentId is allowed; shortcutThroughPayment uses that form to re-post a merge
        // whose primary is already set.
        Call<SidResponse> activeService = client.postService(currentUserId, getSid(), postBody, planType, getMergeSid());

        activeService.enqueue(new Callback<SidResponse>() {
            @Override
            public void onResponse(Call<SidResponse> call, Response<SidResponse> response) {

                // The screen's button is re-enabled before the result is checked, so it is usable
                // again on failure too.
                final ActivationPrimaryPaymentSelectorFragment fragment = isPrimary ? primaryPaymentSelectorFragment : backupPaymentSelectorFragment;

                if (fragment != null) {
                    fragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                }

                if (response.isSuccessful()) {
                    SidResponse body = response.body();
                    // The returned SID overwrites the base station SID, so a "new" SID becomes the
                    // real one and getPrimaryPaymentButtonLabel switches to the next-step label.
                    setBaseStationSid(body.getSid());
                    // A newly chosen primary asks for a backup next; the merge re-post (no
                    // payment id) continues as before.
                    if (isPrimary && paymentId != null) {
                        moveToPaymentFragment(false);
                    } else {
                        moveToCreateNewMonitoredLocation();
                    }
                } else {
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SidResponse> call, Throwable t) {
                final ActivationPrimaryPaymentSelectorFragment fragment = isPrimary ? primaryPaymentSelectorFragment : backupPaymentSelectorFragment;

                if (fragment != null) {
                    fragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                }
                logNetworkFailure(t);
            }
        });

    }

    /**
     * Records the profile as the primary or backup before any save, then opens the editor filled
     * with it.
     */
    public void editCreditCard(boolean isPrimary, PaymentProfile profile) {

        navigateToFragment(ActivationFragmentState.EDIT_CREDIT_CARD_FRAGMENT);

        if (isPrimary) {
            primaryPayment = profile;
        } else {
            backupPayment = profile;
        }
        editCreditCardFragment.prepopulate(profile);
        editCreditCardFragment.setPrimary(isPrimary);

    }

    /**
     * An unset ("new") SID or a SID that already has a base station needs no lookup and goes
     * straight to serial entry or the plan picker. Otherwise the chosen SID's subscription is
     * fetched to decide between the upgrade path and a fresh start; an unsuccessful response is
     * only logged and the screen stays put.
     */
    public void checkCurrentSidForUpgradeAbandonment() {

        if ("new".equals(getSid()) || getWrapSubscription().hasBaseStation(getSid())) {
            testEntryOrPlan();
            chooseLocationFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
            return;
        }

        // Looks up chosenSid, not getSid(), so the subscription examined is the one the user
        // picked.
        client.getSubscription(chosenSid).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                chooseLocationFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);

                if (response.isSuccessful()) {
                    SubscriptionResponse body = response.body();
                    SsSubscription subscription = body.getSubscription();

                    // Determine if the subscription is abandoned.
                    if (subscription != null && subscription.getSStatus() == 7 &&
                            subscription.getUpgradeStatus() == 1) {
                        // Upgrade path: the camera-only SID becomes the base station SID and is
                        // then cleared. For example, camera-only "C" with base "B" becomes base
                        // "C" with no camera-only SID, so getSid gives "C" and getMergeSid gives
                        // null.
                        upgradeStatus = true;
                        setBaseStationSid(cameraOnlySid);
                        setCameraOnlySid(null);
                    } else {
                        upgradeStatus = false;
                        // The camera-only SID stays set here, so getSid still returns it and
                        // getMergeSid returns "new", which checkMergeSidForService treats as no
                        // merge.
                        setBaseStationSid("new");
                    }

                    testEntryOrPlan();

                } else {
                    Crashlytics.log(5, TAG, response.toString());
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                chooseLocationFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                logNetworkFailure(t);
            }
        });
    }

    public void moveToChooseLocationFragment() {
        navigateToFragment(ActivationFragmentState.CHOOSE_LOCATION_FRAGMENT);
    }

    /**
     * Chooses the screen after location selection according to whether the plan comes first.
     */
    public void testEntryOrPlan()
    {
        if(!testChoosePlanFirst) {
            moveToEntryFragment();
        }
        else
        {
            navigateToFragment(ActivationFragmentState.PLAN_PICKER_FRAGMENT);
        }
    }

    public void moveToEntryFragment() {
        navigateToFragment(ActivationFragmentState.ENTRY_FRAGMENT);
    }

    /**
     * History is cleared after arriving, so back cannot return into payment, which is already
     * posted. Saved addresses are then loaded into the address screen's spinners.
     */
    public void moveToCreateNewMonitoredLocation() {
        navigateToFragment(ActivationFragmentState.ADD_NEW_MONITORED_ADDRESS_FRAGMENT);
        clearNavigationStack();
        updateMonitoredLocationAddresses();
    }

    public void saveMonitoredAddress(MonitoredAddress monitoredAddress) {
        monitoredLocationRequest.updateAddress(monitoredAddress);
    }

    /**
     * Unlike updateAddresses, this leaves the shared address cache alone and hands the address
     * screen its own copy of the list.
     */
    private void updateMonitoredLocationAddresses() {

        Call<List<PaymentAddress>> addressCall = client.getAddresses(currentUserId);

        addressCall.enqueue(new Callback<List<PaymentAddress>>() {
            @Override
            public void onResponse(Call<List<PaymentAddress>> call, Response<List<PaymentAddress>> response) {
                if (response.isSuccessful()) {
                    List<PaymentAddress> addressList = response.body();
                    addMonitoredAddressFragment.initSpinners(new ArrayList<>(addressList));
                } else {
                    Crashlytics.log(5, TAG, response.toString());
                    Toast.makeText(activity, R.string.error_getting_saved_addresses, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<PaymentAddress>> call, Throwable t) {
                logNetworkFailure(t);
            }
        });

    }

    /**
     * Stores the household counts and notes on the request, then moves to the safe word.
     */
    public void saveAdditionalAddressInfo(Integer residents, Integer children, String notes) {
        monitoredLocationRequest.setNumAdults(residents);
        monitoredLocationRequest.setNumChildren(children);
        monitoredLocationRequest.setNotes(notes);

        navigateToFragment(ActivationFragmentState.SAFE_WORD_FRAGMENT);

    }

    public void saveMonitoredAddressAndGetMoreInfo(MonitoredAddress monitoredAddress) {
        saveMonitoredAddress(monitoredAddress);
        navigateToFragment(ActivationFragmentState.ADDITIONAL_ADDRESS_INFO_FRAGMENT);
    }

    public void saveSafewordAndProceed(String safeWord) {
        monitoredLocationRequest.setSafeWord(safeWord);
        navigateToFragment(ActivationFragmentState.PRIMARY_CONTACT_FRAGMENT);

    }

    /**
     * Checks every row before returning, so all errors show at once; nothing is saved while any
     * row fails. Row 0 is required and must have a full name. Later rows are skipped when both
     * fields are blank, and only their phone numbers are checked.
     */
    public void savePrimaryContacts(List<Pair<String, String>> primaryContacts) {
        List<MonitoredLocationRequest.ContactPair> contacts = new ArrayList<>();
        boolean error = false;

        for (int i = 0; i < primaryContacts.size(); i++) {
            Pair<String, String> contactPair = primaryContacts.get(i);
            // Only rows after the first may be skipped, so a blank first row still reaches
            // validation and is reported.
            if (i != 0 && contactPair.first.isEmpty() && contactPair.second.isEmpty()) {
                continue;
            }

            String contactName = contactPair.first;
            // Characters that are neither word characters nor whitespace are removed and the ends
            // trimmed, so "A. B" becomes "A B". Row 0 then needs a space, meaning at least two
            // words.
            contactName = contactName.replaceAll("[^\\w\\s]", "").trim();
            if (i == 0 && (contactName.isEmpty() || !contactName.contains(" "))) {
                primaryContactFragment.setNameError(i, activity.getString(R.string.invalid_name_primary_contact));
                error = true;
            }

            String phoneNumber = contactPair.second;
            // Digits are kept and everything else dropped, so "(555) 123-4567" becomes
            // "5551234567", exactly the 10 digits required.
            phoneNumber = phoneNumber.replaceAll("[\\D]", "");
            if (phoneNumber.isEmpty() || phoneNumber.length() != 10) {
                primaryContactFragment.setNumberError(i, activity.getString(R.string.invalid_phone_number));
                error = true;
            }

            contacts.add(new MonitoredLocationRequest.ContactPair(contactName, phoneNumber));
        }

        if (error) {
            return;
        }

        // The request receives the cleaned names and digit-only numbers, not the raw input.
        monitoredLocationRequest.setPrimaryContacts(contacts);
        proceedToSecondaryContacts();

    }

    public void proceedToSecondaryContacts() {
        navigateToFragment(ActivationFragmentState.SECONDARY_CONTACT_FRAGMENT);

    }

    /**
     * Every row is optional: rows with both fields blank are skipped, and a kept row needs a name
     * that is non-empty after removing punctuation plus a 10-digit number. If every row is blank,
     * an empty list is saved and the flow continues.
     */
    public void saveSecondaryContacts(List<Pair<String, String>> secondaryContacts) {
        List<MonitoredLocationRequest.ContactPair> contacts = new ArrayList<>();
        boolean error = false;

        for (int i = 0; i < secondaryContacts.size(); i++) {
            Pair<String, String> contactPair = secondaryContacts.get(i);

            if (contactPair.first.isEmpty() && contactPair.second.isEmpty()) {
                continue;
            }

            String contactName = contactPair.first;
            contactName = contactName.replaceAll("[^\\w\\s]", "");
            if (contactName.isEmpty()) {
                secondaryContactFragment.setNameError(i, activity.getString(R.string.invalid_name));
                error = true;
            }

            String phoneNumber = contactPair.second;
            phoneNumber = phoneNumber.replaceAll("[\\D]", "");
            if (phoneNumber.isEmpty() || phoneNumber.length() != 10) {
                secondaryContactFragment.setNumberError(i, activity.getString(R.string.invalid_phone_number));
                error = true;
            }

            contacts.add(new MonitoredLocationRequest.ContactPair(contactName, phoneNumber));
        }

        if (error) {
            return;
        }

        // Saved only when no row failed, and then the flow moves on to the signature.
        monitoredLocationRequest.setSecondaryContacts(contacts);
        proceedToTermsOfService();

    }

    private void proceedToTermsOfService() {
        navigateToFragment(ActivationFragmentState.SIGNATURE_FRAGMENT);

    }

    /**
     * Rejects a signature with nothing left after removing punctuation, then sends the full
     * location request. After a successful activation the wrap subscription is refreshed before
     * the completion screen, so later checks see the new location. Every error path re-enables the
     * signature button.
     */
    public void activateSystemAndProceed(String s) {

        if (s.replaceAll("[^\\w\\s]", "").trim().isEmpty()) {
            signatureFragment.setSignatureError(activity.getString(R.string.invalid_name));
            signatureFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
            return;
        }

        monitoredLocationRequest.setSignature(s);

        client.activateLocation(currentUserId, getSid(), new MonitoredLocationRequestBody(monitoredLocationRequest)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // The activity refreshes the subscription; the stored copy is replaced only
                    // when that refresh succeeds, and a failed refresh keeps the user on the
                    // signature screen.
                    activity.updateWrapSubscription(new Callback<WrapSubscription>() {
                        @Override
                        public void onResponse(Call<WrapSubscription> call, Response<WrapSubscription> response) {
                            if(response.isSuccessful()) {
                                WrapSubscription wrapSubscription = response.body();
                                setWrapSubscription(wrapSubscription);
                                proceedToCompletedScreen();
                            } else {
                                signatureFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                                Crashlytics.log(5, TAG, response.toString());
                                UiUtils.showErrorToasts(activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<WrapSubscription> call, Throwable t) {
                            signatureFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                            UiUtils.showErrorToasts(activity);
                        }
                    });
                } else {

                    signatureFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                    Crashlytics.log(5, TAG, response.toString());

                    BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                    if (BackendErrorSS2.ErrorType.ALREADY_HAS_SUBSCRIPTION.equals(error.getErrorType())) {
                        Toast.makeText(activity, R.string.already_has_subscription, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, R.string.call_normetra_error, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                signatureFragment.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                logNetworkFailure(t);
            }
        });

    }

    /**
     * Same end-of-flow steps as the transfer screen: history cleared after navigating, back
     * disabled, completion marked, and the share screen scrolled to the top.
     */
    private void proceedToCompletedScreen() {
        navigateToFragment(ActivationFragmentState.SHARE_WITH_FRIENDS_FRAGMENT);
        pageHistory.clear();
        activity.setToolbarBackEnabled(false);
        activity.markCompleted();
        shareWithFriendsFragment.scrollToTop();
    }

    public void launchCameraInstallActivity() {
        Intent intent = CameraInstallActivity.create(activity, false);
        activity.startActivity(intent);
    }

    /**
     * Stores the current SID as the selected location, then opens the dashboard with
     * FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing dashboard in the task and finishes the
     * activities above it.
     */
    public void jumpBackToDashboardForNewLocation() {
        SharedPrefUtils.storeCurrentLocationSid(activity, getSid());
        Intent intent = new Intent(activity, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Maps each state to its registered screen. Any state not listed, such as TRANSFER_COMPLETE,
     * falls to the default and returns null.
     */
    private ActivationAbstractBaseFragment getFragmentReference(ActivationFragmentState state) {

        switch (state) {

            case NEW_OR_TRANSFER_FRAGMENT:
                return newOrTransferFragment;
            case ENTRY_FRAGMENT:
                return entryFragment;
            case BASE_STATION_PICKER_FRAGMENT:
                return pickerFragment;
            case PLAN_PICKER_FRAGMENT:
                return planPickerFragment;
            case PRIMARY_PAYMENT_PICKER_FRAGMENT:
                return primaryPaymentSelectorFragment;
            case ADD_CREDIT_CARD_FRAGMENT:
                return addCreditCardFragment;
            case ADD_PAYMENT_ADDRESS_FRAGMENT:
                return addPaymentAddressFragment;
            case EDIT_CREDIT_CARD_FRAGMENT:
                return editCreditCardFragment;
            case BACKUP_PAYMENT_PICKET_FRAGMENT:
                return backupPaymentSelectorFragment;
            case CHOOSE_LOCATION_FRAGMENT:
                return chooseLocationFragment;
            case ADD_NEW_MONITORED_ADDRESS_FRAGMENT:
                return addMonitoredAddressFragment;
            case ADDITIONAL_ADDRESS_INFO_FRAGMENT:
                return additionalAddressInfoFragment;
            case SAFE_WORD_FRAGMENT:
                return safeWordFragment;
            case PRIMARY_CONTACT_FRAGMENT:
                return primaryContactFragment;
            case SECONDARY_CONTACT_FRAGMENT:
                return secondaryContactFragment;
            case SIGNATURE_FRAGMENT:
                return signatureFragment;
            case SHARE_WITH_FRIENDS_FRAGMENT:
                return shareWithFriendsFragment;
            default:
                return null;

        }

    }

    /**
     * Shared transport-failure handling: record the throwable and show the server communication
     * toast.
     */
    private void logNetworkFailure(Throwable t) {
        Crashlytics.logException(t);
        Toast.makeText(activity, R.string.server_communication_error, Toast.LENGTH_LONG).show();
    }

    /**
     * A null collection leaves the list unchanged, which covers a successful response with an
     * empty body.
     */
    public static <E> void addAllIfNotNull(List<E> list, Collection<? extends E> c) {
        if(c != null)
        {
            list.addAll(c);
        }
    }

}
