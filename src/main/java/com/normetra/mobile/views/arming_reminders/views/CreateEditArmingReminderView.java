package com.normetra.mobile.views.arming_reminders.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.DesiredState;
import com.normetra.mobile.ui_library.dsm.SsMultiToggleButtonGroup;
import com.normetra.mobile.ui_library.dsm.SsRingRadioButton;
import com.normetra.mobile.ui_library.dsm.SsTimePicker;
import com.normetra.mobile.utils.ui.ComponentUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * This view manages the user inputs for the desired state, selected days of the week, and time a
 * reminder should be set for. Designed to use one view to handle the three core inputs
 * simultaneously.
 *
 *
 * Use CreateReminderInputListener in an implementer to retrieve this views user inputs. This view
 * should be used in conjunction with a view model to validate, and save it's results to a server
 * with {@link com.normetra.mobile.network.manager.arming_reminders.ArmingReminderNetworkManager}
 *
 */
public class CreateEditArmingReminderView extends ConstraintLayout {

  @BindView(R.id.button_radio_group_system_states)
  protected RadioGroup buttonRadioGroupSystemStates;

  @BindView(R.id.toggle_group_days_of_week)
  protected SsMultiToggleButtonGroup toggleGroupDaysOfWeek;

  @BindView(R.id.time_picker_twelve)
  protected SsTimePicker timePickerTwelve;

  private static final int DEFAULT_REMINDER_START_HOUR = 9;

  private static final int DEFAULT_REMINDER_START_MINUTE = 0;

  private final List<Pair<String, Boolean>> buttonOptionsDays = new ArrayList<>();

  private List<Boolean> preSelectedDays = new ArrayList<>();

  private CreateReminderInputListener listener;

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

