/*
 * Builds and shows one error dialog after saving device settings fails. The public method picks a
 * case in a fixed order. A non-empty per-sensor failure list wins first, then a backend error, and
 * otherwise the current network state decides. Per-sensor failures get a custom dialog built here
 * from the first failure only. The other cases use shared dialog helpers, and the chosen dialog is
 * shown right away.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.network.yodaservice.enums.SS3SensorError;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.util.List;

@ExcludeFromCoverage
public class DeviceSetupModuleUtility {

    /**
     * Failures take precedence even when error is also non-null; CollectionUtils.isEmpty treats a
     * null list as empty.
     */
    public static void handleSaveDeviceSettingsError(Context context, String customName, List<SS3SensorFailure> failures, BackendErrorSS3 error, DialogInterface.OnClickListener onRetryClick, DialogInterface.OnClickListener onCancelClick) {
        AlertDialog dialog;
        if (!CollectionUtils.isEmpty(failures)) {
            dialog = createFailureDialog(context, customName, failures, onRetryClick);
        } else if (error != null) {
            // Only the cancel listener is passed here, so a recognized backend error offers no
            // retry through onRetryClick.
            dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(context, error, onCancelClick, null);
            if (dialog == null) {
                // if the error isn't recognized, show default message
                dialog = DialogUtils.createRetryDialog(context, R.string.base_station_send_failure, onRetryClick, onCancelClick, null);
            }
        } else {
            // With neither failures nor error, a live network gets the generic retry dialog and no
            // network gets a dialog with only cancel.
            if (Utility.isNetworkAvailable(context)) {
                dialog = DialogUtils.createRetryDialog(context, R.string.base_station_send_failure, onRetryClick, onCancelClick, null);
            } else {
                dialog = DialogUtils.createNoNetworkConnectionDialog(context, onCancelClick, null);
            }
        }
        dialog.show();
    }

    /**
     * Only failures.get(0) is described, and customName is printed for it whatever sensor that
     * failure belongs to.
     */
    private static AlertDialog createFailureDialog(Context context, String customName, List<SS3SensorFailure> failures, DialogInterface.OnClickListener onRetryClick) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.sensor_settings_save_failure_title);

        SS3SensorFailure failure = failures.get(0);

        StringBuilder message = new StringBuilder();
        // For example, with name "Kitchen" the message reads: save-failure text, a blank line, the
        // cause text, then a line "- Kitchen (type name)".
        message.append(context.getString(R.string.sensor_settings_save_failure_message)).append("\n\n");
        // A sensor that no longer exists gets only an OK button with no listener; every other
        // error gets Retry, wired to onRetryClick, and a Cancel that only dismisses.
        if (failure.getError() == SS3SensorError.SENSOR_DOES_NOT_EXIST) {
            message.append(context.getString(R.string.previously_deleted_text));
            builder.setPositiveButton(R.string.ok, null);
        } else {
            message.append(context.getString(R.string.errors_text));
            builder.setPositiveButton(R.string.retry, onRetryClick);
            builder.setNegativeButton(R.string.button_text_cancel, null);
        }
        // The sensor line comes after the cause text; the type name is found by looking up the
        // string resource that getSS3Name returns.
        message.append("\n- ")
                .append(customName)
                .append(" (")
                .append(context.getString(SensorTypeExtKt.getSS3Name(failure.getType(), false)))
                .append(")\n");

        builder.setMessage(message.toString());
        return builder.create();
    }

}
