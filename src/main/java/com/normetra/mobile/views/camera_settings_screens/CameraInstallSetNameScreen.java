package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

/**
 * Camera install step where the user names the device. Next is enabled only while the trimmed name
 * is non-empty.
 */
public class CameraInstallSetNameScreen extends PageTemplateLayout {

    private ClickAction mClickAction;
    private SsTextInputViewGroup nameInput;

    public CameraInstallSetNameScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallSetNameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallSetNameScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        nameInput = new SsTextInputViewGroup(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimension = (int) getContext().getResources().getDimension(R.dimen.padding_20);
        params.setMargins(dimension, 0, dimension, 0);
        nameInput.setLayoutParams(params);
        nameInput.setLabelText(R.string.name_text);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The IME Next action acts like pressing Next, but only when the button is enabled.
        // Returning false lets the default IME handling still run.
        nameInput.setOnEditorActionListener((v, actionId, event) -> {
            if (getActionButtons() != null
                    && getActionButtons().getPrimaryButton() != null
                    && getActionButtons().getPrimaryButton().isEnabled()) {
                getActionButtons().getPrimaryButton().callOnClick();
            }

            return false;
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses trim, so a name of only spaces keeps Next disabled.
                enablePrimaryActionButton(nameInput.getText().toString().trim().length() > 0);
            }
        });
        addViewToCenterSection(nameInput);

        // Next starts disabled and is enabled only by the text watcher.
        initPrimaryActionButton(R.string.button_text_next, SsButtonStyle.PRIMARY, 0, true, ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(v -> mClickAction.onClickNext(), null);

        enablePrimaryActionButton(false);
    }

    /**
     * Initializes the views on this screen for the given {@link SsCameraModel} model.
     * This is mainly just to initialize any labels for the view.
     *
     * @param model The {@link SsCameraModel} object you want to initialize this view for.
     */
    public void initViewForModel(SsCameraModel model) {
        // Outdoor battery cameras also get a label and different headline and body text. Every
        // other non-doorbell model uses the indoor camera text.
        String headline, body;
        if (model == SsCameraModel.DOORBELL) {
            headline = getContext().getString(R.string.camera_install_choose_name_headline_doorbell);
            body = getContext().getString(R.string.camera_install_choose_name_body);
        } else if (model == SsCameraModel.BATTERY_OUTDOOR) {
            initLabelView(R.string.outdoor_camera_singular);
            headline = getContext().getString(R.string.choose_a_name_sentence);
            body = getContext().getString(R.string.add_device_choose_name_body);
        } else {
            headline = getContext().getString(R.string.camera_install_choose_name_headline_indoor_camera);
            body = getContext().getString(R.string.camera_install_choose_name_body);
        }

        initHeadlineView(headline);
        initBodyView(body);
        setNameInputLength(model);
    }

    /**
     * Sets the counter limit shown by the input: 14 characters for the doorbell and SimpliCam
     * models, 13 for all others.
     */
    private void setNameInputLength(SsCameraModel model) {
        switch (model) {
            case DOORBELL:
                nameInput.setCounterMaxLength(14);
                break;
            case SIMPLICAM:
                // simplicam
            case SIMPLICAM_1080P:
                nameInput.setCounterMaxLength(14);
                break;
            default:
                // all other cameras
                nameInput.setCounterMaxLength(13);
                break;
        }
    }

    /**
     * Sets the text of the name input field
     *
     * @param text The text you want to set to the name input field
     */
    public void setNameInputText(String text) {
        nameInput.setText(text);
    }

    /**
     * Gets the text that is currently stored in the name input field on this view.
     *
     * @return The text in the name input
     */
    public String getName() {
        // Returns the raw text, not trimmed, so leading or trailing spaces are kept.
        return nameInput.getText().toString();
    }

    /**
     * Passes focus to the name field, so focusing this screen brings up input on the name field.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return nameInput.requestFocus();
    }

    /**
     * Assign your own custom {@link ClickAction} object
     * that can be used to interact with this view
     *
     * @param clickAction The click action to assign to this view
     */
    public void setClickAction(ClickAction clickAction) {
        this.mClickAction = clickAction;
    }

    /**
     * Custom click listener for this view.
     */
    public interface ClickAction {
        /**
         * Called when a user clicks the next button
         */
        void onClickNext();
    }

}
