/*
 * Shows reset instructions with Yes and No buttons and a flashing-light animation as the main
 * icon. Every constructor creates the buttons and their listeners. initViewForModel then adds the
 * headline, a body text and an animation, each chosen for DOORBELL or for any other model.
 * startAnimation and stopAnimation act on the stored animation and do nothing until
 * initViewForModel has run. Yes and No go to onConfirm and onDeny of the ClickAction from
 * setClickAction.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallResetInstructionsScreen extends PageTemplateLayout {

	private ClickAction mClickAction;
	/**
	 * The same drawable instance is shown as the main icon, so starting or stopping it animates
	 * what is on screen; it stays null until initViewForModel.
	 */
	private AnimationDrawable imageAnimation;

	public CameraInstallResetInstructionsScreen(final Context context) {
		super(context);
		init();
	}

	public CameraInstallResetInstructionsScreen(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CameraInstallResetInstructionsScreen(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		initPrimaryActionButton(R.string.button_text_yes, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
		initSecondaryActionButton(R.string.button_text_no, SsButtonStyle.SECONDARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);

		// Both lambdas read mClickAction at click time, so setClickAction only has to be called
		// before the first tap.
		setActionButtonClickListeners(v -> mClickAction.onConfirm(), v -> mClickAction.onDeny());
	}

	public void initViewForModel(final SsCameraModel model) {
		initHeadlineView(R.string.camera_install_reset_instructions_headline, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
		initBodyView(
			model == SsCameraModel.DOORBELL ? R.string.camera_install_reset_instructions_body_doorbell : R.string.camera_install_reset_instructions_body_indoor_camera,
			SsTextStyle.BODY_ONE,
			Gravity.START
		);

		// The cast needs the chosen resource to load as an AnimationDrawable; any other drawable
		// type throws ClassCastException here.
		imageAnimation = (AnimationDrawable) UiUtils.getCompatVectorDrawable(
			getContext(),
			model == SsCameraModel.DOORBELL ? R.drawable.flashing_light_white_doorbell_detailed : R.drawable.flashing_light_white_camera_detailed
		);

		// Calling initViewForModel again replaces imageAnimation, so later start and stop calls
		// affect only the newest drawable.
		initMainIcon(imageAnimation);
	}

	public void startAnimation() {
		if (imageAnimation != null) {
			imageAnimation.start();
		}
	}

	public void stopAnimation() {
		if (imageAnimation != null) {
			imageAnimation.stop();
		}
	}

	public void setClickAction(final ClickAction clickAction) {
		mClickAction = clickAction;
	}

	/**
	 * Yes maps to onConfirm and No maps to onDeny.
	 */
	public interface ClickAction {

		void onConfirm();

		void onDeny();
	}
}
