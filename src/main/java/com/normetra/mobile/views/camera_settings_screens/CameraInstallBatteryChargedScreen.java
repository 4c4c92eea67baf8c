/*
 * Fills a page that asks the user to confirm the camera battery is fully charged. It sets the
 * label, headline and body. It adds two battery images, full and needing charge, to the template's
 * center section, with margins, and then two answer buttons. Only the BATTERY_OUTDOOR model is
 * handled; any other model leaves the template unchanged.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallBatteryChargedScreen extends PageTemplateLayout {

    public CameraInstallBatteryChargedScreen(Context context) {
        super(context);
    }

    public CameraInstallBatteryChargedScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallBatteryChargedScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewForModel(SsCameraModel cameraModel) {
        if (cameraModel == SsCameraModel.BATTERY_OUTDOOR) {

            initLabelView(R.string.outdoor_camera_singular);

            initHeadlineView(R.string.camera_install_battery_charged_headline);

            initBodyView(R.string.camera_install_battery_charged_body);

            // getDimensionPixelSize converts both dimensions to whole pixels, so they can be
            // passed straight to setMargins.
            int defaultPadding = getContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
            int twicePadding = getContext().getResources().getDimensionPixelSize(R.dimen.padding_20);

            // The cast needs the center section's params to be MarginLayoutParams, or it throws
            // ClassCastException. This is the center section's own params object. The margins set
            // next therefore change the center section itself, and the same object is then shared
            // by both images.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getCenterSection().getLayoutParams();
            // Order is left, top, right, bottom: padding_10 on the sides and padding_20 above and
            // below.
            layoutParams.setMargins(defaultPadding, twicePadding, defaultPadding, twicePadding);

            ImageView iv_batteryFull = new ImageView(getContext());
            iv_batteryFull.setImageResource(R.drawable.ic_battery_fully_charged);
            // CENTER_CROP fills the view's bounds and trims the image edges when the aspect ratios
            // differ.
            iv_batteryFull.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addViewToCenterSection(iv_batteryFull, layoutParams);

            // Added after the full-battery image, so it comes second within the center section.
            ImageView iv_batteryNotFull = new ImageView(getContext());
            iv_batteryNotFull.setImageResource(R.drawable.ic_battery_needs_charging);
            iv_batteryNotFull.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addViewToCenterSection(iv_batteryNotFull, layoutParams);

            initPrimaryActionButton(R.string.its_fully_charged, SsButtonStyle.PRIMARY);
            // The tertiary style gives the come-back-later option less weight than the primary
            // confirm button.
            initSecondaryActionButton(R.string.come_back_later, SsButtonStyle.TERTIARY);
        }
    }
}
