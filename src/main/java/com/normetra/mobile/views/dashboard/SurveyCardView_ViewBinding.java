/*
 * Binds SurveyCardView: the main text as a TextView, and the arrow and progress bar as plain
 * views, since the card only toggles their visibility. unbind clears all three fields.
 */
package com.normetra.mobile.views.dashboard;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SurveyCardView_ViewBinding implements Unbinder {
  private SurveyCardView target;

  @UiThread
  public SurveyCardView_ViewBinding(SurveyCardView target) {
    this(target, target);
  }

  @UiThread
  public SurveyCardView_ViewBinding(SurveyCardView target, View source) {
    this.target = target;

    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    // This lookup has no type check, which matches the View-typed fields.
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyCardView target = this.target;
    // A repeated unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.arrow = null;
    target.progressBar = null;
  }
}
