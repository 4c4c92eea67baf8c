/*
 * Drives the dashboard's status page: it inflates and binds the layout, wires each subview's click
 * callbacks to screens or to actions on the hosting Dashboard, and redraws when the host pushes
 * new data through the overloaded initializeComponents methods and the other public setters.
 * Changing the alarm state runs through postState, which checks the network and then sends an
 * asynchronous Retrofit request to the SS2 or SS3 endpoint. Its callbacks either apply the
 * returned state or restore the state captured before the request. Each state change is also
 * written into the cached SsUser subscription for the current sid, which the host activity owns.
 * For an SS3 base station that is not yet PIN-unlocked, checkIsConnected polls through a Handler
 * until the station connects or the activation window closes, and then shows the PIN unlock view.
 */
package com.normetra.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.SsSystem;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.ActivationVariation;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.IsConnectedResponse;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.models.network.responses.SS2StateResponse;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SS3StateResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity;
import com.normetra.mobile.views.activities.MonitoringExplanationActivity;
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity;
import com.normetra.mobile.features.settings.devices.SS3DeviceSettingsActivity;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.views.components.ExpandableCardView;
import com.normetra.mobile.ui_library.custom.HelpDialogView;
import com.normetra.mobile.views.components.PINUnlockView;
import com.normetra.mobile.views.components.WaitingForActivationView;
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardView;
import com.normetra.mobile.views.dashboard.OnboardingPromptView;
import com.normetra.mobile.features.dashboard.overview.sensors.SensorRowView;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.StateControlActions;
import com.normetra.mobile.views.dashboard.SurveyCardView;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateView;
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoBlock;
import com.normetra.mobile.views.doorlock.SsDashboardLockAdapter;
import com.normetra.mobile.views.marketing.NoSystemPage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

/**
 * The host activity must be a Dashboard, because getDashboard casts getActivity. Some callbacks
 * also cast it to SSSimpleBaseActivity. The bound views exist only after onCreateView, so the
 * public methods below expect it to have run.
 */
public class Status extends Fragment {

    /**
     * Built from the runtime class name, so a subclass logs under its own name; postState and
     * postSS3State log with it.
     */
    final String TAG = getClass().getSimpleName();

    /**
     * Created with the fragment, so it uses the looper of the creating thread. It holds only the
     * delayed checkIsConnected retries, and every checkIsConnected call,
     * initializeComponents(SsSubscription) and onDestroy clear it, so at most one retry is
     * pending.
     */
    Handler bsConnectedCheckHandler = new Handler();

    /**
     * Assigned in onCreateView and used for the state posts and the connection checks.
     */
    private NormeTraRestService restClient;
    /**
     * True while the lock list shows every lock, false while it shows only the first; setLocks
     * resets it to false each time it receives more than one lock.
     */
    private boolean isLockExpanded = false;

    /**
     * ButterKnife.bind in onCreateView injects this field and the ones below from the
     * dashboard_status layout; they are null before that.
     */
    @BindView(R.id.event_card_view)
    protected EventCardView eventCardView;

    @BindView(R.id.system_status_view)
    protected SystemStateView systemStateView;

    @BindView(R.id.waiting_for_activation_container)
    protected WaitingForActivationView waitingForActivationView;

    @BindView(R.id.pinUnlockView_dashboard)
    protected PINUnlockView pinUnlockView;

    @BindView(R.id.temperatures_card_view)
    protected ExpandableCardView temperaturesCardView;

    @BindView(R.id.survey_card_view)
    protected SurveyCardView surveyCardView;

    @BindView(R.id.system_info_block)
    protected SystemStatusInfoBlock systemInfoBlock;

    @BindView(R.id.lock_card_container)
    protected CardView lockCardContainer;

    /**
     * Only visible when there are two or more locks; it switches the list between the first lock
     * and all locks.
     */
    @BindView(R.id.show_more_card)
    protected Button showMoreCard;

    @BindView(R.id.rv_locks)
    protected RecyclerView rvLocks;

    @BindView(R.id.no_system_page)
    protected NoSystemPage noSystemPage;

    @BindView(R.id.onboarding_prompt_view)
    protected OnboardingPromptView onboardingPromptView;

    /**
     * Only a successful SS3 state post sets this, from the response; it stays 0 until then.
     */
    long stateUpdatedTime = 0;

    /**
     * Holds the most recently created troubleshooting dialog; the dialog's buttons dismiss it
     * through this field when clicked.
     */
    AlertDialog helpDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View statusView = inflater.inflate(R.layout.dashboard_status, container, false);
        // This must come before any access to the bound fields below, including the listener setup
        // in this method.
        ButterKnife.bind(this, statusView);
        restClient = NormeTraRestClient.getService();

