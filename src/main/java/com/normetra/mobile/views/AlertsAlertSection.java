/*
 * Renders one alert recipient as a card with a name, an optional email line and an optional phone
 * line. Each line shows either a summary of confirmed alert types or a verify button when the
 * contact is not yet confirmed. The data constructor stores the recipient bundle, carrier map and
 * account user id, inflates and binds the layout in init, then fills the views in
 * initViewElementsWithData; setAlertsUser refills them later. The edit and verify click handlers
 * pack the stored sid, account user id, carrier map and contact details into intents for the edit
 * or verification screens, so setExtraData must supply the sid before a click.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.normetra.mobile.AlertsAddOrEditAlertActivity;
import com.normetra.mobile.AlertsVerifyEmailActivity;
import com.normetra.mobile.AlertsVerifyPhoneActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.EmailAlertsUser;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.models.enums.AlarmState;

import java.util.Map;

public class AlertsAlertSection extends LinearLayout {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.alert_item_name)
    protected TextView alertItemName;

    @BindView(R.id.alert_item_email_line)
    protected LinearLayout alertItemEmailLine;

    @BindView(R.id.alert_item_phone_line)
    protected LinearLayout alertItemPhoneLine;

    @BindView(R.id.alert_item_email)
    protected TextView alertItemEmail;

    @BindView(R.id.alert_item_phone)
    protected TextView alertItemPhone;

    @BindView(R.id.alert_item_email_alert_types)
    protected TextView emailAlertTypes;

    @BindView(R.id.alert_item_phone_alert_types)
    protected TextView phoneAlertTypes;

    @BindView(R.id.button_verify_phone)
    Button buttonVerifyPhone;

    @BindView(R.id.button_verify_email)
    Button buttonVerifyEmail;

    /**
     * Recipient shown by this card; null when the card is built from XML, and stays null until
     * setAlertsUser is called.
     */
    private AlertsUsers.AlertsUserBundle alertData;
    /**
     * Carrier map passed as JSON to the edit and phone-verify screens.
     */
    private Map<String, String> smsCarriersMap;
    private String accountUserId;

    /**
     * Set through setExtraData and sent as the EXTRA_SID extra by each of the three click
     * handlers.
     */
    private String currentSid;
    private AlarmState alarmState = AlarmState.OFF;
    private SsUser mSsUser;

    /**
     * Hosting activity, cast from the context in init; used to build intents, read resource
     * strings and get its SsUser.
     */
    SSSimpleBaseActivity parentActivity;

    public AlertsAlertSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlertsAlertSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initViewElementsWithData must run after init, because it writes to the view fields that
     * ButterKnife.bind assigns there.
     */
    public AlertsAlertSection(Context context, String accountUserId, AlertsUsers.AlertsUserBundle alertData, Map<String, String> smsCarriersMap) {
        super(context);
        this.accountUserId = accountUserId;
        this.alertData = alertData;
        this.smsCarriersMap = smsCarriersMap;

        init();

        initViewElementsWithData();
    }

    @OnClick(R.id.alert_item_edit_button)
    protected void onClickEditButton() {
        // The carrier map and the whole bundle are sent as JSON strings so the target screen can
        // rebuild them; the user JSON comes from the activity's SsUser, not from the one stored by
        // setExtraData.
        Gson gson = new Gson();
        Intent addOrEditIntent = new Intent(parentActivity.getBaseContext(), AlertsAddOrEditAlertActivity.class);

        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_SID), currentSid);
        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_USER_JSON), parentActivity.getSsUser().toJson());
        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_CARRIER_MAP), gson.toJson(smsCarriersMap));
        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        addOrEditIntent.putExtra(parentActivity.getString(R.string.EXTRA_ALERT_USER_BUNDLE), gson.toJson(alertData));

        parentActivity.startActivity(addOrEditIntent);
    }

    @OnClick(R.id.button_verify_email)
    protected void onClickVerifyEmailButton() {
        Intent verifyIntent = new Intent(parentActivity, AlertsVerifyEmailActivity.class);

        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_SID), currentSid);
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_USER_JSON), parentActivity.getSsUser().toJson());
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        // Assumes the bundle has an email user; initViewElementsWithData makes this button visible
        // only in that case.
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_EMAIL_ADDRESS), alertData.getEmailAlertsUser().getEmail());

        parentActivity.startActivity(verifyIntent);
    }

    @OnClick(R.id.button_verify_phone)
    protected void onClickVerifyPhoneButton() {
        Intent verifyIntent = new Intent(parentActivity, AlertsVerifyPhoneActivity.class);

        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_SID), currentSid);
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_USER_JSON), parentActivity.getSsUser().toJson());
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        // Sends the raw phone number, not the formatted text shown on screen, together with its
        // carrier and the carrier map.
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_PHONE_NUMBER), alertData.getSmsAlertsUser().getPhone());
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_CARRIER), alertData.getSmsAlertsUser().getCarrier());
        verifyIntent.putExtra(parentActivity.getString(R.string.EXTRA_CARRIER_MAP), new Gson().toJson(smsCarriersMap));

        parentActivity.startActivity(verifyIntent);
    }

    private void init() {
        inflate(getContext(), R.layout.alerts_section_alert_item, this);
        // isInEditMode is true in the layout preview, where there is no activity, so binding and
        // the cast are skipped; at runtime the context must be an SSSimpleBaseActivity or the cast
        // throws ClassCastException.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            parentActivity = (SSSimpleBaseActivity) getContext();
        }
    }

    private void initViewElementsWithData() {
        // With no data, the views keep whatever the inflated layout defines.
        if (alertData == null) {
            return;
        }
        alertItemName.setText(alertData.getName());

        EmailAlertsUser emailAlertsUser = alertData.getEmailAlertsUser();
        SmsAlertsUser smsAlertsUser = alertData.getSmsAlertsUser();

        // A missing email user hides its whole line; otherwise a confirmed address shows its alert
        // type summary and an unconfirmed one shows the verify button, never both.
        if (emailAlertsUser != null) {
            alertItemEmailLine.setVisibility(VISIBLE);
            alertItemEmail.setText(emailAlertsUser.getEmail());
            if (emailAlertsUser.isConfirmed()) {
                buttonVerifyEmail.setVisibility(GONE);
                emailAlertTypes.setVisibility(VISIBLE);
                emailAlertTypes.setText(emailAlertsUser.getTypes().getAlertTypesSummaryString());
            } else {
                emailAlertTypes.setVisibility(GONE);
                buttonVerifyEmail.setVisibility(VISIBLE);
            }
        } else {
            alertItemEmailLine.setVisibility(GONE);
        }

        if (smsAlertsUser != null) {
            alertItemPhoneLine.setVisibility(VISIBLE);

            // The number is formatted for display by PhoneNumberUtils; the same visibility and
            // confirmation rules as the email line follow.
            alertItemPhone.setText(PhoneNumberUtils.formatNumber(smsAlertsUser.getPhone()));
            if (smsAlertsUser.isConfirmed()) {
                buttonVerifyPhone.setVisibility(GONE);
                phoneAlertTypes.setVisibility(VISIBLE);
                phoneAlertTypes.setText(smsAlertsUser.getTypes().getAlertTypesSummaryString());
            } else {
                phoneAlertTypes.setVisibility(GONE);
                buttonVerifyPhone.setVisibility(VISIBLE);
            }
        } else {
            alertItemPhoneLine.setVisibility(GONE);
        }
    }

    /******************************/
    /**  SETTERS                 **/
    /******************************/
    public void setAlertsUser(AlertsUsers.AlertsUserBundle alertData) {
        // Replaces the bundle and redraws; passing null leaves the current views unchanged because
        // the refresh returns early.
        this.alertData = alertData;
        initViewElementsWithData();
    }

    public void setExtraData(String sid, AlarmState alarmState, SsUser ssUser) {
        // Only stores values and redraws nothing; the click handlers read the sid later.
        this.currentSid = sid;
        this.alarmState = alarmState;
        this.mSsUser = ssUser;
    }
}
