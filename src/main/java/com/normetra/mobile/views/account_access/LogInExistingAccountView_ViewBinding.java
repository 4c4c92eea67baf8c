/*
 * Connects the four annotated view fields of LogInExistingAccountView to views found by id and
 * routes clicks on the forgot-password link to onClickForgotPassword. The link is kept in its own
 * field so unbind can remove that click listener after the target's fields are cleared. Unbind
 * works once; a second call throws because the target is already null.
 */
package com.normetra.mobile.views.account_access;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public class LogInExistingAccountView_ViewBinding implements Unbinder {
    private LogInExistingAccountView target;

    /**
     * Kept separately because unbind clears the target's fields before it removes the listener
     * from this view.
     */
    private View forgotPasswordLinkView;

    public LogInExistingAccountView_ViewBinding(LogInExistingAccountView target) {
        this(target, target);
    }

    public LogInExistingAccountView_ViewBinding(LogInExistingAccountView target, View source) {
        this.target = target;

        target.resendEmailLink = Utils.findRequiredViewAsType(source, R.id.existing_account_resend_email_link, "field 'resendEmailLink'", Button.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.existing_account_password_input, "field 'passwordInput'", SsTextInputViewGroup.class);
        View view;
        // Found as a plain View and then cast, since the same view serves both as the Button field
        // and as the owner of the click listener.
        view = Utils.findRequiredView(source, R.id.existing_account_forgot_password_link, "field 'forgotPasswordLink' and method 'onClickForgotPassword'");
        target.forgotPasswordLink = Utils.castView(view, R.id.existing_account_forgot_password_link, "field 'forgotPasswordLink'", Button.class);
        forgotPasswordLinkView = view;
        // ButterKnife's debouncing listener drops clicks that come too close after one it already
        // handled, so a double tap does not start the reset screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgotPassword();
            }
        });
        target.logInButton = Utils.findRequiredViewAsType(source, R.id.existing_account_log_in_button, "field 'logInButton'", ButtonWithLoading.class);
    }

    @Override
    public void unbind() {
        LogInExistingAccountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resendEmailLink = null;
        target.passwordInput = null;
        target.forgotPasswordLink = null;
        target.logInButton = null;

        // Removing the listener stops the link from calling into the unbound view.
        forgotPasswordLinkView.setOnClickListener(null);
        forgotPasswordLinkView = null;
    }
}
