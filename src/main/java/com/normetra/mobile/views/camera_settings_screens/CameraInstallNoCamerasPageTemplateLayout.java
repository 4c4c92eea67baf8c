/*
 * Fills the empty-state page shown when no cameras are found, but only for BATTERY_OUTDOOR. That
 * model gets a headline, body, icon, a primary "camera added" button and a tertiary "come back
 * later" button. Any other model leaves the template as it is. No click listeners are set in this
 * class.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallNoCamerasPageTemplateLayout extends PageTemplateLayout {


	public CameraInstallNoCamerasPageTemplateLayout(final Context context) {
		super(context);
	}

	public CameraInstallNoCamerasPageTemplateLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraInstallNoCamerasPageTemplateLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The single model check means calling this with any other model adds no views at all.
	 */
	public void initViewForModel(final SsCameraModel model) {
		if (model == SsCameraModel.BATTERY_OUTDOOR) {
			initHeadlineView(R.string.camera_install_no_cameras_headline);
			initBodyView(R.string.camera_install_no_cameras_body);
			initMainIcon(R.drawable.ic_no_cameras_found);
			initPrimaryActionButton(R.string.camera_added, SsButtonStyle.PRIMARY);
			initSecondaryActionButton(R.string.come_back_later, SsButtonStyle.TERTIARY);
		}
	}
}
