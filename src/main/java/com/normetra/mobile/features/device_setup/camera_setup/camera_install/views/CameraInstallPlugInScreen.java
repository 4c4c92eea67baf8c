/*
 * Builds the plug-in step of camera installation as a page template, choosing doorbell or
 * indoor-camera content by model. initViewForModel fills the views and wires both buttons. Next
 * goes to the ClickAction stored by setClickAction. The help button opens a campaign-tagged
 * support page in the browser. setClickAction has to be called before the user taps Next, because
 * the listener reads the field at that moment.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;

public class CameraInstallPlugInScreen extends PageTemplateLayout {

    /**
     * Null until setClickAction runs; it is read when Next is tapped, not when the listeners are
     * attached.
     */
    private ClickAction mClickAction;

    public CameraInstallPlugInScreen(Context context) {
        super(context);
    }

    public CameraInstallPlugInScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallPlugInScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * DOORBELL gets its own copy and a visible help link. Every other model, including null, falls
     * to the indoor-camera branch.
     */
    public void initViewForModel(SsCameraModel cameraModel) {
        if (cameraModel == SsCameraModel.DOORBELL) {
            initHeadlineView(R.string.camera_install_plug_in_headline_doorbell, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
            initBodyView(R.string.camera_install_plug_in_body_doorbell, SsTextStyle.BODY_ONE, Gravity.START);
            initMainIcon(R.drawable.ic_plug_in_doorbell);

            initPrimaryActionButton(R.string.yes_its_installed, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
            initSecondaryActionButton(R.string.i_need_help, SsButtonStyle.LINK);

        } else {
            initHeadlineView(R.string.camera_install_plug_in_headline_indoor_camera, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
            initBodyView(R.string.camera_install_plug_in_body_indoor_camera, SsTextStyle.BODY_ONE, Gravity.START);
            initMainIcon(R.drawable.il_plug_in_indoor_camera);

            initPrimaryActionButton(R.string.button_text_next, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
            // Hides the secondary button, so the help listener attached below can only be reached
            // on the doorbell path.
            setActionButtonVisibility(View.VISIBLE, View.GONE);
        }

        // Both listeners are set for every model. The lambdas look up mClickAction and
        // getContext() at tap time, so a later setClickAction still takes effect.
        setActionButtonClickListeners(
                view -> mClickAction.onClickNext(),
                view -> Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://support.vendor.example/hc/en-us/articles/360029485732-Installation-Guide-for-Video-Doorbell-Pro", "vdb-setup-confirmation"), getContext())
        );
    }

    public void setClickAction(ClickAction clickAction) {
        mClickAction = clickAction;
    }

    public interface ClickAction {
        void onClickNext();
    }

}
