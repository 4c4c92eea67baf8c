/*
 * Connects ActivationSerialPickerFragment's annotated fields and click method to views in its
 * inflated layout and undoes that on unbind. The constructor assigns button and listView from
 * source and routes confirm-button clicks to proceedWithSelected. unbind may run once; it clears
 * both fields and removes the listener.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationSerialPickerFragment_ViewBinding implements Unbinder
{
    private ActivationSerialPickerFragment target;
    private View view2131296409;

    @UiThread
    public ActivationSerialPickerFragment_ViewBinding(ActivationSerialPickerFragment target, View source)
    {
        this.target = target;

        // Throws if the layout lacks this id; the description string names the field and method in
        // that error message.
        View view = Utils.findRequiredView(source, R.id.button_confirm_system_activation, "field 'button' and method 'proceedWithSelected'");
        target.button = Utils.castView(view, R.id.button_confirm_system_activation, "field 'button'", Button.class);
        view2131296409 = view;
        // DebouncingOnClickListener ignores further clicks arriving in rapid succession, so one
        // tap triggers a single confirm.
        view2131296409.setOnClickListener(new DebouncingOnClickListener(){
                @Override public void doClick(View p0){
                    target.proceedWithSelected();
                }
            });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView_base_station_suggestions, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ActivationSerialPickerFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button = null;
        target.listView = null;

        // Removing the listener drops the button's reference back to the fragment.
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
    }
}