  public CreateEditArmingReminderView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // Inflates into this view so that ButterKnife can find the three bound children. Binding is
    // skipped in the layout editor, so the fields stay null there.
    inflate(getContext(), R.layout.create_edit_reminder_layout, this);
    if (!isInEditMode()) {
      ButterKnife.bind(this);
    }
  }

  /**
   * Set the initial values when arming reminder view first inflates.
   * @param desiredState selected desired state if any
   * @param days preselected days of the week
   * @param time preselected time
   */
  public void initViewsWithData(DesiredState desiredState,
      List<Boolean> days, int[] time) {
    // Prepare desired state options to be added to the radio group
    // set the off option
    // set the  home option
    // set the  away option
    SsRingRadioButton ringButton = ComponentUtility
        .getNewRingRadioButton(getContext(), buttonRadioGroupSystemStates,
            getResources().getString(R.string.off_text).toLowerCase());
    // The tag is the upper-case label, which the change listener passes to DesiredState.valueOf;
    // the label strings must therefore upper-case to OFF, HOME and AWAY, or valueOf throws.
    ringButton.setTag(getResources().getString(R.string.off_text).toUpperCase());

    SsRingRadioButton homeButton = ComponentUtility
        .getNewRingRadioButton(getContext(), buttonRadioGroupSystemStates,
            getResources().getString(R.string.home_text).toLowerCase());
    homeButton.setTag(getResources().getString(R.string.home_text).toUpperCase());

    SsRingRadioButton awayButton = ComponentUtility
        .getNewRingRadioButton(getContext(), buttonRadioGroupSystemStates,
            getResources().getString(R.string.away_text).toLowerCase());
    awayButton.setTag(getResources().getString(R.string.away_text).toUpperCase());


    buttonRadioGroupSystemStates.addView(ringButton);
    buttonRadioGroupSystemStates.addView(homeButton);
    buttonRadioGroupSystemStates.addView(awayButton);
    // Checking a button here fires no listener, because the listener is attached further down;
    // setDesiredState is called by hand to report the initial state.
    if (desiredState != null) {
      switch (desiredState) {
        case OFF:
          buttonRadioGroupSystemStates.check(ringButton.getId());
          break;
        case HOME:
          buttonRadioGroupSystemStates.check(homeButton.getId());
          break;
        case AWAY:
          buttonRadioGroupSystemStates.check(awayButton.getId());
          break;
        default:
      }
      // Reports only if a listener was set before this method runs.
      setDesiredState(desiredState);
    } else {
      ringButton.setChecked(false);
      homeButton.setChecked(false);
      awayButton.setChecked(false);
    }


    buttonRadioGroupSystemStates.setOnCheckedChangeListener((radioGroup, id) -> {
      SsRingRadioButton button = radioGroup.findViewById(id);
      // The group also reports a cleared selection with id -1, for which findViewById returns
      // null; the null check skips it.
      if (button != null && button.isChecked() && listener != null) {
        listener.onStateSelected(DesiredState.valueOf(button.getTag().toString()));
      }
    });

    // Prepare days buttons
    Calendar cal = Calendar.getInstance(Locale.getDefault());
    // getFirstDayOfWeek is in 1..7; modulo 7 maps Saturday (7) to 0, and Sunday (1) and Monday (2)
    // to themselves. Any other first day would index past the array.
    int firstDayOfWeek = cal.getFirstDayOfWeek();
    int[] localeBasedLabels = {
        R.array.calendar_labels_saturday_first,
        R.array.calendar_labels_sunday_first,
        R.array.calendar_labels_monday_first
    };
    // Calendar.SATURDAY (7) maps to index 0, SUNDAY (1) and MONDAY (2) map to their own values
    String[] daysOfWeek = getResources().getStringArray(localeBasedLabels[firstDayOfWeek % 7]);

    if (days != null) {
      // Assumes days has no more entries than the label array, otherwise daysOfWeek[i] throws.
      for (int i = 0; i < days.size(); i++) {
        buttonOptionsDays.add(Pair.create(daysOfWeek[i], days.get(i)));
      }
    } else {
      // With no saved days, every day starts selected.
      for (int i = 0; i < daysOfWeek.length; i++) {
        buttonOptionsDays.add(Pair.create(daysOfWeek[i], true));
      }
    }
    // Calls getPreSelectedDays twice, so the field and the list sent to the listener are separate
    // lists.
    preSelectedDays = getPreSelectedDays();
    setDays(getPreSelectedDays());

    toggleGroupDaysOfWeek
        .initializeButtons(buttonOptionsDays,
            (checkedDays) -> {
              // Keeps the latest toggles so getCurrentDays reflects what the user changed.
              preSelectedDays = checkedDays;
              if (listener != null) {
                listener.onDaySelected(checkedDays);
              }
            });

    // The picker moves in 5-minute steps; a saved minute that is not a multiple of 5 may not be
    // shown exactly.
    timePickerTwelve.setMinuteInterval(5);
    timePickerTwelve.setIs24HourView(false);
    if (time != null) {
      timePickerTwelve.setHour(time[0]);
      timePickerTwelve.setMinute(time[1]);
    } else {
      timePickerTwelve.setHour(getPreSelectedHour());
      timePickerTwelve.setMinute(getPreSelectedMinutes());
    }
    // Reads back from the picker so the listener gets the value actually shown, not the raw input.
    setTime(timePickerTwelve.getHour(), timePickerTwelve.getMinute());
    timePickerTwelve.setOnTimeChangedListener((view, hourOfDay, minute) -> {
      setTime(hourOfDay, minute);
    });
  }

  /**
   * Used alongside a time picker to set the time input for on the input listener.
   *
   * @param hourOfDay Provide a value between 0 and 23
   * @param minute Provide value between 0 and 59
   */
  private void setTime(int hourOfDay, int minute) {
    if (listener != null) {
      listener.onTimeSelected(hourOfDay, minute);
    }
  }

  /**
   * Used alongside a day of the week toggle group to set the day of the week input for on the input
   * listener.
   */

  private void setDays(List<Boolean> selectedDays) {
    if (listener != null) {
      listener.onDaySelected(selectedDays);
    }
  }

  /**
   * Report the desired state to the input listener.
   *
   * @param desiredState which alarm state the reminder is for. (off, home, away)
   */
  private void setDesiredState(DesiredState desiredState) {
    if (listener != null) {
      listener.onStateSelected(desiredState);
    }
  }

  /**
   * Get the SS_MULTI_TOGGLE_BUTTON prepopulated selected days.
   *
   * @return list of days that are selected
   */
  public List<Boolean> getPreSelectedDays() {
    List<Boolean> preSelectedDays = new ArrayList<>();
    for (int i = 0; i < buttonOptionsDays.size(); i++) {
      preSelectedDays.add(buttonOptionsDays.get(i).second);
    }
    return preSelectedDays;
  }

  public Boolean isDesiredStateChecked() {
    return buttonRadioGroupSystemStates.getCheckedRadioButtonId() != -1;
  }

  /**
   * Throws if nothing is checked, since findViewById(-1) returns null; call isDesiredStateChecked
   * first.
   */
  public String getCurrentDesiredState() {
    View radioButton = findViewById(buttonRadioGroupSystemStates.getCheckedRadioButtonId());
    return radioButton.getTag().toString();
  }

  public List<Boolean> getCurrentDays() {
    return preSelectedDays;
  }

  public int getCurrentHour() {
    return timePickerTwelve.getHour();
  }

  public int getCurrentMinutes() {
    return timePickerTwelve.getMinute();
  }

  public void setCreateReminderInputListener(CreateReminderInputListener listener) {
    this.listener = listener;
  }

  /**
   * Default hour for a new reminder.
   *
   * @return the default start hour
   */
  public int getPreSelectedHour() {
    return DEFAULT_REMINDER_START_HOUR;
  }

  public int getPreSelectedMinutes() {
    return DEFAULT_REMINDER_START_MINUTE;
  }

  public interface CreateReminderInputListener {

    void onDaySelected(List<Boolean> selectedDays);

    void onTimeSelected(int hourOfDay, int minute);

    void onStateSelected(DesiredState desiredState);

  }
}
