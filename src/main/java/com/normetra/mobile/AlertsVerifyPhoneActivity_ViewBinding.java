/*
 * Connects AlertsVerifyPhoneActivity's annotated fields and its resend handler to views in its
 * layout. The constructor finds each required view by id and casts it to the field's type. It also
 * puts a debouncing click listener on the resend button that calls onClickResend. unbind reverses
 * all of this and may run only once.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

public class AlertsVerifyPhoneActivity_ViewBinding implements Unbinder {
    private AlertsVerifyPhoneActivity target;

    private View view7f09005f;

    @UiThread
    public AlertsVerifyPhoneActivity_ViewBinding(AlertsVerifyPhoneActivity target) {
        // The one-argument form searches the activity's whole decor view, so the layout must be
        // set first; onCreate calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertsVerifyPhoneActivity_ViewBinding(final AlertsVerifyPhoneActivity target,
            View source) {
        this.target = target;

        View view;
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.alerts_verify_phone_description, "field 'descriptionTextView'", TextView.class);
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.alerts_verify_phone_edit_text, "field 'codeEditText'", MaterialEditText.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.alerts_verify_phone_submit_button, "field 'submitButton'", ButtonWithLoading.class);
        // The resend view is kept so that unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.alerts_verify_phone_resend_button, "method 'onClickResend'");
        view7f09005f = view;
        // The debouncing listener ignores rapid repeat taps, so a quick burst of clicks sends a
        // single resend request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickResend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertsVerifyPhoneActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionTextView = null;
        target.codeEditText = null;
        target.submitButton = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        view7f09005f.setOnClickListener(null);
        view7f09005f = null;
    }
}
