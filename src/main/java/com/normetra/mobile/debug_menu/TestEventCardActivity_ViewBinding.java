/*
 * Connects TestEventCardActivity to its layout. The constructor looks up four views by id and
 * stores them in the activity's fields, then attaches click listeners to the two next buttons that
 * call nextNoVideoEvent and nextVideoEvent. unbind reverses this by nulling the fields and
 * removing the listeners, and it may be called only once.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.recent_events.EventCardView;

public class TestEventCardActivity_ViewBinding implements Unbinder {
  private TestEventCardActivity target;

  private View nextNoVideoEventView;

  private View nextVideoEventView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public TestEventCardActivity_ViewBinding(TestEventCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestEventCardActivity_ViewBinding(final TestEventCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.eventTypeNoVideo = Utils.findRequiredViewAsType(source, R.id.event_type_no_video, "field 'eventTypeNoVideo'", TextView.class);
    target.eventTypeWithVideo = Utils.findRequiredViewAsType(source, R.id.event_type_with_video, "field 'eventTypeWithVideo'", TextView.class);
    target.eventCardWithNoVideo = Utils.findRequiredViewAsType(source, R.id.event_card_with_no_video, "field 'eventCardWithNoVideo'", EventCardView.class);
    target.eventCardWithVideo = Utils.findRequiredViewAsType(source, R.id.event_card_with_video, "field 'eventCardWithVideo'", EventCardView.class);
    view = Utils.findRequiredView(source, R.id.next_no_video_event, "method 'nextNoVideoEvent'");
    nextNoVideoEventView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap advances the card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextNoVideoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_video_event, "method 'nextVideoEvent'");
    nextVideoEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextVideoEvent();
      }
    });
  }

  @Override
  public void unbind() {
    TestEventCardActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTypeNoVideo = null;
    target.eventTypeWithVideo = null;
    target.eventCardWithNoVideo = null;
    target.eventCardWithVideo = null;

    // Clearing the listeners releases their hold on the activity through the captured target.
    nextNoVideoEventView.setOnClickListener(null);
    nextNoVideoEventView = null;
    nextVideoEventView.setOnClickListener(null);
    nextVideoEventView = null;
  }
}
