/*
 * Shows a picture-quality dialog that lists camera resolutions as radio buttons and reports the
 * chosen one through PictureQualityDialogListener. The dialog is created with plain OK and Cancel
 * buttons, shown, and only then filled in, because its radio group and buttons are looked up from
 * the live window. A one-element array is shared by the radio-button listeners and the OK handler.
 * It carries the selection from each check change to the callback.
 */
package com.normetra.mobile.utils.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.utils.ComponentUtility;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingsUIUtils {

    public interface PictureQualityDialogListener {
        void onResolutionSelected(SsCameraResolution ssCameraResolution);
    }

    /**
     * Returns the dialog already showing. If the radio group is not found, the dialog comes back
     * with no options, and both buttons simply dismiss it.
     */
    public static AlertDialog displayPictureQualityDialog(Context context, List<SsCameraResolution> resolutionList, SsCameraResolution currentResolution, PictureQualityDialogListener listener){
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.camera_settings_video_quality))
                .setView(R.layout.radio_group_dialog_view)
                .setMessage(R.string.camera_settings_video_quality_desc)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();

        // the dialog has to be shown first for its views and buttons to be found
        alertDialog.show();

        RadioGroup dialogRadioGroup = alertDialog.findViewById(R.id.dialog_options_radiogroup);
        if (dialogRadioGroup != null) {

            //TalkBack content description
            String contentRadioGroupBaseString = context.getString(R.string.content_description_settings_radio_group);
            String optionsLabel = context.getString(R.string.camera_settings_video_quality);
            String contentDescription = String.format(contentRadioGroupBaseString, optionsLabel);
            dialogRadioGroup.setContentDescription(contentDescription);

            // A null or empty list is replaced by a new local list of 480p, 720p and 1080p. The
            // caller's list is not modified.
            if (resolutionList == null || resolutionList.isEmpty()) {
                resolutionList = new ArrayList<>();
                resolutionList.add(SsCameraResolution.RESOLUTION_480_P);
                resolutionList.add(SsCameraResolution.RESOLUTION_720_P);
                resolutionList.add(SsCameraResolution.RESOLUTION_1080_P);
            }

            // Each description array is picked by list size, and index i describes
            // resolutionList.get(i).
            String[] descriptionList;
            if (resolutionList.size() == 3) {
                descriptionList = context.getResources().getStringArray(R.array.camera_settings_picture_quality_three_options);
            } else if (resolutionList.size() == 2) {
                descriptionList = context.getResources().getStringArray(R.array.camera_settings_picture_quality_two_options);
            } else {
                descriptionList = new String[]{""};
            }

            //Holds the selected resolution for the positive button callback
            final SsCameraResolution[] selectedObjectHolder = new SsCameraResolution[1];
            // Iterating from the end adds the last resolution first. For the default list, the
            // buttons read top to bottom as 1080p, 720p, 480p.
            for (int i = resolutionList.size() - 1; i >= 0; i--) {
                final SsCameraResolution resolutionObject = resolutionList.get(i);

                String resolution = resolutionObject.toString();
                SsRadioButton newRadioButton = ComponentUtility.getNewRadioButton(context, dialogRadioGroup, resolution, descriptionList[i]);

                // This compares enum values by identity. If currentResolution matches no entry,
                // nothing is checked, and OK reports null unless the user picks an option.
                if (currentResolution == resolutionObject) {
                    newRadioButton.setChecked(true);
                    selectedObjectHolder[0] = resolutionObject;
                }

                // Only a check event updates the holder. The uncheck of the previously selected
                // button does not clear it.
                newRadioButton.addSsOnCheckedChangeListener(((buttonView, isChecked) -> {
                     if(isChecked){
                         selectedObjectHolder[0] = resolutionObject;
                     }
                }));

                String contentRadioButtonBaseString = context.getString(R.string.content_description_settings_radio_button);
                String radioButtonContentDescription = String.format(contentRadioButtonBaseString, resolution);
                newRadioButton.setContentDescription(radioButtonContentDescription);

                dialogRadioGroup.addView(newRadioButton);
            }

            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Setting this listener after show replaces the default handler, so OK no longer
            // closes the dialog by itself; hence the explicit dismiss after the callback. Cancel
            // keeps its default behaviour: it dismisses with no callback.
            positiveButton.setOnClickListener(view -> {
                SsCameraResolution resolutionCallback = selectedObjectHolder[0];

                listener.onResolutionSelected(resolutionCallback);

                alertDialog.dismiss();
            });

            //TalkBack content description
            positiveButton.setContentDescription(context.getString(R.string.content_description_dialog_ok_button));

            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setContentDescription(context.getString(R.string.content_description_dialog_cancel_button));

        }
        return alertDialog;
    }

}
