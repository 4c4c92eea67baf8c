/*
 * Renders the press-and-hold or press-and-release step of camera installation. It picks the label,
 * headline, body and buttons per camera model and loads the main image asynchronously through a
 * Koin-injected Coil ImageLoader. On the DOORBELL path and the default indoor path, Next goes to
 * the ClickAction set by setClickAction. SHIELD_BATTERY_OUTDOOR, OLYMPUS and SCOUT_INDOOR_BATTERY
 * instead open a bottom-panel troubleshooting dialog built by showHelpPanel. The dialog is kept in
 * a field so closeHelpPanelIfShowing can dismiss it later.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.ComposeView;

import coil3.ImageLoader;
import coil3.request.ImageRequest;
import coil3.target.ImageViewTarget;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItemKt;
import com.normetra.mobile.compose_ui.utility.ImageResource;
import com.normetra.mobile.contentful.ContentfulConstKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.HelpUtilKt;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CameraInstallPressAndHoldScreen extends PageTemplateLayout {

    /**
     * Resolved on the first getValue, which only happens when initMainIcon receives a non-null
     * image. The Contentful qualifier selects the ImageLoader registered under that name.
     */
    private final Lazy<ImageLoader> imageLoaderLazy = KoinJavaComponent.inject(ImageLoader.class, ContentfulConstKt.getCONTENTFUL_IMAGE_LOADER());
    /**
     * Typed as CameraInstallPlugInScreen.ClickAction, so one callback implementation can serve
     * both screens. It is dereferenced when Next is tapped, so setClickAction must come first.
     */
    private CameraInstallPlugInScreen.ClickAction mClickAction;
    /**
     * Holds only the most recent help dialog. Each showHelpPanel call replaces it, so
     * closeHelpPanelIfShowing can reach just the latest one.
     */
    private Dialog helpPanelDialog;

    public CameraInstallPressAndHoldScreen(Context context) {
        super(context);
    }

    public CameraInstallPressAndHoldScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallPressAndHoldScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * gifRid may be null, in which case the main icon stays cleared. The icon is set after the
     * branch, so every model goes through it.
     */
    public void initViewForModel(SsCameraModel cameraModel, ImageResource gifRid) {
        // Next forwards to mClickAction, and the secondary link opens the support page in the
        // browser.
        if (cameraModel == SsCameraModel.DOORBELL) {
            initHeadlineView(R.string.camera_install_press_and_hold_headline_doorbell);
            initBodyView(R.string.camera_install_press_and_hold_body_doorbell);
            initPrimaryActionButton(R.string.button_text_next);
            initSecondaryActionButton(R.string.i_need_help, SsButtonStyle.LINK);
            setActionButtonClickListeners(
                    view -> mClickAction.onClickNext(),
                    view -> Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://support.vendor.example/hc/en-us/articles/360029485732-Installation-Guide-for-Video-Doorbell-Pro", "vdb-setup-confirmation"), getContext())
            );
        } else if (cameraModel == SsCameraModel.SHIELD_BATTERY_OUTDOOR) {
            initLabelView(R.string.shield_camera_singular);
            initHeadlineView(R.string.camera_install_press_and_release_headline_battery_outdoor);
            initBodyView(R.string.camera_install_press_and_release_battery_outdoor_body);
            // Offer the troubleshooting button only after a short delay
            new Handler().postDelayed(() -> {
                initPrimaryActionButton(R.string.not_hearing_camera_added, SsButtonStyle.TERTIARY);
                setActionButtonClickListeners(
                        view -> showHelpPanel(cameraModel),
                        null
                );
            }, 500 * 10);
        } else if (cameraModel == SsCameraModel.SCOUT_INDOOR_BATTERY) {
            // Unlike the Shield and OLYMPUS branches, the troubleshooting button appears
            // immediately here. The help panel for this model also gets a third bullet and
            // different bullet text.
            initLabelView(R.string.scout_camera_singular);
            initHeadlineView(R.string.camera_install_press_and_release_headline_wireless_indoor);
            initBodyView(R.string.camera_install_press_and_hold_body_wireless_indoor_tip);
            initPrimaryActionButton(R.string.not_hearing_camera_added, SsButtonStyle.TERTIARY);
            setActionButtonClickListeners(
                    view -> showHelpPanel(cameraModel),
                    null
            );
        } else if (cameraModel == SsCameraModel.OLYMPUS) {
            // Reuses the SHIELD_BATTERY_OUTDOOR headline and body, along with the same five-second
            // delayed troubleshooting button.
            initLabelView(R.string.olympus_camera_singular);
            initHeadlineView(R.string.camera_install_press_and_release_headline_battery_outdoor);
            initBodyView(R.string.camera_install_press_and_release_battery_outdoor_body);
            // Offer the troubleshooting button only after a short delay
            new Handler().postDelayed(() -> {
                initPrimaryActionButton(R.string.not_hearing_camera_added, SsButtonStyle.TERTIARY);
                setActionButtonClickListeners(
                        view -> showHelpPanel(cameraModel),
                        null
                );
            }, 500 * 10);
        } else {
            // Any other model, including null, takes the default indoor-camera path.
            initHeadlineView(R.string.camera_install_press_and_hold_headline_indoor_camera);
            initBodyView(R.string.camera_install_press_and_hold_body_indoor_camera);
            initPrimaryActionButton(R.string.button_text_next);

            // Only the primary button is visible, so the null secondary listener is never reached.
            setActionButtonVisibility(View.VISIBLE, View.GONE);
            setActionButtonClickListeners(
                    view -> mClickAction.onClickNext(),
                    null
            );
        }
        // Resolves to the private ImageResource overload below, not the inherited
        // drawable-resource one.
        initMainIcon(gifRid);
    }

    /**
     * Must be called before the user taps Next on the doorbell or default path.
     */
    public void setClickAction(CameraInstallPlugInScreen.ClickAction clickAction) {
        mClickAction = clickAction;
    }

    /**
     * Does nothing if no panel was ever created or the last one is already dismissed.
     */
    public void closeHelpPanelIfShowing() {
        if (helpPanelDialog != null && helpPanelDialog.isShowing()) {
            helpPanelDialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog on every call. A PageTemplateLayout goes inside a
     * BottomPanelContentView and gets a headline, two or three numbered bullets and a
     * contact-support link, and then the dialog is shown. Bullet text depends only on whether the
     * model is SCOUT_INDOOR_BATTERY. Both other callers get the outdoor wording.
     */
    private void showHelpPanel(SsCameraModel cameraModel) {
        // Used as start and end padding on each bullet; their own top and bottom padding is kept.
        int bulletPadding = getResources().getDimensionPixelSize(R.dimen.padding_20);
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(getContext());
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(getContext());
        bottomPanelContentView.addView(pageTemplateLayout);
        pageTemplateLayout.initHeadlineView(R.string.outdoor_camera_install_guide_press_hold_troubleshoot);
        // Bullet number 1. ContentScale None draws any image at its intrinsic size.
        ComposeView bullet1View =
            BulletListItemKt.BulletListItemView(
                getContext(),
                (cameraModel == SsCameraModel.SCOUT_INDOOR_BATTERY) ? R.string.wireless_indoor_install_guide_press_hold_troubleshoot_bullet1 : R.string.outdoor_camera_install_guide_press_hold_troubleshoot_bullet1,
                1,
                ContentScale.Companion.getNone(),
                null,
                null);
        bullet1View.setPadding(bulletPadding, bullet1View.getPaddingTop(), bulletPadding, bullet1View.getPaddingBottom());
        pageTemplateLayout.addViewToCenterSection(bullet1View);

        ComposeView bullet2View =
            BulletListItemKt.BulletListItemView(
                getContext(),
                // Bullet 2 has to change based on the camera.
                (cameraModel == SsCameraModel.SCOUT_INDOOR_BATTERY) ? R.string.wireless_indoor_install_guide_press_hold_troubleshoot_bullet2 : R.string.outdoor_camera_install_guide_press_hold_troubleshoot_bullet2,
                2,
                ContentScale.Companion.getNone(),
                null,
                null);
        bullet2View.setPadding(bulletPadding, bullet2View.getPaddingTop(), bulletPadding, bullet2View.getPaddingBottom());
        pageTemplateLayout.addViewToCenterSection(bullet2View);

        if (cameraModel == SsCameraModel.SCOUT_INDOOR_BATTERY) {
            ComposeView bullet3View =
                BulletListItemKt.BulletListItemView(
                    getContext(),
                    // Bullet 3 is only shown for the wireless indoor camera.
                    R.string.wireless_indoor_install_guide_press_hold_troubleshoot_bullet3,
                    3,
                    ContentScale.Companion.getNone(),
                    null,
                    null);
            bullet3View.setPadding(bulletPadding, bullet3View.getPaddingTop(), bulletPadding, bullet3View.getPaddingBottom());
            pageTemplateLayout.addViewToCenterSection(bullet3View);
        }

        // Stored in the field before the contact text is added, so closeHelpPanelIfShowing can
        // dismiss this dialog.
        helpPanelDialog = DialogUtils.createBottomPanelDialog(getContext(), bottomPanelContentView);
        // Created for the panel's bottom section in TITLE_TWO style. The float dimensions are cast
        // to int below, which drops any fraction.
        TextView contactSupportTextView = ComponentUtility.getNewTextView(getContext(), pageTemplateLayout.getBottomSection(), SsTextStyle.TITLE_TWO);
        contactSupportTextView.setGravity(Gravity.CENTER);
        contactSupportTextView.setPadding(contactSupportTextView.getPaddingStart(), (int) getResources().getDimension(R.dimen.padding_40), contactSupportTextView.getPaddingEnd(), (int) getResources().getDimension(R.dimen.padding_20));
        pageTemplateLayout.addViewToBottomSection(contactSupportTextView);
        // Tapping the link dials the onboarding support number. The cast requires this view's
        // context to be an Activity when the link is tapped.
        contactSupportTextView.setText(HelpUtilKt.buildContactTextLink(getContext(), contactSupportTextView, (it) -> Utility.callServiceNumber((Activity) getContext(), Utility.PhoneNumber.ONBOARDING_SUPPORT)));
        helpPanelDialog.show();
    }

    /**
     * Clears the icon, then enqueues an asynchronous Coil request with the main icon view as its
     * target. With a null resource, the icon stays empty.
     */
    private void initMainIcon(ImageResource imageResource) {
        // The Drawable cast picks the inherited overload instead of recursing into this method. It
        // also keeps a previous image from showing while the new one loads.
        initMainIcon((Drawable) null);
        if (imageResource != null) {
            ImageRequest request = new ImageRequest.Builder(getContext())
                .data(imageResource.getValue())
                .target(new ImageViewTarget(getMainIcon()))
                .build();
            imageLoaderLazy.getValue().enqueue(request);
        }
    }

    public interface ClickAction {
        void onClickNext();
    }

}
