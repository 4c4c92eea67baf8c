/*
 * Holds the choices for one arming reminder on a device (site id, desired state, selected days and
 * time) and turns them into a request body with a crontab string. The network manager uses that
 * body for create and edit, and the view model also fetches and removes reminders. setData must
 * run before any request, because it fills sid, deviceId, the reminder type and uid; editReminder
 * and removeReminder also need setReminder first. Each network method returns a new LiveData that
 * its listener fills: the id or the reminder on success, null on failure. A successful create
 * writes prompt data to SharedPreferences, and shouldShowConverterPrompt reads it back, gated by a
 * remote config flag.
 */
package com.normetra.mobile.features.arming_reminders.viewmodels;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.network.manager.arming_reminders.ArmingReminderNetworkManager;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;
import com.normetra.mobile.network.apphubservice.enums.ReminderType;
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody;
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.CronTabUtility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ReminderViewModel extends ViewModel {

    private ReminderType reminderType;
    private ReminderOptions reminderOption;
    private String sid;
    private String deviceId;
    private final String deviceType = "android";
    private ReminderResponse reminder;
    /**
     * Boxed and null until setTimeOftheDay runs, so buildCrontab must not be called before that.
     */
    private Integer hour, minute;
    /**
     * Position i is selected when its entry is true, and buildCrontab hands these positions to
     * CronTabUtility as day indices.
     */
    private List<Boolean> days = new ArrayList<>();

    private final ArmingReminderNetworkManager networkManager;
    private String uid;
    private final UserAccountRepository mUserAccountRepository;
    private final SharedPreferences sharedPreferences;

    public ReminderViewModel(ArmingReminderNetworkManager networkManager, SharedPreferences sharedPreferences, UserAccountRepository mUserAccountRepository) {
        this.networkManager = networkManager;
        this.sharedPreferences = sharedPreferences;
        this.mUserAccountRepository = mUserAccountRepository;
    }

    public void setData(String sid, String deviceId) {
        this.sid = sid;
        this.deviceId = deviceId;
        reminderType = ReminderType.ARMING;
        // Throws NullPointerException if no user account is stored; uid becomes part of every
        // prompt preference key.
        uid = Objects.requireNonNull(mUserAccountRepository.getUserAccount()).getId();
    }

    public void setDesiredState(DesiredState desiredState) {
        this.reminderOption = new ReminderOptions(desiredState);
    }

    public void setDays(List<Boolean> selectedDays) {
        days = selectedDays;
    }

    public void setTimeOftheDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public ReminderRequestBody createReminderBody() {
        // Integer.parseInt throws NumberFormatException for a non-numeric sid; the crontab is
        // rebuilt from the current days, hour and minute on every call.
        return new ReminderRequestBody(Integer.parseInt(sid), deviceId, "android", reminderType, reminderOption, buildCrontab());
    }

    /**
     * Picks one of three crontab forms. For [F,T,F,F,F,F,F], first and last are both 1, giving a
     * single day at 1. For [F,T,T,T,F,F,F], the span 1..3 has no gap, giving a range 1–3. For
     * [T,F,T,F,F,F,F], index 1 is false, giving the list [0,2]. With no day selected, both indices
     * are -1 and the single-day branch receives -1; isAtLeastOneDaySelected reports that case.
     */
    public String buildCrontab() {
        Boolean selected = true;
        int lastDaySelected = days.lastIndexOf(selected);
        int firstDaySelected = days.indexOf(selected);
        if (lastDaySelected - firstDaySelected == 0) {
            return CronTabUtility.buildCronTabForSingleDay(hour, minute, days.indexOf(selected));
        } else if (checkIfTheSelectedDaysAreRange(firstDaySelected, lastDaySelected)) {
            return CronTabUtility.buildCronTabForRange(hour, minute, days.indexOf(selected), days.lastIndexOf(selected));
        } else {
            return CronTabUtility.buildCronTabForNonConsecutiveDays(hour, minute, getSelectedDays());
        }
    }

    public LiveData<List<ReminderResponse>> getArmingReminders() {
        final MutableLiveData<List<ReminderResponse>> remindersListLiveData = new MutableLiveData<>();

        networkManager.getReminders(deviceId, new ArmingReminderNetworkManager.FetchListener() {
            @Override
            public void onSuccess(ReminderResponseWrapper remindersResponseWrapper) {
                remindersListLiveData.setValue(handleResponse(remindersResponseWrapper));
            }

            @Override
            public void onFailure(BackendErrorSS3 error) {
                // A null value tells observers the fetch failed, as distinct from an empty list.
                remindersListLiveData.setValue(null);
            }

            // Keeps only reminders whose sid equals this view model's parsed sid and whose type is
            // ARMING; sid is parsed again for each element.
            private List<ReminderResponse> handleResponse(ReminderResponseWrapper remindersResponseWrapper) {
                return remindersResponseWrapper.getReminders()
                        .stream()
                        .filter(reminderResponse ->
                                (Integer.parseInt(sid) == reminderResponse.getSid() &&
                                        reminderResponse.getReminderType() == ReminderType.ARMING))
                        .collect(Collectors.toList());
            }
        });

        return remindersListLiveData;
    }

    public LiveData<ReminderResponse> getSingleReminder(String reminderId) {
        final MutableLiveData<ReminderResponse> reminderLiveData = new MutableLiveData<>();

        networkManager.getReminder(reminderId, new ArmingReminderNetworkManager.SingleFetchListener() {
            @Override
            public void onSuccess(ReminderResponse reminderResponse) {
                reminderLiveData.setValue(reminderResponse);
            }

            @Override
            public void onFailure(BackendErrorSS3 error) {
                reminderLiveData.setValue(null);
            }
        });

        return reminderLiveData;
    }

    public MutableLiveData<String> createReminder() {
        final MutableLiveData<String> responseLiveData = new MutableLiveData<>();
        // The request body is built before the call, so days, time and desired state must already
        // be set.
        networkManager.postReminder(createReminderBody(), new ArmingReminderNetworkManager.Listener() {
            @Override
            public void onSuccess(String reminderId) {
                // Runs before the id is published, so the preferences already hold the crontab,
                // state and id when observers react; it also calls getDesiredState, which needs
                // reminderOption.
                markArmingReminderConverterToSchedulePromptBeShownForFirstTime(reminderId);
                responseLiveData.setValue(reminderId);
            }

            @Override
            public void onFailure() {
                responseLiveData.setValue(null);
            }
        });
        return responseLiveData;
    }

    public MutableLiveData<String> editReminder() {
        final MutableLiveData<String> responseLiveData = new MutableLiveData<>();
        // Uses the reminder passed to setReminder for the id, and publishes that id rather than
        // the one the callback receives.
        networkManager.editReminder(reminder.getReminderId(), createReminderBody(), new ArmingReminderNetworkManager.Listener() {
            @Override
            public void onSuccess(String reminderId) {
                responseLiveData.setValue(reminder.getReminderId());
            }

            @Override
            public void onFailure() {
                responseLiveData.setValue(null);
            }
        });
        return responseLiveData;
    }

    public MutableLiveData<String> removeReminder() {
        final MutableLiveData<String> responseLiveData = new MutableLiveData<>();
        // Needs setReminder first; on success it publishes the held reminder's id.
        networkManager.removeReminder(reminder.getReminderId(), new ArmingReminderNetworkManager.Listener() {
            @Override
            public void onSuccess(String reminderId) {
                responseLiveData.setValue(reminder.getReminderId());
            }

            @Override
            public void onFailure() {
                responseLiveData.setValue(null);
            }
        });
        return responseLiveData;
    }

    /**
     * Returns the indices of true entries in ascending order, e.g. [T,F,T] gives [0,2].
     */
    private ArrayList<Integer> getSelectedDays() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i)) {
                list.add(i);
            }
        }
        return list;
    }

    private boolean checkIfTheSelectedDaysAreRange(int firstDaySelected, int lastDaySelected) {
        // Only positions strictly between the ends are checked, because first and last were found
        // as true entries.
        for (int i = firstDaySelected + 1; i < lastDaySelected; i++) {
            if (!days.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * False for an empty list as well as for all-false.
     */
    public Boolean isAtLeastOneDaySelected() {
        return days.contains(true);
    }

    public Boolean isDesiredStateSelected() {
        return reminderOption != null;
    }

    public void setReminder(ReminderResponse currentReminder) {
        reminder = currentReminder;
    }

    public ReminderResponse getReminder() {
        return reminder;
    }

    public String getDesiredState() {
        // Throws NullPointerException until setDesiredState has run; returns the enum constant's
        // name.
        return reminderOption.getDesiredState().name();
    }

    /**
     * Calls back only when the remote flag is on and the per-reminder key stored by
     * markArmingReminderConverterToSchedulePromptBeShownForFirstTime is true; otherwise it does
     * nothing.
     */
    public void shouldShowConverterPrompt(ShowConverterCallback callback, String reminderId, String crontab, String desiredState) {
        if (RemoteConfigUtils.isArmingConverterToScheduledEnable()) {
            if (sharedPreferences.getBoolean(promptShownKey(reminderId), false)) {
                callback.showPrompt(reminderId, crontab, desiredState);
            }
        }
    }

    private String promptShownKey(String reminderId) {
        // Combines a fixed prefix with deviceId, uid and reminderId, so the flag is separate for
        // each device, user and reminder.
        return String.format("%s-%s-%s-%s", "arming_converter_prompt_shown", deviceId, uid, reminderId);
    }

    public void markArmingReminderConverterToSchedulePromptBeShownForFirstTime(String reminderId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(promptShownKey(reminderId), true);
        // These three values are keyed by device only, so a later create on the same device
        // overwrites them; apply writes to disk asynchronously.
        editor.putString("arming_converter_desired_state" + deviceId, getDesiredState());
        editor.putString("arming_converter_crontab" + deviceId, buildCrontab());
        editor.putString("arming_converter_reminder_id" + deviceId, reminderId);
        editor.apply();
    }

    public void removeArmingReminderConverterToSchedulePrompt(String reminderId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears only the per-reminder flag; the device-keyed state, crontab and id stay stored.
        editor.remove(promptShownKey(reminderId));
        editor.apply();
    }

    /**
     * Implemented by the caller of shouldShowConverterPrompt, which receives the same reminderId,
     * crontab and desiredState that were passed in.
     */
    public interface ShowConverterCallback {
        void showPrompt(String reminderId, String crontab, String desiredState);
    }
}
