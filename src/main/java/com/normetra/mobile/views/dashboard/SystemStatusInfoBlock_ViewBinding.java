/*
 * Binds SystemStatusInfoBlock's alert, title and subtitle TextViews by id from a source view into
 * its fields, and sets them back to null on unbind. Each lookup throws if its id is missing or is
 * not a TextView, so the inflated layout must define all three ids.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SystemStatusInfoBlock_ViewBinding implements Unbinder {
  private SystemStatusInfoBlock target;

  public SystemStatusInfoBlock_ViewBinding(SystemStatusInfoBlock target) {
    this(target, target);
  }

  public SystemStatusInfoBlock_ViewBinding(SystemStatusInfoBlock target, View source) {
    this.target = target;

    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.alert_text, "field 'alertTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subtitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemStatusInfoBlock target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTextView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
