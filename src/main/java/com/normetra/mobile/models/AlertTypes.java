/*
 * Holds three alert flags that Gson maps from the JSON keys alarm, activity and error, and turns
 * them into a localized summary. Equality and hashing use exactly those three flags, so two
 * instances with the same flags match as map keys or set members. The copy constructor reads the
 * flags through the getters to make an independent instance.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;

public class AlertTypes {

    @SerializedName("alarm")
    private boolean alarm;
    @SerializedName("activity")
    private boolean activity;
    @SerializedName("error")
    private boolean error;

    public AlertTypes(boolean alarm, boolean activity, boolean error) {
        this.alarm = alarm;
        this.activity = activity;
        this.error = error;
    }
    public AlertTypes(AlertTypes alertTypes) {
        this.alarm = alertTypes.hasAlarm();
        this.activity = alertTypes.hasActivity();
        this.error = alertTypes.hasError();
    }

    public boolean hasAlarm() {
        return alarm;
    }

    public boolean hasActivity() {
        return activity;
    }

    public boolean hasError() {
        return error;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Joins the enabled types in the fixed order alarm, activity, error, adding a comma only when
     * an earlier flag was set, and lowercases the result. Example: alarm and error enabled gives
     * "<alarm>, <error>" in lowercase. With no flags set, the none string is returned without
     * lowercasing. Needs App.getContext() to be ready.
     */
    public String getAlertTypesSummaryString() {
        String alertsString = "";
        if (this.alarm) {
            alertsString += App.getContext().getResources().getString(R.string.alerts_type_alarm);
        }
        if (this.activity) {
            if (this.alarm) alertsString += ", ";
            alertsString += App.getContext().getResources().getString(R.string.alerts_type_activity);
        }
        if (this.error) {
            if (this.alarm || this.activity) alertsString += ", ";
            alertsString += App.getContext().getResources().getString(R.string.alerts_type_error);
        }
        if (alertsString.equals("")) {
            alertsString = App.getContext().getResources().getString(R.string.alerts_type_none);
        } else {
            alertsString = alertsString.toLowerCase();
        }
        return alertsString;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlertTypes that = (AlertTypes) o;
        if (alarm != that.alarm) return false;
        if (activity != that.activity) return false;
        return error == that.error;
    }

    @Override
    public int hashCode() {
        // Example: all three flags true gives 1, then 31*1+1=32, then 31*32+1=993.
        int result = (alarm ? 1 : 0);
        result = 31 * result + (activity ? 1 : 0);
        result = 31 * result + (error ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "{" +
                "alarm=" + alarm +
                ", activity=" + activity +
                ", error=" + error +
                '}';
    }
}
