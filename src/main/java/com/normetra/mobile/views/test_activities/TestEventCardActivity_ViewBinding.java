/*
 * Connects the activity's annotated fields and click methods to views in its layout. The
 * constructor looks up each view by id, assigns the four fields and installs click listeners that
 * call nextNoVideoEvent and nextVideoEvent. It keeps the two button views so that unbind can
 * detach those listeners and null everything.
 */
package com.normetra.mobile.views.test_activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.EventCardView;

public class TestEventCardActivity_ViewBinding implements Unbinder {
  private TestEventCardActivity target;

  private View nextNoVideoEventView;

  private View nextVideoEventView;

  @UiThread
  public TestEventCardActivity_ViewBinding(TestEventCardActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestEventCardActivity_ViewBinding(final TestEventCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming the field, when the id is missing or
    // the view has another type.
    target.eventTypeNoVideo = Utils.findRequiredViewAsType(source, R.id.event_type_no_video, "field 'eventTypeNoVideo'", TextView.class);
    target.eventTypeWithVideo = Utils.findRequiredViewAsType(source, R.id.event_type_with_video, "field 'eventTypeWithVideo'", TextView.class);
    target.eventCardWithNoVideo = Utils.findRequiredViewAsType(source, R.id.event_card_with_no_video, "field 'eventCardWithNoVideo'", EventCardView.class);
    target.eventCardWithVideo = Utils.findRequiredViewAsType(source, R.id.event_card_with_video, "field 'eventCardWithVideo'", EventCardView.class);
    view = Utils.findRequiredView(source, R.id.next_no_video_event, "method 'nextNoVideoEvent'");
    nextNoVideoEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextNoVideoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_video_event, "method 'nextVideoEvent'");
    nextVideoEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextVideoEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestEventCardActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTypeNoVideo = null;
    target.eventTypeWithVideo = null;
    target.eventCardWithNoVideo = null;
    target.eventCardWithVideo = null;

    // Detaching drops the anonymous listeners, which hold the final target reference, so the
    // button views no longer point back to the activity.
    nextNoVideoEventView.setOnClickListener(null);
    nextNoVideoEventView = null;
    nextVideoEventView.setOnClickListener(null);
    nextVideoEventView = null;
  }
}
