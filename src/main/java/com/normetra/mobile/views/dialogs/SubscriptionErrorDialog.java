/*
 * Shows a modal alert that reports a subscription error. One button dials the customer support
 * number and the other just dismisses the alert. When closeActivity is true, either button also
 * finishes the calling activity.
 */
package com.normetra.mobile.views.dialogs;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.Utility;

@Deprecated
public class SubscriptionErrorDialog {

    /**
     * The activity supplies the dialog's context and is the one finished. The call to support is
     * started before finish runs, so the dial request is made from an activity that is still
     * running.
     */
    public static void show(@NonNull Activity activity, boolean closeActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ssDialogTheme);
        builder.setTitle(R.string.subscription_error);
        builder.setMessage(R.string.houston_we_have_a_problem_call_normetra);

        builder.setPositiveButton(
                R.string.call_normetra, (dialog, which) -> {
                    Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT);
                    if (closeActivity) {
                        activity.finish();
                    }
                });

        builder.setNegativeButton(
                R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    dialog.cancel();
                    if (closeActivity) {
                        activity.finish();
                    }
                });

        // create builds the dialog from everything set on the builder, so all buttons and texts
        // must be set before this point.
        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
