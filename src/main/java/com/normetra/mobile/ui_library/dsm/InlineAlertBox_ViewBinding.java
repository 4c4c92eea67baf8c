/*
 * Binds the title, body, troubleshoot text, arrow and close button of an InlineAlertBox and routes
 * close-button clicks to its onClickX method. The close button is also held in
 * closeButtonClickView, so unbind can remove the listener once the target's fields are nulled.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class InlineAlertBox_ViewBinding implements Unbinder {
  private InlineAlertBox target;

  private View closeButtonClickView;

  public InlineAlertBox_ViewBinding(InlineAlertBox target) {
    this(target, target);
  }

  public InlineAlertBox_ViewBinding(final InlineAlertBox target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleText'", TextView.class);
    target.bodyText = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'bodyText'", TextView.class);
    target.troubleshootText = Utils.findRequiredViewAsType(source, R.id.troubleshoot_text, "field 'troubleshootText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // Looked up as a View and then cast to ImageButton, so a close button of another class fails
    // here rather than at first use.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClickX'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
    closeButtonClickView = view;
    // Repeat taps arriving before the first is handled are dropped, so onClickX runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickX();
      }
    });
  }

  @Override
  public void unbind() {
    InlineAlertBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.bodyText = null;
    target.troubleshootText = null;
    target.arrow = null;
    target.closeButton = null;

    // Detaching the listener stops the button from calling onClickX on a target whose views are
    // now null.
    closeButtonClickView.setOnClickListener(null);
    closeButtonClickView = null;
  }
}
