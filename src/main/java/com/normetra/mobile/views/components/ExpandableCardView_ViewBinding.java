/*
 * Connects ExpandableCardView's three bound fields to views found by id under the source view, and
 * routes clicks on the more/less button to toggleMoreLess through a debouncing click listener.
 * unbind reverses this once: it nulls the fields and detaches the listener.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ExpandableCardView_ViewBinding implements Unbinder {
  private ExpandableCardView target;

  /**
   * The button is kept here so unbind can still remove its listener after the target's fields have
   * been nulled.
   */
  private View view2131296963;

  @UiThread
  public ExpandableCardView_ViewBinding(ExpandableCardView target) {
    this(target, target);
  }

  @UiThread
  public ExpandableCardView_ViewBinding(final ExpandableCardView target, View source) {
    this.target = target;

    View view;
    target.sectionContent = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'sectionContent'", LinearLayout.class);
    target.moreLessDivider = Utils.findRequiredView(source, R.id.more_less_divider, "field 'moreLessDivider'");
    view = Utils.findRequiredView(source, R.id.more_less_button, "field 'moreLessButton' and method 'toggleMoreLess'");
    target.moreLessButton = Utils.castView(view, R.id.more_less_button, "field 'moreLessButton'", Button.class);
    view2131296963 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another click too
    // closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleMoreLess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableCardView target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionContent = null;
    target.moreLessDivider = null;
    target.moreLessButton = null;

    view2131296963.setOnClickListener(null);
    view2131296963 = null;
  }
}
