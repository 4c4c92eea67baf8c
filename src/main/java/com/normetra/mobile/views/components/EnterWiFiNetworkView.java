/*
 * Builds a form where the user enters a Wi-Fi network name and password, plus a connect button.
 * The host sets the button's click listener and reads both typed values as a pair. Pressing the
 * keyboard's "next" action in the password field triggers that same click. show and hide switch
 * visibility for the ShowAndHide interface, and show also focuses the network field and opens the
 * keyboard.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.interfaces.ShowAndHide;

public class EnterWiFiNetworkView extends LinearLayout implements ShowAndHide {
    @BindView(R.id.editText_wifi_ssid_entry)
    TextInputEditText network;
    @BindView(R.id.editText_wifi_password_entry)
    TextInputEditText password;
    @BindView(R.id.button_wifi_connect)
    Button connect;

    public EnterWiFiNetworkView(Context context) {
        super(context);
        init(context);
    }

    public EnterWiFiNetworkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnterWiFiNetworkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        inflate(context, R.layout.view_enter_wifi_information, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // Pressing the keyboard's "next" action runs the connect button's listener, and
            // returning true marks the action as handled; any other action goes on to the default
            // handling.
            password.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    connect.performClick();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Returns the raw typed text, first the network name and then the password, without trimming;
     * empty fields give empty strings.
     */
    public Pair<String, String> getNetworkAndPassword() {
        String networkName = network.getText().toString();
        String networkPassword = password.getText().toString();
        return new Pair<>(networkName, networkPassword);
    }

    public void setButtonOnClickListener(OnClickListener onClickListener) {
        connect.setOnClickListener(onClickListener);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);

        // These null checks cover the editor preview, where binding is skipped and the fields stay
        // null.
        if (network != null) {
            network.requestFocus();
        }

        InputMethodManager mgr = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null && network != null) {
            // SHOW_FORCED opens the keyboard right away on the network field, which has just
            // received focus.
            mgr.showSoftInput(network, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }
}