        // This page becomes visible in initializeComponents(SsSubscription) when the subscription
        // has no base station.
        noSystemPage.initRows(getActivity().getBaseContext(), new NoSystemPage.ClickAction() {
            @Override
            public void onClickActivate() {
                // The string "NoSystem" is passed as the source of the activation screen.
                Intent activateSystemLaunchIntent = WebActivationActivity.createWithSource( (SSSimpleBaseActivity) getActivity(),
                        "NoSystem");
                startActivity(activateSystemLaunchIntent);
            }

            @Override
            public void onClickSetUpProduct() {
                SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getActivity();
                if (activity != null) {
                    Intent cameraInstructionIntent = CameraInstallActivity.create(activity, true);
                    // Users outside the US get the SIMPLICAM model extra; US users start the
                    // install flow without any model extra.
                    if (activity.getSsUser().getCountry() != SSLocale.US) {
                        cameraInstructionIntent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), SsCameraModel.SIMPLICAM);
                    }
                    startActivity(cameraInstructionIntent);
                }
            }

            @Override
            public void onClickWhyDoINeedMonitoring() {
                SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, MonitoringExplanationActivity.class);
                    // The monitoring explanation receives the user serialized to JSON and the
                    // current sid as extras.
                    intent.putExtra(getString(R.string.EXTRA_USER_JSON), activity.getSsUser().toJson());
                    intent.putExtra(getString(R.string.EXTRA_SID), activity.getCurrentSid());
                    startActivity(intent);
                }
            }
        });

        // This view appears while checkIsConnected waits for an SS3 base station; both buttons
        // forward to Dashboard setup flows.
        waitingForActivationView.initView(new WaitingForActivationView.ClickListener() {
            @Override
            public void launchWiFiSetup(View v) {
                getDashboard().launchWiFiSetupHelp();
            }

            @Override
            public void launchCameraSetup(View v) {
                getDashboard().launchSetupCameraFlow();
            }
        });

        pinUnlockView.setActions(new PINUnlockView.Actions() {
            @Override
            public void onPinUnlockSuccess() {
                // A correct PIN makes the Dashboard load the user again, passing false; the
                // countdown-finished handler below passes true.
                getDashboard().getUser(false);
            }

            @Override
            public void onPinUnlockFailure() {
                UiUtils.showErrorToasts(getDashboard());
            }

            @Override
            public void onClickHelp() {
                getDashboard().launchPinUnlockHelpActivity();
            }
        });

        systemInfoBlock.setClickAction(new SystemStatusInfoBlock.ClickAction() {
            @Override
            public void isSS1() {
                // Here the info block's click dials the customer support number.
                Utility.callServiceNumber(getActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
            }

            @Override
            public void notInteractive() {
                // Opens the upgrade web page with "Settings" as its source.
                Intent intent = WebUpgradeActivity.create(getDashboard(),
                        "Settings");
                startActivity(intent);
            }

            @Override
            public void isAlarming(Event alarmingEvent) {
                // The time is in seconds. With an event timestamp of 1,000, a now of 1,020 is
                // within 1,000 + 22 and opens the timeline with null, while a now of 1,023 passes
                // the event itself; a null event does nothing.
                long now = System.currentTimeMillis() / 1000;
                if (alarmingEvent != null) {
                    // A very recent alarm event opens the timeline without a specific event.
                    Event event = (now <= (alarmingEvent.getTimestamp() + 22L)) ? null :
                            alarmingEvent;
                    getDashboard().viewTimelineEvent(event);
                }
            }

            @Override
            public void troubleshootOffline() {
                AlertDialog.Builder builder = UiUtils.getDialogBuilder(getActivity());

                // Refresh dismisses the dialog and starts a hard refresh, but only while the host
                // is still a Dashboard; otherwise the click does nothing.
                View.OnClickListener okListener = v -> {
                    Dashboard dashboard = getDashboard();
                    if (dashboard != null) {
                        helpDialog.dismiss();
                        dashboard.initiateHardRefresh();
                    }
                };
                View.OnClickListener gotItListener = v -> helpDialog.dismiss();

                builder.setView(new HelpDialogView(
                        getActivity(),
                        getString(R.string.dashboard_status_offline),
                        getString(R.string.dashboard_status_offline_help),
                        new Pair<>(getString(R.string.refresh_text), okListener),
                        new Pair<>(getString(R.string.got_it), gotItListener)
                ));
                // The dialog is stored before it is shown, so both button listeners, which read
                // helpDialog at click time, dismiss this dialog.
                helpDialog = builder.create();
                helpDialog.show();
            }

            @Override
            public void troubleshootPowerOutage() {
                AlertDialog.Builder builder = UiUtils.getDialogBuilder(getActivity());

                // The power-outage dialog has a single OK button that only dismisses it.
                View.OnClickListener okListener = v -> helpDialog.dismiss();

                builder.setView(new HelpDialogView(
                        getActivity(),
                        getString(R.string.dashboard_status_power_outage),
                        getString(R.string.dashboard_status_power_outage_help),
                        new Pair<>(getString(R.string.ok), okListener)
                ));
                helpDialog = builder.create();
                helpDialog.show();
            }

            @Override
            public void goToDeviceSettings() {
                Intent intent = SS3DeviceSettingsActivity.create(getDashboard());
                startActivity(intent);
            }
        });

        systemStateView.setActions(new StateControlActions() {
            @Override
            public void onClickAlarmState(AlarmState state) {
                // A tapped state goes through postState, which checks the network and system type.
                postState(state);
            }

            @Override
            public void onFinishCountdown() {
                // One second after the countdown ends, the info block is reset and the user is
                // reloaded with true. The null check skips this if the fragment has been detached
                // by then.
                new Handler().postDelayed(() -> {
                    Dashboard dashboard = getDashboard();
                    Log.d("Status", "away countdown finished");
                    if (dashboard != null) {
                        systemInfoBlock.resetUI();
                        dashboard.getUser(true);
                    }
                }, 1000);

            }
        });

        return statusView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call comes first so the fragment's visibility flag is recorded before the
        // orientation is changed.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Activity activity = getActivity();

            if (activity != null) {
                // Only becoming visible locks orientation: landscape when the isTablet resource is
                // true, portrait otherwise. Becoming hidden leaves it unchanged.
                if (activity.getResources().getBoolean(R.bool.isTablet)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Fade out the survey card if it's still loading.
        if (surveyCardView.getVisibility() == View.VISIBLE && surveyCardView.isLoading()) {
            // After a 500 ms fade the card is hidden and its alpha is set back to 1, so it is
            // fully opaque the next time it is made visible.
            surveyCardView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .withEndAction(() -> {
                        surveyCardView.setAlpha(1f);
                        surveyCardView.setVisibility(View.GONE);
                    })
                    .start();
        }

        // Runs on every pause, regardless of the prompt's state.
        onboardingPromptView.fadeOut();
    }

    @Override
    public void onDestroy() {
        // Pending connection-check retries are dropped so none runs against this fragment after it
        // is destroyed.
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Picks one of three screens: the no-system page when there is no base station, the live state
     * controls when the PIN is unlocked, and otherwise the activation wait (SS3) or PIN entry
     * (SS2).
     */
    public void initializeComponents(SsSubscription subscription) {
        // A poll left from an earlier subscription is cancelled here, so switching systems stops
        // polling the old one.
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);

        if (subscription.hasBaseStation()) {
            boolean isSS3 = subscription.getLocation().getSystem().isSS3();

            noSystemPage.setVisibility(View.GONE);

            if (subscription.isPinUnlocked()) {
                waitingForActivationView.setVisibility(View.GONE);
                pinUnlockView.setVisibility(View.GONE);

                if (getDashboard() != null) {
                    // The keyboard is hidden because the PIN view is hidden on this path.
                    getDashboard().showKeyboard(false);
                }

                initSystemStateView(subscription);
                systemInfoBlock.init(subscription);
            } else {
                if (isSS3) {
                    pinUnlockView.setVisibility(View.GONE);
                    // An SS3 system first waits for its base station to connect; checkIsConnected
                    // shows the PIN view once it does or once the window closes.
                    checkIsConnected(subscription);
                } else {
                    showPINUnlockView(subscription.getSid());
                }
            }
        } else {
            // With no base station both activation views are hidden and only the no-system page is
            // shown.
            waitingForActivationView.setVisibility(View.GONE);
            pinUnlockView.setVisibility(View.GONE);

            noSystemPage.setVisibility(View.VISIBLE);
        }
    }

    public void initializeComponents(List<Event> events) {
        // Events go straight to the info block; no other view is touched.
        systemInfoBlock.init(events);
    }

    public void resetComponents() {
        // Passing null clears the event card; the state view is set to processing UNKNOWN, and the
        // temperature rows and survey card are removed.
        updateEventCard(null);
        systemInfoBlock.resetUI();
        systemStateView.setProcessing(AlarmState.UNKNOWN);
        temperaturesCardView.clearSection();
        surveyCardView.setVisibility(View.GONE);
    }

    public void updateSystemInfoBlock() {
        systemInfoBlock.updateWithTransition();
    }

    /**
     * The controls are enabled only while the subscription's features report online. The alarm
     * state decides whether a countdown resumes or a fixed state is shown.
     */
    public void initSystemStateView(SsSubscription subscription) {
        systemStateView.setEnabled(subscription.getFeatures().isOnline());

        AlarmState currentAlarmState = subscription.getLocation().getSystem().getAlarmState();

        if (currentAlarmState == AlarmState.EXIT_DELAY) {
            Integer exitDelayRemaining = subscription.getLocation().getSystem().getExitDelayRemaining();
            // For EXIT_DELAY a missing remaining value becomes 60, and the total is the max exit
            // delay stored on the device. For example, a null remaining gives a countdown of 60
            // against that stored maximum.
            startCountdown(currentAlarmState, exitDelayRemaining != null ? exitDelayRemaining : 60,
                    SharedPrefUtils.getMaxExitDelay(requireContext()));

        } else if (currentAlarmState == AlarmState.HOME_COUNT || currentAlarmState == AlarmState.AWAY_COUNT
                || currentAlarmState == AlarmState.ALARM_COUNT) {
            // A countdown state: resume the countdown if both delays are known.
            Integer exitDelayRemaining = subscription.getLocation().getSystem().getExitDelayRemaining();
            Integer exitDelay = subscription.getLocation().getSystem().getExitDelay();

            // Both values must be present. If either is null nothing is set, and the view keeps
            // whatever it showed before.
            if (exitDelayRemaining != null && exitDelay != null)
                startCountdown(currentAlarmState, exitDelayRemaining, exitDelay);

        } else {
            // Every other state is drawn directly, without a countdown.
            setSystemState(currentAlarmState, false);
        }
    }

    public void setSystemState(AlarmState state, boolean isCountdown) {
        // Besides the view, the state is written into the cached system for the current sid, so
        // later reads of that cached system see it.
        systemStateView.setState(state, isCountdown);

        if (getSsUser() != null) {
            getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getSystem().setAlarmState(state);
        }
    }

    public void startCountdown(AlarmState alarmState, int countdown, int exitDelay) {
        // The view gets the base state of the countdown state, while the cached system below keeps
        // the full countdown state. Here countdown is the remaining time and exitDelay is the
        // total.
        systemStateView.startCountdown(alarmState.getBaseState(), countdown, exitDelay);

        if (getSsUser() != null) {
            getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getSystem().setAlarmState(alarmState);
        }
    }

    public void initializeComponents(SettingsResponse response) {
        // Nothing is built while the fragment has no context, since the rows need one.
        if (getContext() == null) return;

        // The section is cleared first, so repeated calls replace the freeze-sensor rows instead
        // of adding duplicates.
        temperaturesCardView.clearSection();
        List<SS2Sensor> freezeSensors = response.getSettings().getSensors(SensorType.FREEZE_SENSOR);
        for (SS2Sensor freezeSensor : freezeSensors) {
            SensorRowView freezeSensorRow = new SensorRowView(getContext(), freezeSensor);
            // Each row opens SS2 device settings for that sensor's type and serial.
            freezeSensorRow.setOnClickListener(v ->
                    startActivity(SS2DeviceSettingsActivity.create(getDashboard(),
                            freezeSensor.getType(),
                            freezeSensor.getSerial())));

            temperaturesCardView.addSectionRow(freezeSensorRow);
        }
    }

    public void initializeComponents(SS3SensorsResponse sensors, boolean fromSystemUpdate) {
        if (getContext() == null) return;

        // Sensor data reaches the info block only for a system update; otherwise the block is
        // given null. The cast picks the SS3SensorsResponse overload of init.
        if (fromSystemUpdate)
            systemInfoBlock.init(sensors);
        else
            systemInfoBlock.init((SS3SensorsResponse) null);

        temperaturesCardView.clearSection();
        List<SS3Sensor> freezeSensors = sensors.getSensors(SensorType.FREEZE_SENSOR);
        for (SS3Sensor freezeSensor : freezeSensors) {
            SensorRowView freezeSensorRow = new SensorRowView(getContext(), freezeSensor);
            // Same row building as the SS2 overload, but the rows open SS3 device settings.
            freezeSensorRow.setOnClickListener(v ->
                    startActivity(SS3DeviceSettingsActivity.create(getDashboard(),
                            freezeSensor.getType(),
                            freezeSensor.getSerial())));

            temperaturesCardView.addSectionRow(freezeSensorRow);
        }
    }

    public void setLocks(List<SsDoorLockResponse> response) {

        // This adapter holds every lock and is used directly for one lock, or as the expanded list
        // when there are more.
        SsDashboardLockAdapter adapter = new SsDashboardLockAdapter((SSSimpleBaseActivity) getActivity(), response);

        if (response.size() > 1) {
            // subList returns a view backed by response, so the collapsed adapter shows element 0
            // of the same list.
            final List<SsDoorLockResponse> subList = response.subList(0, 1);
            final SsDashboardLockAdapter adapter2 = new SsDashboardLockAdapter((SSSimpleBaseActivity) getActivity(), subList);

            rvLocks.setAdapter(adapter2);

            lockCardContainer.setVisibility(View.VISIBLE);
            rvLocks.setVisibility(View.VISIBLE);
            showMoreCard.setVisibility(View.VISIBLE);

            showMoreCard.setText(R.string.show_more_locks);
            isLockExpanded = false;

            // For example, with 3 locks the list starts with 1 row; one tap shows 3 and changes
            // the label to show less, and a second tap goes back to 1.
            showMoreCard.setOnClickListener(v -> {

                if (!isLockExpanded) {
                    rvLocks.setAdapter(adapter);

                    isLockExpanded = true;
                    showMoreCard.setText(R.string.show_less_locks);
                    // Nested scrolling is turned off when the full list is shown.
                    rvLocks.setNestedScrollingEnabled(false);
                } else {
                    rvLocks.setAdapter(adapter2);
                    isLockExpanded = false;
                    showMoreCard.setText(R.string.show_more_locks);
                }
            });
        } else if (response.size() == 1) {
            // A single lock needs no toggle, so the button is hidden.
            rvLocks.setAdapter(adapter);

            showMoreCard.setVisibility(View.GONE);
            lockCardContainer.setVisibility(View.VISIBLE);
            rvLocks.setVisibility(View.VISIBLE);
        } else {
            // With no locks the card, the list and the button are all hidden.
            lockCardContainer.setVisibility(View.GONE);
            rvLocks.setVisibility(View.GONE);
            showMoreCard.setVisibility(View.GONE);
        }

        // A new layout manager is set on every call, including the case with no locks.
        rvLocks.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    public void updateEventCard(Event event) {
        // A null event is allowed; resetComponents uses it to clear the card.
        eventCardView.updateEventWithTransition(event, new EventCardView.ClickAction() {
            @Override
            public void viewLive(String cameraUUID) {
                if (getSsUser() != null) {
                    // The camera UUID is turned into its index in the current subscription's
                    // camera list, and the live viewer opens at that index; without a user nothing
                    // happens.
                    int indexOfCameraToPlay = getSsUser().getSubscriptionForSid(getCurrentSid())
                            .getCameraIndex(cameraUUID);

                    getDashboard().launchLiveViewerActivity(indexOfCameraToPlay);
                }
            }

            @Override
            public void seeHistory(Event event) {
                getDashboard().viewTimelineEvent(event);
            }
        });
    }

    public void initSurveyCard(boolean showDashboardSurvey, SsSubscription subscriptionForSid) {
        // The card is hidden unless the survey flag is set and the subscription has a base
        // station.
        if (!showDashboardSurvey || !subscriptionForSid.hasBaseStation()) {
            surveyCardView.setVisibility(View.GONE);
            return;
        }

        // Check to see if the user took the survey.
        boolean didUserTakeSurvey = SharedPrefUtils.getUserTookSurvey(requireContext(),
                "new_dashboard_survey");

        // Check to see if the current system has been activated for longer than 60 days.
        long epochNow = System.currentTimeMillis() / 1000L;
        long sixtyDaysInSeconds = TimeUnit.DAYS.toSeconds(60);
        // Times are in seconds. If activated is 1,000,000, sixty days is 5,184,000, so the card
        // can show once now is past 6,184,000.
        boolean sixtyDaysHavePassedSinceActivation = epochNow > subscriptionForSid.getActivated() +
                sixtyDaysInSeconds;

        // The "new_dashboard_survey" key is read above and stored on click below, so once the card
        // is clicked, later calls keep it hidden.
        if (!didUserTakeSurvey && sixtyDaysHavePassedSinceActivation) {
            surveyCardView.setVisibility(View.VISIBLE);

            surveyCardView.setOnClickListener(v -> {
                // Remove on click listener. This is so the click doesn't do anything after the
                // user clicks on it and the card changes to a loading state.
                surveyCardView.setOnClickListener(null);

                // Put the card in a loading state.
                surveyCardView.setLoading(true);

                // Send Analytics
                Analytics.logEvent(Analytics.AnalyticsEvent.NewDashboardSurvey);
                // The feedback event uses the enum constant's name as its string.
                FeedbackUtility.sendEvent(getContext(), Analytics.AnalyticsEvent.NewDashboardSurvey.name());

                // Store in shared preferences that the user took the survey.
                SharedPrefUtils.storeUserTookSurvey(requireContext(),
                        "new_dashboard_survey");
            });
        } else {
            surveyCardView.setVisibility(View.GONE);
        }
    }

    public void initOnboardingPromptCard(@NonNull SsSubscription subscriptionForSid, @NonNull String sid) {
        // Delegates entirely to the prompt view, which decides from the subscription and sid
        // whether a prompt shows.
        onboardingPromptView.checkOnboardingPromptPendingQueue(subscriptionForSid, sid);
    }

    public void showPINUnlockView(String sid) {
        // The activation wait is hidden, and any previously entered digits are cleared before the
        // PIN view is shown for this sid.
        waitingForActivationView.setVisibility(View.GONE);

        pinUnlockView.clearEnteredText();
        pinUnlockView.show(sid, true);
        focusOnPINUnlockView();

        // The keyboard opens only while the Dashboard's current page is 0.
        if (getDashboard() != null && getDashboard().getCurrentPage() == 0) {
            getDashboard().showKeyboard(true);
        }
    }

    public void focusOnPINUnlockView() {
        pinUnlockView.focusOnPINEntry();
    }

    public boolean isPinUnlockViewVisible() {
        // The null check lets this run before onCreateView has bound the view.
        return pinUnlockView != null && pinUnlockView.getVisibility() == View.VISIBLE;
    }

    public void postState(final AlarmState state) {
        // Nothing happens while detached. The sid and system type are read from the Dashboard's
        // cached user at the time of the tap.
        Dashboard dashboard = getDashboard();
        if (dashboard != null) {
            final String sid = dashboard.getCurrentSid();
            SsSystem system = dashboard.getSsUser().getLocationForSid(sid).getSystem();

            if (Utility.isNetworkAvailable(requireContext())) {
                if (system.isSS3()) {
                    postSS3State(sid, state);
                } else {
                    postSS2State(sid, state);
                }
            } else {
                // Offline, no request is sent; the view goes back to the state cached on the
                // system, and a toast and a log line report the problem.
                AlarmState prevState = system.getAlarmState();
                systemStateView.setState(prevState, false);
                Toast.makeText(requireContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Internet Not Available when trying PostStatus");
            }
        }
    }

    private void postSS2State(@NonNull final String sid, final AlarmState state) {
        // The info block is cleared while the request runs; every path of the callback below fills
        // it again. The previous state and start time are captured for rollback and latency
        // analytics.
        systemInfoBlock.init((SsSubscription) null);
        final AlarmState prevState = getAlarmState();
        final long timeForStateChange = System.currentTimeMillis();

        restClient.postSS2State(sid, state).enqueue(new Callback<SS2StateResponse>() {
            @Override
            public void onResponse(Call<SS2StateResponse> call, Response<SS2StateResponse> response) {
                // Responses that arrive after the fragment is detached are ignored.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {
                    SS2StateResponse ss2State = response.body();

                    if (ss2State.isSuccess()) {

                        if (getSsUser() != null) {
                            long endTime = System.currentTimeMillis();
                            Analytics.logPerformanceEvent(Analytics.AnalyticsEvent.StateChangedByApp,
                                    endTime - timeForStateChange, getSsUser(), getCurrentSid());
                        }

                        AlarmState requestedState = ss2State.getRequestedState();
                        Integer exitDelay = ss2State.getExitDelay();

                        // Only AWAY with a positive exit delay counts down. For example, an exit
                        // delay of 30 is stored on the device and starts a countdown of 30 out of
                        // 30; any other state is drawn directly.
                        if (requestedState == AlarmState.AWAY && exitDelay != null && exitDelay > 0) {
                            SharedPrefUtils.storeExitDelay(requireContext(), exitDelay);
                            startCountdown(requestedState, exitDelay, exitDelay);
                        } else {
                            setSystemState(requestedState, false);
                        }

                        if (requestedState == AlarmState.OFF) {
                            // Disarming starts the rating flow only if the user has not entered it
                            // before; the survey check and the disarm feedback event follow every
                            // time.
                            if (!SharedPrefUtils.getUserEnteredRatingFlow(requireContext())) {
                                getDashboard().startRatingFlow();
                            }

                            checkAndSendSurveyEvent(sid);
                            FeedbackUtility.sendEvent(requireContext(), Analytics.AnalyticsEvent.System_Disarmed.name());
                        }
                    } else {
                        // A successful HTTP response whose body reports failure restores the
                        // previous state without any dialog.
                        setSystemState(prevState, false);
                    }
                } else {
                    setSystemState(prevState, false);

                    if (!isRemoving()) {
                        BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                        // A parsed backend error gives its own dialog. When no dialog results, a
                        // generic retry dialog is shown instead.
                        AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(requireContext(), error, null, null);

                        if (errorDialog == null) {
                            UiUtils.showRetryDialog(requireContext(), R.string.base_station_send_failure, (dialog, which) -> {
                                // Retrying draws the requested state as processing and calls
                                // postState again, which checks the network and system type anew.
                                systemStateView.setProcessing(state);
                                postState(state);
                            }, null, null);
                        } else {
                            UiUtils.showAndStyleDialog(errorDialog);
                        }

                        if (getSsUser() != null) {
                            long endTime = System.currentTimeMillis();
                            Bundle errorParams = new Bundle();
                            errorParams.putString("Error_Code", error.getCode().toString());
                            Analytics.logPerformanceEvent(Analytics.AnalyticsEvent.StateChangedByAppFailed,
                                    endTime - timeForStateChange, getSsUser(), getCurrentSid(), errorParams);
                        }
                    }
                }
                // Reached on every path after the isAdded check, which refills the info block that
                // was cleared before the request.
                systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
            }

            @Override
            public void onFailure(Call<SS2StateResponse> call, Throwable t) {
                // This guard checks the activity rather than isAdded: a missing or finishing
                // activity skips both the rollback and the refill.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The toast here appears only while the fragment is not being removed, unlike the
                // SS3 path, which always shows it.
                if (!isRemoving()) {
                    UiUtils.showErrorToasts(requireContext());
                }

                setSystemState(prevState, false);
                systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
            }
        });
    }

    private void postSS3State(@NonNull final String sid, final AlarmState state) {
        // Both the subscription and the sensor data of the info block are cleared while the
        // request runs.
        systemInfoBlock.init((SsSubscription) null);
        systemInfoBlock.init((SS3SensorsResponse) null);

        final long timeForStateChange = System.currentTimeMillis();
        final AlarmState prevState = getAlarmState();

        restClient.postSS3State(sid, state).enqueue(new Callback<SS3StateResponse>() {
            @Override
            public void onResponse(Call<SS3StateResponse> call, Response<SS3StateResponse> response) {
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {

                    // Latency analytics are logged for any successful HTTP response, before the
                    // body is checked.
                    if (getSsUser() != null) {
                        long endTime = System.currentTimeMillis();
                        Analytics.logPerformanceEvent(Analytics.AnalyticsEvent.StateChangedByApp,
                                endTime - timeForStateChange, getSsUser(), getCurrentSid());
                    }

                    SS3StateResponse ss3State = response.body();

                    // A null body leaves the view unchanged, apart from the info-block refill at
                    // the end.
                    if (ss3State != null) {
                        AlarmState newState = ss3State.getState();
                        stateUpdatedTime = ss3State.getStateUpdated();

                        // Stable states are drawn directly. Counting states start a countdown only
                        // when an exit delay is present, and any other state leaves the view as it
                        // is.
                        if (newState == AlarmState.OFF || newState == AlarmState.HOME ||
                                newState == AlarmState.AWAY || newState == AlarmState.HOME2 || newState == AlarmState.AWAY2) {

                            setSystemState(newState, false);

                        } else if (newState == AlarmState.HOME_COUNT || newState == AlarmState.AWAY_COUNT ||
                                newState == AlarmState.HOME2_COUNT || newState == AlarmState.AWAY2_COUNT) {

                            Integer exitDelay = ss3State.getExitDelay();

                            if (exitDelay != null)
                                startCountdown(newState, exitDelay, exitDelay);
                        }


                        Dashboard dashboard = getDashboard();
                        if (dashboard != null) {
                            // After any state change in a non-null body, the Dashboard fetches
                            // sensors for this sid again.
                            dashboard.getSensors(sid, true, null);
                        }

                        // Unlike the SS2 path, disarming here starts the rating flow without
                        // checking whether the user has entered it before.
                        if (newState == AlarmState.OFF) {
                            if (dashboard != null) {
                                dashboard.startRatingFlow();
                            }

                            checkAndSendSurveyEvent(sid);
                            FeedbackUtility.sendEvent(requireContext(), Analytics.AnalyticsEvent.System_Disarmed.name());
                        }

                        Log.i(TAG, "ss3 state updated: " + ss3State);
                    }
                } else {
                    setSystemState(prevState, false);

                    if (!isRemoving()) {
                        BackendErrorSS3 error = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                        AlertDialog errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                                requireContext(),
                                error,
                                null, null,
                                RegionUtility.getUserLocale(getSsUser()));

                        if (errorDialog == null) {
                            UiUtils.showRetryDialog(requireContext(), R.string.base_station_send_failure, (dialog, which) -> {
                                systemStateView.setProcessing(state);
                                postState(state);
                            }, null, null);
                        } else {
                            UiUtils.showAndStyleDialog(errorDialog);
                        }

                        if (getSsUser() != null) {
                            long endTime = System.currentTimeMillis();
                            Bundle errorParams = new Bundle();
                            // The SS3 error code is already a string and is put directly into the
                            // analytics parameters.
                            errorParams.putString("Error_Code", error.getCode());
                            Analytics.logPerformanceEvent(Analytics.AnalyticsEvent.StateChangedByAppFailed,
                                    endTime - timeForStateChange, getSsUser(), getCurrentSid(), errorParams);
                        }
                    }
                }
                // Refills the info block after every response handled past the isAdded check.
                systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
            }

            @Override
            public void onFailure(Call<SS3StateResponse> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Network failures always toast here, then restore the previous state and refill
                // the info block.
                UiUtils.showErrorToasts(requireContext());
                setSystemState(prevState, false);
                systemInfoBlock.init(getSsUser().getSubscriptionForSid(getCurrentSid()));
            }
        });
    }

    /**
     * If an activation variation is stored for this sid and more than 45 days have passed since
     * its timestamp, this sends "<variation>_45_Days_Expired" once and removes the variation, so
     * later calls send nothing.
     */
    public void checkAndSendSurveyEvent(@NonNull String sid) {
        // Check activation variation.
        ActivationVariation activationVariation = FeedbackUtility.getActivationVariation(requireContext(), sid);

        // If there is an activation variation present for the current system then we will process it.
        if (activationVariation != null) {
            long nowInSeconds = System.currentTimeMillis() / 1000L;
            long activationVariationTime = activationVariation.getTimestamp();

            // Set time to 45 days after activation.
            long fortyFiveDaysInSeconds = TimeUnit.DAYS.toSeconds(45);
            // In seconds, 45 days is 3,888,000; a timestamp of 1,000,000 therefore fires once now
            // is past 4,888,000.
            long fortyFiveDaysAfterActivation = activationVariationTime + fortyFiveDaysInSeconds;

            // If we are 45 days past activation time we send the survey event and remove the
            // activation variation from shared preferences.
            if (nowInSeconds > fortyFiveDaysAfterActivation) {
                String variationDisarmedEvent = activationVariation.getVariationName() + "_45_Days_Expired";

                FeedbackUtility.sendEvent(requireContext(), variationDisarmedEvent);
                // The log call is fully qualified because Log in this file refers to
                // trikita.log.Log.
                android.util.Log.i("Survey", "sending event " + variationDisarmedEvent);

                FeedbackUtility.removeActivationVariation(requireContext(), sid);
            }
        }
    }

    final Dashboard getDashboard() {
        // Returns null when the fragment is detached; a host that is not a Dashboard throws
        // ClassCastException.
        return (Dashboard) getActivity();
    }

    public SsUser getSsUser() {
        Dashboard dashboard = getDashboard();
        // Returns null while detached, which is why callers check it before reading the user.
        return dashboard == null ? null : dashboard.getSsUser();
    }

    public String getCurrentSid() {
        // Unlike getSsUser, this and getAlarmState call the Dashboard without a null check, so the
        // fragment must be attached.
        return getDashboard().getCurrentSid();
    }

    public AlarmState getAlarmState() {
        return getDashboard().getAlarmState();
    }

    public long getStateUpdatedTime() {
        // This value comes only from the last successful SS3 post; otherwise it is 0.
        return stateUpdatedTime;
    }

    /**
     * Polls the base station's connection while activation is recent. It keeps the waiting view up
     * while the station is not connected and switches to PIN unlock once it is connected, the
     * check fails, or the window closes.
     */
    final void checkIsConnected(final SsSubscription subscription) {
        // Clearing first keeps a single poll chain even when this is called again from
        // initializeComponents or from its own retry.
        bsConnectedCheckHandler.removeCallbacksAndMessages(null);

        if (getDashboard() != null) {
            getDashboard().showKeyboard(false);
        }

        waitingForActivationView.setVisibility(View.VISIBLE);

        final String sid = subscription.getSid();
        final long now = System.currentTimeMillis() / 1000;
        final long activated = subscription.getActivated();

        // In seconds. If activated is 1,000, the check runs while now is below 1,000 plus the
        // timeout, when the difference is still positive; at exactly 1,000 plus the timeout the
        // difference is 0 and the PIN view shows.
        if (((activated + Vars.ACTIVATION_CONNECTION_TIMEOUT_SECONDS) - now) > 0) {
            restClient.checkIsConnected(sid).enqueue(new Callback<IsConnectedResponse>() {
                @Override
                public void onResponse(
                        @NonNull Call<IsConnectedResponse> call,
                        @NonNull Response<IsConnectedResponse> response) {
                    // A response is dropped when the fragment is detached, the user has switched
                    // to another sid, or the HTTP call failed; no retry is scheduled in those
                    // cases.
                    if (getDashboard() != null && sid.equals(getCurrentSid()) && response.isSuccessful()) {
                        IsConnectedResponse isConnectedResponse = response.body();
                        if (isConnectedResponse != null && !isConnectedResponse.isConnected()) {
                            waitingForActivationView.setVisibility(View.VISIBLE);

                            // Each retry reuses the same subscription and so the same activated
                            // time, so polling stops once the window check above fails.
                            bsConnectedCheckHandler.postDelayed(
                                    () -> checkIsConnected(subscription),
                                    Vars.ACTIVATION_CHECK_IS_CONNECTED_RETRY_INTERVAL
                            );
                        } else {
                            // A connected station, or a missing body, moves on to PIN entry.
                            showPINUnlockView(sid);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<IsConnectedResponse> call, @NonNull Throwable t) {
                    if (getDashboard() != null && sid.equals(getCurrentSid())) {
                        // Any failure of the check goes straight to PIN entry, but only if the
                        // same sid is still current.
                        showPINUnlockView(sid);
                    }
                }
            });
        } else {
            // Once the activation window has passed, no check is made and PIN entry is shown.
            showPINUnlockView(sid);
        }
    }
}
