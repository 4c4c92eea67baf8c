/*
 * Dashboard overview screen that shows one home-security subscription and lets the user arm,
 * disarm and manage it. The host activity pushes data in through the overloaded
 * initializeComponents methods, setLocks, updateEventCard and the countdown and state setters.
 * Taps on the bound views come back through the callback objects installed in onCreateView, and
 * those callbacks start other activities or call postState. postState sends the new alarm state to
 * the SS2 or SS3 endpoint through Retrofit, and each response updates the state view, the cached
 * user model, analytics and feedback events. The user, current sid and alarm state are read from
 * the host DashboardActivity, and onCreateView must run first because it binds the views and
 * creates the REST service.
 */
package com.normetra.mobile.views.dashboard.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.App;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.SsSystem;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.features.activation.system.PreActivationActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.models.ActivationVariation;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SsAutoActivation;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.IsConnectedResponse;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.models.network.responses.SS2StateResponse;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SS3StateResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.network.apphubservice.responses.SsUpsell;
import com.normetra.mobile.network.yodaservice.common.SSUserOrder;
import com.normetra.mobile.ui_library.custom.HelpDialogView;
import com.normetra.mobile.ui_library.custom.UpsellView;
import com.normetra.mobile.ui_library.dsm.ExpandableCardView;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RemoteConfigUtils;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity;
import com.normetra.mobile.views.activities.SS3DeviceSettingsActivity;
import com.normetra.mobile.views.activities.SystemStatusActivity;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.views.base_station_setup.manual.ManualBSSetupActivity;
import com.normetra.mobile.views.camera_settings_screens.camera_install.CameraInstallActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.dashboard.EventCardView;
import com.normetra.mobile.views.dashboard.OnboardingPromptView;
import com.normetra.mobile.views.dashboard.PINUnlockView;
import com.normetra.mobile.views.dashboard.PreActivationLandingPage;
import com.normetra.mobile.views.dashboard.SensorRowView;
import com.normetra.mobile.views.dashboard.StateControlActions;
import com.normetra.mobile.views.dashboard.SystemStateView;
import com.normetra.mobile.views.dashboard.SystemStatusInfoBlock;
import com.normetra.mobile.views.components.WaitingForActivationView;
import com.normetra.mobile.views.doorlock.DoorLockRowView;
import com.normetra.mobile.views.marketing.NoSystemPage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

/**
 * Every public method assumes the host is a DashboardActivity, because getDashboard casts
 * getActivity() to that type; while detached the helpers return null and most callbacks check for
 * that before acting.
 */
public class OverviewFragment extends Fragment {
    /**
     * ButterKnife fills the bound view fields in onCreateView; until then they are null, which is
     * why isPinUnlockViewVisible checks this field for null.
     */
    @BindView(R.id.pinUnlockView_dashboard)
    protected PINUnlockView pinUnlockView;
    @BindView(R.id.system_status_view)
    protected SystemStateView systemStateView;
    /**
     * Shown while an SS3 base station that is not yet PIN-unlocked is polled for its connection in
     * checkIsConnected, and hidden once the PIN view or another page takes over.
     */
    @BindView(R.id.waiting_for_activation_container)
    protected WaitingForActivationView waitingForActivationView;
    @BindView(R.id.system_info_block)
    protected SystemStatusInfoBlock systemInfoBlock;
    @BindView(R.id.temperatures_card_view)
    protected ExpandableCardView temperaturesCardView;
    /**
     * Holds one DoorLockRowView per lock in the order setLocks produces; getDoorLockRowView
     * searches these rows by serial to route socket events.
     */
    @BindView(R.id.doorlock_card_view)
    protected ExpandableCardView locksCardView;
    @BindView(R.id.event_card_view)
    protected EventCardView eventCardView;
    @BindView(R.id.no_system_page)
    protected NoSystemPage noSystemPage;
    @BindView(R.id.onboarding_prompt_view)
    protected OnboardingPromptView onboardingPromptView;
    /**
     * Visible only while an auto-activation is in progress, after the user-order request in
     * retrieveUserOrderForAutoActivationPage completes.
     */
    @BindView(R.id.auto_activation_landing_page)
    protected PreActivationLandingPage mPreActivationLandingPage;
    @BindView(R.id.upsell_view)
    protected UpsellView upsellView;

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Holds the delayed checkIsConnected retries; initializeComponents, checkIsConnected and
     * onDestroyView each clear it first, so only one retry is pending at a time and none outlives
     * the view.
     */
    private Handler bsConnectedCheckHandler = new Handler();
    /**
     * Assigned in onCreateView; initializeComponents(sub, context), postState and checkIsConnected
     * use it and so depend on the view having been created.
     */
    private NormeTraRestService restClient;
    /**
     * Keeps the last troubleshooting dialog so its own button listeners can dismiss it; it is
     * replaced each time a new help dialog is shown.
     */
    private AlertDialog helpDialog;
    /**
     * Set only from a successful SS3 state response and exposed through getStateUpdatedTime; it
     * stays 0 until such a response arrives, and SS2 posts do not change it.
     */
    private long stateUpdatedTime = 0;

