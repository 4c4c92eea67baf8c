/*
 * A scroll view that inflates a Wi-Fi connection explainer layout, fills its four text fields from
 * HTML-styled string resources, and routes its three buttons to one optional listener. The primary
 * button calls onConnectWifiButtonClicked, the secondary button calls onDismissOptionClicked, and
 * the X button calls onXButtonClicked. Until a listener is set, clicks do nothing.
 */
package com.normetra.mobile.features.dashboard.onboarding.connect_wifi;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.ConnectWifiLearnMoreDialogBinding;

public class ConnectWifiDialog extends ScrollView {

    private ConnectWifiLearnMoreDialogBinding binding;
    /**
     * Optional, and each click handler checks it for null, so clicks before
     * setConnectWifiDialogListener or after it is set to null are ignored.
     */
    private ConnectWifiDialogListener connectWifiDialogListener;

    protected void cancelDialog() {
        if (connectWifiDialogListener != null) {
            connectWifiDialogListener.onXButtonClicked();
        }
    }

    public interface ConnectWifiDialogListener {
        void onConnectWifiButtonClicked();
        void onDismissOptionClicked();
        void onXButtonClicked();
    }

    public ConnectWifiDialog(Context context) {
        super(context);
        init();
    }

    public ConnectWifiDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated views to this ScrollView; the text and
        // click setup below needs the binding, so this must run first.
        binding = ConnectWifiLearnMoreDialogBinding.inflate(LayoutInflater.from(getContext()), this);

        // Html.fromHtml turns markup inside the string resource into styled text instead of
        // showing the tags literally.
        binding.wifiDialogPointOneLabel.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_one_label)));
        binding.wifiDialogPointOneDesc.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_one_desc)));
        binding.wifiDialogPointTwoLabel.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_two_label)));
        binding.wifiDialogPointTwoDesc.setText(Html.fromHtml(getContext().getString(R.string.connect_wifi_dialog_point_two_desc)));

        binding.actionButtons.setPrimaryButtonOnClickListener(v -> launchWifiConnectFlow());
        binding.actionButtons.setSecondaryButtonOnClickListener(v -> dismissDialog());
        binding.wifiDialogXButton.setOnClickListener(v -> cancelDialog());
    }

    private void launchWifiConnectFlow() {
        if (connectWifiDialogListener != null) {
            connectWifiDialogListener.onConnectWifiButtonClicked();
        }
    }

    private void dismissDialog() {
        if (connectWifiDialogListener != null) {
            connectWifiDialogListener.onDismissOptionClicked();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off all three callbacks.
     */
    public void setConnectWifiDialogListener(ConnectWifiDialogListener connectWifiDialogListener) {
        this.connectWifiDialogListener = connectWifiDialogListener;
    }
}
