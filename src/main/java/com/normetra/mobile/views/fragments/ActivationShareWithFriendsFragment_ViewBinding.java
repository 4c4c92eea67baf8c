/*
 * Binds ActivationShareWithFriendsFragment's three view fields and its two click methods to the
 * inflated layout, and releases them on unbind. The two button views are kept in fields so unbind
 * can remove their listeners. Clicks on set_up_camera_button go to onClickSetUpCamera and clicks
 * on done_button go to onClickDone, each through a debouncing listener that ignores rapid repeat
 * clicks.
 */
package com.normetra.mobile.views.fragments;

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

public class ActivationShareWithFriendsFragment_ViewBinding implements Unbinder {
  private ActivationShareWithFriendsFragment target;

  private View view2131297244;

  private View view2131296745;

  /**
   * The target parameter is final because the anonymous listeners below capture it.
   */
  @UiThread
  public ActivationShareWithFriendsFragment_ViewBinding(final ActivationShareWithFriendsFragment target,
      View source) {
    this.target = target;

    // One local is reused for both button lookups; each found view is then kept in its own field
    // for unbind.
    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.scrollView_share_with_friends_container, "field 'container'", ScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_share_with_friends, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_webview_loading, "field 'progressBar'", MaterialProgressBar.class);
    // The description names only the method, since no field is bound to this button; it appears in
    // the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.set_up_camera_button, "method 'onClickSetUpCamera'");
    view2131297244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetUpCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onClickDone'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationShareWithFriendsFragment target = this.target;
    // Fails on a second unbind; this.target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.webView = null;
    target.progressBar = null;

    // Both listeners are removed so neither button keeps calling into the released fragment.
    view2131297244.setOnClickListener(null);
    view2131297244 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
  }
}
