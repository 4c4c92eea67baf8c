/*
 * Extends the primary contact binding. The super constructor binds the parent's fields first, then
 * this class adds the secondary fragment's title and instructions, which sit under ids shared with
 * the primary layout. unbind clears these two fields before handing the rest to the parent.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationSecondaryContactFragment_ViewBinding extends ActivationPrimaryContactFragment_ViewBinding {
  private ActivationSecondaryContactFragment target;

  @UiThread
  public ActivationSecondaryContactFragment_ViewBinding(ActivationSecondaryContactFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.textview_choose_primary_contacts_titles, "field 'title'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.textview_choose_primary_contacts_instructions, "field 'instructions'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivationSecondaryContactFragment target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.instructions = null;

    // Called last so the parent clears its own fields after this class's.
    super.unbind();
  }
}
