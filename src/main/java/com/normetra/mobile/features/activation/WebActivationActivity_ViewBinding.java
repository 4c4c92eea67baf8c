/*
 * Binds the activationWebView and progressBar of WebActivationActivity from the given root view,
 * which is the decor view by default, and clears both fields again on unbind.
 */
package com.normetra.mobile.features.activation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

/**
 * Binding for WebActivationActivity: fills its web view and progress bar from activity_web_activation.
 */
public class WebActivationActivity_ViewBinding implements Unbinder {
  private WebActivationActivity target;

  public WebActivationActivity_ViewBinding(WebActivationActivity target) {
    // The activity's content must be set before this, because the lookups start at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivationActivity_ViewBinding(WebActivationActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // class.
    target.activationWebView = Utils.findRequiredViewAsType(source, R.id.activationWebView, "field 'activationWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivationActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationWebView = null;
    target.progressBar = null;
  }
}
