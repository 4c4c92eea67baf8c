/*
 * Collects a Wi-Fi network name in a text input and enables the Next button only while the trimmed
 * input is non-empty. init builds the headline, the input and a Next button that starts disabled.
 * initViewForModel adds the model-specific body, with its 2.4 GHz phrase linked to an info dialog.
 * setOnClickNextListener attaches the caller's handler, which reads the text through
 * getWiFiNameEntered. Pressing the keyboard's Next key triggers the same button, so both paths
 * honour the enabled state.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.util.Objects;

import kotlin.Unit;

/**
 * Use this view to ask for the wifi network name
 */
public class CameraInstallCustomWiFiNameScreen extends PageTemplateLayout {

    /**
     * Single source of the entered name; every listener and getter in this class reads it.
     */
    private TextInputView wifiNameInput;

    public CameraInstallCustomWiFiNameScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallCustomWiFiNameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CameraInstallCustomWiFiNameScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initHeadlineView(R.string.camera_install_wifi_custom_headline, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        wifiNameInput = new TextInputView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int sidePadding = (int) getContext().getResources().getDimension(R.dimen.padding_20);
        layoutParams.setMargins(sidePadding,0,sidePadding,0);
        wifiNameInput.setLayoutParams(layoutParams);
        wifiNameInput.setLabelText(R.string.network_name);
        wifiNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        wifiNameInput.setImeAction(EditorInfo.IME_ACTION_NEXT);
        // Simulates a button tap only when the primary button exists and is enabled, so the
        // keyboard cannot submit an empty or whitespace-only name.
        wifiNameInput.setOnKeyboardActionClicked(() ->  {
            if (getActionButtons() != null &&
                    getActionButtons().getPrimaryButton() != null &&
                    getActionButtons().getPrimaryButton().isEnabled()) {

                getActionButtons().getPrimaryButton().callOnClick();

            }
            return Unit.INSTANCE;
        });

        // Trimming means input such as "  " keeps the button disabled, while " a " enables it.
        wifiNameInput.setOnValueChange( (String value) -> {
            wifiNameInput.setText(value);
            enablePrimaryActionButton(!value.trim().isEmpty());
            return Unit.INSTANCE;
        });

        addViewToCenterSection(wifiNameInput);
        initPrimaryActionButton(
                R.string.button_text_next,
                SsButtonStyle.PRIMARY,
                0,
                true,
                ActionButtons.ActionButtonsOrientation.VERTICAL
        );
        // Starts disabled, because the field is empty before the user types.
        enablePrimaryActionButton(false);
    }


    /**
     * Must be called after construction to show the body. DOORBELL gets the doorbell text, and
     * every other model gets the indoor-camera text.
     */
    public void initViewForModel(SsCameraModel model){
        String info = getContext().getString(model == SsCameraModel.DOORBELL ?
                R.string.camera_install_wifi_frequency_body_doorbell :
                R.string.camera_install_wifi_frequency_body_indoor_camera
        );

        initBodyView(info, SsTextStyle.BODY_ONE, Gravity.START);
        // The cast requires the hosting Context to be an SSSimpleBaseActivity; any other Context
        // throws ClassCastException. The activity is used to place the support call.
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getContext();

        // initBodyView must have created the body view just before, or requireNonNull throws.
        TextView textView = Objects.requireNonNull(getBodyView());
        // Replaces the plain body with the same text, now with the 2.4 GHz phrase clickable.
        // Tapping it opens a dialog offering OK or a call to customer support.
        textView.setText(
                new SpannableStringBuilder(getContext(), info).addLinkedText(
                        textView,
                        R.string.two_point_four_ghz,
                        view -> new MaterialAlertDialogBuilder(getContext())
                                .setTitle(R.string.camera_install_wifi_learn_more_dialog_title)
                                .setMessage(R.string.camera_install_wifi_learn_more_dialog_body)
                                .setPositiveButton(R.string.ok, null)
                                .setNegativeButton(R.string.camera_troubleshoot_call_support_button,
                                        (dialogInterface, i) -> Utility.callServiceNumber(baseActivity, Utility.PhoneNumber.CUSTOMER_SUPPORT))
                                .create()
                                .show()
                ).build()
        );
    }

    public String getWiFiNameEntered() {
        return wifiNameInput.getText().toString();
    }


    /**
     * Only the primary button gets a listener; the secondary one is passed null.
     */
    public void setOnClickNextListener(View.OnClickListener listener) {
        setActionButtonClickListeners(listener, null);
    }

    /**
     * Any focus request on the screen is redirected to the input, ignoring direction and rect, so
     * the keyboard targets the name field.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return wifiNameInput.requestFocus();
    }
}
