/*
 * Fills a NumberedTextView's number and text fields from views found by id, and unbind clears
 * them, so each binding can be undone only once.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class NumberedTextView_ViewBinding implements Unbinder {
  private NumberedTextView target;

  public NumberedTextView_ViewBinding(NumberedTextView target) {
    this(target, target);
  }

  public NumberedTextView_ViewBinding(NumberedTextView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the message.
    target.bulletNumber = Utils.findRequiredViewAsType(source, R.id.bullet_number, "field 'bulletNumber'", TextView.class);
    target.bulletText = Utils.findRequiredViewAsType(source, R.id.bullet_text, "field 'bulletText'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberedTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bulletNumber = null;
    target.bulletText = null;
  }
}
