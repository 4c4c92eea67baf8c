/*
 * Collects the Wi-Fi password for a chosen network during camera install. init lays out an empty
 * headline, a password field, a different-network button and a primary Next button. The host then
 * calls initViewForModel for the body text and setWifiItem to fill in the headline and any
 * password saved for that network. Both the Next button and the keyboard's Next action run the
 * listener given to setOnNextClickListener, after which getPasswordText reads the field. Picking
 * another network is reported through ClickAction.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.local.WifiItem;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Objects;

import kotlin.Unit;

public class CameraInstallWifiPasswordScreen extends PageTemplateLayout {
    private ClickAction mClickAction;
    private TextInputView passwordInput;
    private MaterialButton differentNetworkButton;

    public CameraInstallWifiPasswordScreen(final Context context) {
        super(context);
        init();
    }

    public CameraInstallWifiPasswordScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallWifiPasswordScreen(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The headline starts empty so the view exists; setWifiItem fills it in once the network
        // is known.
        initHeadlineView("", SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        passwordInput = new TextInputView(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) getContext().getResources().getDimension(R.dimen.padding_20);
        lp.setMargins(margin, 0, margin, 0);
        passwordInput.setLayoutParams(lp);
        passwordInput.setLabelText(R.string.password_text);
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Pressing the Next keyboard action triggers the primary button, the same as tapping Next.
        passwordInput.setImeAction(EditorInfo.IME_ACTION_NEXT);
        passwordInput.updateFieldInputType(true);
        // The keyboard action goes through callOnClick, so it runs whatever listener
        // setOnNextClickListener later puts on the primary button. The lambda returns Kotlin's
        // Unit because the field takes a Kotlin function type.
        passwordInput.setOnKeyboardActionClicked(() -> {
            if (getActionButtons() != null && getActionButtons().getPrimaryButton() != null) {
                getActionButtons().getPrimaryButton().callOnClick();
            }
            return Unit.INSTANCE;
        });
        addViewToCenterSection(passwordInput);

        differentNetworkButton = ComponentUtility.getNewMaterialButton(
                getContext(), getCenterSection(), SsButtonStyle.TERTIARY);
        LayoutParams differentNetworkLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        differentNetworkLayoutParams.gravity = Gravity.CENTER;
        differentNetworkButton.setLayoutParams(differentNetworkLayoutParams);
        differentNetworkButton.setText(R.string.use_a_different_network);
        differentNetworkButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_edit_tertiary));
        // Taps call mClickAction directly, so setClickAction must run before the user can tap.
        differentNetworkButton.setOnClickListener(ignored -> mClickAction.onClickDifferentNetwork());
        addViewToCenterSection(differentNetworkButton);

        // Only a primary button is created here; its listener comes later from
        // setOnNextClickListener.
        initPrimaryActionButton(
                R.string.button_text_next, SsButtonStyle.PRIMARY, 0, true, ActionButtons.ActionButtonsOrientation.VERTICAL);
    }

    /**
     * Any focus request on the page is forwarded to the password field; the direction and previous
     * rectangle are ignored.
     */
    @Override
    public boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
        return passwordInput.requestFocus();
    }

    /**
     * Picks the doorbell body for DOORBELL and the general body for every other model. It then
     * rewrites the body so the 2.4 GHz phrase links to an explanation dialog with a
     * customer-support call button. The cast requires the context to be an SSSimpleBaseActivity.
     */
    public void initViewForModel(final SsCameraModel cameraModel) {
        String body = getContext()
                .getString(
                        cameraModel == SsCameraModel.DOORBELL
                                ? R.string.camera_install_wifi_frequency_body_doorbell
                                : R.string.camera_install_wifi_frequency_body_indoor_camera);

        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();

        initBodyView(body, SsTextStyle.BODY_ONE, Gravity.START);

        initBodyView(body);

        // The body view is expected after initBodyView; requireNonNull throws if it is absent.
        TextView view = Objects.requireNonNull(getBodyView());

        SpannableStringBuilder builder = new SpannableStringBuilder(getContext(), body);
        view.setText(builder
                .addLinkedText(view, R.string.two_point_four_ghz, ignored ->
                        new MaterialAlertDialogBuilder(getContext())
                        .setTitle(R.string.camera_install_wifi_learn_more_dialog_title)
                        .setMessage(R.string.camera_install_wifi_learn_more_dialog_body)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.camera_troubleshoot_call_support_button, (dialog, which) -> Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT))
                        .create()
                        .show())
                .build());
    }

    /**
     * Formats the network name into the headline title, then prefills the field with the password
     * Utility holds for that name.
     */
    public void setWifiItem(final WifiItem wifiItem) {
        if (getHeadlineView() != null) {
            getHeadlineView()
                    .setText(
                            getResources()
                                    .getString(R.string.camera_install_wifi_password_title, wifiItem.getName()));
        }

        passwordInput.setText(Utility.getEnteredWiFiPassword(wifiItem.getName()));
    }

    /**
     * Returns the field exactly as typed, with no trimming.
     */
    public String getPasswordText() {
        return passwordInput.getText().toString();
    }

    /**
     * Sets only the primary button's listener and passes null for the secondary. The keyboard Next
     * action reaches the same listener through callOnClick.
     */
    public void setOnNextClickListener(final View.OnClickListener listener) {
        setActionButtonClickListeners(listener, null);
    }

    public void setClickAction(final ClickAction clickAction) {
        mClickAction = clickAction;
    }

    /**
     * Single callback, fired by the different-network button.
     */
    public interface ClickAction {
        void onClickDifferentNetwork();
    }
}
