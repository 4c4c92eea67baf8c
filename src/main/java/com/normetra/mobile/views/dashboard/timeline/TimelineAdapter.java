/*
 * Supplies a SuperSLiM-laid-out RecyclerView with a day-sectioned event timeline held in a
 * SortedList of TimelineItem, ordered by TimelineItem.compareTo. Every day gets a HEADER row, and
 * a day without events also gets a "no events" PLACEHOLDER row. Adding an event fills in header
 * and placeholder rows for any skipped days, and removes the top day's placeholder once an event
 * for that day arrives. Each insertion runs SortedListCallback, which recomputes every row's
 * section first position; onBindViewHolder copies that value into SuperSLiM layout params. Content
 * rows become clickable once their video is ready and still retained, a Handler rebinds them when
 * that moment arrives, and toggleAccordion keeps at most one row expanded.
 */
package com.normetra.mobile.views.dashboard.timeline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.normetra.mobile.R;
import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.TimelineItem;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.TimelineRowType;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.dashboard.EventVideoContainer;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineEventViewHolder> {

  /**
   * Must be set before a ready video row is tapped or expanded, because the click lambda and
   * showEventBlock use it directly.
   */
  private EventClipItemClickListener mItemClickListener;
  /**
   * SortedList locates items with compare and areItemsTheSame, so indexOf and the contains checks
   * depend on TimelineItem's compareTo and equals.
   */
  private final SortedList<TimelineItem> mItems;
  private final Context mContext;
  /**
   * The single expanded row, or null; only toggleAccordion changes it.
   */
  private TimelineItem expandedItem;
  /**
   * The container that last showed an expanded event block; its block is cleared before another
   * row shows one, and it is stopped when the accordion toggles.
   */
  private EventVideoContainer theExpandedLayout;
  /**
   * Delayed rebinds are posted here with the TimelineItem as token, so
   * removeCallbacksAndMessages(item) cancels only that row's pending callback.
   */
  private Handler eventHandler;
  /**
   * Retention in days; it stays 0 until initWithEvents runs, and with 0 no past event's video
   * counts as accessible.
   */
  private int storageDays;
  private Drawable drawableExpanded;
  private Drawable drawableCollapsed;
  private Drawable drawableRecording;
  private Drawable drawableClock;
  private int COLOR_RED;
  private int COLOR_BLUE;
  private int COLOR_DARK_GRAY;

  /**
   * mItems is created before the null check so the adapter always has a list; with a null context
   * the handler, drawables and colours stay unset, and initWithEvents and appendItemsToTimeline
   * add nothing.
   */
  public TimelineAdapter(Context context, Handler eventHandler) {
    mItems = new SortedList<>(TimelineItem.class, new SortedListCallback());
    mContext = context;

    if (mContext == null) {
      return;
    }

    this.eventHandler = eventHandler;

    drawableExpanded = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_circle_arrow_up);
    drawableCollapsed = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_circle_arrow_down);
    drawableRecording = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_recording);
    drawableClock = UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_clock);
    COLOR_RED = ContextCompat.getColor(mContext, R.color.ss_red_base);
    COLOR_BLUE = ContextCompat.getColor(mContext, R.color.ss_blue_base);
    COLOR_DARK_GRAY = ContextCompat.getColor(mContext, R.color.ss_dark_gray);
  }

  public void initWithEvents(List<Event> items, int storageDays, Date nextRetentionResetDate) {
    if (mContext == null) {
      return;
    }

    this.storageDays = storageDays;

    // The seed rows are added only when both the adapter and the input are empty; a non-empty
    // adapter with an empty input goes to appendItemsToTimeline, which adds nothing.
    if (mItems.size() == 0 && items.size() == 0) {
      Calendar calendar = Calendar.getInstance();

      // Both branches stamp the header with the current day's header timestamp; only the label
      // differs, being the reset date's day string or "today".
      if (nextRetentionResetDate != null) {
        mItems.add(
            new TimelineItem(
                TimeUtility.getDayString(nextRetentionResetDate.getTime(), mContext),
                TimelineRowType.HEADER,
                getHeaderTimestamp(calendar),
                0));
      } else {
        mItems.add(
            new TimelineItem(
                mContext.getString(R.string.timeline_header_today),
                TimelineRowType.HEADER,
                getHeaderTimestamp(calendar),
                0));
      }

      mItems.add(
          new TimelineItem(
              mContext.getString(R.string.timeline_no_events),
              TimelineRowType.PLACEHOLDER,
              getHeaderTimestamp(calendar),
              0));
    } else {
      appendItemsToTimeline(mContext, items, nextRetentionResetDate);
    }
  }

  public void clear() {
    mItems.clear();
  }

  @Override
  public TimelineEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View view;
    // viewType is the ordinal returned by getItemViewType, so values()[viewType] maps it back to
    // the row type.
    switch (TimelineRowType.values()[viewType]) {
      case HEADER:
        view = inflater.inflate(R.layout.timeline_day_header, parent, false);
        break;
      case CONTENT:
        view = inflater.inflate(R.layout.timeline_event_item, parent, false);
        break;
      case PLACEHOLDER:
        view = inflater.inflate(R.layout.timeline_placeholder_item, parent, false);
        break;
      default:
        throw new InvalidParameterException("Invalid Timeline Row type created");
    }

    return new TimelineEventViewHolder(view);
  }

  @Override
  public void onBindViewHolder(TimelineEventViewHolder holder, final int position) {

    final TimelineItem item = mItems.get(position);
    final View itemView = holder.itemView;

    //noinspection deprecation
    holder.eventInfoView.setText(Html.fromHtml(item.getInfoText()));

    if (item.getType() == TimelineRowType.CONTENT) {
      final Event event = item.getEvent();

      AlarmState alarmState = event.getActivityState();
      if (alarmState != null) {
        holder.colorBar.setVisibility(View.VISIBLE);
        switch (alarmState) {
          case ALARM:
            holder.colorBar.setBackgroundColor(COLOR_RED);
            break;
          case OFF:
            holder.colorBar.setBackgroundColor(COLOR_DARK_GRAY);
            break;
          case HOME:
          case AWAY:
            holder.colorBar.setBackgroundColor(COLOR_BLUE);
            break;
          default:
            holder.colorBar.setVisibility(View.GONE);
            break;
        }
      } else {
        holder.colorBar.setVisibility(View.GONE);
      }

      // INVISIBLE keeps the icon's space so row text stays aligned, while the other optional views
      // use GONE and collapse.
      if (item.getEvent().getTimelineIconResId() != 0) {
        holder.eventIcon.setImageResource(event.getTimelineIconResId());
        holder.eventIcon.setVisibility(View.VISIBLE);
      } else {
        holder.eventIcon.setVisibility(View.INVISIBLE);
      }

      String headerTag = item.getEvent().getHeaderTag();
      if (headerTag != null) {
        holder.eventHeaderTag.setText(headerTag);
        holder.eventHeaderTag.setVisibility(View.VISIBLE);
      } else {
        holder.eventHeaderTag.setVisibility(View.GONE);
      }

      String captionText = item.getEvent().getCaptionText();
      if (captionText != null && !captionText.isEmpty()) {
        holder.eventCaptionView.setText(captionText);
        holder.eventCaptionView.setVisibility(View.VISIBLE);
      } else {
        holder.eventCaptionView.setVisibility(View.GONE);
      }

      holder.eventTimeView.setText(
          TimeUtility.getTimeString(event.getTimestamp(), 'm', mContext));
      holder.eventTimeView.setCompoundDrawablesWithIntrinsicBounds(drawableClock, null, null, null);

      // A recycled holder may still show another event's expanded block, so it is cleared before
      // this row decides whether to show one.
      holder.expandedLayout.clearEventBlock();

      // Event timestamps are in seconds. For example, an event at 1000 with now at 1010 is ready
      // at 1022, which leaves 12 seconds, so a rebind is posted 12000 ms ahead; at that rebind the
      // value is 0 or less and the row becomes clickable.
      long currentTime = System.currentTimeMillis() / 1000;
      long videoStreamReadyTime = item.getTimestamp() + 22;
      long fromNowUntilOverlayReady = videoStreamReadyTime - currentTime;
      // The video stays accessible until timestamp plus storageDays in seconds; with 30 days that
      // is timestamp + 2592000.
      long timeUntilVideoBecomesInaccessible =
          item.getTimestamp() + TimeUnit.DAYS.toSeconds(storageDays);

      // Cancelling first keeps repeated binds of the same item from stacking callbacks, and
      // postAtTime needs an uptime-based time, hence SystemClock.uptimeMillis.
      eventHandler.removeCallbacksAndMessages(item);
      if (fromNowUntilOverlayReady > 0L) {
        eventHandler.postAtTime(() -> {
          // The position is looked up again when the callback fires, because insertions may have
          // moved the item, and it may be gone (-1).
          int currentPosition = indexOf(item);
          if (currentPosition >= 0) {
            notifyItemChanged(currentPosition);
          }
        }, item, SystemClock.uptimeMillis() + fromNowUntilOverlayReady * 1000L);
      }

      // A row is clickable and expandable only if it has video, the video is ready, and the
      // retention window has not passed.
      if (item.hasVideo()
          && fromNowUntilOverlayReady <= 0L
          && timeUntilVideoBecomesInaccessible > currentTime) {

        holder.timelineRow.setOnClickListener(
                view -> mItemClickListener.onClickEvent(item));

        int recordingsCount = event.getVideo().getSize();
        holder.eventRecordingsCountView.setText(
                mContext.getResources()
                        .getQuantityString(
                                R.plurals.timeline_recordings_count,
                                recordingsCount,
                                recordingsCount));
        holder.eventRecordingsCountView.setCompoundDrawablesWithIntrinsicBounds(
                drawableRecording, null, null, null);


        holder.eventRecordingsCountView.setVisibility(View.VISIBLE);
        // Pre-roll is adjusted before the block is shown, and the previously expanded container is
        // cleared so only one event block is visible.
        if (item.isExpanded()) {
          fixPreRoll(position);

          if (theExpandedLayout != null) {
            theExpandedLayout.clearEventBlock();
          }
          theExpandedLayout =
            holder.expandedLayout.showEventBlock(
              item.getEvent(), mItemClickListener);
          holder.expandCollapseIcon.setImageDrawable(drawableExpanded);
        } else {
          holder.expandCollapseIcon.setImageDrawable(drawableCollapsed);
        }
      } else {
        holder.eventRecordingsCountView.setVisibility(View.GONE);
        holder.expandCollapseIcon.setImageDrawable(null);
        holder.timelineRow.setOnClickListener(null);
      }
    }

    // Every row, header or not, needs SuperSLiM params naming the linear section manager and its
    // section's first position, or the layout manager cannot group rows under headers.
    LayoutManager.LayoutParams superSlimLayoutParams =
        LayoutManager.LayoutParams.from(itemView.getLayoutParams());
    superSlimLayoutParams.setSlm(LinearSLM.ID);
    superSlimLayoutParams.setFirstPosition(item.getSectionFirstPosition());
    itemView.setLayoutParams(superSlimLayoutParams);
  }

  public void setItemClickListener(EventClipItemClickListener listener) {
    mItemClickListener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    return mItems.get(position).getType().ordinal();
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  /**
   * Collapses the current expanded item and stops its player, then expands the given item unless
   * it was already the expanded one (toggle off) or is not in the list. It returns the item's
   * index, or -1 if absent, and rebinds all rows. For example, with row 4 expanded, toggling row 4
   * gives oldIndex equal to newIndex, so it only collapses and returns 4.
   */
  public int toggleAccordion(TimelineItem item) {
    int oldIndex = getExpandedIndex();
    int newIndex = indexOf(item);

    if (expandedItem != null) {
      expandedItem.setExpanded(false);

      if (theExpandedLayout != null) {
        theExpandedLayout.stop();
      }
    }

    if (newIndex != oldIndex && newIndex >= 0) {
      expandedItem = mItems.get(newIndex);
      expandedItem.setExpanded(true);
    } else {
      expandedItem = null;
    }

    notifyDataSetChanged();
    return newIndex;
  }

  /**
   * Linear scan by Event.equals over all rows; rows without a matching event are skipped, and it
   * returns -1 when nothing matches.
   */
  public int getEventPosition(Event event) {
    for (int i = 0; i < mItems.size(); i++) {
      if (event.equals(mItems.get(i).getEvent())) {
        return i;
      }
    }

    return -1;
  }

  public int getExpandedIndex() {
    return indexOf(expandedItem);
  }

  /**
   * A position of -1 maps to section 0 instead of indexing the list.
   */
  public int getSectionFirstPositionOfItem(int position) {
    if (position == -1) {
      return 0;
    } else {
      return mItems.get(position).getSectionFirstPosition();
    }
  }

  /**
   * Batched updates let SortedList coalesce the placeholder removal and header insertions into
   * fewer callbacks, dispatched by endBatchedUpdates. Unlike appendItemsToTimeline, this method
   * adds the event without checking for duplicates or DisplayLevel, and without a reset date.
   */
  public void addItem(Event event) {
    mItems.beginBatchedUpdates();

    TimelineItem item = new TimelineItem(event, 0);

    seeIfTodayPlaceholderShouldBeRemoved(event.getTimestamp());

    if (!containsHeaderForTimestamp(event.getTimestamp())) {
      if (mContext != null) {
        fillInMissingHeaders(mContext, event.getTimestamp(), null);
      }
    }

    mItems.add(item);

    mItems.endBatchedUpdates();
  }

  /**
   * Position 0 keeps its own value, each HEADER starts a new section, and the rows after it
   * inherit its index. For example, [H, E, E, H, P] gives 0, 0, 0, 3, 3.
   */
  private void updateSectionFirstPositions() {
    int currentSectionFirstPosition = 0;
    for (int i = 1; i < getItemCount(); i++) {
      TimelineItem item = mItems.get(i);
      if (item.getType() == TimelineRowType.HEADER) {
        currentSectionFirstPosition = i;
      }

      item.setSectionFirstPosition(currentSectionFirstPosition);

      notifyItemChanged(i);
    }
  }

  /**
   * Events already present are skipped. The event's day headers are filled in before the
   * DisplayLevel check, so a NONE event can still add headers for its day.
   */
  public void appendItemsToTimeline(
      Context context, List<Event> items, Date nextRetentionResetDate) {
    if (context == null) {
      return;
    }

    mItems.beginBatchedUpdates();

    for (int i = 0; i < items.size(); i++) {
      Event event = items.get(i);
      if (containsEvent(event)) {
        continue;
      }

      long timestamp = event.getTimestamp();

      if (!containsHeaderForTimestamp(timestamp)) {
        fillInMissingHeaders(context, timestamp, nextRetentionResetDate);
      }

      TimelineItem item = new TimelineItem(items.get(i), 0);
      if (item.getDisplayLevel() == DisplayLevel.NONE) {
        continue;
      }

      seeIfTodayPlaceholderShouldBeRemoved(timestamp);
      mItems.add(item);
    }

    mItems.endBatchedUpdates();
  }

  /**
   * Assumes position 0 is the top header and position 1 its placeholder; the placeholder is
   * removed only when the event falls on that header's day.
   */
  private void seeIfTodayPlaceholderShouldBeRemoved(long timestampOfEvent) {
    if (mItems.size() > 1
        && mItems.get(1).getType() == TimelineRowType.PLACEHOLDER
        && isSameDate(mItems.get(0).getTimestamp() * 1000L, timestampOfEvent * 1000L)) {
      mItems.removeItemAt(1);
    }
  }

  /**
   * Chooses a starting day and direction. An empty list starts from now or the reset date and
   * walks back one day at a time. An event newer than the top row starts the day after it and
   * walks forward, relabelling the old top header with its date string. Otherwise it starts the
   * day before the last row and walks back. Each skipped day gets a header and placeholder, and
   * the event's own day gets only a header. For example, with the last row on day 10 and the event
   * on day 7, it adds H+P for days 9 and 8, then H for day 7.
   */
  private void fillInMissingHeaders(
      Context context, long timestamp, Date nextRetentionResetDate) {

    Calendar c = Calendar.getInstance();
    int step = -1;

    if (mItems.size() == 0) {
      if (nextRetentionResetDate != null) {
        c.setTimeInMillis(nextRetentionResetDate.getTime());
      }
    } else if (timestamp > mItems.get(0).getTimestamp()) {
      // The timestamp is new, it should be put at the top of the list
      TimelineItem item = mItems.get(0);
      c.setTimeInMillis(item.getTimestamp() * 1000L);
      c.add(Calendar.DATE, 1);
      step = 1;
      item.setInfo(TimeUtility.getDayString(item.getTimestamp() * 1000L, context));
    } else {
      c.setTimeInMillis(mItems.get(getItemCount() - 1).getTimestamp() * 1000L);
      c.add(Calendar.DATE, -1);
    }

    // The walk steps toward the event's date one day at a time, so it ends when it reaches it.
    while (!isSameDate(c.getTimeInMillis(), timestamp * 1000L)) {
      String headerDate = getHeaderTextForTimestamp(context, c.getTimeInMillis() / 1000L);

      mItems.add(
          new TimelineItem(
              headerDate,
              TimelineRowType.HEADER,
              getHeaderTimestamp(c),
              0)
      );

      mItems.add(
          new TimelineItem(
              context.getString(R.string.timeline_no_events),
              TimelineRowType.PLACEHOLDER,
              c.getTimeInMillis() / 1000L,
              0)
      );
      c.add(Calendar.DATE, step);
    }

    // When the loop ends, c is on the event's day, so this header shares the timestamp that
    // containsHeaderForTimestamp looks for.
    String headerDate = getHeaderTextForTimestamp(context, timestamp);
    mItems.add(new TimelineItem(headerDate, TimelineRowType.HEADER, getHeaderTimestamp(c), 0));
  }

  /**
   * Today gives the "today" string, under six days ago gives the full weekday name, and anything
   * older gives the date string. For example, an event 172800 s ago is under 518400, so it gets a
   * weekday name.
   */
  private String getHeaderTextForTimestamp(Context context, long timestamp) {
    String headerText;
    long timestampMs = timestamp * 1000;
    long currentTimestampMs = Calendar.getInstance().getTimeInMillis();

    if (isSameDate(timestampMs, currentTimestampMs)) {
      headerText = context.getString(R.string.timeline_header_today);
    } else {
      long currentTimestampSeconds = Calendar.getInstance().getTimeInMillis() / 1000L;
      long differenceSeconds = currentTimestampSeconds - timestamp;
      long sixDaysInSeconds = 518400L;
      boolean daysAgoWithinOneWeek = differenceSeconds < sixDaysInSeconds;

      if (daysAgoWithinOneWeek) {
        headerText = TimeUtility.getFullDayOfWeek(timestampMs);
      } else {
        headerText = TimeUtility.getDayString(timestampMs, context);
      }
    }
    return headerText;
  }

  /**
   * Copies the calendar so the caller's instance is not changed, and returns
   * TimeUtility.getEndOfCurrentDate for that day in seconds. Every header of a day therefore gets
   * the same timestamp.
   */
  private long getHeaderTimestamp(Calendar timestampDescriptor) {
    Calendar now = Calendar.getInstance();
    now.setTime(timestampDescriptor.getTime());

    return TimeUtility.getEndOfCurrentDate(now).getTime() / 1000L;
  }

  /**
   * Builds a probe item and relies on SortedList.indexOf matching it through compare and equals.
   */
  private boolean containsEvent(Event event) {
    return indexOf(new TimelineItem(event, 0)) > -1;
  }

  private boolean containsHeaderForTimestamp(long timestamp) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(timestamp * 1000L);

    // The probe header has null text and the day's header timestamp, so the match depends on the
    // type and timestamp, not the label.
    return indexOf(new TimelineItem(null, TimelineRowType.HEADER, getHeaderTimestamp(c), 0)) > -1;
  }

  /**
   * Takes milliseconds, not seconds; callers multiply by 1000.
   */
  private boolean isSameDate(long timestamp1, long timestamp2) {
    Calendar cal1 = Calendar.getInstance();
    Calendar cal2 = Calendar.getInstance();
    cal1.setTimeInMillis(timestamp1);
    cal2.setTimeInMillis(timestamp2);
    return TimeUtility.isDateToday(cal1, cal2.getTime());
  }

  public int indexOf(TimelineItem timelineItem) {
    if (timelineItem != null) {
      return mItems.indexOf(timelineItem);
    }
    return -1;
  }

  public TimelineItem getTimelineItem(int position) {
    return mItems.get(position);
  }

  /* helper methods */

  private String getFirstWord(String s) {
    if (s.indexOf(' ') > -1) { // Check if there is more than one word.
      return s.substring(0, s.indexOf(' ')); // Extract first word.
    } else {
      return s; // Text is the first word itself.
    }
  }

  /**
   * Needs a non-empty list, because get(getItemCount() - 1) throws on an empty one. It adds five
   * blank placeholders with timestamp 0; onInserted then recomputes section positions for every
   * row after the first.
   */
  public void addEmptyBlockAtEnd() {
    TimelineItem lastItem = mItems.get(getItemCount() - 1);
    for (int i = 0; i < 5; i++) {
      mItems.add(
          new TimelineItem(
              "",
              TimelineRowType.PLACEHOLDER,
              0L,
              lastItem.getSectionFirstPosition()));
    }
  }

  /**
   * Scans the rows after position for content rows with video. The scan stops as soon as such a
   * row's timestamp plus max post-roll is earlier than this event's timestamp minus max pre-roll.
   * If a row shares a clip and that end falls between the two, this event's pre-roll is zeroed.
   * For example, this event at 1000 with pre-roll 10 starts at 990, and a later row at 985 with
   * post-roll 10 ends at 995; since 990 < 995 < 1000, pre-roll becomes 0.
   */
  private void fixPreRoll(int position) {
    Event currentEvent = mItems.get(position).getEvent();

    for (int i = position + 1; i < mItems.size(); i++) {
      TimelineItem item = mItems.get(i);
      if (item.getType() == TimelineRowType.CONTENT && item.getEvent().hasVideo()) {
        Event itemAfter = item.getEvent();
        long itemVideoTimeStart = itemAfter.getTimestamp() + itemAfter.getVideo().getMaxPostRoll();
        long currentEventVideoTimeStart =
            currentEvent.getTimestamp() - currentEvent.getVideo().getMaxPreRoll();

        if (itemVideoTimeStart < currentEventVideoTimeStart) {
          return;
        }

        List<Clip> clips = currentEvent.getVideo().getClips();
        for (Clip c : clips) {
          boolean itemAfterHasClip =
              itemAfter.hasVideo() && itemAfter.getVideo().getClipByUuid(c.getUuid()) != null;

          if (itemAfterHasClip
              && itemVideoTimeStart > currentEventVideoTimeStart
              && itemVideoTimeStart < currentEvent.getTimestamp()) {

            currentEvent.getVideo().setPreRoll(0);
            return;
          }
        }
      }
    }
  }

  /**
   * Each insertion recomputes every row's section position. Inserting at 0 triggers a full refresh
   * because the top row changes. Removals also refresh everything, but without recomputing section
   * positions.
   */
  private class SortedListCallback extends SortedList.Callback<TimelineItem> {
    @Override
    public int compare(TimelineItem o1, TimelineItem o2) {
      return o1.compareTo(o2);
    }

    @Override
    public void onInserted(int position, int count) {
      updateSectionFirstPositions();
      if (position == 0) {
        notifyDataSetChanged();
      } else {
        notifyItemRangeInserted(position, count);
      }
    }

    @Override
    public void onRemoved(int position, int count) {
      notifyDataSetChanged();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
      notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
      notifyItemRangeChanged(position, count);
    }

    @Override
    public boolean areContentsTheSame(TimelineItem oldItem, TimelineItem newItem) {
      // Both identity and content use equals, so an item equal to an existing one counts as
      // unchanged.
      return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(TimelineItem item1, TimelineItem item2) {
      return item1.equals(item2);
    }
  }
}
