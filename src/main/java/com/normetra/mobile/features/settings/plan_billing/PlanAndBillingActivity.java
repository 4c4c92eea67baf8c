/*
 * Runs the plan-and-billing settings flow as a stack of screens inside one activity: a details
 * page, a default-card chooser, a credit-card add/edit web view, an interactive plan explanation
 * and a moving page. On create it starts an async fetch of the user's payment profiles. When that
 * fetch succeeds it chains into a service fetch that names the primary profile, while a view
 * model's UI state fills in the plan rows. Child views call the public go/back methods, which move
 * between screens through the base class's goForwardToScreen and super.onBackPressed. The payment
 * profile list is shared state: the profile fetch writes it, and the service and save callbacks
 * read it.
 */
package com.normetra.mobile.features.settings.plan_billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.databinding.ActivityPlanAndBillingBinding;
import com.normetra.mobile.views.CreditCardActionView;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.PaymentProfile;
import com.normetra.mobile.network.yodaservice.common.PaymentProfileList;
import com.normetra.mobile.network.yodaservice.requests.ActivationServicePostBody;
import com.normetra.mobile.network.yodaservice.responses.ServiceResponse;
import com.normetra.mobile.network.yodaservice.responses.SidResponse;
import com.normetra.mobile.tools.SsFeedback;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import org.koin.android.compat.ViewModelCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlanAndBillingActivity extends SSFlowTemplateBaseActivity {

    private NormeTraRestService restClient;
    /**
     * Null until the first successful profile fetch; initDefaultPayment shows the "none" text when
     * it receives null.
     */
    private PaymentProfileList paymentProfileList;

    private PlanAndBillingViewModel mViewModel;

    private final FirebaseRemoteConfig mRemoteConfigs = FirebaseRemoteConfig.getInstance();

    /**
     * Created on first use by showBlocker and reused afterwards; hideBlocker does nothing before
     * then.
     */
    private AlertDialog blocker;

    private ActivityPlanAndBillingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPlanAndBillingBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        setToolbarTitle(getString(R.string.toolbar_title_plan_and_billing));

        // Must be set before the getPaymentProfiles call below, which dereferences restClient.
        restClient = KoinScopeUtilsKt.getYodaRestService();

        // After an add or edit in the card web view, profiles are refetched so the chooser can
        // preselect the returned id, and the card screen is popped. runOnUiThread makes the pop
        // run on the main thread whichever thread invokes this callback.
        binding.planBillingCreditCardActionView.setActionInterface(primaryPaymentProfileId -> {
            getPaymentProfiles(getLoggedUserID(), primaryPaymentProfileId);
            runOnUiThread(this::backFromCreditCardActionView);
        });

        //pull current payment profiles for our user
        getPaymentProfiles(getLoggedUserID(), null);

        // Observed with the activity as lifecycle owner, so state updates stop once it is
        // destroyed.
        mViewModel = ViewModelCompat.getViewModel(this, PlanAndBillingViewModel.class);
        mViewModel.getUiState().observe(this, this::onUiStateChanged);
    }

    /**
     * Loading shows the spinner, Error logs and closes the flow, and FinishedLoading hides the
     * spinner and fills the plan rows; any other state is ignored.
     */
    private void onUiStateChanged(UiState uiState) {
        if (uiState instanceof UiState.Loading) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else if (uiState instanceof UiState.Error) {
            UiState.Error uiStateError = (UiState.Error) uiState;
            Timber.e(uiStateError.getThrowable(), "Loading UI state failed");
            // A failed plan load closes the whole activity rather than leaving a half-filled
            // details page.
            finish();
        } else if (uiState instanceof UiState.FinishedLoading) {
            binding.progressBar.setVisibility(View.GONE);
            initServicePlanInformation((UiState.FinishedLoading) uiState);
            // The details page becomes the current screen only after its plan rows are filled.
            setCurrentScreen(binding.planBillingDetailsPage);
        }
    }

    public void startWebUpgrade() {
        Analytics.logEvent(AnalyticsEvent.Moving_Upgrade_System);

        Intent upgradeIntent = WebUpgradeActivity.create(this, "Plan_Billing");
        startActivity(upgradeIntent);
    }

    //Retrieves every payment profile that belongs to our user.  After successfully retrieving the credit card information,
    // also calls getService to retrieve our primary payment method.
    private void getPaymentProfiles(String userId, String targetPaymentProfile) {
        // Retrofit runs these callbacks on the Android main thread by default, so they touch views
        // directly; userId and targetPaymentProfile are captured for use when the response
        // arrives.
        Call<List<PaymentProfile>> call = restClient.getPaymentProfiles(userId);
        call.enqueue(new Callback<List<PaymentProfile>>() {
            @Override
            public void onResponse(Call<List<PaymentProfile>> call, Response<List<PaymentProfile>> response) {
                if(response.isSuccessful()) {
                    // The shared list is replaced before getService is started, so the service
                    // callback always reads the list from this same fetch.
                    paymentProfileList = new PaymentProfileList(response.body());
                    // targetPaymentProfile is null on the initial load and is the id returned by
                    // the card web view after an add or edit.
                    binding.planBillingDefaultCardPage.initPaymentMethods(paymentProfileList, targetPaymentProfile);

                    //we need to retrieve the primary payment profile ID
                    getService(userId, getCurrentSid());
                }
                else {
                    // On a non-2xx response the pages keep their previous content and getService
                    // is not called, so the default card row is not refreshed.
                    FirebaseCrashlytics.getInstance().log(response.toString());
                }
            }
            @Override
            public void onFailure(Call<List<PaymentProfile>> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("Failed to get payment profiles for user " + userId);
            }
        });
    }

    //Retrieves our primary payment profile that we use for our subscription.
    private void getService(String userId, String sid) {
        // Only called after getPaymentProfiles has stored the list that the callback below passes
        // to the details page.
        Call<ServiceResponse> call = restClient.getService(userId, sid);
        call.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if(response.isSuccessful()) {
                    ServiceResponse serviceResponse = response.body();
                    // The service response names the profile the subscription bills;
                    // initDefaultPayment looks that id up in the shared profile list.
                    String primaryPaymentProfileId = serviceResponse.getPrimaryPaymentProfileId();
                    binding.planBillingDetailsPage.initDefaultPayment(primaryPaymentProfileId, paymentProfileList);

                }
                else {
                    FirebaseCrashlytics.getInstance().log(response.toString());
                }
            }
            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("Failed to get service for user " + userId + " and sid " + sid);
            }
        });
    }

    //if the user selects a new credit card as their default, update our subscription to map to the new card
    public void saveDefaultCard(String userId, String sid, final String primaryPaymentProfileId) {
        // The blocker is dismissed in both callbacks, so the user cannot act while the save is in
        // flight.
        showBlocker(R.string.settings_saving_message, R.string.please_wait);

        ActivationServicePostBody postBody = new ActivationServicePostBody(primaryPaymentProfileId, true);
        Call<SidResponse> call = restClient.postService(userId, sid, postBody, null, null);
        call.enqueue(new Callback<SidResponse>() {
            @Override
            public void onResponse(Call<SidResponse> call, Response<SidResponse> response) {
                hideBlocker();
                if (response.isSuccessful()) {
                    // On success the details row is updated locally with the chosen id instead of
                    // refetching, and then the chooser page is popped.
                    binding.planBillingDetailsPage.initDefaultPayment(primaryPaymentProfileId, paymentProfileList);
                    backToPlanAndBillingDetailsView();
                } else {
                    UiUtils.showErrorToasts(getBaseContext());
                    FirebaseCrashlytics.getInstance().log("saveDefaultCard request not successful");
                }
            }

            @Override
            public void onFailure(Call<SidResponse> call, Throwable t) {
                hideBlocker();
                UiUtils.showErrorToasts(getBaseContext());
                FirebaseCrashlytics.getInstance().log("saveDefaultCard request failed");
            }
        });
    }

    /**
     * Plan rows come from the view model and the card row comes from the REST chain; the two fill
     * independently and in either order.
     */
    private void initServicePlanInformation(UiState.FinishedLoading state) {
        binding.planBillingDetailsPage.initServicePlan(state.getHasBaseStation(), state.getPlanName(), state.getPlanPrice(), state.getBillInterval(), state.getPlanPaused(), state.isShowingUpsell());
        binding.interactiveExplanationPage.initializePlanExplanationUI(this, state.getSubscription());
        binding.planBillingDetailsPage.setVisibility(View.VISIBLE);
    }


    /**
     * The message ids only take effect when the dialog is first created; later calls reuse that
     * first dialog and its text.
     */
    private void showBlocker(int resourceIDForStringMessageForBlock, int resourceIDString) {
        if (blocker == null) {
            blocker = DialogUtils.createBlockerDialog(this, getString(resourceIDForStringMessageForBlock), getString(resourceIDString));
        }
        blocker.show();
    }


    private void hideBlocker() {
        if (blocker != null) blocker.dismiss();
    }

    // Closes the activity when the X in the toolbar is clicked
    @Override
    protected void onClickX() {
        finish();
    }

    /**
     * Every back press hides the keyboard and resets the toolbar to transparent, undoing the white
     * background set by goToMovingView. Sub-pages pop back to the details page, the card screen
     * takes its own back path, and anything else falls through to the base handling.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();

        resetToolbarBackgroundColor();

        if (getCurrentScreen() == binding.planBillingDefaultCardPage ||
                getCurrentScreen() == binding.interactiveExplanationPage ||
                getCurrentScreen() == binding.movingPage) {

            //Only handle moving logging when they handle exit moving screen
            if(getCurrentScreen() == binding.movingPage) {
                handleMovingViewExitAnalytics();
            }

            backToPlanAndBillingDetailsView();

        } else if (getCurrentScreen() == binding.planBillingCreditCardActionView) {
            backFromCreditCardActionView();

        } else {
            super.onBackPressed();
        }
    }

    private void handleMovingViewExitAnalytics() {
        Analytics.logEvent(AnalyticsEvent.Moving_View_Exit);

        // The analytics event is always logged; the feedback event is sent only when the remote
        // config flag is on.
        if(mRemoteConfigs.getBoolean("moving_view_exit")) {
            SsFeedback.sendEvent(this, AnalyticsEvent.Moving_View_Exit.name(), getSsUser(), getCurrentSid());
        }
    }

    private void resetToolbarBackgroundColor() {
        toolbar.setBackgroundColor(getColor(R.color.ss_transparent));
    }

    public void goToDefaultCardSelectionView() {
        // The chooser is rebuilt from its own stored profiles, with the primary id last given to
        // the details page preselected.
        binding.planBillingDefaultCardPage.initPaymentOptionsAndShow(
                binding.planBillingDefaultCardPage.getPaymentProfilesList(),
                binding.planBillingDetailsPage.getPrimaryPaymentProfileId());

        goForwardToScreen(binding.planBillingDefaultCardPage);
        setToolbarTitle("");
    }

    public void backToPlanAndBillingDetailsView() {
        // Calls super directly so this class's onBackPressed screen checks are not re-entered; the
        // title is restored afterwards.
        super.onBackPressed();
        setToolbarTitle(getString(R.string.toolbar_title_plan_and_billing));
    }

    public void goToCreditCardActionView(PaymentProfile editProfile, CreditCardActionView.CCAction action) {

        // An ADD passes no profile, so the web view receives an empty id.
        String targetPaymentProfile = editProfile != null ? editProfile.getPaymentProfileId() : "";
        binding.planBillingCreditCardActionView.initializeWebView(getLoggedUserID(), getCurrentSid(),
                targetPaymentProfile, action);

        goForwardToScreen(binding.planBillingCreditCardActionView);

        switch (action) {
            case ADD:
                setToolbarTitle(getString(R.string.toolbar_title_credit_card_action_add));
                break;
            case EDIT:
                setToolbarTitle(getString(R.string.toolbar_title_credit_card_action_edit));
                break;
            // Any other action keeps whatever toolbar title was showing before.
            default:
                // Nothing here
        }
    }

    public void backFromCreditCardActionView() {
        hideKeyboard();
        // Uses super for the same reason as backToPlanAndBillingDetailsView, then clears the
        // title.
        super.onBackPressed();
        setToolbarTitle("");
    }

    public void goToInteractiveExplanation() {
        goForwardToScreen(binding.interactiveExplanationPage);
        setToolbarTitle("");
    }

    public void goToMovingView() {
        Analytics.logEvent(AnalyticsEvent.Moving_Info_Viewed);

        goForwardToScreen(binding.movingPage);
        setToolbarTitle("");
        // resetToolbarBackgroundColor restores transparency when the user goes back.
        toolbar.setBackgroundColor(getColor(R.color.ss_white));
    }
}
