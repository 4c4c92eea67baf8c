/*
 * Builds the template resources for the manual network-name screen: a label, a headline, the 2.4
 * GHz instruction body, and an anchored Next button. Tapping Next calls the ActionListener, which
 * is supplied through a constructor or setListener. The context and label text come from
 * WiFiSetupResourceFactory.
 */
package com.normetra.mobile.features.wifi_networks_setup.enter_ssid;

import android.content.Context;

import com.normetra.mobile.R;
import com.normetra.mobile.features.wifi_networks_setup.WiFiSetupResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class EnterNetworkNameResourceFactory extends WiFiSetupResourceFactory {

    private ActionListener mListener;

    public interface ActionListener {
        void onNextClicked();
    }

    public EnterNetworkNameResourceFactory(Context context, DeviceType deviceType) {
        super(context, deviceType);
    }

    public EnterNetworkNameResourceFactory(Context context, DeviceType deviceType,
                                           ActionListener listener) {
        this(context, deviceType);
        mListener = listener;
    }

    public EnterNetworkNameResourceFactory(Context context, DeviceType deviceType, int labelTextResId) {
        this(context, deviceType);
        // Applies the given string resource as the label text through the base class.
        setLabelText(labelTextResId);
    }

    public void setListener(ActionListener listener) {
        mListener = listener;
    }

    public TemplateResources getEnterNetworkNameResources() {
        return new TemplateResources.TemplateResourcesBuilder<>()
                .setLabelText(mLabelText)
                .setHeadlineText(mContext.getText(R.string.enter_your_network_name))
                .setBodyText(mContext.getText(R.string.network_2_4ghz_wifi_instruction))
                .setPrimaryButton(mContext.getText(R.string.button_text_next), SsButtonStyle.PRIMARY, view -> {
                    // There is no null check here, so a listener must be set before the button is
                    // tapped; the two-argument and label constructors leave it null.
                    mListener.onNextClicked();
                })
                .setActionButtonsAnchored(true)
                .build();
    }
}
