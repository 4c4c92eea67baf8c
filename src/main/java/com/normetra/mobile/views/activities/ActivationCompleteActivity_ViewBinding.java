/*
 * Connects ActivationCompleteActivity's annotated fields and click methods to views found under a
 * root view. The constructor looks up each required view by id and fails if one is missing or has
 * the wrong type. It keeps the two button views so unbind can later detach their listeners. unbind
 * clears the activity's fields and its own references, and may succeed only once.
 */
package com.normetra.mobile.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActivationCompleteActivity_ViewBinding implements Unbinder {

    private ActivationCompleteActivity target;

    private View view2131297219;
    private View view2131296713;

    @UiThread
    public ActivationCompleteActivity_ViewBinding(ActivationCompleteActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public ActivationCompleteActivity_ViewBinding(final ActivationCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.scrollView_share_with_friends_container, "field 'container'", ScrollView.class);

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_share_with_friends, "field 'webView'", WebView.class);

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_webview_loading, "field 'progressBar'", MaterialProgressBar.class);

        view = Utils.findRequiredView(source, R.id.set_up_camera_button, "method 'onClickSetUpCamera'");
        view2131297219 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps opens the camera
        // setup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickSetUpCamera();
            }
        });

        view = Utils.findRequiredView(source, R.id.done_button, "method 'onClickDone'");
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickDone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivationCompleteActivity target = this.target;
        // target is cleared on the first call, so a second unbind fails here instead of touching
        // nulled views.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, showWebView and scrollToTop do nothing.
        target.container = null;
        target.webView = null;
        target.progressBar = null;

        view2131297219.setOnClickListener(null);
        view2131297219 = null;

        view2131296713.setOnClickListener(null);
        view2131296713 = null;
    }
}
