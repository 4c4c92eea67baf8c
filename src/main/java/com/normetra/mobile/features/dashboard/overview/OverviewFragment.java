/*
 * Runs the dashboard overview screen. It inflates the status layout, wires the event card, system
 * info, schedule, arming controls, outdoor monitoring and temperature cards to navigation or the
 * host DashboardActivity, and observes three view models for dialog and visibility events. The
 * host calls initializeComponents(details, context), which shows the arming controls, polls the
 * base station connection behind a waiting overlay, or shows the PIN unlock overlay. Arming taps
 * go through postState, which sends an SS2 or SS3 REST request; the callbacks roll back to the
 * previous state on failure, log analytics, update the shared view model, and may then show
 * ratings, alarm-alert education dialogs, arming animations or Braze events. The callbacks share
 * helpDialog, stateUpdatedTime and bsConnectedCheckHandler, and pending connection checks are
 * cancelled when the view is destroyed.
 */
package com.normetra.mobile.features.dashboard.overview;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation3.runtime.NavKey;

import com.braze.Braze;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.CriticalAlertAnalyticsKt;
import com.normetra.mobile.analytics.DashboardAnalyticsKt;
import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.core.navigation.Navigator;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.databinding.DashboardStatusBinding;
import com.normetra.mobile.di.DataModuleKt;
import com.normetra.mobile.features.activation.system.PreActivationActivity;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.features.arming_animation.views.ArmingAnimationResult;
import com.normetra.mobile.features.automations.enums.AutomationType;
import com.normetra.mobile.features.automations.views.AutomationTypeListEntryPoint;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.DashboardRepository;
import com.normetra.mobile.features.dashboard.DashboardSystemStateViewModel;
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptType;
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptViewModel;
import com.normetra.mobile.features.dashboard.onboarding_prompt.OnboardingPromptObserverKt;
import com.normetra.mobile.features.dashboard.onboarding_prompt.VideoVerificationDialog;
import com.normetra.mobile.features.dashboard.overview.dialogs.AlarmAlertsEducationDialogKt;
import com.normetra.mobile.features.dashboard.overview.door_lock.DoorLockCardObserverKt;
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view.OutdoorMonitoringEnrollmentOverviewPromptPanel;
import com.normetra.mobile.features.dashboard.overview.odm_status.OutdoorMonitoringStatusPanelRoute;
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardActionType;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.ArmingCalloutKt;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.StateControlActions;
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoClickAction;
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.ScheduleStatusBridge;
import com.normetra.mobile.features.dashboard.ratings.RatingsDialog;
import com.normetra.mobile.features.dashboard.ratings.RatingsDialogKt;
import com.normetra.mobile.features.odm_overview.OutdoorMonitoringOverviewPanelRoute;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorEligibilityExtensionKt;
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsNavGraph;
import com.normetra.mobile.features.system_status.SystemStatusActivity;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.enums.RemoteControl;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.IsConnectedResponse;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSystem;
import com.normetra.mobile.network.yodaservice.responses.SS2StateResponse;
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.ui_library.custom.HelpDialogView;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.time.Duration;
import java.util.EnumSet;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Also receives the video verification dialog's outcomes and forwards each one to the onboarding
 * prompt view model as a US video verification prompt.
 */
public class OverviewFragment extends Fragment implements VideoVerificationDialog.Result {
    /**
     * Resolved from Koin with the user-actions qualifier in onCreateView and read only by the
     * ratings check after a disarm.
     */
    private SharedPreferences mUserActionPrefs;

    private OverviewViewModel mViewModel;
    private OnboardingPromptViewModel mOnboardingPromptViewModel;
    private DashboardSystemStateViewModel mDashboardSystemStateViewModel;

    /**
     * Retrofit service fetched in onCreateView, used for the SS2 and SS3 state posts and the base
     * station connection check.
     */
    private NormeTraRestService restClient;
    /**
     * Shows and hides the child overlays (PIN unlock, waiting for activation) through this
     * fragment's child fragment manager, so they follow this fragment's lifecycle.
     */
    private OverviewFragmentManager mOverviewFragmentManager;

    /**
     * Queried for notification policy access, which decides whether the alarm-alert and bypass-DND
     * dialogs are offered.
     */
    private NotificationManager notificationManager;

    /**
     * A single handler for the repeating connection check, so removeCallbacksAndMessages(null) in
     * onDestroyView, initializeComponents and checkIsConnected cancels every pending retry at
     * once. A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private Handler bsConnectedCheckHandler = new Handler();
    /**
     * Last stateUpdated value from a successful SS3 response; stays 0 until one arrives and is
     * only read through getStateUpdatedTime.
     */
    private long stateUpdatedTime = 0;

    /**
     * Tags for the child dialogs shown from the showDialog observer.
     */
    private static final String SS_DND_DIALOG = "UNBLOCK_SS_NUMBER_DIALOG";
    private static final String AlARM_ALERTS_DIALOG = "ALARM_ALERTS_DIALOG";
    /**
     * Wait before the ratings dialog appears after a qualifying disarm, giving the state change
     * time to render first.
     */
    private static final Duration RATINGS_DIALOG_DELAY = Duration.ofSeconds(2);

