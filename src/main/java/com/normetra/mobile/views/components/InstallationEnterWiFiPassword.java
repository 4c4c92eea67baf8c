/*
 * Lets the user type the password for a chosen Wi-Fi network. setWifiItem shows the network's name
 * and signal icon and fills in any password entered earlier for that name. The keyboard's "next"
 * action and the next button run the same click listener. show focuses the field and asks for the
 * soft keyboard, and getPasswordText hands the typed text back.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import com.google.android.material.textfield.TextInputEditText;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.interfaces.ShowAndHide;
import com.normetra.mobile.models.WifiItem;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;

public class InstallationEnterWiFiPassword extends LinearLayout implements ShowAndHide {

    private TextView wifiItemName;
    private ImageView wifiItemSignal;
    private Button nextButton;
    private TextInputEditText passwordInput;

    public InstallationEnterWiFiPassword(Context context) {
        super(context);
        init(context);
    }

    public InstallationEnterWiFiPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InstallationEnterWiFiPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {

        inflate(c, R.layout.installation_enter_wifi_password, this);

        wifiItemName = (TextView) findViewById(R.id.wifi_selected_name);
        wifiItemSignal = (ImageView) findViewById(R.id.wifi_selected_signal);
        nextButton = (Button) findViewById(R.id.wifi_password_next);
        passwordInput = (TextInputEditText) findViewById(R.id.editText_installation_wifi_password);

        // A stored preference decides masking. A null transformation shows plain text, and the
        // preference is read only when the view is built.
        boolean showPassword = SharedPrefUtils.getCameraWiFiPasswordVisible(c);
        passwordInput.setTransformationMethod(showPassword ? null : new PasswordTransformationMethod());

        // The keyboard's "next" action is sent to the next button, so the keyboard and the button
        // take one path. Returning true consumes the action. Other actions return false and keep
        // their default handling.
        passwordInput.setOnEditorActionListener((v, action, event) -> {
            if (action == EditorInfo.IME_ACTION_NEXT) {
                // performClick runs the listener given to setOnNextClickListener, if one was set.
                nextButton.performClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // Focus is requested before the soft keyboard is shown, so the keyboard opens on the
        // password field.
        passwordInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void setWifiItem(WifiItem wifiItem) {
        wifiItemName.setText(wifiItem.getName());
        // The password is looked up by network name, so networks that share a name share the
        // pre-filled value.
        passwordInput.setText(Utility.getEnteredWiFiPassword(wifiItem.getName()));
        wifiItemSignal.setImageResource(wifiItem.getImageResource());
    }

    public String getPasswordText() {
        Editable editable = passwordInput.getText();
        return editable.toString();
    }

    public void fillPasswordField(String password) {
        passwordInput.setText(password);
    }

    public void setOnNextClickListener(OnClickListener nextListener) {
        if (nextButton != null)
            nextButton.setOnClickListener(nextListener);
    }
}
