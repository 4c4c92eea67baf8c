/*
 * Connects TestRecentEventBlockActivity to its layout. The constructor finds the RecentEventBlock
 * and the update button in a source view, stores the block in the activity field and sends button
 * clicks to onClickButton. unbind undoes this and works only once, because it clears target first
 * and throws if target is already null.
 */
package com.normetra.mobile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.views.RecentEventBlock;

public class TestRecentEventBlockActivity_ViewBinding implements Unbinder {
  private TestRecentEventBlockActivity target;

  private View updateRecentEventView;

  @UiThread
  public TestRecentEventBlockActivity_ViewBinding(TestRecentEventBlockActivity target) {
    // With no source view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestRecentEventBlockActivity_ViewBinding(final TestRecentEventBlockActivity target,
      View source) {
    this.target = target;

    View view;
    target.recentEventBlock = Utils.findRequiredViewAsType(source, R.id.test_recent_event, "field 'recentEventBlock'", RecentEventBlock.class);
    view = Utils.findRequiredView(source, R.id.update_recent_event, "method 'onClickButton'");
    updateRecentEventView = view;
    // A debouncing listener, so rapid repeat taps do not each reach onClickButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRecentEventBlockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentEventBlock = null;

    updateRecentEventView.setOnClickListener(null);
    updateRecentEventView = null;
  }
}
