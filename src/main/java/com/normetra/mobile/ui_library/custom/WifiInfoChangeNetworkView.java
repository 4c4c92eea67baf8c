/*
 * Shows the current Wi-Fi network name next to a change-network button in a horizontal row. The
 * caller supplies the button's action.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.WifiInfoAndChangeNetworkBinding;

public class WifiInfoChangeNetworkView extends LinearLayout {

    /**
     * Package-private, so classes in this package can reach the inflated views directly.
     */
    WifiInfoAndChangeNetworkBinding binding;

    public WifiInfoChangeNetworkView(Context context) {
        super(context);
        init();
    }

    public WifiInfoChangeNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WifiInfoChangeNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WifiInfoAndChangeNetworkBinding wifiInfoAndChangeNetworkBinding = WifiInfoAndChangeNetworkBinding.inflate(LayoutInflater.from(getContext()), this);
        binding = wifiInfoAndChangeNetworkBinding;

        setOrientation(HORIZONTAL);
    }

    public void setWifiName(String name) {
        // Null and empty names both take the else branch, which shows the not-connected string and
        // removes the icon. A resource id of 0 means no drawable on that side.
        if (!TextUtils.isEmpty(name)) {
            binding.wifiName.setText(name);

            // TODO determine connection strength
            int icon = R.drawable.ic_wifi_signal_3;
            // Every non-empty name gets the same signal icon, drawn to the left of the text.
            binding.wifiName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        } else {
            binding.wifiName.setText(getResources().getString(R.string.wifi_network_not_connected));
            binding.wifiName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setChangeNetworkClickListener(OnClickListener onClickListener) {
        binding.changeNetworkButton.setOnClickListener(onClickListener);
    }
}
