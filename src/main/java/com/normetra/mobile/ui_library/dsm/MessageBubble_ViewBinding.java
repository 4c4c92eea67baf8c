/*
 * Looks up the bubble's container, body text and tail views by id under a source view and stores
 * them in the MessageBubble's fields; unbind later clears those fields.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class MessageBubble_ViewBinding implements Unbinder {
  private MessageBubble target;

  /**
   * Uses the bubble itself as the view tree to search.
   */
  public MessageBubble_ViewBinding(MessageBubble target) {
    this(target, target);
  }

  public MessageBubble_ViewBinding(MessageBubble target, View source) {
    this.target = target;

    target.parent = Utils.findRequiredViewAsType(source, R.id.constraint_parent, "field 'parent'", ConstraintLayout.class);
    target.bodyText = Utils.findRequiredViewAsType(source, R.id.textview, "field 'bodyText'", TextView.class);
    target.tail = Utils.findRequiredViewAsType(source, R.id.tail, "field 'tail'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageBubble target = this.target;
    // Clearing this.target before the fields makes a second unbind fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.bodyText = null;
    target.tail = null;
  }
}
