/*
 * Shows the plug-in step of camera install, with text and artwork chosen by camera model. DOORBELL
 * gets a confirmation primary button and a help link. Every other model gets the indoor-camera
 * text and a Next button, and action button 0 is set to GONE. The primary button calls the
 * ClickAction from setClickAction. The secondary listener opens a help page in the browser.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;

public class CameraInstallPlugInScreen extends PageTemplateLayout {

	private CameraInstallPlugInScreen.ClickAction mClickAction;

	public CameraInstallPlugInScreen(final Context context) {
		super(context);
	}

	public CameraInstallPlugInScreen(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraInstallPlugInScreen(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void initViewForModel(final SsCameraModel model) {
		if (model == SsCameraModel.DOORBELL) {
			initHeadlineView(R.string.camera_install_plug_in_headline_doorbell, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
			initBodyView(R.string.camera_install_plug_in_body_doorbell, SsTextStyle.BODY_ONE, Gravity.START);

			initMainIcon(R.drawable.ic_plug_in_doorbell);

			// Unlike the other branch, the doorbell branch adds a secondary LINK button, which the
			// shared listener below then serves.
			initPrimaryActionButton(R.string.yes_its_installed, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);

			initSecondaryActionButton(R.string.i_need_help, SsButtonStyle.LINK);
		}
		else {
			initHeadlineView(R.string.camera_install_plug_in_headline_indoor_camera, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
			initBodyView(R.string.camera_install_plug_in_body_indoor_camera, SsTextStyle.BODY_ONE, Gravity.START);

			initMainIcon(R.drawable.ic_plug_in_indoor_camera);

			initPrimaryActionButton(
				R.string.button_text_next,
				SsButtonStyle.PRIMARY,
				0,
				false,
				ActionButtons.ActionButtonsOrientation.VERTICAL
			);
			// Hiding action button 0 leaves only the Next button visible for non-doorbell models.
			setActionButtonVisibility(0, View.GONE);
		}

		// The lambda reads mClickAction when the button is clicked, so setClickAction may come
		// before or after this method, as long as it comes before the first click.
		setActionButtonClickListeners(v -> mClickAction.onClickNext(), v -> {
			// The help URL is passed through getFormattedCampaignUrl with a campaign tag, and the
			// same link listener is registered for every model.
			Utility.openUrlInBrowser(
				UrlUtils.getFormattedCampaignUrl(
					"https://help.example/installation-guide-video-doorbell",
					"vdb-setup-confirmation"
				),
				getContext()
			);
		});
	}

	public void setClickAction(final ClickAction clickAction) {
		mClickAction = clickAction;
	}

	/**
	 * Callback for the primary button; CameraInstallPressAndHoldScreen reuses this type for its
	 * own Next button.
	 */
	public interface ClickAction {

		void onClickNext();
	}
}
