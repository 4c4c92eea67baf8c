/*
 * Binder that fills the fragment's WebView and ProgressBar fields from the inflated root view, and
 * nulls them again when unbind is called.
 */
package com.normetra.mobile.views.camera_settings_screens.web_camera_subscription;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class WebCameraSubscriptionFragment_ViewBinding implements Unbinder {
    private WebCameraSubscriptionFragment target;

    public WebCameraSubscriptionFragment_ViewBinding(WebCameraSubscriptionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or has another type, so the layout must
        // contain both views.
        target.subscriptionWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'subscriptionWebView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebCameraSubscriptionFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subscriptionWebView = null;
        target.progressBar = null;
    }
}
