/*
 * Shows at most one dashboard onboarding card at a time, picked by OnboardingPromptPresenter.
 * After inflating the layout and binding the cards, the view creates the presenter with itself as
 * listener. initOnboardingPrompt collects the home-screen widget facts the presenter needs and
 * asks it to check its pending queue. The presenter answers through displayOnboardingPrompt, which
 * records the chosen card in displayedOnboardingPrompt and tells it to display. While that field
 * is set, new checks are skipped. hideOnboardingPromptView clears the field only if the card
 * agrees to hide.
 */
package com.normetra.mobile.views.dashboard;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.App;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider;

public class OnboardingPromptView extends FrameLayout implements OnboardingPromptPresenter.OnboardingPromptListener {

    /**
     * Each card field is filled from the inflated layout by ButterKnife.bind in init, and stays
     * null in the layout editor, where binding is skipped.
     */
    @BindView(R.id.alarm_notifications_onboarding_card_view)
    protected OnboardingPrompt alarmNotificationsOnboardingCardView;

    @BindView(R.id.incomplete_profile_onboarding_card_view)
    protected OnboardingPrompt incompleteProfileOnboardingCardView;

    @BindView(R.id.finish_system_setup_onboarding_card_view)
    protected OnboardingPrompt finishSystemSetupOnboardingCardView;

    @BindView(R.id.referral_onboarding_card_view)
    protected OnboardingPrompt referralOnboardingCardView;

    @BindView(R.id.new_dashboard_survey_card_view)
    protected OnboardingPrompt newDashboardSurveyOnboardingCardView;

    @BindView(R.id.connect_wifi_onboarding_card_view)
    protected OnboardingPrompt connectWifiOnboardingCardView;

    @BindView(R.id.second_primary_contact_onboarding_card_view)
    protected OnboardingPrompt secondPrimaryContactOnboardingCardView;

    @BindView(R.id.system_state_widget_card_view)
    protected OnboardingPrompt systemStateWidgetOnboardingCardView;

    @BindView(R.id.video_verification_card_view)
    protected OnboardingPrompt videoVerificationOnboardingCardView;

    /**
     * Declared with its concrete type instead of OnboardingPrompt so displayOnboardingPrompt can
     * hand it the presenter's pending sensors; displayOnboardingPrompt still stores it in
     * displayedOnboardingPrompt like every other card.
     */
    @BindView(R.id.finish_camera_setup_card_view)
    protected FinishCameraSetupCardView finishCameraSetupOnboardingCardView;

    @BindView(R.id.hippo_offer_card_view)
    protected OnboardingPrompt hippoOfferCardView;

    @BindView(R.id.setup_mfa_card_view)
    protected OnboardingPrompt mfaSetUpCardView;

    @BindView(R.id.force_setup_mfa_card_view)
    protected OnboardingPrompt forceMfaSetUpCardView;

    @BindView(R.id.arming_reminders_card_view)
    protected OnboardingPrompt armingRemindersCardView;

    /**
     * Non-null means a card is on screen. It blocks initOnboardingPrompt until
     * hideOnboardingPromptView gets true back from that card.
     */
    private OnboardingPrompt displayedOnboardingPrompt;

    /**
     * Created only outside edit mode, so it is null in a layout preview and initOnboardingPrompt
     * must not run there.
     */
    private OnboardingPromptPresenter presenter;

    public OnboardingPromptView(Context context) {
        super(context);
        init();
    }

    public OnboardingPromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnboardingPromptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation runs even in the layout editor so the preview shows the cards. Binding and the
     * presenter need the running app and are skipped there.
     */
    private void init() {
        inflate(getContext(), R.layout.onboarding_prompt_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            presenter = new OnboardingPromptPresenter(getContext(), this);
        }
    }

    /**
     * Does nothing while a card is displayed, so repeated dashboard refreshes cannot stack or swap
     * prompts. The sensors may be null and are passed on unchanged to the presenter.
     */
    public void initOnboardingPrompt(SsSubscription selectedSubscription,
                                     @Nullable SS3SensorsResponse sensors, boolean shouldShowAlarmMonitoringOfferCard) {
        if(displayedOnboardingPrompt == null) {
            // AppWidgetManager.isRequestPinAppWidgetSupported exists only from API 26 (O). Older
            // devices report an empty widget list and no pin support, so the presenter gets the
            // same argument shape on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
                // Ids of SystemStateWidgetProvider widgets already on the home screen; an empty
                // array means none are placed.
                int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getContext(), SystemStateWidgetProvider.class));
                boolean canShowPinWidgetPrompt = appWidgetManager.isRequestPinAppWidgetSupported();

