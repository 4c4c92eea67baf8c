/*
 * Shows a bottom-panel dialog with battery charging instructions, picked by camera model. The
 * public entry point maps each supported model to one of two private builders, which differ only
 * in the layout they inflate. Each builder wraps the inflated PageTemplateLayout in a
 * BottomPanelContentView and passes it to DialogUtils.createBottomPanelDialog. It then shows the
 * dialog and wires the primary action to dismiss it.
 */
package com.normetra.mobile.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class BatteryChargingInstructionsDialogUtils {

    /**
     * OLYMPUS and SHIELD_BATTERY_OUTDOOR share the outdoor layout. Any other model throws
     * IllegalArgumentException, and a null model throws NullPointerException in the switch.
     */
    public static Dialog displayHowToChargeBatteryDialog(Context context, SsCameraModel model){
        switch (model) {
            case OLYMPUS:
            case SHIELD_BATTERY_OUTDOOR:
                return displayOutdoorCameraHowToChargeBatteryDialog(context);
            case SCOUT_INDOOR_BATTERY:
                return displayScoutHowToChargeBatteryDialog(context);
            default:
                throw new IllegalArgumentException("Unsupported model for How To Charge Battery Dialog: " + model);
        }
    }

    private static Dialog displayOutdoorCameraHowToChargeBatteryDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(context);

        // Inflating against the panel gives the view layout params suited to the panel. Because
        // attachToRoot is false, the next line adds the view explicitly.
        PageTemplateLayout pageTemplateLayout = (PageTemplateLayout) inflater
                .inflate(R.layout.how_to_charge_shield_battery_dialog, bottomPanelContentView, false);

        bottomPanelContentView.addView(pageTemplateLayout);

        Dialog bottomPanelDialog = DialogUtils.createBottomPanelDialog(context, bottomPanelContentView);
        bottomPanelDialog.show();

        // The dialog is already showing when the listeners are set. Only the primary action is
        // wired, and it dismisses the dialog; the secondary action gets no listener.
        pageTemplateLayout.setActionButtonClickListeners(
                (View v) -> {
                    bottomPanelDialog.dismiss();
                },
                null
        );

        return bottomPanelDialog;
    }

    /**
     * Follows the same steps as the outdoor builder, using the Scout layout instead.
     */
    private static Dialog displayScoutHowToChargeBatteryDialog(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(context);

        PageTemplateLayout pageTemplateLayout = (PageTemplateLayout) inflater
                .inflate(R.layout.how_to_charge_scout_battery_dialog, bottomPanelContentView, false);

        bottomPanelContentView.addView(pageTemplateLayout);

        Dialog bottomPanelDialog = DialogUtils.createBottomPanelDialog(context, bottomPanelContentView);
        bottomPanelDialog.show();

        pageTemplateLayout.setActionButtonClickListeners(
                (View v) -> {
                    bottomPanelDialog.dismiss();
                },
                null
        );

        return bottomPanelDialog;
    }
}
