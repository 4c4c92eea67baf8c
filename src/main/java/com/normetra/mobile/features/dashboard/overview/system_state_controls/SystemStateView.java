/*
 * Holds two control panels in one frame, the normal arm/disarm controls and the alarm controls,
 * and fades between them so only one is in view. setState records newAlarmState.getBaseState(),
 * maps the raw state either to one of four states on the system controls or to the alarm panel,
 * then refreshes every system-state widget. setProcessing and startCountdown send their work to
 * the panel that matches the stored state or the countdown type. The alarmViewShowing flag
 * remembers which panel is up, so a fade runs only when the panel actually changes.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.databinding.SystemStateViewBinding;
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusViewModel;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.widgets.system_state.SystemStateWidgetProvider;

public class SystemStateView extends FrameLayout {
    private SystemStateViewBinding binding;
    private AlarmState currentAlarmState;
    /**
     * True while the alarm panel is the one shown; starts false to match init, which leaves the
     * system controls visible.
     */
    private boolean alarmViewShowing = false;

    public SystemStateView(Context context) {
        super(context);
        init();
    }

    public SystemStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout.
        binding = SystemStateViewBinding.inflate(
                LayoutInflater.from(getContext()), this, true);

        //reinitialize this view without animating it
        binding.alarmStateControls.setAlpha(0f);
        // Set directly with no fade so the starting views agree with alarmViewShowing being false.
        binding.alarmStateControls.setVisibility(GONE);
        binding.systemStateControls.setVisibility(VISIBLE);
    }

    /**
     * Both panels share the same actions object; the click listener goes only to the upgrade
     * learn-more link.
     */
    public void setActions(StateControlActions actions, OnClickListener onClickListener) {
        binding.systemStateControls.setActions(actions);
        binding.alarmStateControls.setActions(actions);
        binding.armDisarmUpgradeLearnMore.setOnClickListener(onClickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling shows the arm/disarm message and upgrade link; enabling hides both.
        binding.systemStateControls.setEnabled(enabled);
        binding.alarmStateControls.setEnabled(enabled);
        binding.armDisarmMessage.setVisibility(enabled ? GONE : VISIBLE);
        binding.armDisarmUpgradeLearnMore.setVisibility(enabled ? GONE : VISIBLE);
    }

    public void setStateButtonEnabled(boolean visible) {
        // Despite the parameter name, only clickability of the system controls changes, not
        // visibility.
        binding.systemStateControls.setClickable(visible);
    }

    public void setProcessing(AlarmState newAlarmState) {
        // Only UNKNOWN hides the message and link; other states leave them as they are.
        if (newAlarmState == AlarmState.UNKNOWN) {
            binding.armDisarmMessage.setVisibility(View.GONE);
            binding.armDisarmUpgradeLearnMore.setVisibility(View.GONE);
        }

        // The panel is chosen from the state stored by the last setState, not from newAlarmState.
        if (currentAlarmState == AlarmState.ALARM)  {
            //While in ALARM, processing is shown on the alarm controls
            showSystemStateUI(true);
            binding.alarmStateControls.setProcessing(newAlarmState);
        } else {
            showSystemStateUI(false);
            binding.systemStateControls.setProcessing(newAlarmState);
        }
    }

    public void setState(AlarmState newAlarmState, boolean isUsersState) {
        // Stored before the switch so later setProcessing calls route to the right panel.
        currentAlarmState = newAlarmState.getBaseState();

        // Switches on the raw state, not the base state; e.g. AWAY2_COUNT falls into the AWAY
        // group and shows AWAY on the system controls.
        switch (newAlarmState) {
            case ENTRY:
            case ALARM_COUNT:
                showSystemStateUI(true);
                break;
            case ALARM:
                // Only a full ALARM resets the alarm controls; ENTRY and ALARM_COUNT show that
                // panel as it is.
                binding.alarmStateControls.reset();
                showSystemStateUI(true);
                break;
            case EXIT_DELAY:
            case AWAY:
            case AWAY2:
            case AWAY_COUNT:
            case AWAY2_COUNT:
                binding.systemStateControls.setState(AlarmState.AWAY, isUsersState);
                showSystemStateUI(false);
                break;
            case HOME:
            case HOME2:
            case HOME_COUNT:
            case HOME2_COUNT:
                binding.systemStateControls.setState(AlarmState.HOME, isUsersState);
                showSystemStateUI(false);
                break;
            case OFF:
                binding.systemStateControls.setState(AlarmState.OFF, isUsersState);
                showSystemStateUI(false);
                break;
            // UNKNOWN and any state not listed above land here.
            default:
                binding.systemStateControls.setState(AlarmState.UNKNOWN, isUsersState);
                showSystemStateUI(false);
                break;
        }

        // Runs after every branch, so widgets follow each state change.
        SystemStateWidgetProvider.updateAllWidgets(getContext());
    }

    public void startCountdown(AlarmState type, int remaining, int rerunSeconds) {
        // setState runs first, with isUsersState false, to pick the panel and refresh widgets;
        // only AWAY, HOME and ALARM then start a countdown.
        setState(type, false);
        if (type == AlarmState.AWAY || type == AlarmState.HOME) {
            // setState has already chosen this panel, so the guard in showSystemStateUI makes this
            // call a no-op.
            showSystemStateUI(false);
            binding.systemStateControls.startCountdown(type, remaining, rerunSeconds);
        } else if (type == AlarmState.ALARM) {
            showSystemStateUI(true);
            binding.alarmStateControls.startCountdown(remaining, rerunSeconds);
        }
    }

    public void setOutdoorMonitoringStatusClickListener(StatusClickListener clickListener) {
        binding.odmStatusView.setStatusOnClickListener(clickListener);
    }

    private void showSystemStateUI(boolean isAlarmTriggered) {

        // Repeated calls with the same value do nothing, so a fade never restarts on the panel
        // already showing.
        if (alarmViewShowing != isAlarmTriggered) {
            if (isAlarmTriggered) {
                UiUtils.fadeOut(binding.systemStateControls);
                UiUtils.fadeIn(binding.alarmStateControls);
            } else {
                UiUtils.fadeOut(binding.alarmStateControls);
                UiUtils.fadeIn(binding.systemStateControls);
            }
        }
        alarmViewShowing = isAlarmTriggered;
    }

    public ComposeView getArmingCalloutView() {
        return binding.armingCalloutView;
    }

    public View getControlView(AlarmState alarmState) {
        // Only AWAY, AWAY_COUNT, HOME, HOME_COUNT and OFF get a single control; any other state,
        // AWAY2 included, gets the whole system controls view.
        if (alarmState == AlarmState.AWAY || alarmState == AlarmState.AWAY_COUNT) {
            return binding.systemStateControls.getAwayControl();
        } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.HOME_COUNT) {
            return binding.systemStateControls.getHomeControl();
        } else if (alarmState == AlarmState.OFF) {
            return binding.systemStateControls.getOffControl();
        }
        return binding.systemStateControls;
    }

    public void setAmplitudeManager(AmplitudeManager amplitudeManager) {
        binding.systemStateControls.setAmplitudeManager(amplitudeManager);
    }

    /**
     * Gets the view that was tapped, to anchor the panel, plus which outdoor-monitoring prompt
     * panel applies.
     */
    public interface StatusClickListener {
        void onStatusClick(View anchorView, OdmStatusViewModel.OdmonPromptPanelType panelPromptType);
    }
}
