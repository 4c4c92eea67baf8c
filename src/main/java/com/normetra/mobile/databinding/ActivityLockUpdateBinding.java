/*
 * Binds R.layout.activity_lock_update to six typed fields, including three PageTemplateLayout
 * sections, a RadioGroup and a LockUpdateView. The views are looked up under the root in the order
 * toolbar, the three sections, the radio group, then the update view. The first lookup that
 * returns null stops the search and produces a NullPointerException carrying that view's resource
 * name. When all are present, the private constructor stores them along with the root, which is
 * cast to LinearLayout. Because the fields are final and public, callers read them directly and
 * cannot swap in other views.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

/**
 * Binds R.layout.activity_lock_update: its LinearLayout root and the views with IDs.
 */
public final class ActivityLockUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PageTemplateLayout updateBsKpBeforeLockView;

  @NonNull
  public final PageTemplateLayout lockPrepareToUpdateView;

  @NonNull
  public final PageTemplateLayout selectLockToUpdateView;

  @NonNull
  public final RadioGroup selectLockToUpdateRg;

  @NonNull
  public final LockUpdateView updateStateView;

  /**
   * Receives views already checked non-null by bind; the constructor itself does no checking.
   */
  private ActivityLockUpdateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull PageTemplateLayout updateBsKpBeforeLockView, @NonNull PageTemplateLayout lockPrepareToUpdateView, @NonNull PageTemplateLayout selectLockToUpdateView, @NonNull RadioGroup selectLockToUpdateRg, @NonNull LockUpdateView updateStateView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.updateBsKpBeforeLockView = updateBsKpBeforeLockView;
    this.lockPrepareToUpdateView = lockPrepareToUpdateView;
    this.selectLockToUpdateView = selectLockToUpdateView;
    this.selectLockToUpdateRg = selectLockToUpdateRg;
    this.updateStateView = updateStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment, typically for an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it; attachment is
    // done separately below, so the returned root is always the inflated LinearLayout.
    View root = inflater.inflate(R.layout.activity_lock_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockUpdateBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its resource name.
    int id;
    missingId: {
      // Because the toolbar is checked first, a layout missing both it and a later view reports
      // the toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_bs_kp_before_lock_view;
      // findChildViewById casts its result to the variable's type, so a view with this ID but of
      // another class throws ClassCastException here instead of taking the missing-ID path.
      PageTemplateLayout updateBsKpBeforeLockView = ViewBindings.findChildViewById(rootView, id);
      if (updateBsKpBeforeLockView == null) {
        break missingId;
      }

      id = R.id.lock_prepare_to_update_view;
      PageTemplateLayout lockPrepareToUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (lockPrepareToUpdateView == null) {
        break missingId;
      }

      id = R.id.select_lock_to_update_view;
      PageTemplateLayout selectLockToUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (selectLockToUpdateView == null) {
        break missingId;
      }

      id = R.id.select_lock_to_update_rg;
      RadioGroup selectLockToUpdateRg = ViewBindings.findChildViewById(rootView, id);
      if (selectLockToUpdateRg == null) {
        break missingId;
      }

      id = R.id.update_state_view;
      LockUpdateView updateStateView = ViewBindings.findChildViewById(rootView, id);
      if (updateStateView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; none of the
      // lookups above check the root itself.
      return new ActivityLockUpdateBinding((LinearLayout) rootView, toolbar, updateBsKpBeforeLockView, lockPrepareToUpdateView, selectLockToUpdateView, selectLockToUpdateRg, updateStateView);
    }
    // This is reached only through a break, so id names a real R.id entry and the resource name
    // can be looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
