/*
 * Asks the user to confirm a single location, whose name appears in the headline, with a "yes"
 * button and an "installing elsewhere" button. init builds the icon and both vertical buttons
 * once. initViewWithData stores the LocationDetails and fills in the texts. setClickActions
 * supplies the listener. Both buttons read their fields when tapped, so initViewWithData with
 * non-null details and setClickActions must both happen before the first tap.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

/**
 * Use to request the user to confirm whether they are installing in a specific address
 */
public class CameraInstallConfirmLocationScreen extends PageTemplateLayout {

    /**
     * Set only by initViewWithData. The yes button reads its location id at click time.
     */
    private LocationDetails mLocationDetails;
    private ClickAction mActions;

    public CameraInstallConfirmLocationScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallConfirmLocationScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallConfirmLocationScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initMainIcon(R.drawable.ic_confirm_location);
        initPrimaryActionButton(
                R.string.button_text_yes,
                SsButtonStyle.PRIMARY,
                0,
                false,
                ActionButtons.ActionButtonsOrientation.VERTICAL);

        initSecondaryActionButton(
                R.string.no_im_installing_elsewhere,
                SsButtonStyle.TERTIARY,
                0,
                false,
                ActionButtons.ActionButtonsOrientation.VERTICAL);

        // The yes handler dereferences mLocationDetails and mActions without checks, so a tap
        // before data and actions are set throws.
        setActionButtonClickListeners(
                view -> mActions.onConfirm(mLocationDetails.getLocation().getLocationId()),
                view -> mActions.onClickOther()
        );

    }

    /**
     * A null locationDetails returns early and leaves the label, headline, body and stored details
     * unchanged.
     */
    public void initViewWithData(SsCameraModel model, LocationDetails locationDetails, @StringRes int labelText) {
        if (locationDetails == null) {
            return;
        }
        mLocationDetails = locationDetails;
        initLabelView(labelText);
        // The location name is the only format argument for the headline string.
        Object[] formatArgs = {locationDetails.getLocation().getName()};
        initHeadlineView(getContext().getString(R.string.are_you_installing_at_formatted, formatArgs), SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        String singularDeviceName;
        // Every model, DOORBELL included, resolves to the lowercase singular camera string here.
        switch (model){
            case DOORBELL:
                singularDeviceName = getResources().getString(R.string.camera_singular_lowercase);
                break;
            default:
                singularDeviceName = getResources().getString(R.string.camera_singular_lowercase);
                break;
        }
        initBodyView(
                getResources().getString(R.string.camera_install_confirm_location_body_formatted, singularDeviceName),
                SsTextStyle.BODY_ONE,
                Gravity.START
        );
    }

    public void setClickActions(ClickAction actions) {
        mActions = actions;
    }

    public interface ClickAction {
        void onConfirm(String locationId);
        void onClickOther();
    }
}