    /**
     * Remote config flags are read when a state response arrives, so they gate the feedback events
     * sent at that moment.
     */
    private final FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container; the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.dashboard_status, container, false);
        // Binding must come before any setActions or setClickAction call below, or those calls
        // would hit null fields.
        ButterKnife.bind(this, view);

        restClient = NormeTraRestClient.getService();

        // The no-system page picks its setup path from the user's country: when RemoteConfigUtils
        // enables the flag for that country the in-app base station setup starts, otherwise the
        // web activation flow does.
        noSystemPage.initializeClickAction(new NoSystemPage.ClickActions() {
            @Override
            public void setOnClickSetupSystem() {
                if (RemoteConfigUtils.isProjectZeroEnabled(getSsUser().getCountry())) {
                    launchBaseStationSetup();
                } else {
                    launchWebActivationActivity();
                }

            }

            @Override
            public void setOnClickSetupCamera() {
                launchSetUpCameraFlow();
            }

            @Override
            public void setOnClickShopNormetra() {
                shopNormetra();
            }
        });

        mPreActivationLandingPage.setClickAction(new PreActivationLandingPage.ClickAction() {
            @Override
            public void onBaseStationSetupClicked() {
                launchBaseStationSetup();
            }

            @Override
            public void onShopNormeTraClicked() {
                shopNormetra();
            }

            @Override
            public void onCompleteProfileClicked() {
                launchCompleteProfileFlow();
            }
        });

        // PIN callbacks: a correct PIN hides the PIN view and asks the dashboard for the user
        // again, a wrong one shows the shared error toasts, and help opens the dashboard's PIN
        // help screen.
        pinUnlockView.setActions(new PINUnlockView.Actions() {
            @Override
            public void onPinUnlockSuccess() {
                // Returns before touching the keyboard or the view when the fragment is detached,
                // since hideKeyboard needs a context and the reload needs the dashboard.
                if (getContext() == null || getDashboard() == null) {
                    return;
                }

                UiUtils.hideKeyboard(getContext());

                pinUnlockView.setVisibility(View.GONE);
                getDashboard().getUser(false);
            }

            @Override
            public void onPinUnlockFailure() {
                UiUtils.showErrorToasts(getDashboard());
            }

            @Override
            public void onClickHelp() {
                if (getDashboard() != null) {
                    getDashboard().launchPinUnlockHelpActivity();
                }
            }
        });

        systemInfoBlock.setClickAction(new SystemStatusInfoBlock.ClickAction() {
            @Override
            public void missingPoliceDispatch() {
                if (getDashboard() != null) {
                    // A missing police dispatch sends the user to PreActivationActivity, the same
                    // screen the landing page's complete-profile action opens.
                    Intent intent = PreActivationActivity.create(getDashboard());
                    getDashboard().startActivity(intent);
                }
            }

            @Override
            public void isSS1() {
                // An SS1 system cannot be handled here, so the info block's action dials the
                // customer support number.
                Utility.callServiceNumber(getActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
            }

            @Override
            public void isAlarming(Event currentAlarm) {
                // The alarm timestamp is compared in seconds, so the current time is divided down
                // from milliseconds first.
                long nowMillis = System.currentTimeMillis();
                long nowSeconds = nowMillis / 1000;
                if (currentAlarm != null && getDashboard() != null) {
                    // The timeline opens on the alarm only once more than 22 seconds have passed
                    // since its timestamp; for an alarm at 1000, at second 1030 the event is
                    // passed (1030 > 1022), while at 1010 null is passed instead.
                    long dashboardAlarmLimit = currentAlarm.getTimestamp() + 22L;
                    getDashboard().viewTimelineEvent(nowSeconds > dashboardAlarmLimit ? currentAlarm : null);
                }
            }

            @Override
            public void troubleshootOffline() {
                // Builds a two-button help dialog: Refresh dismisses it and starts a hard refresh
                // only while a dashboard is attached, and Got it just dismisses it. helpDialog is
                // assigned before show, so it is set by the time either button is clicked.
                AlertDialog.Builder builder = UiUtils.getDialogBuilder(getActivity());
                View.OnClickListener okayClickListener = (view) -> {
                    DashboardActivity activity = getDashboard();
                    if (activity != null) {
                        helpDialog.dismiss();
                        activity.initiateHardRefresh();
                    }
                };

                View.OnClickListener negativeClickListener = (view) -> {
                    helpDialog.dismiss();
                };

                builder.setView(new HelpDialogView(getActivity(), getString(R.string.dashboard_status_offline), getString(R.string.dashboard_status_offline_help),
                        new Pair<>(getString(R.string.refresh_text), okayClickListener), new Pair<>(getString(R.string.got_it), negativeClickListener)));
                helpDialog = builder.create();
                helpDialog.show();

            }

            @Override
            public void troubleshootPowerOutage() {
                // The power-outage help uses the same dialog with a single OK button that only
                // dismisses it.
                AlertDialog.Builder builder = UiUtils.getDialogBuilder(getActivity());
                View.OnClickListener viewClickListener = (view) -> {
                    helpDialog.dismiss();
                };

                builder.setView(new HelpDialogView(getActivity(), getString(R.string.dashboard_status_power_outage), getString(R.string.dashboard_status_power_outage_help),
                        new Pair<>(getString(R.string.ok), viewClickListener)));
                helpDialog = builder.create();
                helpDialog.show();
            }

            @Override
            public void goToSystemStatusActivity() {
                Intent intent = SystemStatusActivity.create(getDashboard());
                startActivity(intent);
            }
        });

        // A tap on a state posts it with no extra analytics event. When the away countdown ends
        // the fragment waits 1000 ms, then resets the info block and asks the dashboard for the
        // user with true. The last argument opens the upgrade page tagged with the source
        // "DashboardActivity".
        systemStateView.setActions(new StateControlActions() {
            @Override
            public void onClickAlarmState(AlarmState newState) {
                postState(newState, null);
            }

            @Override
            public void onFinishCountdown() {
                // The delayed work runs on the looper of the thread that handles the callback and
                // checks the dashboard again, since the fragment may have detached during the
                // delay.
                new Handler().postDelayed(() -> {
                    DashboardActivity activity = getDashboard();
                    Log.d("OverviewFragment", "away countdown finished");
                    if (activity != null) {
                        systemInfoBlock.resetUI(true);
                        activity.getUser(true);
                    }
                }, 1000);
            }
        }, v -> startActivity(WebUpgradeActivity.create(getDashboard(), "DashboardActivity")));

        return view;
    }

    @Override
    public void onPause() {
        // Leaving the screen hides the onboarding prompt and lets the event card release whatever
        // it holds; initializeComponents shows the prompt again on the next data pass.
        super.onPause();
        onboardingPromptView.hideOnboardingPromptView();
        eventCardView.cleanUp();
    }

    @Override
    public void onDestroyView() {
        // Drops pending connection retries before the view goes away, so checkIsConnected cannot
        // run against destroyed views.
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void launchWebActivationActivity() {
        // The activity is cast to SSSimpleBaseActivity and the launch is tagged with the source
        // "NoSystem".
        startActivity(
                WebActivationActivity.createWithSource((SSSimpleBaseActivity) getActivity(), "NoSystem")
        );
    }

    private void launchBaseStationSetup() {
        // The analytics event is logged before the launch; requireActivity throws
        // IllegalStateException if the fragment is detached.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Launched);
        startActivity(ManualBSSetupActivity.create((SSSimpleBaseActivity) requireActivity()));
    }

    private void launchSetUpCameraFlow() {
        // Outside the US the camera install flow is opened preset to the SIMPLICAM model; US users
        // get the flow without a preset model.
        final Intent intent = (getSsUser().getCountry() != SsCountry.US) ?
                CameraInstallActivity.createWithModel(getDashboard(),
                        true,
                        SsCameraModel.SIMPLICAM)
                : CameraInstallActivity.create(getDashboard(), true);
        startActivity(intent);
    }

    private void launchCompleteProfileFlow() {
        startActivity(PreActivationActivity.create(getDashboard()));
    }

    private void shopNormetra() {
        // Opens the shop page in the browser with campaign values "app" and "get_started"; nothing
        // happens while detached.
        if (getActivity() != null) {
            Utility.openUrlInBrowser(
                    UrlUtils.getFormattedCampaignUrl(
                            "https://store.example/home-security-shop",
                            "app",
                            "get_started"
                    ),
                    getActivity());
        }
    }

    /**
     * Chooses what the screen shows for one subscription: the auto-activation landing page, the
     * live state view, SS3 connection polling followed by PIN entry, PIN entry, or the no-system
     * page. Pending connection retries are cleared first, so a poll started for an earlier
     * subscription cannot fire afterwards. A null context returns before anything changes.
     */
    public void initializeComponents(SsSubscription sub, Context context) {
        if (Objects.isNull(context)){
            return;
        }

        bsConnectedCheckHandler.removeCallbacksAndMessages(null);
        final SsAutoActivation autoActivation = sub.getAutoActivation();
        // An auto-activation counts as running only when the object exists and has no status yet;
        // any status means it has finished.
        final boolean autoActivationInProgress = (autoActivation != null) && (autoActivation.getStatus() == null);
        final boolean hasBaseStation = sub.hasBaseStation();
        final boolean isPendingBSAppSetup = sub.isPendingBSAppSetup();
        // Reset to false on every pass; among the methods here only showPINUnlockView sets it back
        // to true.
        App.adjustIntercomPadding(false);

        if (autoActivationInProgress) {
            noSystemPage.hide();
            waitingForActivationView.setVisibility(View.GONE);
            pinUnlockView.setVisibility(View.GONE);
            retrieveUserOrderForAutoActivationPage(autoActivation);

        } else if (hasBaseStation && !isPendingBSAppSetup) {
            boolean isSs3System = sub.getLocation().getSystem().isSS3();
            noSystemPage.hide();
            mPreActivationLandingPage.setVisibility(View.GONE);

            // A PIN-unlocked system goes straight to the state view and info block with the
            // keyboard hidden, whatever its generation.
            if (sub.isPinUnlocked()) {
                waitingForActivationView.setVisibility(View.GONE);
                pinUnlockView.setVisibility(View.GONE);
                if (getDashboard() != null) {
                    getDashboard().showKeyboard(false);
                }
                initSystemStateView(sub, context);
                systemInfoBlock.init(sub);

            } else if (isSs3System) {
                // Set gone in case it's visible from a previous refresh
                pinUnlockView.setVisibility(View.GONE);
                // A locked SS3 system first waits for its base station to report a connection; the
                // PIN view is hidden here and shown later by checkIsConnected.
                checkIsConnected(sub);
            } else {
                showPINUnlockView(sub);
            }
        } else {
            // Reached when there is no base station or the base station still awaits app setup, so
            // every setup view is hidden and the no-system page is shown instead.
            waitingForActivationView.setVisibility(View.GONE);
            mPreActivationLandingPage.setVisibility(View.GONE);
            pinUnlockView.setVisibility(View.GONE);
            Analytics.logEvent(AnalyticsEvent.No_System_Welcome_Shown);
            noSystemPage.show(sub);
        }

    }

    /**
     * The landing page is shown on both paths: on success with the response body, which Retrofit
     * sets to null for a non-2xx reply, and on failure with null after the exception is recorded
     * in Crashlytics.
     */
    private void retrieveUserOrderForAutoActivationPage(final SsAutoActivation autoActivation) {
        final Callback<SSUserOrder> callback = new Callback<SSUserOrder>() {
            @Override
            public void onResponse(Call<SSUserOrder> call, Response<SSUserOrder> response) {
                final SSUserOrder userOrder = response.body();
                mPreActivationLandingPage.initLandingPage(userOrder);
                mPreActivationLandingPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<SSUserOrder> call, Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
                mPreActivationLandingPage.initLandingPage(null);
                mPreActivationLandingPage.setVisibility(View.VISIBLE);
            }
        };

        // The request is keyed by the stored user id and the order id from the auto-activation,
        // converted to text.
        final String userId = Utility.getUserId(requireContext());
        final String orderId = String.valueOf(autoActivation.getOrderId());
        restClient.getUserOrder(userId, orderId).enqueue(callback);
    }

    /**
     * Event-list overload: only the info block uses events, for example to find the current alarm
     * that isAlarming later receives.
     */
    public void initializeComponents(List<Event> eventList) {
        systemInfoBlock.init(eventList);
    }

    public void initializeUpsellView(SsUpsell upsell) {
        // The upsell link opens the upgrade page tagged with the source "Dashboard_Upsell"; the
        // view stays hidden until this method runs and again after resetComponents.
        upsellView.initView(upsell.getTitle(), upsell.getFeatures(), 0, upsell.getLinkText(), v -> {
            startActivity(WebUpgradeActivity.create(getDashboard(), "Dashboard_Upsell"));
        });
        upsellView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns every card to an empty state before fresh data arrives: null clears the event card,
     * the state view shows UNKNOWN as processing, and the temperature and lock sections are
     * emptied.
     */
    public void resetComponents(boolean isFullScreen) {
        updateEventCard(null);
        systemInfoBlock.resetUI(isFullScreen);
        systemStateView.setProcessing(AlarmState.UNKNOWN);
        temperaturesCardView.clearSection();
        locksCardView.clearSection();
        onboardingPromptView.hideOnboardingPromptView();
        upsellView.setVisibility(View.GONE);
    }

    public void updateSystemInfoBlock() {
        systemInfoBlock.updateWithTransition();
    }

    private void initSystemStateView(SsSubscription sub, Context context) {
        // The state control is enabled only when the subscription's remote-control features
        // include ARM_DISARM.
        systemStateView.setEnabled(sub.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM));
        AlarmState baseState = sub.getLocation().getSystem().getAlarmState();
        // In EXIT_DELAY the countdown uses the remaining seconds, or 60 when the system reports
        // none, against the stored maximum exit delay as the total; with remaining null and a
        // stored value of 90 it counts 60 of 90.
        if (baseState == AlarmState.EXIT_DELAY) {
            Integer seconds = sub.getLocation().getSystem().getExitDelayRemaining();
            startCountdown(baseState, seconds != null ? seconds : 60, SharedPrefUtils.getMaxExitDelay(context));
        } else if (baseState == AlarmState.HOME_COUNT || baseState == AlarmState.AWAY_COUNT || baseState == AlarmState.ALARM_COUNT) {
            Integer exitDelayRemaining = sub.getLocation().getSystem().getExitDelayRemaining();
            Integer exitDelay = sub.getLocation().getSystem().getExitDelay();
            // The other counting states need both the remaining and the total delay; if either is
            // null, no countdown starts and the state view keeps what it showed before.
            if (exitDelayRemaining != null && exitDelay != null) {
                startCountdown(baseState, exitDelayRemaining, exitDelay);
            }
        } else {
            // no countdown
            setSystemState(baseState, false);
        }
    }

    /**
     * Besides the view, the new state is written into the cached subscription of the current sid,
     * so the in-memory user model matches the screen; the write is skipped when there is no user
     * or no subscription for that sid.
     */
    public void setSystemState(AlarmState newState, boolean animate) {
        systemStateView.setState(newState, animate);
        if (getSsUser() != null && getSsUser().getSubscriptionForSid(getCurrentSid()) != null) {
            getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getSystem().setAlarmState(newState);
        }
    }

    public void startCountdown(AlarmState officialState, int secondsRemaining, int totalSeconds) {
        // The view receives officialState.getBaseState(), while the cached system keeps the
        // counting state itself.
        systemStateView.startCountdown(officialState.getBaseState(), secondsRemaining, totalSeconds);
        if (getSsUser() != null && getSsUser().getSubscriptionForSid(getCurrentSid()) != null) {
            getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getSystem().setAlarmState(officialState);
        }
    }

    /**
     * SS2 settings overload: the onboarding prompt gets no sensor data, and the temperature card
     * is rebuilt from the freeze sensors. The section is cleared first, so repeated calls do not
     * duplicate rows.
     */
    public void initializeComponents(final SettingsResponse settingsResponse,
                                     final SsSubscription sub) {

        if (getContext() == null) {
            return;
        }

        initOnboardingPromptCard(sub, null, FirebaseRemoteConfig.getInstance().getBoolean("new_dashboard_survey"));

        temperaturesCardView.clearSection();

        List<SS2Sensor> freezeSensors = settingsResponse.getSettings().getSensors(SensorType.FREEZE_SENSOR);
        for (final SS2Sensor sensor: freezeSensors) {
            SensorRowView row = new SensorRowView(getContext(), sensor);
            // Rows open SS2 device settings only when the subscription has access to them;
            // otherwise they are shown without a click action.
            if (SettingsAccessUtility.hasAccessToDeviceSettings(sub)) {
                row.setOnClickListener(v -> startActivity(SS2DeviceSettingsActivity.create(getDashboard(), sensor.getType(), sensor.getSerial())));
            }
            temperaturesCardView.addSectionRow(row);
        }
    }

    public void initializeComponents(SS3SensorsResponse sensors, SsSubscription sub, boolean connected) {
        if (getContext() == null) {
            return;
        }

        // The info block receives the sensors only while the base station is connected; otherwise
        // it is given null, while the temperature rows below are still built from the same
        // response.
        if (connected) {
            systemInfoBlock.init(sensors);
        } else {
            systemInfoBlock.init((SS3SensorsResponse) null);
        }

        initOnboardingPromptCard(sub, sensors, FirebaseRemoteConfig.getInstance().getBoolean("new_dashboard_survey"));

        temperaturesCardView.clearSection();
        List<SS3Sensor> freezeSensors = sensors.getSensors(SensorType.FREEZE_SENSOR);
        for (final SS3Sensor sensor: freezeSensors) {
            SensorRowView row = new SensorRowView(getContext(), sensor);
            if (SettingsAccessUtility.hasAccessToDeviceSettings(sub)) {
                // SS3 rows open SS3DeviceSettingsActivity with false as the last argument; access
                // is checked as in the SS2 overload.
                row.setOnClickListener(v -> startActivity(SS3DeviceSettingsActivity.create(getDashboard(), sensor.getType(), sensor.getSerial(), false)));
            }
            temperaturesCardView.addSectionRow(row);
        }
    }

    /**
     * Sorts the caller's list in place, then rebuilds the card, so each row's index i matches the
     * sorted position.
     */
    public void setLocks(List<SsDoorLockResponse> locks) {
        if (getActivity() == null) {
            Log.e(TAG, "getActivity() is null, can't set the Smart Lock list");
            return;
        }
        organiseLockList(locks);
        locksCardView.clearSection();
        for (int i = 0; i < locks.size(); i++) {
            SsDoorLockResponse lock = locks.get(i);
            DoorLockRowView row = new DoorLockRowView((SSSimpleBaseActivity) getActivity(), locksCardView, i, lock);
            locksCardView.addSectionRow(row);
        }
    }

    /**
     * Lists of zero or one lock are left as they are. With no stored favourite, all locks are
     * sorted by name ignoring case. With a favourite, it is swapped to the front and, for three or
     * more locks, the rest are sorted. For example, with [Garage, Back, Front] and Back as the
     * favourite the swap gives [Back, Garage, Front], and sorting from index 1 gives [Back, Front,
     * Garage]. With exactly two locks no sort follows, and an unmatched favourite leaves the first
     * lock where it was.
     */
    private void organiseLockList(List<SsDoorLockResponse> lockResponses) {
        if ((getContext() == null) || (lockResponses.size() <= 1)) {
            return;
        }

        String urlLockId = SharedPrefUtils.getFavoriteLock(getContext());
        if (TextUtils.isEmpty(urlLockId)) {
            Collections.sort(lockResponses, (a, b) -> a.getLockName().compareToIgnoreCase(b.getLockName()));
        } else {
            // Put the favourite lock in the first position
            if (lockResponses.size() == 2) {
                setFavoriteLock(lockResponses, urlLockId);
            } else {
                setFavoriteLock(lockResponses, urlLockId);

                // Sort only the rest of the lock list alphabetically
                final Comparator<SsDoorLockResponse> lockComparator = (a, b) -> a.getLockName().compareToIgnoreCase(b.getLockName());
                // subList writes through to the backing list, so this sort reorders lockResponses
                // itself while leaving index 0 in place.
                Collections.sort(lockResponses.subList(1, lockResponses.size()), lockComparator);
            }
        }
    }

    /**
     * Linear search of the lock card's rows by serial; a null serial or no matching
     * DoorLockRowView gives null, and rows of other types are skipped.
     */
    private DoorLockRowView getDoorLockRowView(String serial) {
        if (serial == null) {
            return null;
        }

        for (View view : locksCardView.getRowsInSection()) {
            if (view instanceof DoorLockRowView) {
                DoorLockRowView row = (DoorLockRowView) view;
                if (row.getLockSerialNumber().equals(serial)) {
                    return row;
                }
            }
        }
        return null;
    }

    private SsDoorLockResponse getLockObject(String serial, List<SsDoorLockResponse> lockResponses) {
        // Returns the first lock whose serial equals the stored favourite id, or null when none
        // matches.
        for (SsDoorLockResponse responseLock: lockResponses) {
            if (responseLock.getSerial().equals(serial)) {
                return responseLock;
            }
        }
        return null;
    }

    private void setFavoriteLock(List<SsDoorLockResponse> lockResponses, String urlLockId) {
        // Uses a swap, not a move, so the lock that was first takes the favourite's old slot; in
        // lists of three or more the sort that follows puts it back in name order.
        SsDoorLockResponse lockObject = getLockObject(urlLockId, lockResponses);
        if (Objects.nonNull(lockObject)) {
            int index = lockResponses.indexOf(lockObject);
            if (index != 0) {
                Collections.swap(lockResponses, index, 0);
            }
        }
    }

    // Passes a door lock socket event to the row of the matching lock
    public void handleDoorLockSocketEvent(EventType type, String lockSerialNumber) {
        // Events for serials with no row, for example before setLocks has run, are dropped.
        final DoorLockRowView row = getDoorLockRowView(lockSerialNumber);

        if (row != null) {
            row.doorLockEventReceived(type);
        }
    }

    public void updateEventCard(final Event event) {
        // Passing null, as resetComponents does, clears the card. Live view maps the event's
        // camera uuid to its index in the current subscription before asking the dashboard to open
        // the viewer.
        eventCardView.updateEventWithTransition(event, new EventCardView.ClickAction() {
            @Override
            public void viewLive(String eventCameraUuid) {
                if (getSsUser() != null && getDashboard() != null) {
                    final int cameraIndex = getSsUser().getSubscriptionForSid(getCurrentSid()).getCameraIndex(eventCameraUuid);
                    getDashboard().launchLiveViewerActivity(cameraIndex);
                }
            }

            @Override
            public void seeHistory(Event e) {
                if (getDashboard() != null) {
                    getDashboard().viewTimelineEvent(e);
                }
            }
        });
    }

    /**
     * Package-private; the SS2 path passes null sensors, and the survey flag comes from the remote
     * config key read by the callers.
     */
    void initOnboardingPromptCard(SsSubscription subscription, SS3SensorsResponse sensorsResponse, boolean isNewDashboardSurvey) {
        onboardingPromptView.initOnboardingPrompt(subscription, sensorsResponse, isNewDashboardSurvey);
    }

    private void showPINUnlockView(SsSubscription sub) {
        waitingForActivationView.setVisibility(View.GONE);
        // Clears any earlier digits before showing the view for this sid and account and moving
        // focus to the entry.
        pinUnlockView.clearEnteredText();
        pinUnlockView.show(sub.getSid(), sub.getLocation().getAccount(), true);
        focusOnPINUnlockView();
        // The keyboard and padding change only when the dashboard is on page 0, so a PIN request
        // that arrives while another page is open does not pop up the keyboard.
        if (getDashboard() != null && getDashboard().getCurrentPage() == 0) {
            App.adjustIntercomPadding(true);
            getDashboard().showKeyboard(true);
        }
    }

    public void focusOnPINUnlockView() {
        pinUnlockView.focusOnPINEntry();
    }

    public boolean isPinUnlockViewVisible(){
        // Also false before onCreateView has bound the view.
        return pinUnlockView != null && pinUnlockView.getVisibility() == View.VISIBLE;
    }

    public void postState(AlarmState newState, AnalyticsEvent event) {
        // Without a current sid, a user or a location for that sid, the request is dropped without
        // any message.
        if (getCurrentSid() == null || getSsUser() == null || getSsUser().getLocationForSid(getCurrentSid()) == null) {
            return;
        }
        String sid = getCurrentSid();
        SsSystem system = getSsUser().getLocationForSid(sid).getSystem();

        // Offline, the view is reset to the cached system state, undoing whatever the tap
        // displayed, and a toast explains the connection problem; no request is sent.
        if (!Utility.isNetworkAvailable(requireContext())) {
            //No Network
            systemStateView.setState(system.getAlarmState(), false);
            Toast.makeText(requireContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
            Log.d(TAG, "Internet Not Available when trying PostStatus");
        } else if (system.isSS3()) {
            postSS3State(sid, newState, event);
        } else {
            postSS2State(sid, newState, event);
        }
    }

    /**
     * The info block is cleared for the length of the request, and the state read from the
     * dashboard is kept as oldState so every failure path can restore it.
     */
    private void postSS2State(final String sid, final AlarmState newState, final AnalyticsEvent event) {
        systemInfoBlock.init((SsSubscription) null);
        final AlarmState oldState = getAlarmState();
        final long startTime = System.currentTimeMillis();
        restClient.postSS2State(sid, newState).enqueue(
                new Callback<SS2StateResponse>() {
                    @Override
                    public void onResponse(Call<SS2StateResponse> call, Response<SS2StateResponse> response) {
                        // The response can arrive after the fragment is detached; stopping here
                        // keeps requireContext and the view calls below from running without a
                        // host.
                        if (!isAdded()) {
                            return;
                        }
                        // A non-2xx reply or an empty body restores oldState, logs the failure
                        // with the backend error code, and unless the fragment is being removed
                        // shows the mapped error dialog, or, when none applies, a retry dialog
                        // that marks newState as processing and posts it again with the same
                        // event.
                        if (!response.isSuccessful() || response.body() == null) {
                            setSystemState(oldState, false);
                            final BackendErrorSS2 errorBody = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                            logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, startTime, 2, oldState, newState, errorBody.getCode().toString());
                            if (!isRemoving()) {
                                AlertDialog dialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(requireContext(), errorBody,null, null);
                                if (dialog == null) {
                                    UiUtils.showRetryDialog(requireContext(), R.string.base_station_send_failure, (dialog1, which) -> {
                                        systemStateView.setProcessing(newState);
                                        postState(newState, event);
                                    }, null, null);
                                } else {
                                    UiUtils.showAndStyleDialog(dialog);
                                }
                            }
                        } else {
                            SS2StateResponse responseBody = response.body();
                            // A body that reports no success restores oldState without a dialog or
                            // failure event.
                            if (responseBody.isSuccess()) {
                                logStateChangedAnalytics(AnalyticsEvent.StateChangedByApp, startTime, 2, oldState, newState, null);
                                if (event != null) {
                                    logStateChangedAnalytics(event, startTime, 2, oldState, newState, null);

                                    if (getDashboard() != null) {
                                        // The feedback event for arming-reminder changes is sent
                                        // only when that event is the one passed in and its remote
                                        // config flag is on.
                                        if (AnalyticsEvent.StateChangedByArmingReminder.name().equals(event.name()) && mRemoteConfig.getBoolean("state_changed_by_arming_reminder")) {
                                            FeedbackUtility.sendEvent(getDashboard(), event.name(), getSsUser(), sid);
                                        }
                                    }
                                }

                                AlarmState requestedState = responseBody.getRequestedState();
                                Integer exitDelay = responseBody.getExitDelay();
                                // Arming AWAY with a positive exit delay stores the delay and
                                // starts a countdown from its full length, so a delay of 30 counts
                                // 30 of 30; any other result is shown as a fixed state.
                                if (requestedState == AlarmState.AWAY && exitDelay != null && exitDelay > 0) {
                                    SharedPrefUtils.storeExitDelay(requireContext(), exitDelay);
                                    startCountdown(requestedState, exitDelay, exitDelay);
                                } else {
                                    setSystemState(requestedState, false);
                                }

                                // Start Rating Flow
                                if (requestedState == AlarmState.OFF && getDashboard() != null) {
                                    if (!SharedPrefUtils.getUserEnteredRatingFlow(requireContext())) {
                                        getDashboard().startRatingFlow();
                                    }
                                    checkAndSendSurveyEvent(sid);

                                    if (mRemoteConfig.getBoolean("system_disarmed")) {
                                        FeedbackUtility.sendEvent(getDashboard(), AnalyticsEvent.System_Disarmed.name(), getSsUser(), sid);
                                    }
                                }
                            } else {
                                setSystemState(oldState, false);
                            }
                        }
                        // Every path that passes the isAdded check ends by rebuilding the info
                        // block from the cached subscription, which setSystemState has just
                        // updated.
                        systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
                    }

                    @Override
                    public void onFailure(Call<SS2StateResponse> call, Throwable t) {
                        // Transport failures are ignored once the activity is gone or finishing;
                        // otherwise the toast, rollback, info-block refresh and failure event
                        // follow.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        UiUtils.showErrorToasts(requireContext());
                        setSystemState(oldState, false);
                        systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
                        logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, startTime, 2, oldState, newState, null);
                    }
                });
    }

    /**
     * Unlike SS2, the info block is not cleared before the request; it is cleared only after a
     * successful reply.
     */
    private void postSS3State(final String sid, final AlarmState newState, final AnalyticsEvent event) {
        final long startTime = System.currentTimeMillis();
        final AlarmState oldState = getAlarmState();
        restClient.postSS3State(sid, newState).enqueue(
                new Callback<SS3StateResponse>() {
                    @Override
                    public void onResponse(Call<SS3StateResponse> call, Response<SS3StateResponse> response) {
                        if (!isAdded()) {
                            return;
                        }
                        // Only the HTTP status is checked here; the error code from the SS3 error
                        // object is logged directly as text, and the dialog choice matches the SS2
                        // path.
                        if (!response.isSuccessful()) {
                            setSystemState(oldState, false);
                            // Check for error
                            final BackendErrorSS3 errorBody = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                            logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, startTime, 3, oldState, newState, errorBody.getCode());
                            if (!isRemoving()) {
                                AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(requireContext(), errorBody,null, null);
                                if (dialog == null) {
                                    UiUtils.showRetryDialog(requireContext(), R.string.base_station_send_failure, (dialog1, which) -> {
                                        systemStateView.setProcessing(newState);
                                        postState(newState, event);
                                    }, null, null);
                                } else {
                                    UiUtils.showAndStyleDialog(dialog);
                                }
                            }
                        } else {
                            // Success analytics are logged before the body is checked, so a 2xx
                            // reply with no body still counts as a success.
                            logStateChangedAnalytics(AnalyticsEvent.StateChangedByApp, startTime, 3, oldState, newState, null);
                            if (event != null) {
                                logStateChangedAnalytics(event, startTime, 3, oldState, newState, null);

                                if (getDashboard() != null) {
                                    if (AnalyticsEvent.StateChangedByArmingReminder.name().equals(event.name()) && mRemoteConfig.getBoolean("state_changed_by_arming_reminder")) {
                                        FeedbackUtility.sendEvent(getDashboard(), event.name(), getSsUser(), sid);
                                    }
                                }
                            }

                            SS3StateResponse responseBody = response.body();
                            if (responseBody != null) {
                                AlarmState requestedState = responseBody.getState();
                                stateUpdatedTime = responseBody.getStateUpdated();
                                // Settled states are shown directly; counting states start a
                                // countdown that uses the exit delay as both remaining and total
                                // time, and only when the delay is present. Any other returned
                                // state leaves the view as it is.
                                if (requestedState == AlarmState.OFF || requestedState == AlarmState.HOME || requestedState == AlarmState.AWAY || requestedState == AlarmState.HOME2 || requestedState == AlarmState.AWAY2) {
                                    setSystemState(requestedState, false);
                                } else if (requestedState == AlarmState.HOME_COUNT || requestedState == AlarmState.AWAY_COUNT || requestedState == AlarmState.HOME2_COUNT || requestedState == AlarmState.AWAY2_COUNT) {
                                    Integer exitDelay = responseBody.getExitDelay();
                                    if (exitDelay != null) {
                                        startCountdown(requestedState, exitDelay, exitDelay);
                                    }
                                }
                                // Both info-block inputs are dropped and a refresh sequence
                                // starts, then the dashboard is asked to fetch this sid's sensors
                                // again so the block can be rebuilt from fresh data.
                                systemInfoBlock.init((SsSubscription) null);
                                systemInfoBlock.init((SS3SensorsResponse) null);
                                systemInfoBlock.startRefreshingSequence(true);

                                DashboardActivity dashboard = getDashboard();
                                if (dashboard != null) {
                                    dashboard.getSensors(sid, true, null);
                                }

                                // Start Rating Flow
                                if (requestedState == AlarmState.OFF) {
                                    if (dashboard != null) {
                                        dashboard.startRatingFlow();
                                    }
                                    checkAndSendSurveyEvent(sid);

                                    if (mRemoteConfig.getBoolean("system_disarmed")) {
                                        FeedbackUtility.sendEvent(getDashboard(), AnalyticsEvent.System_Disarmed.name(), getSsUser(), sid);
                                    }
                                }
                                Log.i(TAG, "ss3 state updated: " + responseBody);
                            }
                        }
                        // Runs after the refresh sequence has started, giving the block the
                        // updated cached subscription while the sensors are being fetched.
                        systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
                    }

                    @Override
                    public void onFailure(Call<SS3StateResponse> call, Throwable t) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        UiUtils.showErrorToasts(requireContext());
                        setSystemState(oldState, false);
                        systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
                        logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, startTime, 3, oldState, newState, null);
                    }
                });
    }

    /**
     * Duration is the milliseconds since startTime; a post started at 1000 and answered at 1450
     * logs 450. Both states are logged by base-state name, and the error code is added only when
     * present.
     */
    private void logStateChangedAnalytics(AnalyticsEvent eventName, long startTime, int version, AlarmState oldState, AlarmState newState, String errorCode) {
        final Bundle extras = new Bundle();
        extras.putInt("version", version);
        extras.putString("from_state", oldState.getBaseState().name());
        extras.putString("to_state", newState.getBaseState().name());
        if (errorCode != null) {
            extras.putString("Error_Code", errorCode);
        }
        Analytics.logPerformanceEvent(eventName, System.currentTimeMillis() - startTime, extras);
    }

    private void checkAndSendSurveyEvent(String sid) {
        // The stored variation timestamp is in seconds; once more than 45 days (3,888,000 s) have
        // passed, the expiry event is sent if its flag is on, and the variation is removed either
        // way, so each stored variation is handled once.
        ActivationVariation variation = FeedbackUtility.getActivationVariation(requireContext(), sid);
        if (Objects.nonNull(variation) && getDashboard() != null) {
            if (System.currentTimeMillis() / 1000L - variation.getTimestamp() > TimeUnit.DAYS.toSeconds(45)) {
                if (mRemoteConfig.getBoolean("a_b_test_45_Days_Expired")) {
                    // The event name is the variation name followed by "_45_Days_Expired".
                    String event = variation.getVariationName() + "_45_Days_Expired";
                    FeedbackUtility.sendEvent(getDashboard(), event, getSsUser(), sid);
                    android.util.Log.i("Survey", "sending event " + event);
                }
                FeedbackUtility.removeActivationVariation(requireContext(), sid);
            }
        }
    }

    /**
     * Returns null while detached and throws ClassCastException if the host is any other activity
     * type.
     */
    private DashboardActivity getDashboard() {
        return (DashboardActivity) getActivity();
    }

    /**
     * The user, the sid and the alarm state below all come from the host and are null while
     * detached.
     */
    public SsUser getSsUser() {
        DashboardActivity activity = getDashboard();
        return activity == null ? null : activity.getSsUser();
    }

    public String getCurrentSid() {
        return getDashboard() != null ? getDashboard().getCurrentSid() : null;
    }

    public AlarmState getAlarmState() {
        return getDashboard() != null ? getDashboard().getAlarmState() : null;
    }

    /**
     * Seconds or other unit as sent by the backend in the SS3 response; 0 until an SS3 state post
     * succeeds.
     */
    public long getStateUpdatedTime() {
        return stateUpdatedTime;
    }

    /**
     * Polls whether a freshly activated base station is connected, showing the waiting view
     * meanwhile. Each call first cancels any pending retry, so repeated calls do not stack timers.
     */
    private void checkIsConnected(final SsSubscription sub) {
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);

        if (getDashboard() != null) {
            getDashboard().showKeyboard(false);
        }

        waitingForActivationView.setVisibility(View.VISIBLE);
        final String sid = sub.getSid();

        long nowSSeconds = System.currentTimeMillis() / 1000;
        // Time left is activation time plus the connection timeout minus now, all in seconds; at
        // activation time plus the timeout or later it is zero or less, and the PIN view appears
        // without a request.
        long activationConnectionTimeLeft = sub.getActivated() + Vars.ACTIVATION_CONNECTION_TIMEOUT_SECONDS - nowSSeconds;
        if (activationConnectionTimeLeft > 0) {
            restClient.checkIsConnected(sid).enqueue(
                    new Callback<IsConnectedResponse>() {
                        @Override
                        public void onResponse(Call<IsConnectedResponse> call, Response<IsConnectedResponse> response) {
                            // Replies are used only while the view exists, the same sid is still
                            // selected and the status is 2xx; any other reply schedules nothing,
                            // so polling stops with the waiting view still showing.
                            if (getView() != null && sid.equals(getCurrentSid()) && response.isSuccessful()) {
                                IsConnectedResponse body = response.body();
                                // A missing body counts as connected, so the PIN view is shown.
                                if (body == null || body.isConnected()) {
                                    showPINUnlockView(sub);
                                } else {
                                    waitingForActivationView.setVisibility(View.VISIBLE);
                                    // The retry calls checkIsConnected again, which clears the
                                    // handler and sends a fresh request; onDestroyView or a new
                                    // initializeComponents pass cancels it.
                                    bsConnectedCheckHandler.postDelayed(() -> checkIsConnected(sub), Vars.ACTIVATION_CHECK_IS_CONNECTED_RETRY_INTERVAL);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<IsConnectedResponse> call, Throwable t) {
                            // A failed check falls back to the PIN view when the sid is still
                            // current, so the user is not left waiting.
                            if (sid.equals(getCurrentSid())) {
                                showPINUnlockView(sub);
                            }
                        }
                    });
        } else {
            showPINUnlockView(sub);
        }
    }
}
