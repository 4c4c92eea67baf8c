/*
 * Binds a ToolTipComponentActivity to its layout by finding the toolbar, four demo buttons and
 * four MessageBubble views by id, storing each in the activity's fields, and attaching click
 * listeners that call the matching show method. The constructor needs a view tree that already
 * contains every id, because each lookup is required and throws when an id is missing or has the
 * wrong type. unbind undoes the wiring and may run only once per instance.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.MessageBubble;

public class ToolTipComponentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ToolTipComponentActivity target;

  /**
   * The button views are kept here, apart from the activity's fields, so unbind can still remove
   * their click listeners after those fields are nulled.
   */
  private View bottomButtonView;

  private View topButtonView;

  private View leftButtonView;

  private View rightButtonView;

  public ToolTipComponentActivity_ViewBinding(ToolTipComponentActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ToolTipComponentActivity_ViewBinding(final ToolTipComponentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click binding; castView then checks that the found
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.tooltip_bottom_demo_btn, "field 'toolTipBottomButton' and method 'showToolTipBottomDemo'");
    target.toolTipBottomButton = Utils.castView(view, R.id.tooltip_bottom_demo_btn, "field 'toolTipBottomButton'", Button.class);
    bottomButtonView = view;
    // The debouncing listener ignores a second tap that arrives before its re-enable step is
    // posted back, so a quick double tap calls showToolTipBottomDemo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showToolTipBottomDemo();
      }
    });
    target.toolTipBottom = Utils.findRequiredViewAsType(source, R.id.tooltip_bottom, "field 'toolTipBottom'", MessageBubble.class);
    view = Utils.findRequiredView(source, R.id.tooltip_top_demo_btn, "field 'toolTipTopButton' and method 'showToolTipTopDemo'");
    target.toolTipTopButton = Utils.castView(view, R.id.tooltip_top_demo_btn, "field 'toolTipTopButton'", Button.class);
    topButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showToolTipTopDemo();
      }
    });
    target.toolTipTop = Utils.findRequiredViewAsType(source, R.id.tooltip_top, "field 'toolTipTop'", MessageBubble.class);
    view = Utils.findRequiredView(source, R.id.tooltip_left_demo_btn, "field 'toolTipLeftButton' and method 'showToolTipLeftDemo'");
    target.toolTipLeftButton = Utils.castView(view, R.id.tooltip_left_demo_btn, "field 'toolTipLeftButton'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showToolTipLeftDemo();
      }
    });
    target.toolTipLeft = Utils.findRequiredViewAsType(source, R.id.tooltip_left, "field 'toolTipLeft'", MessageBubble.class);
    view = Utils.findRequiredView(source, R.id.tooltip_right_demo_btn, "field 'toolTipRightButton' and method 'showToolTipRightDemo'");
    target.toolTipRightButton = Utils.castView(view, R.id.tooltip_right_demo_btn, "field 'toolTipRightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showToolTipRightDemo();
      }
    });
    target.toolTipRight = Utils.findRequiredViewAsType(source, R.id.tooltip_right, "field 'toolTipRight'", MessageBubble.class);
  }

  @Override
  public void unbind() {
    ToolTipComponentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolTipBottomButton = null;
    target.toolTipBottom = null;
    target.toolTipTopButton = null;
    target.toolTipTop = null;
    target.toolTipLeftButton = null;
    target.toolTipLeft = null;
    target.toolTipRightButton = null;
    target.toolTipRight = null;

    // Each anonymous listener holds the activity, so removing it stops the button from keeping the
    // activity reachable.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
    topButtonView.setOnClickListener(null);
    topButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
