/*
 * Builds the enter-password screen's template resources and its password-length error text from
 * string resources and the device type. Its two buttons are routed to an ActionListener. The
 * listener can be passed at construction or later through setListener. It has to be set before any
 * tap, because the click lambdas call it directly.
 */
package com.normetra.mobile.features.wifi_networks_setup.enter_password;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.features.wifi_networks_setup.WiFiSetupResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class EnterPasswordResourceFactory extends WiFiSetupResourceFactory {

    private ActionListener mListener;

    public interface ActionListener {
        void onConnectClicked();
        void onChooseDifferentNetworkClicked();
    }

    public EnterPasswordResourceFactory(@NonNull Context context, @NonNull DeviceType deviceType) {
        super(context, deviceType);
    }

    public EnterPasswordResourceFactory(@NonNull Context context, @NonNull DeviceType deviceType, ActionListener listener) {
        this(context, deviceType);
        mListener = listener;
    }

    /**
     * The label resource goes through the base class's setLabelText and comes back as mLabelText
     * when resources are built.
     */
    public EnterPasswordResourceFactory(@NonNull Context context, @NonNull DeviceType deviceType, int labelId) {
        this(context, deviceType);
        setLabelText(labelId);
    }

    public void setListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * The headline string is formatted with the SSID and then parsed as legacy-mode HTML, so
     * markup in the resource is rendered. The action buttons are anchored.
     */
    public EnterPasswordResources getEnterPasswordResources(String ssid) {
        return new EnterPasswordResources.Builder()
                .setLabelText(mLabelText)
                .setHeadlineText(Html.fromHtml(mContext.getString(R.string.enter_password_for, ssid), Html.FROM_HTML_MODE_LEGACY))
                .setPrimaryButton(mContext.getText(R.string.connect), SsButtonStyle.PRIMARY, v -> mListener.onConnectClicked())
                .setActionButtonsAnchored(true)
                .setChooseDifferentNetworkButton(mContext.getText(R.string.choose_different_network), v -> mListener.onChooseDifferentNetworkClicked())
                .build();
    }

    /**
     * Fills the message with the device type's minimum and maximum password lengths.
     */
    public CharSequence getPasswordErrorMessage() {
        return mContext.getString(R.string.wifi_pwd_chars_limit_error,
                mDeviceType.getPasswordMinLength(),
                mDeviceType.getPasswordMaxLength());
    }
}