    private DashboardStatusBinding binding;
    /**
     * Holds the most recently built troubleshooting dialog. The button callbacks read this field
     * when clicked, so each troubleshoot method must assign it before showing.
     */
    private AlertDialog helpDialog;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment starts. It is handed to the alarm alerts education dialog.
     * When the user comes back, it logs the notification status, and if DND access is still not
     * granted it asks the view model for the bypass-DND call info dialog.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                CriticalAlertAnalyticsKt.logCurrentNotificationStatus(requireContext());
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    mViewModel.showBypassDNDCallInfoDialog();
                }
            }
    );

    /**
     * Builds the view and all of its wiring in one pass: binding, child overlay manager, REST
     * client, view models, observers, then every click handler, returning the binding root.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before anything below, since every handler and observer writes
        // into its child views.
        binding = DashboardStatusBinding.inflate(inflater, container, false);

        mOverviewFragmentManager = new OverviewFragmentManager(getChildFragmentManager());
        restClient = KoinScopeUtilsKt.getYodaRestService();

        // The overview view model comes from Koin's shared (activity-scoped) lookup, so the host
        // activity and this fragment work on the same instance; the onboarding and system-state
        // view models are scoped to this fragment only.
        mViewModel = SharedViewModelCompat.getSharedViewModel(this, OverviewViewModel.class);
        mOnboardingPromptViewModel = ViewModelCompat.getViewModel(this, OnboardingPromptViewModel.class);
        mDashboardSystemStateViewModel = ViewModelCompat.getViewModel(this, DashboardSystemStateViewModel.class);

        notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        mUserActionPrefs = KoinJavaComponent.get(SharedPreferences.class, DataModuleKt.getUSER_ACTIONS_PREFS());

        // Runs after the view models are assigned, because every observer registered there reads
        // them.
        initObservers();

        // Event card actions need the host activity; with no host the click is dropped. Both the
        // live and agent-response actions play the first clip of the event's video.
        binding.composableEventCard.setClickAction((actionType, event) -> {
            DashboardActivity host = getDashboard();

            if (host == null) return Unit.INSTANCE;

            // Opens the live viewer on that first clip; SeeHistory opens the event in the timeline
            // instead.
            if (actionType instanceof EventCardActionType.ViewLive) {
                host.launchLiveViewerActivity(event.getVideo().getClips().get(0).getUuid());
            } else if (actionType instanceof EventCardActionType.SeeHistory) {
                host.viewTimelineEvent(event);
            } else if (actionType instanceof EventCardActionType.ViewAgentResponse) {
                String uuid = event.getVideo().getClips().get(0).getUuid();
                // The true flag is passed only for agent-response playback; the live viewer and
                // timeline calls take no such flag.
                host.launchRecordedPlayer(uuid, event, true);
            }

            return Unit.INSTANCE;
        });

        // Maps each system status info action to an activity launch, a phone call, a help dialog
        // or a browser page.
        binding.systemInfoView.setClickAction(new SystemStatusInfoClickAction() {
            @Override
            public void missingPoliceDispatch() {
                Context context = requireContext();
                // Opens pre-activation with false for the police dispatch setup that the status
                // panel reports as missing.
                context.startActivity(PreActivationActivity.create(context, false));
            }

            @Override
            public void legacyBaseStation() {
                // A legacy base station has no in-app path here, so the user is sent to a call
                // with customer support.
                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
            }

            @Override
            public void viewTimeline(Event event) {
                // Skipped when the fragment is detached from its host.
                if (getDashboard() == null) return;

                getDashboard().viewTimelineEvent(event);
            }

            // Offline help offers two buttons: Refresh dismisses the dialog and asks the host for
            // a hard refresh, and Got it only dismisses.
            @Override
            public void troubleshootOffline() {
                Context context = requireContext();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

                View.OnClickListener refreshCallback = choice -> {
                    DashboardActivity host = getDashboard();
                    // Without the host the dialog stays open, because the dismiss below is never
                    // reached.
                    if (host == null) return; // nothing to do without DashboardActivity

                    // Dismiss first so the dialog does not remain over the dashboard while the
                    // refresh runs.
                    helpDialog.dismiss();
                    host.initiateHardRefresh();
                };

                View.OnClickListener dismissCallback = v -> helpDialog.dismiss();

                HelpDialogView helpDialogView = new HelpDialogView(context,
                        getString(R.string.dashboard_status_offline),
                        getString(R.string.dashboard_status_offline_help),
                        new Pair<>(getString(R.string.refresh_text), refreshCallback),
                        new Pair<>(getString(R.string.got_it), dismissCallback));
                builder.setView(helpDialogView);
                // Stored in the field before show() so that the listeners built above dismiss this
                // dialog and not an older one.
                helpDialog = builder.create();
                helpDialog.show();
            }

            // Power outage help has a single OK button that only dismisses, with no refresh
            // option.
            @Override
            public void troubleshootPowerOutage() {
                Context context = requireContext();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

                View.OnClickListener dismissCallback = v -> helpDialog.dismiss();

                HelpDialogView helpDialogView = new HelpDialogView(context,
                        getString(R.string.dashboard_status_power_outage),
                        getString(R.string.dashboard_status_power_outage_help),
                        new Pair<>(getString(R.string.ok), dismissCallback));
                builder.setView(helpDialogView);
                helpDialog = builder.create();
                helpDialog.show();
            }

            @Override
            public void goToSystemStatusActivity() {
                Intent intent = SystemStatusActivity.create(requireContext());
                startActivity(intent);
            }

            // Calls the cellular-module support line and logs the takeover call click.
            @Override
            public void callNLTDCustomerService() {
                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ACTIVATE_2G_SUPPORT);
                Analytics.logEvent(AnalyticsEvent.Dash_NLTD_Takeover_Call_Us_Clicked);
            }

            // Opens a fixed support article in the browser and logs the learn-more click.
            @Override
            public void launchNTLDLearnMoreArticle() {
                String url = "https://support.vendor.example/articles/base-station/do-i-need-to-replace-my-cellular-module/634492ac8e3e4c348d43ee5e?lang=en_US";
                Utility.openUrlInBrowser(url, requireContext());
                Analytics.logEvent(AnalyticsEvent.Dash_NLTD_Takeover_Learn_More_Clicked);
            }
        });

        // Schedule status card; tapping it opens the automation list filtered to scheduled arming.
        // The navigation is skipped when the host exposes no navigator.
        ScheduleStatusBridge.setContent(
                binding.scheduleStatusComposeView,
                () -> {
                    Navigator navigator = getNavigator();
                    if (navigator != null) {
                        navigator.navigateTo(new AutomationTypeListEntryPoint(AutomationType.ScheduledArming));
                    }
                    return Unit.INSTANCE;
                }
        );

        // Handle interaction with the system status view
        binding.systemStatusView.setActions(new StateControlActions() {
            // A tap on an arming button posts the chosen state with no extra analytics event.
            @Override
            public void onClickAlarmState(AlarmState newState) {
                postState(newState, null);
            }

            // When a countdown ends, the callout is hidden at once and, after 1000 ms, the host
            // refetches the user through getUser(true). The host is looked up inside the delayed
            // block because it may have gone in the meantime. The second argument to setActions
            // opens the web upgrade screen.
            @Override
            public void onFinishCountdown() {
                mDashboardSystemStateViewModel.hideCallout();
                new Handler().postDelayed(() -> {
                    final DashboardActivity activity = getDashboard();
                    Timber.d("away countdown finished");
                    if (activity != null) {
                        activity.getUser(true);
                    }
                }, 1000);
            }
        }, view -> startActivity(WebUpgradeActivity.create(getDashboard(), "DashboardActivity")));

        // Translates the outdoor monitoring destination key into its panel route and navigates
        // there when a navigator is available.
        binding.systemStatusView.setOutdoorMonitoringStatusClickListener((v, destinationKey) -> {
            Navigator navigator = getNavigator();
            if (navigator != null) {
                NavKey key;
                switch (destinationKey) {
                    case ENROLLMENT:
                        key = OutdoorMonitoringEnrollmentOverviewPromptPanel.INSTANCE;
                        break;
                    case OVERVIEW:
                        key = OutdoorMonitoringOverviewPanelRoute.INSTANCE;
                        break;
                    case STATUS:
                        key = OutdoorMonitoringStatusPanelRoute.INSTANCE;
                        break;
                    default:
                        // Any other key throws instead of navigating.
                        throw new IncompatibleClassChangeError();
                }
                navigator.navigateTo(key);
            }
        });

        // Binds the onboarding prompt view to its fragment-scoped view model.
        OnboardingPromptObserverKt.initOnboardingPromptView(this, binding.onboardingPromptView, mOnboardingPromptViewModel);
        // Each time a push device UID is registered, the current notification status is logged
        // again.
        mViewModel.pushDeviceRegisteredUidListener().observe(getViewLifecycleOwner(), uid -> {
            CriticalAlertAnalyticsKt.logCurrentNotificationStatus(requireContext());
        });

        // A temperature sensor tap opens the device settings graph for that sensor's serial, typed
        // as a freeze sensor.
        binding.temperaturesCardView.setOnSensorClickedCallback(tempSensor -> {
            Navigator navigator = getNavigator();
            if (navigator != null) {
                navigator.navigateTo(new DeviceSettingsNavGraph(tempSensor.getSerial(), PbSensorType.FREEZE_SENSOR));
            }
            return Unit.INSTANCE;
        });

        // The status view needs the Amplitude manager injected here before it can log its own
        // interactions.
        binding.systemStatusView.setAmplitudeManager(KoinJavaComponent.get(AmplitudeManager.class));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After the view exists, the dashboard repository is told the main content has loaded.
        super.onViewCreated(view, savedInstanceState);
        ((DashboardRepository) KoinJavaComponent.get(DashboardRepository.class)).setMainContentLoaded(true);
    }

    /**
     * Cancels any queued connection re-check before the view goes away. The callbacks also return
     * early when getView() is null.
     */
    @Override
    public void onDestroyView() {
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Main entry point from the host. With no base station, or with base station setup still
     * pending, nothing is shown. An SS3 base station that is explicitly unreachable gets the
     * controls in UNKNOWN. An unlocked PIN gets live controls. A locked SS3 waits for a
     * connection, and a locked SS2 goes straight to PIN unlock.
     */
    public void initializeComponents(LocationDetails details, Context context) {
        // A null context means the fragment is not attached, so no views are touched.
        if (context == null) {
            return;
        }
        // Stops any earlier connection poll so that only one polling loop ever runs.
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);
        boolean isPendingBSAppSetup = LocationDetailsExtKt.isPendingBSAppSetup(details);
        boolean hasBaseStation = LocationDetailsExtKt.hasBaseStation(details);
        // Nullable on purpose: null means reachability is unknown, and only an explicit false
        // takes the unreachable branch below.
        Boolean isBaseStationServiceReachable = LocationDetailsExtKt.isBaseStationServiceReachable(details);

        // only create the fragment if we know we have a base station
        if (!hasBaseStation || isPendingBSAppSetup) {
            Timber.e("OverviewFragment should not be running without Base Station");
            return;
        }

        // All overlays are hidden first; each branch below then shows at most one.
        mOverviewFragmentManager.hideFragments();

        boolean isSS3 = LocationDetailsExtKt.isSS3(details);
        // For example, an SS3 location with reachable=false shows UNKNOWN controls with no
        // overlay, while reachable=null falls through to the PIN check.
        if (isSS3 && isBaseStationServiceReachable != null && !isBaseStationServiceReachable) {
            initSystemStateView(details, context, false);
            mDashboardSystemStateViewModel.checkShouldRemoveSystemState(details);
            return;
        }

        boolean isPinUnlocked = LocationDetailsExtKt.isPinUnlocked(details);

        // Unlocked: the keyboard is hidden, because the PIN overlay is not shown on this path.
        if (isPinUnlocked) {
            if (getDashboard() != null) {
                getDashboard().showKeyboard(false);
            }
            initSystemStateView(details, context, true);
            mDashboardSystemStateViewModel.checkShouldRemoveSystemState(details);
        } else if (isSS3) {
            checkIsConnected(details);
        } else {
            showPINUnlockFragment();
        }
    }

    /**
     * Puts the status view back into processing with UNKNOWN and clears the onboarding prompt,
     * ready for the next location.
     */
    public void resetComponents() {
        binding.systemStatusView.setProcessing(AlarmState.UNKNOWN);
        mOnboardingPromptViewModel.reset();
    }

    /**
     * The controls are enabled only when the subscription's remote control features include
     * ARM_DISARM; the rest depends on the alarm state the location reports.
     */
    private void initSystemStateView(LocationDetails details, Context context, boolean isLocationPinUnlocked) {
        binding.systemStatusView.setEnabled(
                details.getLocation().getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM)
        );

        // Without PIN unlock the real alarm state is not shown, only UNKNOWN.
        if (!isLocationPinUnlocked) {
            setSystemState(AlarmState.UNKNOWN, false);
        } else {
            AlarmState alarmState = details.getSystem().getAlarmState();

            // Example: EXIT_DELAY with 45 s remaining and a stored maximum of 120 shows a
            // countdown of 45 out of 120.
            if (alarmState == AlarmState.EXIT_DELAY) {
                Integer exitDelayRemaining = details.getSystem().getExitDelayRemaining();
                // If for some reason exitDelay is null, give it a default of 60 sec
                int exitDelay = exitDelayRemaining != null ? exitDelayRemaining : 60;
                // We don't know the actual exitDelay time for this countdown, so lets max out
                // our storage pref so we can show at least something
                startCountdown(alarmState, exitDelay, SharedPrefUtils.getMaxExitDelay(context));
            } else if (alarmState == AlarmState.HOME_COUNT || alarmState == AlarmState.AWAY_COUNT || alarmState == AlarmState.ALARM_COUNT) {
                // For HOME_COUNT, AWAY_COUNT and ALARM_COUNT the total and remaining delay come
                // from the location. If either is null, no countdown starts and the status view is
                // left as it was.
                Integer exitDelayRemaining = details.getSystem().getExitDelayRemaining();
                Integer exitDelayTotal = details.getSystem().getExitDelay();
                if (exitDelayRemaining != null &&  exitDelayTotal != null) {
                    startCountdown(alarmState, exitDelayRemaining, exitDelayTotal);
                }
            } else {
                // Any other state is shown directly, with fromAmplitude false.
                setSystemState(alarmState, false);
            }
        }

        // Reached on every path, including the not-unlocked one, so the view model always hears
        // that the controls are usable.
        mViewModel.onDashboardSystemControlUsable();
    }

    /**
     * Keeps the status view and the system-state view model in step. Only ALARM also logs an
     * analytics event.
     */
    public void setSystemState(AlarmState alarmState, boolean fromAmplitude) {
        binding.systemStatusView.setState(alarmState, fromAmplitude);
        mDashboardSystemStateViewModel.setArmingState(alarmState);

        if (alarmState == AlarmState.ALARM) {
            logAlarmStateDisplayed();
        }
    }

    private void logAlarmStateDisplayed() {
        Bundle bundle = new Bundle();
        // Attaches the view model's recent alarm sensor type under the "sensorType" key.
        bundle.putSerializable("sensorType", mViewModel.getRecentAlarmSensorType());
        Analytics.logEvent(AnalyticsEvent.Alarm_State_Displayed, bundle);
    }

    public void setStateButtonEnabled(boolean isEnabled) {
        binding.systemStatusView.setStateButtonEnabled(isEnabled);
    }

    /**
     * The view receives the target state's base state, while the view model keeps the target state
     * itself with the total delay, for its callout.
     */
    public void startCountdown(AlarmState targetAlarmState, int exitDelayRemaining, int exitDelay) {
        AlarmState currentExpectedAlarmState = targetAlarmState.getBaseState();
        binding.systemStatusView.startCountdown(currentExpectedAlarmState, exitDelayRemaining, exitDelay);
        mDashboardSystemStateViewModel.setCountdownState(targetAlarmState, exitDelay);
    }

    /**
     * No-argument overload; when attached, it only tells the view model that the temperature
     * sensor card is usable.
     */
    public void initializeComponents() {
        if (getContext() == null) {
            return;
        }
        mViewModel.onDashboardTempSensorUsable();
    }

    private void showPINUnlockFragment() {
        mOverviewFragmentManager.displayPinUnlockFragment();
    }

    public boolean isPinUnlockViewVisible() {
        return mOverviewFragmentManager.isPinUnlockFragmentVisible();
    }

    /**
     * Does nothing when the view model has no current location. With no network, the view goes
     * back to the location's stored alarm state and a toast is shown, and the buttons are not
     * disabled. Otherwise the buttons are disabled, the callout is hidden, and the request goes to
     * the SS3 or SS2 path.
     */
    public void postState(AlarmState newAlarmState, @Nullable AnalyticsEvent analyticsEvent) {
        LocationDetails locationDetails = mViewModel.getCurrentLocationDetails();
        if (locationDetails != null) {
            LocationSystem system = locationDetails.getSystem();

            if (!Utility.isNetworkAvailable(requireContext())) {
                binding.systemStatusView.setState(system.getAlarmState(), false);
                Toast.makeText(requireContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
                Timber.d("Internet Not Available when trying PostStatus");
                return;
            }

            // Re-enabled in the onFailure callbacks below.
            mViewModel.setButtonAvailability(false);

            mDashboardSystemStateViewModel.hideCallout();
            if (LocationDetailsExtKt.isSS3(locationDetails)) {
                postSS3State(locationDetails, newAlarmState, analyticsEvent);
            } else {
                postSS2State(locationDetails, newAlarmState, analyticsEvent);
            }
        }
    }

    /**
     * Captures the pre-change state and a start timestamp; every analytics call below uses the
     * timestamp and reports version 2.
     */
    private void postSS2State(LocationDetails currentLocationDetails, AlarmState newAlarmState, @Nullable AnalyticsEvent analyticsEvent) {
        final String sid = currentLocationDetails.getLocation().getLocationId();
        // Read from the host, so it is null if the fragment has no activity at this moment.
        final AlarmState oldState = getAlarmState();
        final long timeForStateChange = System.currentTimeMillis();
        restClient.postSS2State(sid, newAlarmState).enqueue(new Callback<SS2StateResponse>() {
            @Override
            public void onResponse(Call<SS2StateResponse> call, Response<SS2StateResponse> response) {
                // Responses that arrive after detachment are ignored entirely.
                if (!isAdded()) {
                    return;
                }

                // An HTTP error or an empty body rolls the view back to oldState and logs a
                // failure with the backend error code.
                if (!response.isSuccessful() || response.body() == null) {
                    setSystemState(oldState, false);
                    BackendErrorSS2 backendError = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                    DashboardAnalyticsKt.logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, timeForStateChange,
                            2, oldState, newAlarmState, backendError.getCode().toString());

                    // The failure is still logged, but no dialog is built while the fragment is
                    // being removed.
                    if (isRemoving()) {
                        return;
                    }

                    // When the helper returns no dialog for this error, a retry dialog takes its
                    // place; retry shows processing and sends the same state and analytics event
                    // through postState again.
                    AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(requireContext(), backendError, null, null);

                    if (errorDialog == null) {
                        errorDialog = DialogUtils.createRetryDialog(requireContext(), R.string.base_station_send_failure, (dialogInterface, i) -> {
                            binding.systemStatusView.setProcessing(newAlarmState);
                            postState(newAlarmState, analyticsEvent);
                        }, null, null);
                    }

                    errorDialog.show();
                    return;
                }

                SS2StateResponse ssStateResponse = response.body();
                // The backend returned a body but reported no success: the view rolls back
                // silently, with no dialog or analytics.
                if (!ssStateResponse.isSuccess()) {
                    setSystemState(oldState, false);
                    return;
                }

                // The generic success event is always logged; the caller's optional event is
                // logged as well, with the same timing.
                DashboardAnalyticsKt.logStateChangedAnalytics(AnalyticsEvent.StateChangedByApp, timeForStateChange, 2, oldState, newAlarmState, null);
                if (analyticsEvent != null) {
                    DashboardAnalyticsKt.logStateChangedAnalytics(analyticsEvent, timeForStateChange, 2, oldState, newAlarmState, null);
                }

                AlarmState alarmState = ssStateResponse.getRequestedState();
                Integer exitDelay = ssStateResponse.getExitDelay();
                // Only AWAY with a positive exit delay starts a countdown, and the remaining time
                // equals the total. For example, exitDelay 30 is stored in preferences and shown
                // as 30 of 30. Zero or null shows AWAY at once.
                if (alarmState == AlarmState.AWAY && exitDelay != null && exitDelay > 0) {
                    Context context = requireContext();
                    SharedPrefUtils.storeExitDelay(context, exitDelay);
                    startCountdown(alarmState, exitDelay, exitDelay);
                } else {
                    setSystemState(alarmState, false);
                }

                mViewModel.updateAlarmState(ssStateResponse);

                // Disarming to OFF with a host present shows the ratings dialog or the alert
                // dialogs only if the old state was not an alarm state. Disarming out of an alarm
                // shows neither. All other cases go straight to the alert dialogs.
                if (alarmState == AlarmState.OFF && getDashboard() != null) {
                    boolean isOldStateNotInAlarmMode = mViewModel.isNotAlarmState(oldState);

                    if (isOldStateNotInAlarmMode) {
                        boolean shouldShowRatingDialog = RatingsDialogKt.shouldShowRatingDialog(mUserActionPrefs, currentLocationDetails);

                        if (shouldShowRatingDialog) {
                            showRatingsDialog();
                        } else {
                            handlePostStateChangeDialogs(newAlarmState, oldState);
                        }
                    }
                } else {
                    handlePostStateChangeDialogs(newAlarmState, oldState);
                }
            }

            // On a transport failure the UI is rolled back and the failure is logged only while
            // the activity is alive; the buttons are re-enabled in every case.
            @Override
            public void onFailure(Call<SS2StateResponse> call, Throwable t) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    UiUtils.showErrorToasts(requireContext());

                    setSystemState(oldState, false);

                    DashboardAnalyticsKt.logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, timeForStateChange,
                            2, oldState, newAlarmState, null);
                }

                mViewModel.setButtonAvailability(true);
            }
        });
    }

    /**
     * Reads DND access and the dialog's stored display count, last display time and
     * can-display-again flag, then lets the view model decide. Returns true only when the dialog
     * was requested, which the survey uses to skip Braze events.
     */
    private boolean handlePostStateChangeDialogs(AlarmState currentOrTargetState, AlarmState previousAlarmState) {
        final boolean isServiceRunning = notificationManager.isNotificationPolicyAccessGranted();
        final int alarmAlertDialogDisplayCount = SharedPrefUtils.getAlarmAlertDialogDisplayCount(requireContext());
        final long alarmAlertDialogLastDisplayed = SharedPrefUtils.getAlarmAlertDialogLastDisplayed(requireContext());
        final boolean alarmAlertDialogCanDisplayAgain = SharedPrefUtils.canAlarmAlertDialogDisplayAgain(requireContext());

        if (mViewModel.isTimeToShowAlarmAlertsDialog(
                currentOrTargetState,
                previousAlarmState,
                isServiceRunning,
                alarmAlertDialogDisplayCount,
                alarmAlertDialogLastDisplayed,
                alarmAlertDialogCanDisplayAgain
        )) {
            mViewModel.displayAlarmAlertsDialog();
            return true;
        }
        return false;
    }

    /**
     * Same flow as the SS2 path with version 3, but eligibility for outdoor monitoring is read
     * before the request, so the animation decision uses the location as it was when posted.
     */
    private void postSS3State(LocationDetails currentLocationDetails, AlarmState newAlarmState, @Nullable AnalyticsEvent analyticsEvent) {
        final String sid = currentLocationDetails.getLocation().getLocationId();
        final long timeForStateChange = System.currentTimeMillis();
        final AlarmState oldState = getAlarmState();


        final boolean finalOutDoorMonitoringAvailabilityIsEnable  = OutdoorEligibilityExtensionKt.isLocationEligibleForOutDoorMonitoring(currentLocationDetails);
        restClient.postSS3State(sid, newAlarmState).enqueue(new Callback<SS3StateResponse>() {
            @Override
            public void onResponse(Call<SS3StateResponse> call, Response<SS3StateResponse> response) {
                if (!isAdded()) {
                    return;
                }

                // Only the HTTP status is checked here; a null body is handled after the success
                // analytics. The callout is hidden again in case it reappeared while the request
                // was pending.
                if (!response.isSuccessful()) {
                    setSystemState(oldState, false);

                    BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);

                    DashboardAnalyticsKt.logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, timeForStateChange,
                            3, oldState, newAlarmState, backendError.getCode());

                    mDashboardSystemStateViewModel.hideCallout();

                    if (isRemoving()) {
                        return;
                    }

                    AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(requireContext(), backendError, null, null);

                    if (errorDialog == null) {
                        errorDialog = DialogUtils.createRetryDialog(requireContext(), R.string.base_station_send_failure, (dialogInterface, i) -> {
                            binding.systemStatusView.setProcessing(newAlarmState);
                            postState(newAlarmState, analyticsEvent);
                        }, null, null);
                    }

                    errorDialog.show();

                    return;
                }

                // Logged before the body is checked, so a successful empty response counts as
                // success even though the UI is not updated.
                DashboardAnalyticsKt.logStateChangedAnalytics(AnalyticsEvent.StateChangedByApp, timeForStateChange, 3, oldState, newAlarmState, null);

                if (analyticsEvent != null) {
                    DashboardAnalyticsKt.logStateChangedAnalytics(analyticsEvent, timeForStateChange, 3, oldState, newAlarmState, null);
                }

                SS3StateResponse ssStateResponse = response.body();
                if (ssStateResponse == null) {
                    return;
                }

                // Update UI based on response
                AlarmState state = ssStateResponse.getState();
                // Stored for getStateUpdatedTime.
                stateUpdatedTime = ssStateResponse.getStateUpdated();

                // Stays null unless a countdown state arrives with a delay. It is passed to the
                // arming animations, which therefore receive null for steady states.
                Integer exitDelay = null;
                // Steady states are shown directly and the counting states start a countdown; any
                // other returned state leaves the status view as it is here.
                if (state == AlarmState.OFF || state == AlarmState.HOME || state == AlarmState.AWAY
                        || state == AlarmState.HOME2 || state == AlarmState.AWAY2) {
                    setSystemState(state, false);
                } else if (state == AlarmState.HOME_COUNT || state == AlarmState.AWAY_COUNT
                        || state == AlarmState.HOME2_COUNT || state == AlarmState.AWAY2_COUNT) {
                    exitDelay = ssStateResponse.getExitDelay();
                    if (exitDelay != null) {
                        startCountdown(state.getBaseState(), exitDelay, exitDelay);
                    }
                }

                // Update the rest of the main dashboard
                mViewModel.updateAlarmState(ssStateResponse);

                // Once the state has changed, the host refreshes this location's sensors. The
                // survey data below uses the response state as its target, or the requested state
                // when the response has none.
                DashboardActivity activity = getDashboard();

                if (activity != null) {
                    activity.getSensors(sid, true, null);
                }

                // show an overlay with arming animations
                final ArmingSurveyData armingSurveyData = new ArmingSurveyData(
                        activity, oldState, newAlarmState, state != null ? state : newAlarmState, currentLocationDetails
                );
                // Arming animations run only for outdoor-monitoring-eligible locations that are
                // being armed. OFF and ALARM base states go straight to the survey, as does a
                // missing state.
                if (finalOutDoorMonitoringAvailabilityIsEnable && state != null && !EnumSet.of(AlarmState.OFF, AlarmState.ALARM).contains(state.getBaseState())) {
                    // The animation is anchored on the control for the requested state. Dismissed
                    // continues to the survey, Canceled disarms by posting OFF through the normal
                    // flow, and any other result does nothing more.
                    OverviewFragmentExtKt.showArmingAnimations(
                            OverviewFragment.this,
                            state,
                            exitDelay,
                            binding.systemStatusView.getControlView(newAlarmState),
                            result -> {
                                if (result == ArmingAnimationResult.Dismissed) {
                                    presentPostStateChangedSurvey(armingSurveyData);
                                } else if (result == ArmingAnimationResult.Canceled) {
                                    postState(AlarmState.OFF, null);
                                }
                                return Unit.INSTANCE;
                            }
                    );
                } else {
                    presentPostStateChangedSurvey(armingSurveyData);
                }

                // Logs the whole response at info level.
                Timber.i("ss3 state updated: %s", ssStateResponse);
            }

            // Same transport failure handling as the SS2 path, logged as version 3.
            @Override
            public void onFailure(Call<SS3StateResponse> call, Throwable t) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    UiUtils.showErrorToasts(requireContext());

                    setSystemState(oldState, false);

                    DashboardAnalyticsKt.logStateChangedAnalytics(AnalyticsEvent.StateChangedByAppFailed, timeForStateChange,
                            3, oldState, newAlarmState, null);
                }

                mViewModel.setButtonAvailability(true);
            }
        });
    }

    /**
     * This method is called when the system is transitioned to a new arming state , its responsibility is to display a survey to the user
     * PS: Don't let the destinationState confuse you, it is actually the current state of the system
     *
     * @param armingSurveyData the arming survey data that includes all the necessary information to present a survey to the user
     */
    private void presentPostStateChangedSurvey(ArmingSurveyData armingSurveyData) {
        // The switch below branches on the target state, which came from the response when it had
        // one. The alarm-alert check itself receives currentState.
        final AlarmState destinationState = armingSurveyData.getTargetState();
        final AlarmState currentState = armingSurveyData.getCurrentState();
        final AlarmState oldState = armingSurveyData.getOldState();
        final LocationDetails currentLocationDetails = armingSurveyData.getCurrentLocationDetails();
        DashboardActivity activity = getDashboard();

        switch (destinationState) {
            case HOME: {
                /**
                 * 1- It is time to show the alarm alerts dialogue if not shown before, or if the alert is not currently reported
                 * if the alarm alert dialogue is shown then no further action is taken
                 * 2- otherwise it only fires Braze event : "onSystemHome" if the dialogue was not shown
                 * */
                boolean alarmAlertDialogHasBeenShown = handlePostStateChangeDialogs(currentState, oldState);
                // The Braze home event fires only when the alert dialog was not requested and a
                // host activity exists.
                if (!alarmAlertDialogHasBeenShown) {
                    if (activity != null) {
                        Braze.getInstance(requireContext()).logCustomEvent("onSystemHome");
                    }
                }
                break;
            }
            case OFF: {
                // Nothing to do without the dashboard
                if (activity == null) {
                    return;
                }
                // Holds isNotAlarmState(oldState). When the old state was an alarm state, a disarm
                // shows no rating, no alert dialog and no Braze event.
                final boolean isOldStateAlarm = mViewModel.isNotAlarmState(oldState);
                /**
                 * 1.4.1-   On state "OFF", Show ratings dialog if conditions are met
                 * 1.4.1.1- if the rating dialogue is not shown and while the old state is ! alarm state
                 * then handle alarm alerts dialogue
                 * 1.4.1.2- otherwise (it was not the time to show the rating dialog or it was already shown) ->  log Braze
                 * 2- if current alarm state  != "OFF" then we give a precedence to handling alarm alert dialogues
                 * */
                if (isOldStateAlarm) {
                    final boolean shouldShowRatingDialog = RatingsDialogKt.shouldShowRatingDialog(mUserActionPrefs, currentLocationDetails);
                    if (shouldShowRatingDialog) {
                        showRatingsDialog();
                    } else { // when we are at a state of the "OFF" we handle the alarm alert dialog
                        boolean alarmAlertDialogShowed = handlePostStateChangeDialogs(currentState, oldState);
                        if (!alarmAlertDialogShowed) {
                            Braze.getInstance(requireContext()).logCustomEvent("onSystemOff");
                        }

                    }
                }
                break;
            }
            // Every other target state, named or not, only goes through the alert dialog check,
            // with no Braze event.
            case AWAY:
            case HOME2:
            case AWAY2:
            default:
                // handle the alarm alert dialogues on other states
                handlePostStateChangeDialogs(currentState, oldState);
        }
    }

    /**
     * Casts the host; null while detached, and the cast assumes the host is always a
     * DashboardActivity.
     */
    @Nullable
    private DashboardActivity getDashboard() {
        return (DashboardActivity) getActivity();
    }

    /**
     * The navigator comes from the host's Koin scope when the host is a scope component; otherwise
     * null, and every caller then skips navigation.
     */
    private @Nullable Navigator getNavigator() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AndroidScopeComponent) {
            return KoinScopeUtilsKt.getNavigator(((AndroidScopeComponent) activity).getScope());
        }
        return null;
    }

    /**
     * Delegates to the host; null while detached. The connection check compares this with the
     * location it polled.
     */
    @Nullable
    public String getCurrentSid() {
        if (getDashboard() != null) {
            return getDashboard().getCurrentSid();
        } else {
            return null;
        }
    }

    /**
     * The host's current alarm state, captured as oldState before each post; null while detached.
     */
    @Nullable
    public AlarmState getAlarmState() {
        if (getDashboard() != null) {
            return getDashboard().getAlarmState();
        } else {
            return null;
        }
    }

    public long getStateUpdatedTime() {
        return stateUpdatedTime;
    }

    /**
     * Cancels any pending re-check, shows the waiting overlay and polls while the activation
     * window is still open. The remaining window is the activation time plus the timeout, minus
     * now, all in seconds. For example, a location activated 100 s ago with a 600 s timeout has
     * 500 s left; at zero or below it goes straight to PIN unlock.
     */
    private void checkIsConnected(LocationDetails locationDetails) {
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);
        if (getDashboard() != null) {
            getDashboard().showKeyboard(false);
        }
        mOverviewFragmentManager.displayWaitingForActivationFragment();
        final String locationId = locationDetails.getLocation().getLocationId();
        // Epoch seconds, matching the units of the activation timestamp.
        final long currentUnixSeconds = System.currentTimeMillis() / 1000L;
        final long activationTimestampInSeconds = LocationDetailsExtKt.activatedTimestamp(locationDetails);
        final long connectionRemainingTimeInSeconds = activationTimestampInSeconds + Vars.ACTIVATION_CONNECTION_TIMEOUT_SECONDS - currentUnixSeconds;
        if (connectionRemainingTimeInSeconds > 0) {
            restClient.checkIsConnected(locationId).enqueue(new Callback<IsConnectedResponse>() {
                @Override
                public void onResponse(
                        @NonNull Call<IsConnectedResponse> call,
                        @NonNull Response<IsConnectedResponse> response
                ) {
                    // Check if the user wants to see information about a location different than this one
                    if (getView() == null || !locationId.equals(getCurrentSid())) {
                        return; // nothing to do with different locationId
                    }

                    // Fall back to PIN unlock if the request did not succeed
                    if (!response.isSuccessful()) {
                        // An HTTP error ends polling and falls back to PIN unlock.
                        showPINUnlockFragment();
                        return;
                    }

                    // If the base station is not connected then check again after the retry interval
                    IsConnectedResponse connectionStatus = response.body();
                    // A missing body is treated like a connected base station. Not connected shows
                    // the waiting overlay again and re-checks after the retry interval. Each
                    // re-check recomputes the remaining window, so polling stops once the window
                    // passes.
                    if (connectionStatus == null || connectionStatus.isConnected) {
                        showPINUnlockFragment();
                    } else {
                        mOverviewFragmentManager.displayWaitingForActivationFragment();
                        bsConnectedCheckHandler.postDelayed(
                                () -> checkIsConnected(locationDetails), Vars.ACTIVATION_CHECK_IS_CONNECTED_RETRY_INTERVAL
                        );
                    }
                }

                @Override
                public void onFailure(@NonNull Call<IsConnectedResponse> call, @NonNull Throwable t) {
                    // Check if the user wants to see information about a location different than this one
                    if (getView() == null || !locationId.equals(getCurrentSid())) {
                        return; // nothing to do with different locationId
                    }

                    // return to the dashboard
                    showPINUnlockFragment();
                }
            });
        } else {
            showPINUnlockFragment();
        }
    }

    /**
     * Registers every view-model observer on the view lifecycle owner, so none of them outlives
     * this fragment's view.
     */
    private void initObservers() {
        // While the system state is changing the view model emits false and the arming buttons are
        // disabled.
        mViewModel.isSystemStateChanging().observe(getViewLifecycleOwner(), this::setStateButtonEnabled);

        mDashboardSystemStateViewModel
                .getShouldRemoveSystemState()
                .observe(getViewLifecycleOwner(), shouldRemove -> {
                    // When the system state is to be removed, the controls are hidden and disabled
                    // and the takeover analytics event is logged; otherwise they are made visible
                    // again.
                    if (shouldRemove) {
                        binding.systemStatusView.setVisibility(View.GONE);
                        binding.systemStatusView.setEnabled(false);
                        Analytics.logEvent(AnalyticsEvent.Dash_NLTD_Takeover_Shown);
                    } else {
                        binding.systemStatusView.setVisibility(View.VISIBLE);
                    }
                    // The door lock card is set up again on every emission, and is enabled only
                    // while the system state is kept. Its two error callbacks reuse the same
                    // dialogs as the showDialog observer.
                    DoorLockCardObserverKt.initDoorLockCardView(this, binding.doorlockComposeView, !shouldRemove, communicationError -> {
                        showFailedToCommunicateWithBSDialog(communicationError);
                        return Unit.INSTANCE;
                    }, () -> {
                        showNetworkAvailableDialog();
                        return Unit.INSTANCE;
                    });
                });

        // Binds the arming callout to the system-state view model; a tap on a callout navigates to
        // its key when a navigator exists.
        ArmingCalloutKt.initArmingCallout(
                binding.systemStatusView.getArmingCalloutView(),
                mDashboardSystemStateViewModel,
                key -> {
                    Navigator navigator = getNavigator();
                    if (navigator != null) {
                        navigator.navigateTo(key);
                    }
                    return Unit.INSTANCE;
                }
        );

        // Wrapped events are ignored once getContent returns null; each content type is tested on
        // its own and opens one dialog plus its analytics.
        mViewModel.getShowDialog().observe(this.getViewLifecycleOwner(), event -> {
            OverviewEvent content = event.getContent();
            if (content != null) {
                if (content instanceof OverviewEvent.FailedToCommunicateWithBS) {
                    showFailedToCommunicateWithBSDialog(((OverviewEvent.FailedToCommunicateWithBS) content).getError());
                }

                if (content instanceof OverviewEvent.NetworkAvailable) {
                    showNetworkAvailableDialog();
                }
                if (content instanceof OverviewEvent.ShowAlarmAlerts) {
                    // The education dialog receives resultLauncher, so returning from its screen
                    // triggers the DND re-check registered above.
                    AlarmAlertsEducationDialogKt.getAlarmAlertsEducationalDialog(requireContext(), resultLauncher)
                            .show(getChildFragmentManager(), AlARM_ALERTS_DIALOG);
                    Analytics.logEvent(AnalyticsEvent.Alarm_Critical_Alert_Popup_Viewed);
                }
                if (content instanceof OverviewEvent.ShowBypassDNDCallInfo) {
                    AlarmAlertsEducationDialogKt.getUnblockNormetraNumberDialog(requireContext())
                            .show(getChildFragmentManager(), SS_DND_DIALOG);
                    Analytics.logEvent(AnalyticsEvent.SS_Add_Contact_To_Focus_Popup_Viewed);
                }
            }
        });
    }

    /**
     * Does nothing once detached. Errors that the helper does not map get a generic base-station
     * communication failure message.
     */
    private void showFailedToCommunicateWithBSDialog(@NonNull BackendErrorSS3 error) {
        if (!isAdded()) {
            return;
        }
        AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(requireContext(), error, null, null);
        if (errorDialog == null) {
            errorDialog = new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.bs_communication_failure)
                    .create();
        }

        errorDialog.show();
    }

    /**
     * Despite being reached on communication errors, this dialog checks connectivity first: with
     * network it shows the base station failure message, and without network it shows the
     * no-connection dialog.
     */
    private void showNetworkAvailableDialog() {
        if (!isAdded()) {
            return;
        }

        AlertDialog alert = Utility.isNetworkAvailable(requireContext())
                ? new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.bs_communication_failure)
                .create()
                : DialogUtils.createNoNetworkConnectionDialog(requireContext(), null, null);

        alert.show();
    }

    /**
     * Waits RATINGS_DIALOG_DELAY (2000 ms) and checks isAdded again, because the fragment may have
     * been detached during the wait. The dialog goes on the parent fragment manager.
     */
    private void showRatingsDialog() {
        new Handler().postDelayed(() -> {
            if (isAdded()) {
                new RatingsDialog().show(getParentFragmentManager(), "ratings-dialog");
            }
        }, RATINGS_DIALOG_DELAY.toMillis());
    }

    /**
     * Registers the Braze in-app message manager with the host activity on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(getActivity());
    }

    /**
     * Acceptance marks the US video verification prompt as accepted and records a true result; an
     * error records false without dismissing the prompt.
     */
    @Override
    public void onVideoVerificationAccepted() {
        mOnboardingPromptViewModel.onDialogAccepted(new OnboardingPromptType.VideoVerification(SsCountry.US));
        mOnboardingPromptViewModel.onVideoVerificationResult(true);
    }

    @Override
    public void onVideoVerificationDismissed() {
        mOnboardingPromptViewModel.onDialogDismissed(new OnboardingPromptType.VideoVerification(SsCountry.US));
    }

    @Override
    public void onVideoVerificationError() {
        mOnboardingPromptViewModel.onVideoVerificationResult(false);
    }
}
