/*
 * Shows a day-by-day event timeline in a RecyclerView, backed by a SortedList whose callback turns
 * inserts, moves, changes and removals into adapter notifications. On inserts and moves it also
 * recomputes each row's section start for the superslim LayoutManager. Rows are day headers, event
 * rows and "no events" placeholders. When an event arrives, fillInMissingHeaders first adds its
 * day header and placeholders for any empty days in between, then the day's placeholder is removed
 * and the event is inserted or updated by id. Binding an event row uses the clock to decide
 * whether its video can be opened, and while the event is too new it posts a delayed rebind
 * through the shared Handler.
 */
package com.normetra.mobile.features.dashboard.timeline.events;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.DisplayLevel;
import com.normetra.mobile.features.dashboard.timeline.TimelineItem;
import com.normetra.mobile.features.dashboard.timeline.TimelineRowType;
import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.services.socketlink.EventMap;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineEventViewHolder>
{
    /**
     * Kept ordered by TimelineItem.compareTo; every adapter position is an index into this list,
     * and the callback below forwards its changes to the RecyclerView.
     */
    private final SortedList<TimelineItem> mItems = new SortedList<>(TimelineItem.class, new SortedListCallback());

    /**
     * The single expanded event row, or null; toggleAccordion keeps the item's expanded flag in
     * step with this field.
     */
    private TimelineItem expandedItem;
    /**
     * Video container of the row now showing an expanded event block, kept so it can be cleared or
     * stopped when another row takes over.
     */
    private EventVideoContainer theExpandedLayout;
    private final Context mContext;
    private EventClipItemClickListener mItemClickListener;

    /**
     * Runs delayed rebinds for event rows whose video is not ready yet; each TimelineItem serves
     * as its own message token.
     */
    private Handler eventHandler;
    private Drawable drawableExpanded;
    private Drawable drawableCollapsed;
    private Drawable drawableRecording;
    private Drawable drawableClock;
    private int COLOR_RED;
    private int COLOR_BLUE;
    private int COLOR_DARK_GRAY;

    /**
     * Number of days after an event that its video is still offered; set by initWithEvents.
     */
    private int storageDays;

    public TimelineAdapter(Context context, Handler eventHandler) {
        mContext = context;
        // With no context nothing else is set up; initWithEvents and appendItemsToTimeline then
        // return early as well.
        if (mContext == null) return;

        this.eventHandler = eventHandler;

        drawableExpanded = UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_circle_arrow_up);
        drawableCollapsed = UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_circle_arrow_down);
        drawableRecording = UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_recording);
        drawableClock = UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_clock);

        COLOR_RED = ContextCompat.getColor(mContext, R.color.ss_red_base);
        COLOR_BLUE = ContextCompat.getColor(mContext, R.color.ss_blue_base);
        COLOR_DARK_GRAY = ContextCompat.getColor(mContext, R.color.ss_gray_dark);
    }

    public void initWithEvents(List<Event> items, int storageDays, Date lastEventDate) {

        if(mContext == null) return;
        this.storageDays = storageDays;

        //Special adapter initialization
        final boolean isInitLoad = mItems.size() == 0 && items.size() == 0;
        // Only when both the adapter and the incoming list are empty is the list seeded with one
        // day: a header for the last event's day, or "today" when no date is given, plus its
        // placeholder, both keyed to that day's end-of-day timestamp.
        if (isInitLoad) {
            Calendar c = Calendar.getInstance();
            if (lastEventDate != null) {
                c.setTimeInMillis(lastEventDate.getTime());
                mItems.add(new TimelineItem(TimeUtility.getDayString(lastEventDate.getTime(), mContext), TimelineRowType.HEADER, getHeaderTimestamp(c), 0));
            } else {
                mItems.add(new TimelineItem(mContext.getString(R.string.timeline_header_today), TimelineRowType.HEADER, getHeaderTimestamp(c), 0));
            }
            mItems.add(new TimelineItem(mContext.getString(R.string.timeline_no_events), TimelineRowType.PLACEHOLDER, getHeaderTimestamp(c), 0));
        } else {
            // Any other case, including new events for a list that already has rows, goes through
            // the normal header-filling insert path.
            appendItemsToTimeline(mContext, items, lastEventDate);
        }
    }

    public void clear() {
        mItems.clear();
    }

    @Override
    public TimelineEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // viewType is the TimelineRowType ordinal returned by getItemViewType, so the two must
        // stay in step.
        TimelineRowType type = TimelineRowType.values()[viewType];
        switch (type) {
            case HEADER:
                v = inflater.inflate(R.layout.timeline_day_header, parent, false);
                break;
            case CONTENT:
                v = inflater.inflate(R.layout.timeline_event_item, parent, false);
                break;
            case PLACEHOLDER:
                v = inflater.inflate(R.layout.timeline_placeholder_item, parent, false);
                break;
            default:
                throw new InvalidParameterException("Invalid Timeline Row type created");
        }
        return new TimelineEventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TimelineEventViewHolder holder, int position) {
        final TimelineItem item = mItems.get(position);
        View itemView = holder.itemView;

        // Info text is parsed as HTML for every row type, headers and placeholders included.
        holder.eventInfoView.setText(Html.fromHtml(item.getInfoText()));

        if (item.getType() == TimelineRowType.CONTENT) {
            Event event = item.getEvent();

            setupBarColor(holder.colorBar, event);


            if (item.getEvent().getTimelineIconResId() != 0) {
                holder.eventIcon.setImageResource(event.getTimelineIconResId());
                holder.eventIcon.setVisibility(View.VISIBLE);
            } else {
                holder.eventIcon.setVisibility(View.INVISIBLE);
            }

            String headerTag = item.getEvent().getHeaderTag();
            if (headerTag != null ) {
                holder.eventHeaderTag.setText(headerTag);
                holder.eventHeaderTag.setVisibility(View.VISIBLE);
            } else {
                holder.eventHeaderTag.setVisibility(View.GONE);
            }

            String caption = item.getEvent().getCaptionText();
            if (caption != null && !caption.isEmpty()) {
                holder.eventCaptionView.setText(caption);
                holder.eventCaptionView.setVisibility(View.VISIBLE);
            } else {
                holder.eventCaptionView.setVisibility(View.GONE);
            }

            holder.eventTimeView.setText(TimeUtility.getTimeString(event.getTimestamp(), 'm', mContext));
            holder.eventTimeView.setCompoundDrawablesWithIntrinsicBounds(drawableClock, null, null, null);

            // Holders are recycled, so any video block left from a previous event is removed
            // before the expanded state is decided below.
            holder.expandedLayout.clearEventBlock();

            long nowSec = System.currentTimeMillis() / 1000;
            long preRollSec = 22; // MAX TIME FOR PRE-ROLL TO BE ready
            // Seconds left until the pre-roll is taken as ready, 22 s after the event. An event 10
            // s old gives 12, so a rebind is posted 12 s from now; one 30 s old gives -8 and its
            // video is offered at once.
            long timeLimitInSec = (item.getTimestamp() + preRollSec) - nowSec;
            // Last second at which the video is offered; with storageDays 7 that is the event time
            // plus 604800 s.
            long storageLimitInSec = item.getTimestamp() + TimeUnit.DAYS.toSeconds(storageDays);

            // One pending rebind per item; it looks the item up again, as rows may have moved.
            eventHandler.removeCallbacksAndMessages(item);
            if (timeLimitInSec > 0) {
                // The rebind only triggers onBindViewHolder again, which then finds timeLimitInSec
                // no longer positive and shows the video controls.
                eventHandler.postAtTime(() -> {
                    int currentPosition = indexOf(item);
                    if (currentPosition >= 0) {
                        notifyItemChanged(currentPosition);
                    }
                }, item, SystemClock.uptimeMillis() + timeLimitInSec * 1000);
            }

            // Video controls appear only for events with video that are past the pre-roll wait and
            // still inside the storage window; otherwise the row is reset so a recycled holder
            // shows no count, arrow or click.
            if (item.hasVideo() && timeLimitInSec <= 0 && storageLimitInSec > nowSec) {

                //View Click
                holder.timelineRow.setOnClickListener(view -> mItemClickListener.onClickEvent(item));

                int count = event.getVideo().getSize();
                holder.eventRecordingsCountView.setText(mContext.getResources().getQuantityString(R.plurals.timeline_recordings_count, count, count));
                holder.eventRecordingsCountView.setCompoundDrawablesWithIntrinsicBounds(drawableRecording, null, null, null);
                holder.eventRecordingsCountView.setVisibility(View.VISIBLE);

                if (item.isExpanded()) {
                    // May clear this event's pre-roll when a later row's post-roll already covers
                    // it, before the block is shown.
                    fixPreRoll(position);

                    // Only one container shows a block at a time, so the one shown earlier is
                    // cleared before this holder's container takes over.
                    if (theExpandedLayout != null) {
                        theExpandedLayout.clearEventBlock();
                    }
                    theExpandedLayout = holder.expandedLayout.showEventBlock(item.getEvent(), mItemClickListener);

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

        // Every row, headers included, is laid out by the linear section manager and told where
        // its section starts, as computed in updateSectionFirstPositions.
        final LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(itemView.getLayoutParams());
        lp.setSlm(LinearSLM.ID);
        lp.setFirstPosition(item.getSectionFirstPosition());
        itemView.setLayoutParams(lp);
    }

    /**
     * Colours the bar dark gray for live-view events and the OFF state, blue for HOME or AWAY and
     * red for ALARM; any other or missing state hides it.
     */
    private void setupBarColor(ImageView view, Event event) {
        AlarmState state = event.getActivityState();

        view.setVisibility(View.VISIBLE);

        if (event.isEvent(EventMap.MONITORING_AGENT_LIVE_VIEW)) {
            view.setBackgroundColor(COLOR_DARK_GRAY);
        } else if (state != null) {
            switch (state) {
                case OFF:
                    view.setBackgroundColor(COLOR_DARK_GRAY);
                    break;
                case HOME:
                case AWAY:
                    view.setBackgroundColor(COLOR_BLUE);
                    break;
                case ALARM:
                    view.setBackgroundColor(COLOR_RED);
                    break;
                default:
                    view.setVisibility(View.GONE);
                    break;
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Needs to be set before an event row with video is clicked or an expanded block is bound, as
     * both use it directly.
     */
    public void setItemClickListener(EventClipItemClickListener listener){
        mItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        final TimelineItem item = mItems.get(position);
        // The ordinal is turned back into a row type in onCreateViewHolder.
        return item.getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Toggles the expand/collapse state of an item. Expanding an item collapses the previously
     * expanded one; selecting the already expanded item collapses it.
     *
     * @param selectedItem event item to expand or collapse
     * @return index of event that was expanded or collapsed
     */
    public int toggleAccordion(TimelineItem selectedItem) {

        // Both indexes are read before any flag changes; a selected item not in the list gives -1
        // and only collapses the current one.
        int currentlyExpandedItemIndex = getExpandedIndex();
        int selectedItemIndex = indexOf(selectedItem);

        if (expandedItem != null) {
            expandedItem.setExpanded(false);
            if (theExpandedLayout != null) {
                theExpandedLayout.stop();
            }
        }

        // toggle expanded item
        if (selectedItemIndex == currentlyExpandedItemIndex || selectedItemIndex < 0) {
            expandedItem = null;
        } else {
            expandedItem = mItems.get(selectedItemIndex);
            expandedItem.setExpanded(true);
        }

        // A full refresh rebinds both the old and the new expanded rows, and onBindViewHolder
        // shows the block for whichever is now flagged.
        notifyDataSetChanged();

        return selectedItemIndex;
    }

    /**
     * Finds the adapter index for the timeline item that matches the given event
     *
     * @param event that you want to get the adapter index for
     * @return location of the item or -1 if this is not found
     */
    public int getEventPosition(Event event) {

        // Linear scan using Event.equals, since the sorted lookup needs a whole TimelineItem; cost
        // grows with the list.
        for (int p = 0; p < mItems.size(); p++) {
            TimelineItem item = mItems.get(p);
            if (event.equals(item.getEvent())) {
                return p;
            }
        }

        return -1;
    }

    /**
     * Gets the index where the expanded item is
     *
     * @return index or -1 if there is not one expanded
     */
    public int getExpandedIndex() {
        return indexOf(expandedItem);
    }

    public int getSectionFirstPositionOfItem(int itemPosition) {
        // No position maps to the first section's start.
        if (itemPosition == -1) {
            return 0;
        }
        return mItems.get(itemPosition).getSectionFirstPosition();
    }

    //region SortedList
    private class SortedListCallback extends SortedList.Callback<TimelineItem> {

        @Override
        public int compare(TimelineItem item1, TimelineItem item2) {
            return item1.compareTo(item2);
        }

        @Override
        public void onInserted(int position, int count) {
            // Section starts depend on each row's index, so they are recomputed on every insert;
            // an insert at index 0 shifts all positions, so the whole list is refreshed instead of
            // just the range.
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
            updateSectionFirstPositions();
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(TimelineItem oldItem, TimelineItem newItem) {
            return oldItem.equals(newItem);
        }

        /**
         * Event rows match on event id, so an update carrying new contents replaces the old row;
         * headers and placeholders have no event and match only through TimelineItem.equals.
         */
        @Override
        public boolean areItemsTheSame(TimelineItem item1, TimelineItem item2) {
            Event event1 = item1.getEvent();
            Event event2 = item2.getEvent();

            if (event1 == null || event2 == null) {
                return item1.equals(item2);
            }
            return event1.getEventId() == event2.getEventId();
        }
    }
    //endregion


    //region Timeline Population
    public void addItem(Event event) {
        // Batching folds the header, placeholder and event changes into one set of callbacks.
        mItems.beginBatchedUpdates();

        final TimelineItem item = new TimelineItem(event, 0);
        // A missing day header is added first, together with placeholders for any empty days
        // between it and the rows already listed.
        if (!containsHeaderForTimestamp(event.getTimestamp()) && mContext != null) {
            fillInMissingHeaders(mContext, event.getTimestamp(), null);
        }
        addItem(item);
        mItems.endBatchedUpdates();
    }

    private void addItem(TimelineItem item) {
        // The day's "no events" placeholder is removed before the event joins that day.
        seeIfEventPlaceholderShouldBeRemoved(item.getTimestamp());
        // An event already shown, found by sort position or else by id, is replaced instead of
        // added twice.
        int existingPosition = findItemIdx(item);
        if (existingPosition == -1) {
            mItems.add(item);
        } else {
            updateItem(existingPosition, item);
        }
    }

    private void updateItem(int existingPosition, TimelineItem item) {
        // The header is read before the update, as it heads the section the item leaves if the
        // update moves it.
        TimelineItem header = findItemSection(existingPosition);
        mItems.updateItemAt(existingPosition, item);
        int newPosition = indexOf(item);
        // If the item moved, its old day may now be empty and gets a placeholder back.
        if (header != null && existingPosition != newPosition) {
            maybeAddPlaceholder(header);
        }
    }

    private void maybeAddPlaceholder(TimelineItem header) {
        int startHeaderPos = indexOf(header);
        int nextHeaderIdx = findNextSectionIndex(startHeaderPos);
        if (nextHeaderIdx < 0) {
            // not found
            return;
        }
        // Rows between this header and the next; a header at 4 with the next header at 5 gives 0,
        // so a placeholder is added.
        int numEvent = nextHeaderIdx - startHeaderPos - 1;
        if (numEvent < 1) {
            mItems.add(new TimelineItem(mContext.getString(R.string.timeline_no_events), TimelineRowType.PLACEHOLDER, header.getTimestamp(), 0));
        }
    }

    /**
     * Returns the nearest header above a content row, or null for other row types or when no
     * header comes before it.
     */
    private TimelineItem findItemSection(final int itemIndex) {
        int startIdx = itemIndex;
        final TimelineItem item = mItems.get(startIdx);
        if (item != null && item.getType() == TimelineRowType.CONTENT) {
            for (int i = startIdx - 1; i >= 0; i--) {
                TimelineItem item1 = mItems.get(i);
                if (item1.getType() == TimelineRowType.HEADER) {
                    return item1;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the next header after a header, the list size when it heads the last
     * section, or -1 when startIdx is not a header.
     */
    private int findNextSectionIndex(int startIdx) {
        final TimelineItem item = mItems.get(startIdx);
        if (item != null && item.getType() == TimelineRowType.HEADER) {
            final int count = mItems.size();
            for (int i = startIdx + 1; i < count; i++) {
                TimelineItem item1 = mItems.get(i);
                if (item1.getType() == TimelineRowType.HEADER) {
                    return i;
                }
            }
            return count;
        }
        return -1;
    }


    /**
     * Walks rows from index 1, taking row 0 as a header whose section starts at 0, and gives each
     * row the index of the latest header seen; headers at 0 and 3 give rows 1 and 2 the value 0
     * and rows from 3 onward the value 3. Each row is notified so its layout params are bound
     * again.
     */
    private void updateSectionFirstPositions() {
        int currentPosition = 1;
        int sectionFirstPosition = 0;
        while (currentPosition < getItemCount()) {
            TimelineItem item = mItems.get(currentPosition);
            if (item.getType() == TimelineRowType.HEADER) {
                sectionFirstPosition = currentPosition;
            }
            item.setSectionFirstPosition(sectionFirstPosition);
            notifyItemChanged(currentPosition);
            currentPosition++;
        }
    }

    public void appendItemsToTimeline(Context context, List<Event> events, Date lastEventDate) {

        if (context == null) {
            return;
        }

        // Process and then append items to timeline
        mItems.beginBatchedUpdates();
        for (Event event : events) {
            long timestamp = event.getTimestamp();
            // Headers are filled even for events that are then dropped for DisplayLevel.NONE, so
            // their day still appears.
            if (!containsHeaderForTimestamp(timestamp)) {
                fillInMissingHeaders(context, timestamp, lastEventDate);
            }

            final TimelineItem item = new TimelineItem(event, 0);
            if (item.getDisplayLevel() != DisplayLevel.NONE) {
                addItem(item);
            }
        }
        mItems.endBatchedUpdates();
    }

    private void seeIfEventPlaceholderShouldBeRemoved(long timestamp) {
        Calendar c = Calendar.getInstance();

        //Day of the given event
        c.setTimeInMillis(timestamp * 1000);

        // A probe built from the day's end-of-day timestamp, the same key that initWithEvents and
        // fillInMissingHeaders give a day's placeholder, is used to look that placeholder up.
        final TimelineItem dayItem = new TimelineItem(null, TimelineRowType.PLACEHOLDER, getHeaderTimestamp(c), 0);
        int idx = indexOf(dayItem);
        if (idx != -1) {
            mItems.removeItemAt(idx);
        }
    }

    private void fillInMissingHeaders(Context context, long eventTimestamp, Date lastEventDate) {

        Calendar cal = Calendar.getInstance();
        // Picks where to start adding days: an empty list starts at lastEventDate, or now when it
        // is null; an event newer than row 0 starts the day after row 0 and walks forward;
        // otherwise it starts the day before the last row and walks back.
        int step = -1;

        // Set a date
        if (mItems.size() == 0) {
            if (lastEventDate != null) {
                cal.setTimeInMillis(lastEventDate.getTime());
            }
        } else if (eventTimestamp > mItems.get(0).getTimestamp()) {
            TimelineItem item = mItems.get(0);
            cal.setTimeInMillis(item.getTimestamp() * 1000);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            step = 1;

            //Correct the Header text
            item.setInfo(TimeUtility.getDayString(item.getTimestamp() * 1000, context));
        } else {
            // Default buffer timestamp to one day before the last item
            cal.setTimeInMillis(mItems.get(getItemCount() - 1).getTimestamp() * 1000);
            cal.add(Calendar.DATE, -1);
        }

        // Add the headers till we reach the event's date
        while (!isSameDate(cal.getTimeInMillis(), eventTimestamp * 1000)) {
            String dayString = getHeaderTextForTimestamp(context, cal.getTimeInMillis() / 1000);
            long timestamp = getHeaderTimestamp(cal);

            // Create the header for the day
            mItems.add(new TimelineItem(dayString, TimelineRowType.HEADER, timestamp, 0));

            // Add the "No Events" for that day
            mItems.add(new TimelineItem(context.getString(R.string.timeline_no_events), TimelineRowType.PLACEHOLDER, timestamp, 0));

            cal.add(Calendar.DATE, step);
        }

        // The event's own day gets a header without a placeholder, as the event is added right
        // after; cal now sits on that day.
        String dayString = getHeaderTextForTimestamp(context, eventTimestamp);
        mItems.add(new TimelineItem(dayString, TimelineRowType.HEADER, getHeaderTimestamp(cal), 0));
    }

    private String getHeaderTextForTimestamp(Context context, long timestamp) {

        final long timestampMillis = timestamp * 1000; // need to convert to milliseconds
        if (isSameDate(timestampMillis, Calendar.getInstance().getTimeInMillis())) {
            return context.getString(R.string.timeline_header_today);
        }

        // Six days in seconds, 518400.
        long timeFloorSevenDays = 60 * 60 * 24 * 6;

        // Within the past six days the weekday name is shown
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        // An event three days ago shows the weekday name; one six or more days ago shows the date.
        if (now - timestamp < timeFloorSevenDays) {
            return TimeUtility.getFullDayOfWeek(timestampMillis);
        }

        return TimeUtility.getDayString(timestampMillis, context);
    }

    private long getHeaderTimestamp(Calendar c) {
        // Works on a copy, so the caller's calendar, which fillInMissingHeaders keeps stepping, is
        // left as it was. The result, the end of that calendar day in seconds, is the key that a
        // day's header and placeholder share.
        Calendar mutableCalendar = Calendar.getInstance();
        mutableCalendar.setTime(c.getTime());
        return TimeUtility.getEndOfCurrentDate(mutableCalendar).getTime() / 1000;
    }

    private int findItemIdx(final TimelineItem item) {
        // A stored event whose timestamp changed may not be found by the sorted search, so the
        // event id is the fallback.
        int idx = mItems.indexOf(item);
        if (idx == -1) {
            Event event = item.getEvent();
            if (event != null) {
                idx = findItemIndexByEventId(event.getEventId());
            }
        }
        return idx;
    }

    private int findItemIndexByEventId(long eventId) {
        final int count = mItems.size();
        for (int i = 0; i < count; i++) {
            Event ev = mItems.get(i).getEvent();
            if (ev != null && ev.getEventId() == eventId) {
                return i;
            }
        }
        return -1;
    }

    private boolean containsHeaderForTimestamp(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp * 1000);

        // Same day probe as for placeholders, but typed as a header.
        final TimelineItem dayItem = new TimelineItem(null, TimelineRowType.HEADER, getHeaderTimestamp(c), 0);
        return indexOf(dayItem) > -1;
    }

    private boolean isSameDate(long date1InMilli, long date2InMilli) {
        Calendar mContext = Calendar.getInstance();
        Calendar mContext2 = Calendar.getInstance();
        mContext.setTimeInMillis(date1InMilli);
        mContext2.setTimeInMillis(date2InMilli);
        return TimeUtility.isDateToday(mContext, mContext2.getTime());
    }

    /**
     * Gets the index of the TimelineItem, helps synchronize the expansion logic with the actual position in
     * the expandable recycler view
     *
     * @param item row item to get the index for
     * @return index of the item if is found
     */
    public int indexOf(TimelineItem item) {
        // Null gives -1, so an unset expandedItem reads as nothing expanded.
        return item != null ? mItems.indexOf(item) : -1;
    }

    public TimelineItem getTimelineItem(int position) {
        return mItems.get(position);
    }

    /**
     * Returns the text before the first space, or the whole string when it has none.
     */
    private String getFirstWord(String s) {
        String firstWord = s;
        int endOfName = s.indexOf(' ');
        if (endOfName > -1) {
            firstWord = s.substring(0, s.indexOf(' '));
        }
        return firstWord;
    }
    //endregion

    /*
     * Pads the end of the list with empty placeholder rows in the last item's section.
     */
    public void addEmptyBlockAtEnd() {
        // Needs a non-empty list. Adds five blank placeholders with timestamp 0 that take the last
        // row's section start, so they are laid out in that section.
        TimelineItem latestHeader = mItems.get(getItemCount() - 1);
        for (int i = 0; i < 5; i++) {
            TimelineItem emptyItem = new TimelineItem("", TimelineRowType.PLACEHOLDER, 0, latestHeader.getSectionFirstPosition());
            mItems.add(emptyItem);
        }
    }

    /**
     * Runs on the expanded event at pos and checks later rows with video, stopping at the first
     * whose post-roll ends before this event's pre-roll starts. If a checked event shares a clip
     * with this one and its post-roll ends inside this event's pre-roll window, the pre-roll is
     * set to 0. For an event at 1000 with max pre-roll 20 (window 980 to 1000) and one at 970 with
     * max post-roll 15 ending at 985, a shared clip uuid sets the pre-roll to 0.
     */
    private void fixPreRoll(final int pos) {
        TimelineItem item = mItems.get(pos);
        Event event = item.getEvent();

        for(int i=pos+1; i<mItems.size(); i++) {
            TimelineItem curItem = mItems.get(i);
            // Headers and placeholders have no event, so the type check has to come before
            // getEvent is used.
            if (curItem.getType() != TimelineRowType.CONTENT || !curItem.getEvent().hasVideo())
                continue;

            Event curEvent = curItem.getEvent();
            long curEvPostRollEnd = curEvent.getTimestamp() + curEvent.getVideo().getMaxPostRoll();
            long evPreRollStart = event.getTimestamp() - event.getVideo().getMaxPreRoll();

            if ( curEvPostRollEnd < evPreRollStart)
                return;

            List<Clip> clips = event.getVideo().getClips();
            for (Clip clip : clips) {
                boolean isInCurEvent = curEvent.hasVideo() && (curEvent.getVideo().getClipByUuid(clip.getUuid()) != null);
                if (isInCurEvent) {
                    if (curEvPostRollEnd > evPreRollStart && curEvPostRollEnd < event.getTimestamp()) {
                        event.getVideo().setPreRoll(0);
                        return;
                    }
                }
            }
        }
    }
}
