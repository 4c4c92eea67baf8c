/*
 * Runs a multi-step camera subscription flow on one screen by showing one page view at a time
 * above a shared controls bar. onCreate reads the starting stage and a pre-checked camera uuid
 * from the intent, then asks the server whether the location's service has a primary payment
 * profile. If it has none, the user's payment profiles are fetched first, and initViews runs only
 * after one of these calls succeeds. setSubscriptionStage is where pages are shown, buttons
 * relabelled and the back stack pushed, and onBackPressed unwinds that stack. The positive
 * button's effect depends on the visible page and on subscriptionSelectionMade: it can save a
 * payment profile, subscribe the selected cameras, offer visual verification, and finally return
 * to the dashboard.
 */
package com.normetra.mobile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.bus_events.CameraSubscriptionEvent;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.operations.CameraSubscriptionOperation;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.CameraServicePlanList;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.PaymentProfileList;
import com.normetra.mobile.models.network.requests.ActivationServicePostBody;
import com.normetra.mobile.models.network.responses.ServiceResponse;
import com.normetra.mobile.models.network.responses.SidResponse;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.views.camera_subscription_screens.CameraSubscriptionChooseCamerasPage;
import com.normetra.mobile.views.camera_subscription_screens.CameraSubscriptionChoosePaymentsPage;
import com.normetra.mobile.views.camera_subscription_screens.CameraSubscriptionOverviewPage;
import com.normetra.mobile.views.camera_subscription_screens.EnableVisualVerificationPage;
import com.normetra.mobile.views.camera_subscription_screens.SubscriptionFlowControls;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class CameraSubscriptionActivity extends SSFlowTemplateBaseActivity{

    /**
     * Default value of the starting-stage extra. goToRequestedPage maps only this value to
     * OVERVIEW.
     */
    public static final int REQUEST_OVERVIEW_PAGE = -1;
    /**
     * Any value other than REQUEST_OVERVIEW_PAGE, including this one, makes goToRequestedPage open
     * CHOOSE_CAMERAS.
     */
    public static final int REQUEST_SKIP_OVERVIEW_PAGE = 0;

    /**
     * Filled by ButterKnife.bind in onCreate before any network callback can touch them, and set
     * back to null by the binding's unbind.
     */
    @BindView(R.id.progress_spinner) protected ProgressBar loadingSpinner;
    @BindView(R.id.camera_subscription_overview_page) protected CameraSubscriptionOverviewPage overviewPage;
    @BindView(R.id.camera_subscription_choose_cameras_page) protected CameraSubscriptionChooseCamerasPage chooseCamerasPage;
    @BindView(R.id.camera_subscription_flow_controls) protected SubscriptionFlowControls controlsView;
    @BindView(R.id.camera_subscription_credit_card_action_view) protected CreditCardActionView creditCardActionView;
    @BindView(R.id.camera_subscription_choose_payments_page) protected CameraSubscriptionChoosePaymentsPage choosePaymentsPage;
    @BindView(R.id.camera_subscription_enable_visual_verification_page) protected EnableVisualVerificationPage enableVisualVerificationPage;

    public final String TAG = getClass().getSimpleName();
    /**
     * Set only when checkIfPrimaryPaymentProfileIsSet succeeds. Because initViews runs only after
     * that, the positive button can call hasPrimary() on it.
     */
    private ServiceResponse serviceResponse;
    private CameraServicePlanList cameraServicePlans;
    private NormeTraRestService restClient;
    /**
     * Plan identifier passed unchanged to CameraSubscriptionOperation.
     */
    private final String PLAN_SKU = "SSVM1";
    /**
     * Uuid from the intent extra, or null when the extra is absent. It is handed to the camera
     * list so that camera starts checked.
     */
    private String mCheckedUuid;

    int requestedPage;

    /**
     * Set true by the SINGLE_CAMERA, CHOOSE_CAMERAS and ADD_PAYMENT stages and reset to false only
     * by OVERVIEW, for example after the user presses back to it.
     */
    private boolean subscriptionSelectionMade = false; //true once the flow has moved past the overview page
    /**
     * Stays empty when the service already has a primary profile, because getPaymentProfiles is
     * skipped in that case, so getSize() is then 0.
     */
    private PaymentProfileList paymentProfiles = new PaymentProfileList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks orientation by device class, read from a boolean resource.
        if(getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_camera_subscription);
        final Intent intent = getIntent();
        // A missing extra yields REQUEST_OVERVIEW_PAGE (-1).
        requestedPage = intent.getIntExtra(getString(R.string.EXTRA_REQUEST_SUBSCRIPTION_STAGE), REQUEST_OVERVIEW_PAGE);
        mCheckedUuid = intent.getStringExtra(getString(R.string.EXTRA_SUBSCRIPTION_SELECT_CHECKBOX_BY_UUID));
        // Binding comes before the first request below, so the views exist when its callbacks run.
        ButterKnife.bind(this);
        restClient = NormeTraRestClient.getService();
        // Starts the loading chain. The spinner stays visible until initViews hides it, and it is
        // never hidden if a request fails.
        checkIfPrimaryPaymentProfileIsSet();
    }

    @Override
    protected void onClickX(){

        // Asks for confirmation before leaving. Yes starts Dashboard with CLEAR_TOP; No just
        // dismisses the dialog.
        UiUtils.showAndStyleDialog(
                UiUtils.getDialogBuilder(this)
                        .setMessage(getString(R.string.camera_install_exit_confirmation_message))
                        .setPositiveButton(R.string.button_text_yes, (dialog, which) -> {
                            Intent i = new Intent(getApplicationContext(), Dashboard.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        })
                        .setNegativeButton(R.string.button_text_no, null)
                        .create());
    }

    @Override
    public void onBackPressed() {

        // The stack top is always the current stage. The first pop discards it, and the second
        // yields the previous stage, which setSubscriptionStage pushes again. Example: [OVERVIEW,
        // CHOOSE_CAMERAS] becomes [] after both pops, then [OVERVIEW]. On the verification page,
        // or with a single entry, the default back behaviour runs.
        if(enableVisualVerificationPage.getVisibility() != View.VISIBLE && backStack.size() > 1){
            backStack.pop();
            setSubscriptionStage(backStack.pop());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called only from the success callbacks of the two loading requests, so serviceResponse and
     * paymentProfiles are final by the time the controls are wired.
     */
    private void initViews(){
        loadingSpinner.setVisibility(View.GONE);

        // The number of registered cameras for the current sid decides, at the end of this method,
        // whether the single-camera stage replaces the requested page.
        final List<SsCamera> registeredCameras = getWrapSubscription().getCamerasForSid(getCurrentSid());

        // Overview copy differs depending on whether the location has a base station.
        if(locationHasBaseStation()){
            overviewPage.setOverviewCopy(R.string.camera_subscription_overview_title, R.string.camera_subscription_overview_details);
        } else {
            overviewPage.setOverviewCopy(R.string.camera_subscription_overview_title_no_system, R.string.camera_subscription_overview_details_no_system);
        }

        controlsView.setVisibility(View.VISIBLE);
        controlsView.setClickListeners(new SubscriptionFlowControls.ControlsClickListener() {
            @Override
            public void onClickPositiveButton() {
                // Checks run in a fixed order, by visible page first and then by the selection
                // flag, so the verification and payments pages take precedence over the flag.
                if(enableVisualVerificationPage.getVisibility() == View.VISIBLE){
                    enableVisualVerification();
                }
                else if(choosePaymentsPage.getVisibility() == View.VISIBLE){
                    final PaymentProfile selectedPaymentProfile = choosePaymentsPage.getSelectedProfile();
                    // With no profile selected, the button leads to adding a card; otherwise it
                    // saves that profile and subscribes.
                    if(selectedPaymentProfile == null){
                        setSubscriptionStage(SubscriptionStage.ADD_PAYMENT);
                    } else {
                        saveServiceAndSubscribe(selectedPaymentProfile.getPaymentProfileId());
                    }
                }
                else if(subscriptionSelectionMade) {
                    // With nothing selected, the flow ends without subscribing. Otherwise an
                    // existing primary profile subscribes directly, other saved profiles lead to
                    // choosing one, and no profiles at all leads to adding a card.
                    if (chooseCamerasPage.getSelectedCameraUuids().size() == 0) {
                        clearHistoryAndJumpToDashboard();
                    } else if (serviceResponse.hasPrimary()) {
                        subscribeForCameraSubscriptions();
                    } else if (paymentProfiles.getSize() > 0) {
                        setSubscriptionStage(SubscriptionStage.CHOOSE_PAYMENTS);
                    } else {
                        setSubscriptionStage(SubscriptionStage.ADD_PAYMENT);
                    }
                }
                else{
                    // Only reached from OVERVIEW, where the flag is false.
                    setSubscriptionStage(SubscriptionStage.CHOOSE_CAMERAS);
                }
            }

            @Override
            public void onClickNegativeButton() {
                // Declining verification records it as shown for this sid, so the subscription
                // callback will not offer it again.
                if(enableVisualVerificationPage.getVisibility() == View.VISIBLE){
                    SharedPrefUtils.storeVisualVerificationShown(getBaseContext(), getCurrentSid());
                }
                clearHistoryAndJumpToDashboard();
            }
        });

        // Each page gets the shared controls bar.
        chooseCamerasPage.setControlsView(controlsView);
        // Builds the camera list from the sid's subscription, with mCheckedUuid pre-checked.
        chooseCamerasPage.initCamerasList(getWrapSubscription().getSubscriptionForSid(getCurrentSid()), mCheckedUuid);

        choosePaymentsPage.setControlsView(controlsView);
        choosePaymentsPage.initPaymentOptions(paymentProfiles);

        // Exactly one registered camera overrides the intent. For example, a request of -1 with
        // one camera opens SINGLE_CAMERA, not OVERVIEW.
        if(registeredCameras.size()==1){
            setSubscriptionStage(SubscriptionStage.SINGLE_CAMERA);
        } else {
            goToRequestedPage(requestedPage);
        }
    }

    /**
     * Go to the page specified by the extra on the intent
     */
    private void goToRequestedPage(int requestedPage){
        // Only -1 maps to OVERVIEW; every other value, such as 0, maps to CHOOSE_CAMERAS.
        switch(requestedPage) {
            case REQUEST_OVERVIEW_PAGE: //request to show overview pg
                setSubscriptionStage(SubscriptionStage.OVERVIEW);
                break;
            default:
                setSubscriptionStage(SubscriptionStage.CHOOSE_CAMERAS);
                break;
        }
    }

    private void subscribeForCameraSubscriptions(){
        // Runs when the subscription operation finishes. It sets the activity result from success
        // and posts the outcome as a sticky event, so subscribers registered later still receive
        // it.
        final CameraSubscriptionOperation.CameraSubscriptionOperationCallback callback = success -> {
            if(success){
                setResult(RESULT_OK);
            }
            else{
                setResult(RESULT_CANCELED);
            }
            EventBus.getDefault().postSticky(new CameraSubscriptionEvent(success));

            // Verification is offered only after a success, when it has not yet been shown for
            // this sid and the location has a base station. Every other outcome goes to the
            // dashboard.
            if(success && !SharedPrefUtils.wasVisualVerificationShown(getBaseContext(), getCurrentSid())
                    && locationHasBaseStation()) {
                setSubscriptionStage(SubscriptionStage.ENABLE_VERIFICATION);
            }
            else{
                clearHistoryAndJumpToDashboard();
            }
        };

        CameraSubscriptionOperation operation = new CameraSubscriptionOperation(getBaseContext(), getCurrentSid(), PLAN_SKU, callback);
        // Subscribes exactly the uuids currently selected on the camera page.
        operation.subscribe(chooseCamerasPage.getSelectedCameraUuids());
    }

    private void checkIfPrimaryPaymentProfileIsSet(){
        restClient.getService(getLoggedUserID(), getCurrentSid()).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if(response.isSuccessful()){
                    serviceResponse = response.body();
                    // With a primary profile, the payment profile fetch is skipped and the views
                    // are built at once.
                    if(serviceResponse.hasPrimary()){
                        initViews();
                    } else {
                        getPaymentProfiles();
                    }
                } else {
                    // On a non-successful response, only a toast and a log happen. initViews never
                    // runs, so the screen keeps its spinner.
                    UiUtils.showErrorToasts(getBaseContext());
                    Log.e(TAG, "checkIfPrimaryPaymentProfileIsSet request not successful");
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                UiUtils.showErrorToasts(getBaseContext());
                Log.e(TAG, "checkIfPrimaryPaymentProfileIsSet request failed");
            }
        });
    }

    private void getPaymentProfiles(){
        restClient.getPaymentProfiles(getLoggedUserID()).enqueue(new Callback<List<PaymentProfile>>() {
            @Override
            public void onResponse(Call<List<PaymentProfile>> call, Response<List<PaymentProfile>> response) {
                if(response.isSuccessful()){
                    // Wraps the returned list. initViews then passes it to the payments page.
                    paymentProfiles = new PaymentProfileList(response.body());
                    initViews();
                } else {
                    UiUtils.showErrorToasts(getBaseContext());
                    Log.e(TAG, "getPaymentProfiles request not successful");
                }
            }

            @Override
            public void onFailure(Call<List<PaymentProfile>> call, Throwable t) {
                UiUtils.showErrorToasts(getBaseContext());
                Log.e(TAG, "getPaymentProfiles request failed");
            }
        });
    }

    /**
     * Reached from the payments page's positive button and from the credit card view's action
     * after ADD_PAYMENT. The profile id is saved on the service first, and cameras are subscribed
     * only if that post succeeds.
     */
    private void saveServiceAndSubscribe(String paymentProfileId){
        final ActivationServicePostBody postBody =
                new ActivationServicePostBody(paymentProfileId, true);

        restClient
            .postService(getLoggedUserID(), getCurrentSid(), postBody, null, null)
            .enqueue(new Callback<SidResponse>() {
                    @Override
                    public void onResponse(Call<SidResponse> call, Response<SidResponse> response) {
                        if (response.isSuccessful()) {
                            subscribeForCameraSubscriptions();
                        } else {
                            UiUtils.showErrorToasts(getBaseContext());
                            Log.e(TAG, "saveServiceAndSubscribe response is not successful");
                        }
                    }

                    @Override
                    public void onFailure(Call<SidResponse> call, Throwable t) {
                        UiUtils.showErrorToasts(getBaseContext());
                        Log.e(TAG, "saveServiceAndSubscribe request failed");
                    }
                });
    }

    private void enableVisualVerification(){
        restClient.postCopsOptIn(getCurrentSid(), true).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Requires exactly 200. Any other successful code, such as 204, is treated as a
                // failure and shows the error dialog.
                if (response.isSuccessful() && response.code() == 200) {
                    // Marks verification as shown for this sid before leaving, so it is not
                    // offered again.
                    SharedPrefUtils.storeVisualVerificationShown(getBaseContext(), getCurrentSid());
                    clearHistoryAndJumpToDashboard();
                } else {
                    showVisualVerificationFailedDialog();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "Enable visual verification failed");
                showVisualVerificationFailedDialog();
            }
        });
    }

    private void showVisualVerificationFailedDialog(){
        // The negative button calls support, records verification as shown and leaves. The
        // positive button retries, which reopens this dialog if the retry fails again.
        UiUtils.getDialogBuilder(this)
            .setTitle(R.string.an_error_occured)
            .setMessage(R.string.visual_verification_error_message)
            .setNegativeButton(R.string.visual_verification_error_negative_button_text,
                    (dialog, which) -> {
                        Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
                        SharedPrefUtils.storeVisualVerificationShown(getBaseContext(), getCurrentSid());
                        clearHistoryAndJumpToDashboard();
                    })
            .setPositiveButton(R.string.visual_verification_error_positive_button_text,
                    (dialog, which) -> enableVisualVerification())
            .create().show();
    }

    /**
     * Each stage shows exactly one page in setSubscriptionStage. SINGLE_CAMERA and OVERVIEW both
     * use the overview page, and ADD_PAYMENT uses the credit card view.
     */
    protected enum SubscriptionStage {
        SINGLE_CAMERA,
        OVERVIEW,
        CHOOSE_CAMERAS,
        ENABLE_VERIFICATION,
        ADD_PAYMENT,
        CHOOSE_PAYMENTS
    }

    /**
     * Holds visited stages. The top equals the current stage after every setSubscriptionStage
     * call.
     */
    private Stack<SubscriptionStage> backStack = new Stack<>();

    private void setSubscriptionStage(SubscriptionStage stage) {
        hideKeyboard();

        // Consecutive duplicates are not pushed. Entering CHOOSE_PAYMENTS twice in a row leaves
        // one entry, so a single back press leaves it.
        if(backStack.size() == 0 || backStack.peek() != stage){
            backStack.push(stage);
        }

        // Every view defaults to GONE, and each case turns on exactly one page, so the pages not
        // chosen are hidden when the values are applied below.
        int overviewPageViewState = View.GONE;
        int chooseCamerasPageViewState = View.GONE;
        int verificationViewState = View.GONE;
        int credCardViewState = View.GONE;
        int choosePaymentsViewState = View.GONE;
        // The negative button ends up visible only for SINGLE_CAMERA and ENABLE_VERIFICATION.
        int controlsNegativeBtnViewState = View.GONE;

        switch (stage){
            case SINGLE_CAMERA:
                subscriptionSelectionMade = true;
                overviewPageViewState = View.VISIBLE;
                controlsView.setVisibility(View.VISIBLE);
                controlsView.getPositiveButton().setText(R.string.button_text_subscribe);
                controlsView.getNegativeButton().setText(R.string.button_text_skip);
                controlsView.getNegativeButton().setText(R.string.button_text_skip);
                final List<SsCamera> registeredCams = getWrapSubscription().getCamerasForSid(getCurrentSid());
                // The plan block is set up only for exactly one registered camera, with online
                // status taken from the sid's subscription features.
                if(registeredCams.size() == 1) {
                    boolean locationHasOnlineCam = (getWrapSubscription().getSubscriptionForSid(getCurrentSid()).getFeatures().isOnline());
                    overviewPage.initPlanBlock(locationHasBaseStation(), locationHasOnlineCam);
                }
                controlsNegativeBtnViewState = View.VISIBLE;
                break;
            case OVERVIEW:
                subscriptionSelectionMade = false;
                overviewPageViewState = View.VISIBLE;
                controlsView.setVisibility(View.VISIBLE);
                controlsView.getPositiveButton().setText(R.string.button_text_next);
                break;
            case CHOOSE_CAMERAS:
                subscriptionSelectionMade = true;
                chooseCamerasPageViewState = View.VISIBLE;
                controlsView.setVisibility(View.VISIBLE);
                controlsView.getPositiveButton().setText(R.string.button_text_confirm);
                break;
            case CHOOSE_PAYMENTS:
                choosePaymentsViewState = View.VISIBLE;
                controlsView.setVisibility(View.VISIBLE);
                // The label follows the current selection: Next when nothing is selected (a click
                // then leads to ADD_PAYMENT), Submit when a profile is already selected.
                if(choosePaymentsPage.getSelectedProfile() == null) {
                    controlsView.getPositiveButton().setText(R.string.button_text_next);
                } else {
                    controlsView.getPositiveButton().setText(R.string.button_text_submit);
                }
                break;
            case ADD_PAYMENT:
                subscriptionSelectionMade = true;
                // The controls bar is hidden here, so the flow continues only through the credit
                // card view's action, which saves the new profile id and subscribes.
                creditCardActionView.initializeWebView(getLoggedUserID(),
                        getCurrentSid(), "", CreditCardActionView.CCAction.ADD);
                creditCardActionView.setActionInterface(paymentProfileId -> saveServiceAndSubscribe(paymentProfileId));
                credCardViewState = View.VISIBLE;
                controlsView.setVisibility(View.GONE);
                controlsNegativeBtnViewState = View.GONE;
                break;
            case ENABLE_VERIFICATION:
                verificationViewState = View.VISIBLE;
                controlsView.setVisibility(View.VISIBLE);
                controlsView.getNegativeButton().setText(R.string.button_text_no);
                controlsView.getPositiveButton().setText(R.string.button_text_yes);
                controlsNegativeBtnViewState = View.VISIBLE;
                break;
        }
        // Applied after the switch so each case only has to name what becomes visible.
        overviewPage.setVisibility(overviewPageViewState);
        chooseCamerasPage.setVisibility(chooseCamerasPageViewState);
        enableVisualVerificationPage.setVisibility(verificationViewState);
        choosePaymentsPage.setVisibility(choosePaymentsViewState);
        creditCardActionView.setVisibility(credCardViewState);
        controlsView.getNegativeButton().setVisibility(controlsNegativeBtnViewState);
    }

    private void clearHistoryAndJumpToDashboard() {
        final Intent dashboardIntent = new Intent(getApplicationContext(), Dashboard.class);
        // Opens the dashboard on its cameras page. CLEAR_TOP removes the activities above an
        // existing dashboard, and every exit path of the flow ends here.
        dashboardIntent.putExtra(getString(R.string.EXTRA_DASHBOARD_PAGE), "cameras");
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboardIntent);
    }

}
