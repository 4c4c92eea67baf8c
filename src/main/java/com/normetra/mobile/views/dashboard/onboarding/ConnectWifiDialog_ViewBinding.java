/*
 * Links the annotated fields of ConnectWifiDialog to views found under a source view and routes
 * the x button's clicks to cancelDialog. unbind undoes both and clears the target.
 */
package com.normetra.mobile.views.dashboard.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;

public class ConnectWifiDialog_ViewBinding implements Unbinder {
    private ConnectWifiDialog target;

    /**
     * Keeps the x-button view so unbind can remove the click listener it was given here.
     */
    private View view2131364287;

    public ConnectWifiDialog_ViewBinding(ConnectWifiDialog target) {
        // Uses the dialog itself as the root to search for its child views.
        this(target, target);
    }

    public ConnectWifiDialog_ViewBinding(final ConnectWifiDialog target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing or has the wrong type; the quoted names
        // appear in that error.
        target.pointOneLabel = Utils.findRequiredViewAsType(source, R.id.wifi_dialog_point_one_label, "field 'pointOneLabel'", TextView.class);
        target.pointOneDesc = Utils.findRequiredViewAsType(source, R.id.wifi_dialog_point_one_desc, "field 'pointOneDesc'", TextView.class);
        target.pointTwoLabel = Utils.findRequiredViewAsType(source, R.id.wifi_dialog_point_two_label, "field 'pointTwoLabel'", TextView.class);
        target.pointTwoDesc = Utils.findRequiredViewAsType(source, R.id.wifi_dialog_point_two_desc, "field 'pointTwoDesc'", TextView.class);
        target.actionButtons = Utils.findRequiredViewAsType(source, R.id.action_buttons, "field 'actionButtons'", VerticalActionButtons.class);
        view = Utils.findRequiredView(source, R.id.wifi_dialog_x_button, "method 'cancelDialog'");
        view2131364287 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so cancelDialog is
        // not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancelDialog();
            }
        });
    }

    @Override
    public void unbind() {
        ConnectWifiDialog target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pointOneLabel = null;
        target.pointOneDesc = null;
        target.pointTwoLabel = null;
        target.pointTwoDesc = null;
        target.actionButtons = null;

        // Removing the listener releases its reference to the dialog.
        view2131364287.setOnClickListener(null);
        view2131364287 = null;
    }
}
