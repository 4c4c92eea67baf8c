/*
 * Builds the page where the user names a new location: a headline, one text field that capitalises
 * each word and has a counter set to 32, and a Next button. The button starts disabled. A text
 * watcher turns it on whenever the trimmed text is not empty, so input made only of spaces keeps
 * it off. Pressing Next hands the field text to the Actions callback from setActions, if one is
 * set. initViewsWithData is called afterwards to add the label and body text for a camera model.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class CameraInstallNewLocationScreen extends PageTemplateLayout {

	private SsTextInputViewGroup locationNameField;

	private Actions mActions;

	public CameraInstallNewLocationScreen(final Context context) {
		super(context);
		init();
	}

	public CameraInstallNewLocationScreen(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CameraInstallNewLocationScreen(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Every constructor runs this, so the field, the button and their listeners exist before any
	 * caller sets data or actions.
	 */
	private void init() {
		initHeadlineView(R.string.where_are_you_installing, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

		locationNameField = new SsTextInputViewGroup(getContext());
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// getDimension returns pixels as a float and the cast drops the fraction; the margin is
		// applied only to the left and right sides.
		final int margin = (int) getContext().getResources().getDimension(R.dimen.padding_20);
		params.setMargins(margin, 0, margin, 0);
		locationNameField.setLayoutParams(params);
		locationNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		locationNameField.setLabelText(R.string.property_name);
		locationNameField.setCounterMaxLength(32);

		locationNameField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// For example, "  " trims to "" with length 0, so the button is disabled; " Home "
				// trims to "Home", so it is enabled.
				enablePrimaryActionButton(s.toString()
					.trim()
					.length() > 0);
			}
		});

		addViewToCenterSection(locationNameField);

		initPrimaryActionButton(R.string.button_text_next, SsButtonStyle.PRIMARY, 0, true, ActionButtons.ActionButtonsOrientation.VERTICAL);

		// The watcher fires only when the text changes, so the button's starting state for the
		// empty field has to be set here.
		enablePrimaryActionButton(false);

		// The second listener is null because this screen creates no secondary button.
		setActionButtonClickListeners(v -> createNewLocation(), null);
	}

	@Override
	public boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
		// Any focus request on the screen goes to the text field, whatever direction or rectangle
		// is passed.
		return locationNameField.requestFocus();
	}

	private void createNewLocation() {
		// With no Actions set, pressing Next does nothing.
		if (mActions != null) {
			// The text is passed as typed, untrimmed, so leading and trailing spaces ignored by
			// the enable check still reach the callback.
			mActions.onRequestNewLocation(locationNameField.getText()
				.toString());
		}
	}

	public void initViewsWithData(final SsCameraModel model) {
		// Only BATTERY_OUTDOOR gets a label from this method.
		if (model == SsCameraModel.BATTERY_OUTDOOR) {
			initLabelView(R.string.outdoor_camera_singular);
		}
		// The body format string gets the doorbell noun for DOORBELL and the camera noun for every
		// other model.
		initBodyView(
			getContext().getString(R.string.camera_install_new_location_body_formatted, getContext().getString(model == SsCameraModel.DOORBELL ? R.string.doorbell_lowercase : R.string.camera_singular_lowercase)),
			SsTextStyle.BODY_ONE,
			Gravity.START
		);
	}

	public void setActions(final Actions actions) {
		mActions = actions;
	}

	/**
	 * Implemented by the host to receive the entered location name when Next is pressed.
	 */
	public interface Actions {

		void onRequestNewLocation(String locationName);
	}
}
