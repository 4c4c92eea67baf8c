package com.normetra.mobile.views.arming_reminders.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.models.enums.DesiredState;
import com.normetra.mobile.models.enums.ReminderType;
import com.normetra.mobile.models.network.requests.ReminderRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.ReminderOptions;
import com.normetra.mobile.models.network.responses.ReminderResponse;
import com.normetra.mobile.models.network.responses.ReminderResponseWrapper;
import com.normetra.mobile.network.manager.arming_reminders.ArmingReminderNetworkManager;
import com.normetra.mobile.network.manager.arming_reminders.ArmingRemindersNetworkManager;
import com.normetra.mobile.utils.CronUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the inputs for one reminder (days, time, desired state) and turns them into request bodies
 * and cron strings; setData must run before any network call, since every request reads sid,
 * deviceId and networkManager.
 */
public class ReminderViewModel extends ViewModel {

  // SID of the station / base station
  private String sid;

  // The currently active reminder
  private ReminderResponse reminder;

  // The list of selected days of the week
  private List<Boolean> days;

  // Selected hour of the day
  private Integer hour;

  // Selected minute of the hour
  private Integer minute;

  // Type of the reminder being configured
  private ReminderType reminderType;

  // The device type of our current device
  private final String deviceType = "android";

  // Selected alarm state, if any
  private ReminderOptions reminderOption;

  // The network manager handling reminder requests
  private ArmingRemindersNetworkManager networkManager;

  private String deviceId;

  public ReminderViewModel() {
    days = new ArrayList<>();
  }

  /**
   * Configure the base information defining a reminder.
   *
   * @param sid The system Id you are configuring a reminder for
   * @param deviceId The device identifier related to the sid
   * @param networkManager The network manager calling reminder methods
   * @see ArmingRemindersNetworkManager
   */
  public void setData(String sid, String deviceId,
      ArmingRemindersNetworkManager networkManager) {
    this.sid = sid;
    this.deviceId = deviceId;
    this.networkManager = networkManager;
    // Always ARMING: setData is the only place reminderType is set, so a body built before setData
    // has a null type.
    this.reminderType = ReminderType.ARMING;
  }

  /**
   * Set the desired state.
   *
   * @param desiredState (Off, Home, Away)
   */
  public void setDesiredState(DesiredState desiredState) {
    reminderOption = new ReminderOptions(desiredState);
  }

  /**
   * Set the days selected.
   *
   * @param days list of days
   */
  public void setDays(List<Boolean> days) {
    this.days = days;
  }

  /**
   * Set the time of day.
   *
   * @param hour hour value between 0 and 23
   * @param minute minute value between 0 and 59
   */
  public void setTimeOftheDay(int hour, int minute) {
    this.hour = hour;
    this.minute = minute;
  }

  /**
   * input states and return the input object.
   *
   * @return ReminderRequestBody object
   */
  public ReminderRequestBody createReminderBody() {
    // Integer.parseInt throws NumberFormatException if sid is null or not numeric, so sid must be
    // a numeric string by the time a body is built.
    return new ReminderRequestBody(Integer.parseInt(sid), deviceId, deviceType, reminderType,
        reminderOption, buildCrontab());
  }

  /**
   * Build a cron tab string for activating reminder.
   *
   * @return cron tab string
   */
  public String buildCrontab() {
    // Index i of days is the weekday passed to CronUtility. An empty or all-false list gives -1
    // for both indexes, which falls into the single-day branch with day -1, so
    // isAtLeastOneDaySelected should be checked first.
    int lastIndex = days.lastIndexOf(true);
    int firstIndex = days.indexOf(true);
    // Equal first and last indexes mean exactly one day is set, e.g. only index 3 gives a
    // single-day cron.
    if (lastIndex - firstIndex == 0) {
      // Only one day selected
      return CronUtility.buildCronTabForSingleDay(hour, minute, days.indexOf(true));
    } else if (!checkIfTheSelectedDaysAreRange(firstIndex, lastIndex)) {
      // Days selected are not consecutive
      return CronUtility.buildCronTabForNonConsecutiveDays(hour, minute, getSelectedDays());
    } else {
      // Days selected are consecutive
      return CronUtility.buildCronTabForRange(hour, minute, days.indexOf(true),
          days.lastIndexOf(true));
    }
  }

