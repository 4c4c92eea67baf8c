/*
 * Builds the reset-check step, which asks whether the camera light is flashing white. The Yes and
 * No buttons are wired in every constructor, and initViewForModel adds model-specific body text
 * and an animation. Taps go to the ClickAction passed to setClickAction, read at tap time. The
 * animation does not play by itself: startAnimation and stopAnimation drive it once
 * initViewForModel has created it.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallResetInstructionsScreen extends PageTemplateLayout {

    /**
     * Null until initViewForModel runs. The start and stop methods check for that and do nothing
     * before then.
     */
    private AnimationDrawable imageAnimation;
    private ClickAction mClickAction;

    public CameraInstallResetInstructionsScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallResetInstructionsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallResetInstructionsScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so both buttons exist before any model is chosen. The listeners
     * dereference mClickAction only on tap, so setClickAction must come before the first tap.
     */
    private void init() {
        initPrimaryActionButton(R.string.button_text_yes, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(R.string.button_text_no, SsButtonStyle.SECONDARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(
                view -> mClickAction.onConfirm(),
                view -> mClickAction.onDeny()
        );
    }

    /**
     * DOORBELL selects the doorbell text and animation. Any other model, including null, uses the
     * indoor-camera versions.
     */
    public void initViewForModel(SsCameraModel cameraModel) {
        initHeadlineView(R.string.is_the_light_flashing_white);
        initBodyView(
                cameraModel == SsCameraModel.DOORBELL ? R.string.camera_install_reset_instructions_body_doorbell : R.string.camera_install_reset_instructions_body_indoor_camera,
                SsTextStyle.BODY_ONE,
                Gravity.START
        );

        // The cast requires the loaded drawable to be an AnimationDrawable; any other type throws
        // ClassCastException here.
        imageAnimation = (AnimationDrawable) UiUtils.getCompatVectorDrawable(getContext(),
                cameraModel == SsCameraModel.DOORBELL ? R.drawable.quick_blink_white_doorbell_detailed : R.drawable.quick_blink_white_camera_detailed);
        initMainIcon(imageAnimation);
    }

    public void startAnimation() {
        if (imageAnimation != null) {
            imageAnimation.start();
        }
    }

    /**
     * Each initViewForModel call replaces imageAnimation, so this stops only the latest animation.
     */
    public void stopAnimation() {
        if (imageAnimation != null) {
            imageAnimation.stop();
        }
    }

    public void setClickAction(ClickAction clickAction) {
        this.mClickAction = clickAction;
    }

    public interface ClickAction {
        void onConfirm();

        void onDeny();
    }

}
