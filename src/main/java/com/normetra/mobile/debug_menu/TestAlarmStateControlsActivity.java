/*
 * Debug screen for driving an AlarmStateControls view by hand. A switch enables or disables it,
 * two buttons start and stop an OFF processing state, and a third button starts or cancels a
 * countdown built from two numeric fields. The listener set in onCreate shows tapped alarm states
 * as toasts. When a countdown ends, it shows the ALARM processing state for a second and then
 * resets.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.AlarmStateControls;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.StateControlActions;

public class TestAlarmStateControlsActivity extends AppCompatActivity {
    @BindView(R.id.alarm_state_controls)
    protected AlarmStateControls alarmStateControls;

    @BindView(R.id.start_stop_countdown_button)
    protected Button startStopButton;

    @BindView(R.id.countdown_elapsed_input)
    protected EditText countdownElapsedInput;

    @BindView(R.id.countdown_max_input)
    protected EditText countdownMaxInput;

    /**
     * Flipped only by startStopCountdown, and only after valid input or a cancel.
     */
    private boolean countdownTicking = false;
    /**
     * Created with the activity on the main thread, so delayed resets run on the UI thread.
     */
    private Handler handler = new Handler();


    @OnCheckedChanged(R.id.controls_enabled_switch)
    protected void setControlsEnabledSwitch(boolean enabled) {
        alarmStateControls.setEnabled(enabled);
    }


    @OnClick(R.id.start_processing_button)
    protected void startOffSpinning() {
        alarmStateControls.setProcessing(AlarmState.OFF);
    }

    @OnClick(R.id.stop_processing_button)
    protected void stopOffSpinning() {
        alarmStateControls.reset();
    }

    @OnClick(R.id.start_stop_countdown_button)
    protected void startStopCountdown(Button startStopButton) {
        if (countdownTicking) {
            startStopButton.setText("START");
            startStopButton.setTextColor(ContextCompat.getColor(this, R.color.ss_blue_base));
            alarmStateControls.reset();
        } else {
            int inputElapsed;
            int inputMax;
            try {
                // Empty or non-integer text in either field shows the toast and returns early,
                // leaving the button label and countdownTicking unchanged.
                inputElapsed = Integer.parseInt(countdownElapsedInput.getText().toString());
                inputMax = Integer.parseInt(countdownMaxInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Enter whole numbers in both fields", Toast.LENGTH_SHORT).show();
                return;
            }
            startStopButton.setText("STOP");
            startStopButton.setTextColor(ContextCompat.getColor(this, R.color.ss_red_base));

            // The first argument is the time still remaining. For example, with elapsed 3 and max
            // 10 the countdown starts with 7 of 10 left.
            alarmStateControls.startCountdown(inputMax - inputElapsed, inputMax);
        }

        countdownTicking = !countdownTicking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_alarm_state_controls);
        ButterKnife.bind(this);

        alarmStateControls.setActions(new StateControlActions() {
            @Override
            public void onClickAlarmState(AlarmState alarmState) {
                Toast.makeText(TestAlarmStateControlsActivity.this,
                        "AlarmState: " + alarmState, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinishCountdown() {
                // The ALARM processing state is shown right away and cleared by reset() one second
                // (1000 ms) later.
                alarmStateControls.setProcessing(AlarmState.ALARM);
                handler.postDelayed(() -> alarmStateControls.reset(), 1000);
            }
        });

        // Puts the controls in their reset state before any interaction.
        alarmStateControls.reset();
    }


}
