/*
 * Shows the connect-to-Wi-Fi explainer as a scrolling view. Construction inflates the layout,
 * binds the views, fills four text views from HTML string resources, wires the action buttons and
 * logs a Viewed event. The primary button leads to the connect flow, the secondary button
 * dismisses, and the x button cancels. Each of these three choices calls the listener and logs an
 * event, but only once a listener has been set. onCancel logs a Dismissed event without calling
 * the listener.
 */
package com.normetra.mobile.views.dashboard.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public class ConnectWifiDialog extends ScrollView {

    @BindView(R.id.wifi_dialog_point_one_label)
    protected TextView pointOneLabel;
    @BindView(R.id.wifi_dialog_point_one_desc)
    protected TextView pointOneDesc;
    @BindView(R.id.wifi_dialog_point_two_label)
    protected TextView pointTwoLabel;
    @BindView(R.id.wifi_dialog_point_two_desc)
    protected TextView pointTwoDesc;
    @BindView(R.id.action_buttons)
    protected VerticalActionButtons actionButtons;

    /**
     * Stays null until setConnectWifiDialogListener is called, and every constructor logs Viewed
     * before a caller can set it. While it is null, clicks do nothing and log nothing.
     */
    private ConnectWifiDialogListener connectWifiDialogListener;

    public ConnectWifiDialog(Context context) {
        super(context);
        init();
    }

    public ConnectWifiDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public interface ConnectWifiDialogListener {
        void onConnectWifiButtonClicked();

        void onDismissOptionClicked();

        void onXButtonClicked();
    }

    private void init() {
        inflate(getContext(), R.layout.connect_wifi_learn_more_dialog, this);

        // The layout editor has no bound views or analytics, so preview rendering stops after
        // inflation.
        if (isInEditMode()) {
            return;
        }

        // Binding must come after inflate, because the bound views exist only once the layout has
        // been added to this view.
        ButterKnife.bind(this);

        // Html.fromHtml turns the markup in each string resource into styled text rather than
        // showing the tags literally.
        pointOneLabel.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_one_label)));
        pointOneDesc.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_one_desc)));
        pointTwoLabel.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_two_label)));
        pointTwoDesc.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_two_desc)));
        // The action buttons get their listeners in code here, while the x button is wired through
        // the annotation on cancelDialog.
        actionButtons.setPrimaryButtonOnClickListener(view -> launchWifiConnectFlow());
        actionButtons.setSecondaryButtonOnClickListener(view -> dismissDialog());

        // The Viewed event is logged once per construction, not each time the dialog is shown.
        logAnalytics(AnalyticsEvent.Onboarding_Viewed);
    }

    private void launchWifiConnectFlow() {
        if (connectWifiDialogListener != null) {
            connectWifiDialogListener.onConnectWifiButtonClicked();
            logAnalytics(AnalyticsEvent.Onboarding_Clicked);
        }
    }

    /**
     * Both the x button and the secondary button log Onboarding_Dismissed, so analytics cannot
     * tell them apart; only the listener callbacks differ.
     */
    @OnClick(R.id.wifi_dialog_x_button)
    protected void cancelDialog() {
        if (connectWifiDialogListener != null) {
            connectWifiDialogListener.onXButtonClicked();
            logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
        }
    }

    private void dismissDialog() {
        if (connectWifiDialogListener != null) {
            connectWifiDialogListener.onDismissOptionClicked();
            logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
        }
    }

    public void setConnectWifiDialogListener(ConnectWifiDialogListener connectWifiDialogListener) {
        this.connectWifiDialogListener = connectWifiDialogListener;
    }

    /**
     * Logs the dismissal without calling the listener.
     */
    public void onCancel() {
        logAnalytics(AnalyticsEvent.Onboarding_Dismissed);
    }

    /**
     * Every event from this view carries the same two tags, naming this onboarding item and
     * marking it as a dialog view.
     */
    private void logAnalytics(AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("Onboarding_Name", "connect_to_wifi");
        bundle.putString("Onboarding_View", "dialog");
        Analytics.logEvent(event, bundle);
    }
}
