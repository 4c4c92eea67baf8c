/*
 * Builds a reminder editor with three system-state radio buttons, a row of day toggles and a
 * 12-hour time picker, then reports each choice to a single listener. Callers pick a layout
 * variant, set the listener, then call initViewsWithData; the listener must be set first, because
 * initViewsWithData pushes the initial state, days and time through it only when one exists. Day
 * flags live in buttonOptionsDays (initial values) and preSelectedDays (latest selection), while
 * the time and checked state are read back from the picker and radio group. Getters let a caller
 * read the current values without relying on callbacks.
 */
package com.normetra.mobile.features.arming_reminders.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.CreateEditReminderLayoutBinding;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;
import com.normetra.mobile.ui_library.dsm.SsRingRadioButton;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.arming.RemindersUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreateEditArmingReminderView extends ConstraintLayout {

    /**
     * Default reminder time of 9:00, used when no time is supplied and returned by
     * getPreSelectedHour and getPreSelectedMinutes.
     */
    private static final int DEFAULT_REMINDER_START_HOUR = 9;
    private static final int DEFAULT_REMINDER_START_MINUTE = 0;
    private CreateEditReminderLayoutBinding binding;
    private CreateReminderInputListener listener;

    /**
     * Day label and initial selected flag, one pair per day, in the order of the calendar label
     * array.
     */
    private final List<Pair<String, Boolean>> buttonOptionsDays = new ArrayList<>();
    /**
     * Despite the name, this holds the latest day selection: it starts as a copy of the initial
     * flags and is replaced by each toggle-group callback.
     */
    private List<Boolean> preSelectedDays = new ArrayList<>();

    public CreateEditArmingReminderView(Context context) {
        super(context);
        init();
    }

    public CreateEditArmingReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateEditArmingReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CreateEditArmingReminderView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here; binding only works after inflate has attached the layout's
     * views as children of this view.
     */
    private void init() {
        inflate(getContext(), R.layout.create_edit_reminder_layout, this);
        binding = CreateEditReminderLayoutBinding.bind(this);
    }

    /**
     * Title and day headline texts for scheduled arming; only text and visibility change, not
     * behaviour.
     */
    public void setupScheduledArmingLayout() {
        binding.selectModeTitleHeadlineText.setText(R.string.scheduled_arming_system_state);
        binding.selectModeTitleHeadlineSubtext.setVisibility(GONE);
        binding.selectDaysHeadlineText.setText(R.string.when_to_set_schedule_arming);
        binding.selectDaysHeadlineSubtext2.setText(R.string.scheduled_time);
    }

    /**
     * Hides the three day headlines for the converter variant.
     */
    public void setupArmingConverterToScheduledLayout() {
        binding.selectModeTitleHeadlineText.setText(R.string.arming_reminder_converter_state);
        binding.selectModeTitleHeadlineSubtext.setText(
                R.string.arming_reminder_converter_state_subtext
        );
        binding.selectDaysHeadlineText.setVisibility(GONE);
        binding.selectDaysHeadlineSubtext.setVisibility(GONE);
        binding.selectDaysHeadlineSubtext2.setVisibility(GONE);
    }

    public void initViewsWithData(
            DesiredState preSelectedState,
            List<Boolean> preSelectedDays,
            int[] preSelectedTime
    ) {
        SsRingRadioButton stateOffRadio = ComponentUtility.getNewRingRadioButton(
                getContext(),
                binding.buttonRadioGroupSystemStates,
                getResources().getString(R.string.off_text).toLowerCase(Locale.getDefault())
        );
        // The enum constant name is the tag later passed to DesiredState.valueOf.
        stateOffRadio.setTag(DesiredState.OFF.name());

        SsRingRadioButton stateHomeRadio = ComponentUtility.getNewRingRadioButton(
                getContext(),
                binding.buttonRadioGroupSystemStates,
                getResources().getString(R.string.home_text).toLowerCase(Locale.getDefault())
        );
        stateHomeRadio.setTag(DesiredState.HOME.name());

        SsRingRadioButton stateAwayRadio = ComponentUtility.getNewRingRadioButton(
                getContext(),
                binding.buttonRadioGroupSystemStates,
                getResources().getString(R.string.away_text).toLowerCase(Locale.getDefault())
        );
        stateAwayRadio.setTag(DesiredState.AWAY.name());

        binding.buttonRadioGroupSystemStates.addView(stateOffRadio);
        binding.buttonRadioGroupSystemStates.addView(stateHomeRadio);
        binding.buttonRadioGroupSystemStates.addView(stateAwayRadio);

        // The checks below run before the change listener is registered, so they do not fire it;
        // setDesiredState reports the preset state instead.
        if (preSelectedState != null) {
            // Mark the default selection in the RadioGroup
            switch (preSelectedState) {
                case OFF:
                    binding.buttonRadioGroupSystemStates.check(stateOffRadio.getId());
                    break;
                case HOME:
                    binding.buttonRadioGroupSystemStates.check(stateHomeRadio.getId());
                    break;
                case AWAY:
                    binding.buttonRadioGroupSystemStates.check(stateAwayRadio.getId());
                    break;
            }
            setDesiredState(preSelectedState);
        } else {
            // With no preset state nothing is checked, so isDesiredStateChecked returns false
            // until the user picks one.
            stateOffRadio.setChecked(false);
            stateHomeRadio.setChecked(false);
            stateAwayRadio.setChecked(false);
        }

        binding.buttonRadioGroupSystemStates.setOnCheckedChangeListener((group, checkedId) -> {
            SsRingRadioButton radioButton = group.findViewById(checkedId);
            // The group reports -1 when its check is cleared, for which findViewById finds
            // nothing, so the null test skips that case.
            if (radioButton != null && radioButton.isChecked()) {
                if (listener != null) {
                    listener.onStateSelected(DesiredState.valueOf(radioButton.getTag().toString()));
                }
            }
        });

        String[] daysOfTheWeek =
                getResources().getStringArray(R.array.calendar_labels_sunday_first);
        // Index i of the given list is paired with label i, so the list must not be longer than
        // the label array; a null list selects every day.
        if (preSelectedDays != null) {
            for (int i = 0; i < preSelectedDays.size(); i++) {
                Boolean selectedState = preSelectedDays.get(i);
                buttonOptionsDays.add(Pair.create(daysOfTheWeek[i], selectedState));
            }
        } else {
            for (int i = 0; i < daysOfTheWeek.length; i++) {
                buttonOptionsDays.add(Pair.create(daysOfTheWeek[i], true));
            }
        }

        // Both the stored selection and the listener start from the same flags, e.g. labels for
        // Sunday and Monday with flags true and false give [true, false].
        this.preSelectedDays = getPreSelectedDays();
        setDays(getPreSelectedDays());

        binding.toggleGroupDaysOfWeek.initializeButtons(buttonOptionsDays, selectedDays -> {
            this.preSelectedDays = selectedDays;
            if (listener != null) listener.onDaySelected(selectedDays);
        });

        // Restricts minute choices to multiples of five.
        binding.timePickerTwelve.setMinuteInterval(5);
        binding.timePickerTwelve.setIs24HourView(false);
        // Index 0 holds the hour and index 1 the minute.
        if (preSelectedTime != null) {
            binding.timePickerTwelve.setHour(preSelectedTime[0]);
            binding.timePickerTwelve.setMinute(preSelectedTime[1]);
        } else {
            binding.timePickerTwelve.setHour(DEFAULT_REMINDER_START_HOUR);
            binding.timePickerTwelve.setMinute(DEFAULT_REMINDER_START_MINUTE);
        }

        // Reads the time back from the picker so the listener gets what the picker actually shows
        // after setHour and setMinute.
        setTime(binding.timePickerTwelve.getHour(), binding.timePickerTwelve.getMinute());

        binding.timePickerTwelve.setOnTimeChangedListener((timePicker, hour, minute) -> {
            setTime(hour, minute);
        });
    }

    /**
     * Derives the state from the reminder option and both days and time from the same crontab
     * string.
     */
    public void initViewsWithData(ReminderResponse reminder) {
        initViewsWithData(
                reminder.getReminderOption().getDesiredState(),
                RemindersUtility.getDaysListFromCronDays(reminder.getCronTab()),
                RemindersUtility.getTimeFromCrontab(reminder.getCronTab())
        );
    }

    private void setTime(int hour, int minute) {
        if (this.listener != null)
            this.listener.onTimeSelected(hour, minute);
    }

    private void setDays(List<Boolean> days) {
        if (this.listener != null)
            this.listener.onDaySelected(days);
    }

    private void setDesiredState(DesiredState state) {
        if (this.listener != null)
            this.listener.onStateSelected(state);
    }

    /**
     * Rebuilds the list from the initial pairs, so it reflects the state at setup time, not later
     * toggles; getCurrentDays gives the latest selection.
     */
    public List<Boolean> getPreSelectedDays() {
        List<Boolean> days = new ArrayList<>();
        for (int i = 0; i < buttonOptionsDays.size(); i++) {
            Pair<String, Boolean> day = buttonOptionsDays.get(i);
            days.add(day.second);
        }
        return days;
    }

    /**
     * Returns the constant default, not the picker's value; use getCurrentHour for that.
     */
    public int getPreSelectedHour() {
        return DEFAULT_REMINDER_START_HOUR;
    }

    public int getPreSelectedMinutes() {
        return DEFAULT_REMINDER_START_MINUTE;
    }

    /**
     * The radio group reports -1 when no button is checked.
     */
    public Boolean isDesiredStateChecked() {
        return (binding.buttonRadioGroupSystemStates.getCheckedRadioButtonId()) != -1;
    }

    /**
     * Call only when isDesiredStateChecked is true; the tag is the enum constant name set in
     * initViewsWithData, so DesiredState.valueOf can parse it.
     */
    public String getCurrentDesiredState() {
        return findViewById(
                binding.buttonRadioGroupSystemStates.getCheckedRadioButtonId()
        ).getTag().toString();
    }

    /**
     * Returns the list last given by the toggle group, or the initial flags if nothing was
     * toggled.
     */
    public List<Boolean> getCurrentDays() {
        return preSelectedDays;
    }

    public int getCurrentHour() {
        return binding.timePickerTwelve.getHour();
    }

    public int getCurrentMinutes() {
        return binding.timePickerTwelve.getMinute();
    }

    /**
     * Set this before initViewsWithData, otherwise the initial state, days and time are not
     * reported.
     */
    public void setCreateReminderInputListener(CreateReminderInputListener listener) {
        this.listener = listener;
    }

    public interface CreateReminderInputListener {

        void onStateSelected(DesiredState state);

        void onDaySelected(List<Boolean> days);

        void onTimeSelected(int hours, int minutes);

    }

}