  /**
   * Retrieve a list of reminder tied to a device Id.
   *
   * @return LiveData holding the list of reminders
   */
  public LiveData<List<ReminderResponse>> getArmingReminders() {
    MutableLiveData<List<ReminderResponse>> remindersListLiveData = new MutableLiveData<>();

    // Returns an empty LiveData right away and fills it later. On failure no value is ever posted,
    // so observers see nothing rather than an empty list.
    networkManager.getReminders(deviceId, new ArmingReminderNetworkManager.FetchListener() {
      @Override
      public void onSuccess(ReminderResponseWrapper remindersResponseWrapper) {
        remindersListLiveData.setValue(remindersResponseWrapper.getReminders());
      }

      @Override
      public void onFailure(BackendErrorSS3 errorSS3) {

      }
    });

    return remindersListLiveData;
  }

  /**
   * Retrieve a single reminder based on a reminderId.
   *
   * @param reminderId the identifier of the reminder being requested
   * @return LiveData holding the requested reminder
   */
  public LiveData<ReminderResponse> getSingleReminder(String reminderId) {
    MutableLiveData<ReminderResponse> reminderLiveData = new MutableLiveData<>();

    // As with the list fetch, a failed request leaves the LiveData without a value.
    networkManager.getReminder(reminderId, new ArmingReminderNetworkManager.SingleFetchListener() {
      @Override
      public void onSuccess(ReminderResponse reminderResponse) {
        reminderLiveData.setValue(reminderResponse);
      }

      @Override
      public void onFailure(BackendErrorSS3 errorSS3) {

      }
    });

    return reminderLiveData;
  }

  /**
   * Make a POST request to create a new reminder.
   */
  public MutableLiveData<String> createReminder() {
    MutableLiveData<String> existenceResult = new MutableLiveData<>();

    // A null value signals failure to observers; on success the value is the id returned by the
    // server.
    networkManager.postReminder(createReminderBody(), new ArmingReminderNetworkManager.Listener() {
      @Override
      public void onSuccess(String reminderId) {
        existenceResult.setValue(reminderId);
      }

      @Override
      public void onFailure() {
        existenceResult.setValue(null);

      }
    });

    return existenceResult;
  }

  /**
   * Make a request to edit current reminder.
   */
  public MutableLiveData<String> editReminder() {

    MutableLiveData<String> existenceResult = new MutableLiveData<>();

    // Needs setReminder to have been called first; reminder is dereferenced here and again inside
    // the callback.
    networkManager.editReminder(reminder.getReminderId(), createReminderBody(),
        new ArmingReminderNetworkManager.Listener() {
          @Override
          public void onSuccess(String reminderId) {
            // Reports the stored reminder's id rather than the callback argument, so observers
            // always get the id that was edited.
            existenceResult.setValue(reminder.getReminderId());
          }

          @Override
          public void onFailure() {
            existenceResult.setValue(null);
          }
        });

    return existenceResult;
  }

  /**
   * Make a request to remove current reminder.
   */
  public MutableLiveData<String> removeReminder() {

    MutableLiveData<String> existenceResult = new MutableLiveData<>();

    // Same precondition as editReminder: a null reminder throws before the request is sent.
    networkManager.removeReminder(reminder.getReminderId(), new ArmingReminderNetworkManager.Listener() {
      @Override
      public void onSuccess(String reminderId) {
        existenceResult.setValue(reminder.getReminderId());
      }

      @Override
      public void onFailure() {
        existenceResult.setValue(null);
      }
    });
    return existenceResult;
  }

  /**
   * Returns the indexes of the true entries, e.g. [T,F,T,F,F,F,F] gives [0, 2].
   */
  private ArrayList<Integer> getSelectedDays() {
    ArrayList<Integer> selectedDays = new ArrayList<>();
    for (int i = 0; i < days.size(); i++) {
      if (days.get(i)) {
        selectedDays.add(i);
      }
    }
    return selectedDays;
  }

  /**
   * Checks that every day between the two endpoints is selected; the endpoints are known true
   * because they come from indexOf and lastIndexOf.
   */
  private boolean checkIfTheSelectedDaysAreRange(int startIndex, int endIndex) {

    for (int i = startIndex + 1; i < endIndex; i++) {
      if (!days.get(i)) {
        return false;
      }
    }
    return true;
  }

  public Boolean isAtLeastOneDaySelected() {
    return days.contains(true);
  }

  public Boolean isDesiredStateSelected() {
    return reminderOption != null;
  }

  public void setReminder(ReminderResponse reminder) {
    this.reminder = reminder;
  }

  public ReminderResponse getReminder() {
    return reminder;
  }

  public String getDesiredState() {
    // Throws if no desired state was set; guard with isDesiredStateSelected.
    return reminderOption.getDesiredState().name();
  }
}
