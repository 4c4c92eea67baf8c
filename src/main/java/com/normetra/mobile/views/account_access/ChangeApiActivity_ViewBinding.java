/*
 * Connects ChangeApiActivity's buttons and text fields to views found under a root view, routes
 * clicks on four of those views to the activity's handler methods, and reverses all of this in
 * unbind. Each required lookup throws when its id is missing, or when a typed lookup finds a view
 * of another class; the error message names the quoted field or method. The constructor must run
 * before unbind, and unbind may be called only once per instance.
 */
package com.normetra.mobile.views.account_access;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ChangeApiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private ChangeApiActivity target;

  /**
   * Each of these four fields holds a view that received a click listener and exists only so
   * unbind can detach it; the view in viewChangeApi has no matching field in the activity.
   */
  private View viewButtonStage;

  private View viewButtonQa;

  private View viewButtonProd;

  private View viewChangeApi;

  /**
   * Searches from the activity window's decor view, so every id must be somewhere in the
   * activity's view hierarchy.
   */
  public ChangeApiActivity_ViewBinding(ChangeApiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeApiActivity_ViewBinding(final ChangeApiActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is absent, and it names
    // both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.button_stage, "field 'btnStage' and method 'onClickStgPreset'");
    target.btnStage = Utils.castView(view, R.id.button_stage, "field 'btnStage'", Button.class);
    viewButtonStage = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStgPreset();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_qa, "field 'btnQa' and method 'onClickQaPreset'");
    target.btnQa = Utils.castView(view, R.id.button_qa, "field 'btnQa'", Button.class);
    viewButtonQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQaPreset();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_prod, "field 'btnProd' and method 'onClickProdPreset'");
    target.btnProd = Utils.castView(view, R.id.button_prod, "field 'btnProd'", Button.class);
    viewButtonProd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProdPreset();
      }
    });
    // The text fields are bound by type only and get no listeners, so unbind does not need to
    // track them.
    target.yodaIPText = Utils.findRequiredViewAsType(source, R.id.yoda_ip_text, "field 'yodaIPText'", EditText.class);
    target.socketlinkIPText = Utils.findRequiredViewAsType(source, R.id.socketlink_ip_text, "field 'socketlinkIPText'", EditText.class);
    target.apphubIPText = Utils.findRequiredViewAsType(source, R.id.apphub_ip_text, "field 'apphubIPText'", EditText.class);
    target.mediatorIPText = Utils.findRequiredViewAsType(source, R.id.mediator_ip_text, "field 'mediatorIPText'", EditText.class);
    target.tepIPText = Utils.findRequiredViewAsType(source, R.id.tep_ip_text, "field 'tepIPText'", EditText.class);
    target.webappIPText = Utils.findRequiredViewAsType(source, R.id.webapp_ip_text, "field 'webappIPText'", EditText.class);
    target.frontIPText = Utils.findRequiredViewAsType(source, R.id.front_ip_text, "field 'frontIPText'", EditText.class);
    target.sarlaccPrefixText = Utils.findRequiredViewAsType(source, R.id.server_prefix_text, "field 'sarlaccPrefixText'", EditText.class);
    target.mfaBaseIPText = Utils.findRequiredViewAsType(source, R.id.mfa_base_ip, "field 'mfaBaseIPText'", EditText.class);
    // Only a click handler is attached to this view, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.change_api, "method 'changeApi'");
    viewChangeApi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeApi();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so a second call throws instead of nulling
    // the fields again.
    ChangeApiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStage = null;
    target.btnQa = null;
    target.btnProd = null;
    target.yodaIPText = null;
    target.socketlinkIPText = null;
    target.apphubIPText = null;
    target.mediatorIPText = null;
    target.tepIPText = null;
    target.webappIPText = null;
    target.frontIPText = null;
    target.sarlaccPrefixText = null;
    target.mfaBaseIPText = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewButtonStage.setOnClickListener(null);
    viewButtonStage = null;
    viewButtonQa.setOnClickListener(null);
    viewButtonQa = null;
    viewButtonProd.setOnClickListener(null);
    viewButtonProd = null;
    viewChangeApi.setOnClickListener(null);
    viewChangeApi = null;
  }
}
