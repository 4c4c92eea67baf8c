/*
 * Connects CreateEditReminderFragment's annotated fields to views in its inflated layout. It
 * routes clicks on the create and remove buttons to createReminder and removeReminder. unbind
 * undoes all of this once.
 */
package com.normetra.mobile.views.arming_reminders.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.views.arming_reminders.views.CreateEditArmingReminderView;

public class CreateEditReminderFragment_ViewBinding implements Unbinder {
	/**
	 * The bound fragment. Null means unbind has already run.
	 */
	private CreateEditReminderFragment target;

	private View createButtonView;
	private View removeButtonView;

	@UiThread
	public CreateEditReminderFragment_ViewBinding(CreateEditReminderFragment target, View source) {
		this.target = target;

		// Required lookups throw an exception naming the field if the id is absent from the
		// layout.
		target.screen = Utils.findRequiredViewAsType(source, R.id.reminder_layout, "field 'screen'", CreateEditArmingReminderView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.create_button, "field 'createReminderBtn' and method 'createReminder'");
		target.createReminderBtn = Utils.castView(view, R.id.create_button, "field 'createReminderBtn'", MaterialButton.class);
		// The button reference is kept so unbind can detach its click listener.
		createButtonView = view;
		// The debouncing listener drops a repeat click delivered before the first is handled, so
		// one tap cannot start two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.createReminder();
			}
		});
		view = Utils.findRequiredView(source, R.id.remove_btn, "field 'removeReminderBtn' and method 'removeReminder'");
		target.removeReminderBtn = Utils.castView(view, R.id.remove_btn, "field 'removeReminderBtn'", MaterialButton.class);
		removeButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.removeReminder();
			}
		});
		target.bottomAnchor = Utils.findRequiredView(source, R.id.bottom_anchor, "field 'bottomAnchor'");
	}

	@Override
	@CallSuper
	public void unbind() {
		CreateEditReminderFragment target = this.target;
		// Calling unbind a second time throws instead of clearing silently.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.screen = null;
		target.createReminderBtn = null;
		target.removeReminderBtn = null;
		target.bottomAnchor = null;

		createButtonView.setOnClickListener(null);
		createButtonView = null;
		removeButtonView.setOnClickListener(null);
		removeButtonView = null;
	}
}
