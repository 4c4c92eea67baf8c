/*
 * Connects a MessageBubble to its child views. The constructor looks up the parent layout, text
 * and tail by id in the source view and stores them in the target's fields, and unbind sets them
 * back to null. ButterKnife.bind(this) in MessageBubble.init uses this class, with the bubble as
 * both target and source.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class MessageBubble_ViewBinding implements Unbinder {
  private MessageBubble target;

  @UiThread
  public MessageBubble_ViewBinding(MessageBubble target) {
    this(target, target);
  }

  @UiThread
  public MessageBubble_ViewBinding(MessageBubble target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.constraint_parent, "field 'parent'", ConstraintLayout.class);
    target.bodyText = Utils.findRequiredViewAsType(source, R.id.textview, "field 'bodyText'", TextView.class);
    target.tail = Utils.findRequiredViewAsType(source, R.id.tail, "field 'tail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBubble target = this.target;
    // Calling unbind a second time throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.bodyText = null;
    target.tail = null;
  }
}
