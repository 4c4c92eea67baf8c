/*
 * Shows the press-and-hold step of camera install, with one of three layouts chosen by model.
 * DOORBELL gets headline, body, icon, Next and a help link that opens the installation guide in
 * the browser. BATTERY_OUTDOOR gets a label, headline and icon, and its single tertiary button
 * opens a bottom-panel troubleshooting dialog instead of advancing. Every other model gets the
 * indoor-camera text and a Next button, with action button 0 set to GONE. Next calls the
 * ClickAction from setClickAction; this type is CameraInstallPlugInScreen's interface, so one
 * handler can serve both screens.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.NumberedTextView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallPressAndHoldScreen extends PageTemplateLayout {

	/**
	 * Typed as CameraInstallPlugInScreen.ClickAction, not this class's own nested interface, so
	 * setClickAction must be given that type.
	 */
	private CameraInstallPlugInScreen.ClickAction mClickAction;

	public CameraInstallPressAndHoldScreen(final Context context) {
		super(context);
	}

	public CameraInstallPressAndHoldScreen(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraInstallPressAndHoldScreen(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void initViewForModel(final SsCameraModel model) {
		if (model == SsCameraModel.DOORBELL) {
			initHeadlineView(R.string.camera_install_press_and_hold_headline_doorbell);
			initBodyView(R.string.camera_install_press_and_hold_body_doorbell);

			initMainIcon(R.drawable.ic_press_hold_button_doorbell);

			initPrimaryActionButton(R.string.button_text_next);

			initSecondaryActionButton(R.string.i_need_help, SsButtonStyle.LINK);

			// mClickAction is read at click time, so setClickAction only has to be called before
			// the first click.
			setActionButtonClickListeners(v -> mClickAction.onClickNext(), v -> {
				Utility.openUrlInBrowser(
					UrlUtils.getFormattedCampaignUrl(
						"https://help.example/installation-guide-video-doorbell",
						"vdb-setup-confirmation"
					),
					getContext()
				);
			});
		}
		else if (model == SsCameraModel.BATTERY_OUTDOOR) {
			initLabelView(R.string.outdoor_camera_singular);
			initHeadlineView(R.string.camera_install_press_and_hold_headline_battery_outdoor);
			initMainIcon(R.drawable.ic_press_hold_button_battery_outdoor);
			// In this branch the button opens the help panel; no code here calls mClickAction for
			// BATTERY_OUTDOOR.
			initPrimaryActionButton(R.string.not_hearing_camera_added, SsButtonStyle.TERTIARY);
			setActionButtonClickListeners(v -> showHelpPanel(), null);
		}
		else {
			initHeadlineView(R.string.camera_install_press_and_hold_headline_indoor_camera);
			initBodyView(R.string.camera_install_press_and_hold_body_indoor_camera);

			initMainIcon(R.drawable.ic_press_hold_button_indoor_camera);

			initPrimaryActionButton(R.string.button_text_next);
			setActionButtonVisibility(0, View.GONE);

			setActionButtonClickListeners(v -> mClickAction.onClickNext(), null);
		}
	}

	public void setClickAction(final CameraInstallPlugInScreen.ClickAction clickAction) {
		mClickAction = clickAction;
	}

	/**
	 * Each call builds a new panel: a PageTemplateLayout with a headline, two numbered steps and a
	 * call-us link, wrapped in a BottomPanelContentView and shown as a dialog.
	 */
	private void showHelpPanel() {
		final int topBottomPadding = getResources().getDimensionPixelSize(R.dimen.padding_20);

		final BottomPanelContentView content = new BottomPanelContentView(getContext());

		final PageTemplateLayout templateLayout = new PageTemplateLayout(getContext());
		content.addView(templateLayout);

		templateLayout.initHeadlineView(R.string.outdoor_camera_install_guide_press_hold_troubleshoot);

		final NumberedTextView firstRow = new NumberedTextView(getContext());
		firstRow.setBodyText(R.string.outdoor_camera_install_guide_press_hold_troubleshoot_bullet1);
		firstRow.setNumberText(R.string.num1);
		templateLayout.addViewToCenterSection(firstRow);

		final NumberedTextView secondRow = new NumberedTextView(getContext());
		secondRow.setBodyText(R.string.outdoor_camera_install_guide_press_hold_troubleshoot_bullet2);
		secondRow.setNumberText(R.string.num2);
		// The second row keeps its own left and right padding but gets padding_20 pixels above and
		// below, which spaces it from the first row and the link.
		secondRow.setPadding(
			secondRow.getPaddingLeft(),
			topBottomPadding,
			secondRow.getPaddingRight(),
			topBottomPadding
		);
		templateLayout.addViewToCenterSection(secondRow);

		final String leadingLinkText = getContext().getString(R.string.need_help_call_us);
		final String linkText = getContext().getString(R.string.call_us);
		// The button is created with empty text here and then passed to addLinkedText below,
		// together with the leading and link strings.
		templateLayout.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
		// The cast needs the view's context to be an SSSimpleBaseActivity; any other Context
		// throws ClassCastException when the panel opens.
		final SSSimpleBaseActivity ssSimpleBaseActivity = (SSSimpleBaseActivity) getContext();

		// The dialog is built before the link is wired but shown only after, so the link is in
		// place when the panel appears.
		final Dialog panelDialog = UiUtils.getBottomPanelDialog(getContext(), content);

		UiUtils.addLinkedText(
			ssSimpleBaseActivity,
			templateLayout.getActionButtons()
				.getSecondaryButton(),
			leadingLinkText,
			linkText,
			v -> Utility.callServiceNumber(ssSimpleBaseActivity, Utility.PhoneNumber.ONBOARDING_SUPPORT)
		);

		panelDialog.show();
	}

	public interface ClickAction {

		void onClickNext();
	}
}
