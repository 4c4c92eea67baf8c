/*
 * Binds the row's layout sections onto the fields of a RowComponent and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id under a
 * source view and stores it on the target. Unbind may run only once, and afterwards the target
 * holds no view references.
 */
package com.normetra.mobile.ui_library.dsm.row_item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class RowComponent_ViewBinding implements Unbinder {
  private RowComponent target;

  @UiThread
  public RowComponent_ViewBinding(RowComponent target) {
    // The component is itself a View, so it is both the object whose fields are set and the root
    // searched for ids.
    this(target, target);
  }

  @UiThread
  public RowComponent_ViewBinding(RowComponent target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.rowContent = Utils.findRequiredViewAsType(source, R.id.row_content, "field 'rowContent'", ConstraintLayout.class);
    target.titleIconSection = Utils.findRequiredViewAsType(source, R.id.title_icon_section, "field 'titleIconSection'", FrameLayout.class);
    target.titleSection = Utils.findRequiredViewAsType(source, R.id.title_section, "field 'titleSection'", LinearLayout.class);
    target.titleEndSection = Utils.findRequiredViewAsType(source, R.id.title_end_section, "field 'titleEndSection'", LinearLayout.class);
    target.constrainedDetailSection = Utils.findRequiredViewAsType(source, R.id.constrained_detail_section, "field 'constrainedDetailSection'", LinearLayout.class);
    target.fullDetailSection = Utils.findRequiredViewAsType(source, R.id.full_detail_section, "field 'fullDetailSection'", LinearLayout.class);
    // Only this field is fetched as a plain View, so a view of any type with this id is accepted.
    target.disabledStateOverlay = Utils.findRequiredView(source, R.id.disabled_state_view, "field 'disabledStateOverlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RowComponent target = this.target;
    // A second unbind fails here instead of passing silently, because the target reference was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowContent = null;
    target.titleIconSection = null;
    target.titleSection = null;
    target.titleEndSection = null;
    target.constrainedDetailSection = null;
    target.fullDetailSection = null;
    target.disabledStateOverlay = null;
  }
}
