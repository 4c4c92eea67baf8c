/*
 * Binds ReminderFragment's page layout field to the inflated view, and unbind clears it once.
 */
package com.normetra.mobile.views.arming_reminders.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class ReminderFragment_ViewBinding implements Unbinder {
	/**
	 * Cleared to null by unbind, so a second unbind throws.
	 */
	private ReminderFragment target;

	@UiThread
	public ReminderFragment_ViewBinding(ReminderFragment target, View source) {
		this.target = target;

		target.armingReminderFirstScreen = Utils.findRequiredViewAsType(source, R.id.arming_reminder_first_page, "field 'armingReminderFirstScreen'", PageTemplateLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ReminderFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.armingReminderFirstScreen = null;
	}
}
