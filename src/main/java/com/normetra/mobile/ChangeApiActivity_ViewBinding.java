/*
 * Wires ChangeApiActivity's annotated fields and click handlers to its layout and can undo that
 * wiring. The constructor looks up each required view and assigns it to the activity's field. For
 * each clickable view it installs a debouncing listener that calls the matching activity method,
 * and keeps its own reference to that view, since change_api has no field on the activity. unbind
 * may run only once; it clears both the activity fields and the listeners.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeApiActivity_ViewBinding implements Unbinder {
  private ChangeApiActivity target;

  /**
   * Clickable views held only so that unbind can detach their listeners.
   */
  private View view2131296443;

  private View view2131296428;

  private View view2131296427;

  private View view2131296621;

  @UiThread
  public ChangeApiActivity_ViewBinding(ChangeApiActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeApiActivity_ViewBinding(final ChangeApiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is not in the layout, so the layout ids and
    // the annotation ids must match.
    view = Utils.findRequiredView(source, R.id.button_stage, "field 'btnStage' and method 'onClickStgPreset'");
    target.btnStage = Utils.castView(view, R.id.button_stage, "field 'btnStage'", Button.class);
    view2131296443 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so rapid taps
    // apply the preset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStgPreset();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_qa, "field 'btnQa' and method 'onClickQaPreset'");
    target.btnQa = Utils.castView(view, R.id.button_qa, "field 'btnQa'", Button.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQaPreset();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_prod, "field 'btnProd' and method 'onClickProdPreset'");
    target.btnProd = Utils.castView(view, R.id.button_prod, "field 'btnProd'", Button.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProdPreset();
      }
    });
    target.yodaIPText = Utils.findRequiredViewAsType(source, R.id.yoda_ip_text, "field 'yodaIPText'", EditText.class);
    target.tepIPText = Utils.findRequiredViewAsType(source, R.id.tep_ip_text, "field 'tepIPText'", EditText.class);
    target.webappIPText = Utils.findRequiredViewAsType(source, R.id.webapp_ip_text, "field 'webappIPText'", EditText.class);
    target.frontIPText = Utils.findRequiredViewAsType(source, R.id.front_ip_text, "field 'frontIPText'", EditText.class);
    target.sarlaccPrefixText = Utils.findRequiredViewAsType(source, R.id.server_prefix_text, "field 'sarlaccPrefixText'", EditText.class);
    // change_api has no field on the activity; the view is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.change_api, "method 'changeApi'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeApiActivity target = this.target;
    // target is cleared before anything else, so a second call fails this check instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStage = null;
    target.btnQa = null;
    target.btnProd = null;
    target.yodaIPText = null;
    target.tepIPText = null;
    target.webappIPText = null;
    target.frontIPText = null;
    target.sarlaccPrefixText = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
