/*
 * Connects the eight annotated view fields of CreatePasswordView to views found by id in a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the target itself
 * as the source view. Each lookup throws if the id is missing or the view has the wrong type, and
 * the quoted text names the field in that error.
 */
package com.normetra.mobile.views.account_access;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public class CreatePasswordView_ViewBinding implements Unbinder {
    private CreatePasswordView target;

    /**
     * For a view that holds its own layout, the target is also the root to search.
     */
    public CreatePasswordView_ViewBinding(CreatePasswordView target) {
        this(target, target);
    }

    public CreatePasswordView_ViewBinding(CreatePasswordView target, View source) {
        this.target = target;

        target.reqCharLimit = Utils.findRequiredViewAsType(source, R.id.pw_req_character_limit, "field 'reqCharLimit'", TextView.class);
        target.reqUpperCase = Utils.findRequiredViewAsType(source, R.id.pw_req_upper_case, "field 'reqUpperCase'", TextView.class);
        target.reqLowerCase = Utils.findRequiredViewAsType(source, R.id.pw_req_lower_case, "field 'reqLowerCase'", TextView.class);
        target.reqNumber = Utils.findRequiredViewAsType(source, R.id.pw_req_number, "field 'reqNumber'", TextView.class);
        target.reqNoSpaces = Utils.findRequiredViewAsType(source, R.id.pw_req_no_spaces, "field 'reqNoSpaces'", TextView.class);
        target.choosePasswordInput = Utils.findRequiredViewAsType(source, R.id.choose_password_input, "field 'choosePasswordInput'", SsTextInputViewGroup.class);
        target.confirmPasswordInput = Utils.findRequiredViewAsType(source, R.id.confirm_password_input, "field 'confirmPasswordInput'", SsTextInputViewGroup.class);
        target.createAccountButton = Utils.findRequiredViewAsType(source, R.id.create_your_account_button, "field 'createAccountButton'", ButtonWithLoading.class);
    }

    /**
     * Unbind works once: it nulls the target first, so a second call finds null and throws.
     */
    @Override
    public void unbind() {
        CreatePasswordView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this view's references to its child views.
        target.reqCharLimit = null;
        target.reqUpperCase = null;
        target.reqLowerCase = null;
        target.reqNumber = null;
        target.reqNoSpaces = null;
        target.choosePasswordInput = null;
        target.confirmPasswordInput = null;
        target.createAccountButton = null;
    }
}
