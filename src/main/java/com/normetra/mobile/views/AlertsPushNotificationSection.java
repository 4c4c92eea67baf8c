/*
 * Shows whether push notifications can reach this device. setPushUser stores the user and switches
 * between two states: an enabled view with the user's alert type summary and an edit button, or a
 * disabled view whose button opens system settings. The edit button's listener is supplied from
 * outside through setEditClickListener.
 */
package com.normetra.mobile.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.models.PushUser;
import com.normetra.mobile.utils.PushNotificationUtility;

public class AlertsPushNotificationSection extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.push_notification_enabled_view)
    protected LinearLayout enabledView;

    @BindView(R.id.push_notification_disabled_view)
    protected LinearLayout disabledView;

    @BindView(R.id.alerts_push_notification_edit_button)
    protected Button editButton;

    @BindView(R.id.alerts_push_notification_alert_types)
    protected TextView alertTypesView;

    /**
     * Cast from the context in init; used to start the settings screens.
     */
    Activity parentActivity;

    private PushUser mPushUser;

    public AlertsPushNotificationSection(Context context) {
        super(context);

        init();
    }

    public AlertsPushNotificationSection(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AlertsPushNotificationSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @OnClick(R.id.push_notification_enable_button)
    protected void onClickEnableNotificationsButton(){
        String packageName = parentActivity.getPackageName();
        Intent intent;
        try {
            //Open the specific App Info page:
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI selects this app's own details page in system settings.
            intent.setData(Uri.parse("package:" + packageName));
            parentActivity.startActivity(intent);

        } catch ( ActivityNotFoundException e ) {
            // On devices without the details screen, falls back to the general list of
            // applications.
            intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            parentActivity.startActivity(intent);

        }
    }

    /***************************/
    /** INIT METHODS  **/
    /***************************/
    private void init() {
        inflate(getContext(), R.layout.alerts_section_push_notification, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // Skipped in the layout preview; at runtime the context must be an Activity or the
            // cast throws.
            parentActivity = (Activity) getContext();
        }
    }

    public PushUser getPushUser() {
        // Null until setPushUser is called.
        return mPushUser;
    }

    public void setPushUser(PushUser pushUser) {
        this.mPushUser = pushUser;
        // Below KitKat the disabled view is always shown, and because of the &&
        // isSystemNotificationEnabled is not called there; in the enabled branch the user must be
        // non-null because its types are read.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && PushNotificationUtility.isSystemNotificationEnabled(getContext())) {
            alertTypesView.setText(mPushUser.getTypes().getAlertTypesSummaryString());
            enabledView.setVisibility(VISIBLE);
            disabledView.setVisibility(GONE);
            editButton.setVisibility(VISIBLE);
        } else {
            enabledView.setVisibility(GONE);
            disabledView.setVisibility(VISIBLE);
            editButton.setVisibility(GONE);
        }
    }

    public void setEditClickListener(View.OnClickListener onClickListener) {
        editButton.setOnClickListener(onClickListener);
    }
}
