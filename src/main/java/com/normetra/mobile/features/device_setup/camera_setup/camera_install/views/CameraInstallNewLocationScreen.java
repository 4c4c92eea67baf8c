/*
 * Collects a name for a new location and reports it through the Actions listener when Next is
 * tapped. init builds the input, which takes capitalised words up to 32 characters, and a Next
 * button that starts disabled. The button turns on only while the trimmed text is non-empty.
 * initViewsWithData sets the label, headline and body for the camera model. Without setActions, a
 * tap on Next does nothing.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

import kotlin.Unit;

/**
 * Use this to collect the information needed to create a new location
 */
public class CameraInstallNewLocationScreen extends PageTemplateLayout {

    /**
     * Single source of the submitted name; createNewLocation reads its text at click time.
     */
    private TextInputView locationNameField;
    private Actions mActions;

    public CameraInstallNewLocationScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallNewLocationScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallNewLocationScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        locationNameField = new TextInputView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int defaultMargin = (int) getContext().getResources().getDimension(R.dimen.padding_20);
        layoutParams.setMargins(defaultMargin,0,defaultMargin,0);
        locationNameField.setLayoutParams(layoutParams);
        // TYPE_TEXT_FLAG_CAP_WORDS asks the keyboard to capitalise the first letter of each word,
        // as in "Beach House".
        locationNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        locationNameField.setLabelText(R.string.property_name);
        locationNameField.setMaxCharacterCount(32);
        // Trimming keeps input such as "   " from enabling Next.
        locationNameField.setOnValueChange((String value) -> {
            locationNameField.setText(value);
            enablePrimaryActionButton(!value.trim().isEmpty());
            return Unit.INSTANCE;
        });
        addViewToCenterSection(locationNameField);
        initPrimaryActionButton(
                R.string.button_text_next,
                SsButtonStyle.PRIMARY,
                0,
                true,
                ActionButtons.ActionButtonsOrientation.VERTICAL);
        // Starts disabled, because the field is empty when the screen is built.
        enablePrimaryActionButton(false);
        setActionButtonClickListeners(
                v -> createNewLocation(),
                null
        );
    }

    /**
     * The shield label is set only for SHIELD_BATTERY_OUTDOOR. The body names a doorbell for
     * DOORBELL and a camera for every other model.
     */
    public void initViewsWithData(SsCameraModel model) {
        if (model == SsCameraModel.SHIELD_BATTERY_OUTDOOR) {
            initLabelView(R.string.shield_camera_singular);
        }
        initHeadlineView(R.string.where_are_you_installing);
        Object[] formatArgs = {
                getContext().getString(model == SsCameraModel.DOORBELL ? R.string.doorbell_lowercase : R.string.camera_singular_lowercase)
        };
        initBodyView(getContext().getString(R.string.camera_install_new_location_body_formatted, formatArgs), SsTextStyle.BODY_ONE, Gravity.START);
    }


    /**
     * Redirects any focus request to the name field, ignoring direction and rect.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return locationNameField.requestFocus();
    }

    /**
     * The null guard makes a Next tap before setActions a no-op instead of a crash. The name is
     * sent untrimmed.
     */
    private void createNewLocation() {
        if (mActions != null) {
            mActions.onRequestNewLocation(locationNameField.getText().toString());
        }
    }

    public void setActions(Actions actions) {
        mActions = actions;
    }

    public interface Actions {
        void onRequestNewLocation(String locationName);
    }
}
