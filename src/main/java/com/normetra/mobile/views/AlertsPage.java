/*
 * Hosts the alerts screen: a push notification section plus one AlertsAlertSection per alert
 * recipient, shown behind a loading view. show stores the sid, user and alarm state, then starts
 * two Retrofit requests. The push users result feeds the push section on its own. The SMS carrier
 * request, whatever its outcome, triggers the alert users request, whose result rebuilds the
 * recipient sections. The add button and each built section read currentSid and smsCarriersMap, so
 * they reflect the latest show call and carrier response.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.normetra.mobile.AlertsAddOrEditAlertActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.PushUser;
import com.normetra.mobile.models.PushUsers;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.utils.RegionUtility;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class AlertsPage extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    /**
     * Prefix for each section's view tag; an id of 42 gives the tag alert_section_for_id_42.
     */
    private final String TAG_ALERT_SECTION = "alert_section_for_id_";
    @BindView(R.id.alerts_container)
    protected LinearLayout alertsContainer;

    @BindView(R.id.alerts_loading_view)
    protected LinearLayout alertsLoadingView;

    @BindView(R.id.alerts_push_notification_section)
    protected AlertsPushNotificationSection alertsPushNotificationSection;

    /**
     * Starts empty and is replaced only by a successful carrier response, so after a failed fetch
     * the sections get the previous map, or this empty one on the first show.
     */
    private Map<String, String> smsCarriersMap = new HashMap<>();
    private AlertsUsers mAlertsUsers;
    private String currentSid;
    private AlarmState alarmState;
    private PushUsers mPushUsers;
    private SsUser mSsUser;

    private SSSimpleBaseActivity parentActivity;

    public AlertsPage(Context context) {
        super(context);

        init();
    }

    public AlertsPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AlertsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @OnClick(R.id.button_add_alert)
    protected void onClickAddAlert() {
        // Opens the add/edit screen without an account user id or bundle, whereas a section's edit
        // button passes both.
        Intent addOrEditIntent = new Intent(parentActivity, AlertsAddOrEditAlertActivity.class);

        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_SID), currentSid);
        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_USER_JSON), parentActivity.getSsUser().toJson());
        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_CARRIER_MAP), new Gson().toJson(smsCarriersMap));

        parentActivity.startActivity(addOrEditIntent);
    }

    /***************************/
    /** INIT METHODS  **/
    /***************************/
    public void init() {
        inflate(getContext(), R.layout.alerts_page, this);
        // Skipped in the layout preview; at runtime the hosting context must be an
        // SSSimpleBaseActivity.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            parentActivity = (SSSimpleBaseActivity) getContext();
        }
    }

    /**
     * The loading view is shown here and hidden once the sections are built or the alert users
     * request fails.
     */
    public void show(String sid, SsUser ssUser, AlarmState alarmState) {
        setVisibility(VISIBLE);
        alertsLoadingView.setVisibility(VISIBLE);
        currentSid = sid;
        this.alarmState = alarmState;
        this.mSsUser = ssUser;
        // Carriers are fetched first because getAlertsUsers is only started from their
        // callbacks; sections need the map at construction.
        getSmsCarriers();
        getPushUsers();

        // Locks the hosting activity to portrait while the page is shown; nothing in this class
        // resets the orientation.
        parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return (getVisibility() == VISIBLE);
    }

    /***************************/
    /** REST API ENDPOINTS  **/
    /***************************/
    private void getPushUsers() {
        // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
        // views directly.
        NormeTraRestClient.getService().getPushUsers(currentSid).enqueue(new Callback<PushUsers>() {
            @Override
            public void onResponse(Call<PushUsers> call, Response<PushUsers> response) {
                // isSuccessful accepts any 2xx code, but this check accepts exactly 200 only, so a
                // 204 reply falls to the error branch and is just logged.
                if (response.isSuccessful() && response.code() == 200) {
                    mPushUsers = response.body();
                    PushUser pushUser = null;

                    if(mPushUsers != null) {
                        // The device's entry is looked up by Build.SERIAL; when the body is null
                        // or has no such entry, a new PushUser for this sid is used, so the
                        // section always receives a non-null user.
                        pushUser = mPushUsers.getPushUser(Build.SERIAL);
                    }

                    if(pushUser == null) {
                        pushUser = new PushUser(getContext(), currentSid);
                    }
                    alertsPushNotificationSection.setPushUser(pushUser);
                } else {
                    // Push errors leave the section as it was and do not touch the loading view,
                    // which only the alert users request hides.
                    Log.e(TAG, "Get Push Users failed. Response is not successful");
                }
            }

            @Override
            public void onFailure(Call<PushUsers> call, Throwable throwable) {
                Log.e(TAG, "onFailure: Get Push Users failedthrowable: " + throwable);
            }
        });
    }

    private void getAlertsUsers() {
        NormeTraRestClient.getService().getAlertsUsers(currentSid).enqueue(new Callback<AlertsUsers>() {
            @Override
            public void onResponse(Call<AlertsUsers> call, Response<AlertsUsers> response) {
                // Same exact-200 check as above; on any failure the loading view is hidden and the
                // previous sections stay in place.
                if (response.isSuccessful() && response.code() == 200) {
                    mAlertsUsers = response.body();
                    initAlertsViewSections();
                } else {
                    Log.e(TAG, "Get Alerts Users failed. Response is not successful");
                    alertsLoadingView.setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(Call<AlertsUsers> call, Throwable throwable) {
                Log.e(TAG, "onFailure: Get Alerts Users failedthrowable: " + throwable);
                alertsLoadingView.setVisibility(GONE);
            }
        });
    }

    private void initAlertsViewSections() {
        // Old sections are removed first so repeated show calls do not stack duplicates.
        alertsContainer.removeAllViews();

        // loop over accounts users and add new alert components to the container
        for (String accountUserId : mAlertsUsers.getAlertsUserIds()) {
            // One section per id, in the order getAlertsUserIds returns them; each gets the bundle
            // for its id and the shared carrier map.
            AlertsAlertSection newSection = new AlertsAlertSection(
                    this.getContext(),
                    accountUserId,
                    mAlertsUsers.getAlertsUserBundle(accountUserId),
                    smsCarriersMap
            );
            newSection.setTag(TAG_ALERT_SECTION + accountUserId);
            // setExtraData runs right after construction, so the section already holds the sid
            // when it is added and can be clicked.
            newSection.setExtraData(currentSid, alarmState, mSsUser);
            alertsContainer.addView(newSection);
        }

        alertsLoadingView.setVisibility(GONE);
    }

    /***************************/
    /** COMMON ACTION METHODS  **/
    /***************************/
    private void getSmsCarriers() {
        NormeTraRestClient.getService().getSmsCarriers(
                RegionUtility.getPostCountry(
                        parentActivity.getSsUser().getCountry()
                )
        ).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    // The map is stored before getAlertsUsers runs so the sections built from its
                    // result receive it.
                    smsCarriersMap = response.body();
                    getAlertsUsers();
                } else {
                    Log.e(TAG, "Get Sms Carriers failed. Response is not successful");
                    // Alert users are still fetched after a carrier error, so that error only
                    // leaves the map unchanged and does not block the sections.
                    getAlertsUsers();
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable throwable) {
                Log.e(TAG, "onFailure: Get Sms Carriers failedthrowable: " + throwable);
                getAlertsUsers();
            }
        });
    }

    /**
     * Forwards to the push section's edit button and replaces any listener already set there.
     */
    public void setAlertsPushNotificationEditClickListener(View.OnClickListener onClickListener) {
        alertsPushNotificationSection.setEditClickListener(onClickListener);
    }

    /**
     * Null until the push users request succeeds and sets a user.
     */
    public PushUser getPushUser() {
        return alertsPushNotificationSection.getPushUser();
    }
}
