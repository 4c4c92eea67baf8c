/*
 * Binds the four views that ResetPasswordActivity annotates, by id and type, and clears them
 * again. findRequiredViewAsType fails with the quoted field name if a view is missing or has
 * another type. unbind works once only: the target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.normetra.mobile.views.account_access;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
	private ResetPasswordActivity target;

	public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set, as it is before ButterKnife.bind in onCreate.
		this(target, target.getWindow().getDecorView());
	}

	public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
		this.target = target;

		target.titleView = Utils.findRequiredViewAsType(source, R.id.reset_password_title, "field 'titleView'", TextView.class);
		target.bodyView = Utils.findRequiredViewAsType(source, R.id.reset_password_body, "field 'bodyView'", TextView.class);
		target.emailInput = Utils.findRequiredViewAsType(source, R.id.reset_email_input, "field 'emailInput'", SsTextInputViewGroup.class);
		target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_password_button, "field 'resetButton'", ButtonWithLoading.class);
	}

	@Override
	public void unbind() {
		ResetPasswordActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the view fields, so a repeated unbind hits the check above
		// and does not touch the activity again.
		this.target = null;

		target.titleView = null;
		target.bodyView = null;
		target.emailInput = null;
		target.resetButton = null;
	}
}