                presenter.checkOnboardingPromptPendingQueue(selectedSubscription, sensors, shouldShowAlarmMonitoringOfferCard, widgetIds, canShowPinWidgetPrompt);
            } else {
                presenter.checkOnboardingPromptPendingQueue(selectedSubscription, sensors, shouldShowAlarmMonitoringOfferCard, new int[] {}, false);
            }
        }
    }

    /**
     * Listener callback from the presenter. Each case first stores the chosen card, then displays
     * it, so hideOnboardingPromptView can reach it later. A type without a case here leaves
     * displayedOnboardingPrompt unchanged.
     */
    @Override
    public void displayOnboardingPrompt(OnboardingPromptPresenter.OnboardingPromptType promptType) {
        switch (promptType) {
            case INCOMPLETE_PROFILE:
                displayedOnboardingPrompt = incompleteProfileOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case FINISH_SYSTEM_SETUP:
                displayedOnboardingPrompt = finishSystemSetupOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case FINISH_CAMERA_SETUP:
                // Pending sensors are set before display so the camera card already has them when
                // it shows.
                finishCameraSetupOnboardingCardView.setPendingSensors(presenter.getPendingSensors());
                displayedOnboardingPrompt = finishCameraSetupOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case DASHBOARD_SURVEY:
                displayedOnboardingPrompt = newDashboardSurveyOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case CONNECT_TO_WIFI:
                displayedOnboardingPrompt = connectWifiOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();

                // The App flag is set before the shared-preference count is raised. If the card is
                // displayed again while the flag stays set, for example after a hide and a new
                // queue check, the count is not raised again. The same pattern is used for the
                // other counted cards, each with its own flag and key.
                if (!App.isWifiOnboardingInitializedForSession()) {
                    App.setWifiOnboardingInitializedForSession(true);
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(getContext(), "connect_to_wifi");
                }
                break;
            case ALARM_NOTIFICATIONS_DISABLED:
                displayedOnboardingPrompt = alarmNotificationsOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case REFERRALS:
                displayedOnboardingPrompt = referralOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case VIDEO_VERIFICATION:
                displayedOnboardingPrompt = videoVerificationOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                if (!App.isVideoVerificationOnboardingInitializedForSession()) {
                    App.setVideoVerificationOnboardingInitializedForSession(true);
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(getContext(), "visual_verification_onboarding");
                }
                break;
            case SECOND_PRIMARY_CONTACT:
                displayedOnboardingPrompt = secondPrimaryContactOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                if (!App.isSecondPrimaryContactOnboardingInitializedForSession()) {
                    App.setSecondPrimaryContactOnboardingInitializedForSession(true);
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(getContext(), "second_contact_card_seen");
                }
                break;
            case SYSTEM_STATE_WIDGET:
                displayedOnboardingPrompt = systemStateWidgetOnboardingCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case HIPPO_OFFER:
                displayedOnboardingPrompt = hippoOfferCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                if (!App.isHippoOfferInitializedForSession()) {
                    App.setHippoOfferInitializedForSession(true);
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(getContext(), "hippo_offer");
                }
                break;
            case MFA_SETUP_REQUEST:
                displayedOnboardingPrompt = mfaSetUpCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                if (!App.isSetUpMfaRequestOnboardingInitializedForSession()) {
                    App.setSetUpMfaRequestOnboardingForSession(true);
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(getContext(), "setup_mfa_request");
                }
                break;
            case MFA_SETUP_REQUIRED:
                displayedOnboardingPrompt = forceMfaSetUpCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                break;
            case ARMING_REMINDERS:
                displayedOnboardingPrompt = armingRemindersCardView;
                displayedOnboardingPrompt.displayOnboardingPrompt();
                if (!App.isArmingRemindersInitializedForSession()) {
                    App.setArmingRemindersInitializedForSession(true);
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(getContext(), "arming_reminder");
                }
                break;
        }
    }

    /**
     * Safe to call when nothing is shown. If the card's hideOnboardingPrompt returns false, the
     * reference is kept, so the card still counts as displayed and initOnboardingPrompt keeps
     * skipping the queue check.
     */
    public void hideOnboardingPromptView() {
        if (displayedOnboardingPrompt != null) {
            if (displayedOnboardingPrompt.hideOnboardingPrompt()) {
                displayedOnboardingPrompt = null;
            }
        }
    }

    /**
     * Contract for every card this view can show. hideOnboardingPrompt returns whether the card
     * actually hid, which decides whether displayedOnboardingPrompt is released.
     */
    public interface OnboardingPrompt {

        void logAnalytics(AnalyticsEvent analyticsEvent);

        void displayOnboardingPrompt();

        boolean hideOnboardingPrompt();
    }
}
