/*
 * Turns a list of socket events into a day-by-day timeline for a RecyclerView laid out by
 * SuperSLiM. Each day gets a header row, days without events get a placeholder row, and events
 * become content rows. Rows are built in appendItemsToTimeline, which the constructor calls, and
 * bound in onBindViewHolder, where content rows with video become clickable and can expand into an
 * EventVideoContainer. Only one row is expanded at a time: expandedIndex and theExpandedLayout
 * track it, toggleAccordion changes it, and addItem shifts it. Section numbering (sectionManager
 * and section first position) is shared state that every append and insert has to keep consistent.
 */
package com.normetra.mobile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.TimelineItem;
import com.normetra.mobile.models.enums.TimelineRowType;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.components.EventVideoContainer;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineEventViewHolder>
{

	private final Context mContext;
	/**
	 * Rows in display order, with the calendar walking backwards so later rows belong to earlier
	 * days; each row carries the index of its day header as its section first position.
	 */
	private List<TimelineItem> mItems;

	private EventClipItemClickListener mItemClickListener;

	/**
	 * Index of the single expanded row, or -1 when none; toggleAccordion keeps it in step with the
	 * TimelineItem expanded flag.
	 */
	private int expandedIndex = -1;
	/**
	 * Container of the currently shown video block; it is cleared before another row shows its
	 * block and stopped when its row collapses.
	 */
	private EventVideoContainer theExpandedLayout;
	
	/**
	 * Receives delayed rebinds for recent events; each TimelineItem is used as the message token,
	 * so pending rebinds can be cancelled per item.
	 */
	private Handler eventHandler;
	
	/**
	 * Days recordings are kept; rows whose timestamp is older than this lose their click handler
	 * and recordings count.
	 */
	private int storageDays;
	
	private int COLOR_RED;
	private int COLOR_DARK_GRAY;
	private Drawable drawableExpanded;
	private Drawable drawableCollapsed;
	private Drawable drawableRecording;
	private Drawable drawableClock;

	public TimelineAdapter(Context context, List<Event> events, Handler eventHandler, int storageDays)
	{
		mContext = context;
		
		if (mContext == null)
		{
			return;
		}
		
		this.storageDays = storageDays;
		this.eventHandler = eventHandler;

		mItems = new ArrayList<>();

		// With no events the list still gets a today header followed by a "no events" placeholder;
		// timestamps are stored in seconds, hence the division by 1000.
		if (events.size() == 0)
		{
			Calendar todayDate = Calendar.getInstance();
			mItems.add(new TimelineItem(context.getString(R.string.timeline_header_today), TimelineRowType.HEADER, todayDate.getTimeInMillis() / 1000, 0, 0));
			mItems.add(new TimelineItem(context.getString(R.string.timeline_no_events), TimelineRowType.PLACEHOLDER, todayDate.getTimeInMillis() / 1000, 0, 0));
			notifyDataSetChanged();
		}
		else
		{
			appendItemsToTimeline(mContext, events);
		}
		
		drawableExpanded = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_circle_arrow_up);
        drawableCollapsed = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_circle_arrow_down);
        drawableRecording = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_recording);
        drawableClock = UiUtils.getCompatVectorDrawable(context, R.drawable.ic_clock);
        
        COLOR_RED = ContextCompat.getColor(context, R.color.ss_red);
        COLOR_DARK_GRAY = ContextCompat.getColor(context, R.color.ss_dark_gray);
		
	}

	@NonNull
	@Override
	public TimelineEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View view;
		// View types are TimelineRowType ordinals (see getItemViewType), so both methods depend on
		// the same enum order.
		switch (TimelineRowType.values()[viewType])
		{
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
	public void onBindViewHolder(@NonNull TimelineEventViewHolder holder, int position)
	{
		TimelineItem item = mItems.get(position);
		View view = holder.itemView;

		holder.eventInfoView.setText(Html.fromHtml(item.getInfoText()));

		if (item.getType() == TimelineRowType.CONTENT)
		{
			holder.eventTimeView.setText(item.getTimeText());
			holder.eventInfoView.setText(Html.fromHtml(item.getInfoText()));

			holder.expandedLayout.clearEventBlock();

			// All three values are in seconds. For example, with a timestamp of 1000 and now at
			// 1010, timeToLive is 12 and a rebind is posted 12000 ms later; with storageDays 7,
			// timeExpired is the timestamp plus 604800.
			long timeNow = System.currentTimeMillis() / 1000;
			long timeToLive = item.getTimestamp() + 22 - timeNow;
			long timeExpired = item.getTimestamp() + TimeUnit.DAYS.toSeconds(storageDays);

			// One pending refresh per item; it looks the item up again, as rows may have moved.
			eventHandler.removeCallbacksAndMessages(item);
			if (timeToLive > 0)
			{
				eventHandler.postAtTime(() -> {
					int currentPosition = mItems.indexOf(item);
					if (currentPosition >= 0) notifyItemChanged(currentPosition);
				}, item, SystemClock.uptimeMillis() + timeToLive * 1000);
			}

			// Rows without video, rows still inside the timeToLive window and rows past storage
			// get no click handler or recordings count; once timeToLive passes, the posted rebind
			// can reach the else branch.
			if (!item.hasVideo() || timeToLive > 0 || timeExpired <= timeNow)
			{
				holder.eventRecordingsCountView.setVisibility(View.GONE);
				holder.expandCollapseIcon.setImageDrawable(null);
				holder.timelineRow.setOnClickListener(null);
			}
			else
			{
				// The listener receives the adapter position captured at bind time.
				holder.timelineRow.setOnClickListener(v -> mItemClickListener.onClickEvent(position));

				int videoCount = item.getEvent().getVideo().getSize();
				holder.eventRecordingsCountView.setText(mContext.getResources().getQuantityString(R.plurals.timeline_recordings_count, videoCount, videoCount));
				holder.eventRecordingsCountView.setCompoundDrawablesWithIntrinsicBounds(drawableRecording, null, null, null);
				holder.eventRecordingsCountView.setVisibility(View.VISIBLE);

				// An expanded row first adjusts its pre-roll against older overlapping events,
				// then replaces any previously shown block, so only one video block is active.
				if (item.isExpanded())
				{
					fixPreRoll(position);

					if (theExpandedLayout != null)
					{
						theExpandedLayout.clearEventBlock();
					}
					
					theExpandedLayout = holder.expandedLayout.showEventBlock(item.getEvent(), mItemClickListener);
					
					holder.expandCollapseIcon.setImageDrawable(drawableExpanded);
				}
				else
				{
					holder.expandCollapseIcon.setImageDrawable(drawableCollapsed);
				}
			}

			// Alert and warning rows get red info text; every other level uses dark gray, which
			// also resets recycled views.
			if (item.getDisplayLevel() == DisplayLevel.ALERT || item.getDisplayLevel() == DisplayLevel.WARNING)
			{
				holder.eventInfoView.setTextColor(COLOR_RED);
			}
			else
			{
				holder.eventInfoView.setTextColor(COLOR_DARK_GRAY);
			}
			
			holder.eventTimeView.setCompoundDrawablesWithIntrinsicBounds(drawableClock, null, null, null);
			
		}

		// Set the slim layout manager params to their section first position and section - used for creating semi "sticky" headers
		LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(view.getLayoutParams());
		lp.setSlm(LinearSLM.ID);
		lp.setFirstPosition(item.getSectionFirstPosition());
		view.setLayoutParams(lp);
	}

	public void setItemClickListener(EventClipItemClickListener itemClickListener)
	{
		mItemClickListener = itemClickListener;
	}

	@Override
	public int getItemViewType(int position)
	{
		return mItems.get(position).getType().ordinal();
	}

	/**
	 * Number of rows, including headers and placeholders.
	 */
	@Override
	public int getItemCount()
	{
		return mItems.size();
	}

	/**
	 * Collapses the expanded row, stopping its video, and expands the given one; passing the
	 * expanded index again, or a negative index, leaves nothing expanded. Returns the new
	 * expandedIndex, and the full rebind lets onBindViewHolder show the video block for the new
	 * row.
	 */
	public int toggleAccordion(int index)
	{
		
		if (expandedIndex >= 0)
		{
			mItems.get(expandedIndex).setExpanded(false);
			
			if (theExpandedLayout != null)
			{
				theExpandedLayout.stop();
			}
		}
		
		if (index != expandedIndex && index >= 0)
		{
			mItems.get(index).setExpanded(true);
			expandedIndex = index;
		}
		else
		{
			expandedIndex = -1;
		}

		notifyDataSetChanged();

		return expandedIndex;
	}

	/**
	 * Linear scan using Event.equals; rows without an event don't match, and -1 means the event is
	 * not in the list.
	 */
	public int getEventPosition(Event eventIn)
	{
		for (int i = 0; i < mItems.size(); i++)
		{
			if (eventIn.equals(mItems.get(i).getEvent()))
			{
				return i;
			}
		}

		return -1;
	}
	
	public int getExpandedIndex()
	{
		return expandedIndex;
	}
	
	/**
	 * Inserts a new event row at index. A placeholder at that index is replaced in place, so
	 * positions after it stay the same; otherwise the row is inserted, section first positions are
	 * shifted and the expanded index moves down when it lies after the insertion point.
	 */
	public void addItem(Event event, int index)
	{
		TimelineItem item = new TimelineItem(event, 0, 0);
		if (mItems.get(index).getType() == TimelineRowType.PLACEHOLDER) 
		{
			mItems.remove(index);
			notifyItemRemoved(index);
			mItems.add(index, item);
			notifyItemInserted(index);
		}
		else
		{
			mItems.add(index, item);
			notifyItemInserted(index);
			updateSectionFirstPositions();

			if (expandedIndex > 0 && index < expandedIndex)
			{
				expandedIndex++;
			}
		}

	}

	/**
	 * Adds one to the section first position of every row from the first header after row 0
	 * onward, leaving the rows before that header as they are, and rebinds every row from index 1.
	 */
	private void updateSectionFirstPositions() 
	{
		boolean passedHeader = false;
		for (int i = 1; i < getItemCount(); i++)
		{
			TimelineItem iteratedItem = mItems.get(i);
			if (iteratedItem.getType() == TimelineRowType.HEADER)
			{
				passedHeader = true;
			}

			if (passedHeader)
			{
				iteratedItem.setSectionFirstPosition(iteratedItem.getSectionFirstPosition()+1);
			}

			notifyItemChanged(i);
		}
	}

	/**
	 * Create Timeline Items out of the events that we provide
	 */
	public void appendItemsToTimeline(Context context, List<Event> events)
	{
		if (context == null)
		{
			return;
		}
		
		// When rows already exist, appending resumes after them: the last header's day, the last
		// row's sectionManager and that header's first position are picked up so new sections
		// continue the numbering.
		String lastHeaderDayString = "";
		String todayDayString = TimeUtility.getDayString((new Date()).getTime(), context);
		Calendar calendar = Calendar.getInstance();
		int offset = 0;
		int sectionFirstPosition = 0;
		int sectionManager = -1;
		//continue from the existing section first position and last header day string
		if (getItemCount() > 0)
		{
			offset = getItemCount();
			int position = getItemCount() - 1;
			// Walks back from the last row to the nearest header.
			while (mItems.get(position).getType() != TimelineRowType.HEADER)
			{
				position--;
			}
			lastHeaderDayString = TimeUtility.getDayString(mItems.get(position).getTimestamp() * 1000, context);
			sectionManager = mItems.get(getItemCount() - 1).getSectionManager();
			sectionFirstPosition = mItems.get(position).getSectionFirstPosition();
		}

		int headerCount = 0;
		int placeholderCount = 0;

		for (int i = 0; i < events.size(); i++)
		{
			long eventDateInSeconds = events.get(i).getTimestamp();
			String eventDayString = TimeUtility.getDayString(eventDateInSeconds * 1000, context);

			// A new header is needed only when this event's day differs from the last header's
			// day; events on the same day join the current section.
			if (!TextUtils.equals(lastHeaderDayString, eventDayString))
			{
				long time = (new Date()).getTime() / 1000 - eventDateInSeconds;

				// Gap filling starts from today for an empty list, otherwise from the day before
				// the last row's timestamp.
				if (mItems.isEmpty())
				{
					calendar.setTimeInMillis((new Date()).getTime());
				}
				else
				{
					calendar.setTimeInMillis(mItems.get(getItemCount() - 1).getTimestamp() * 1000);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
				}

				String alteredHeaderDayString = TimeUtility.getDayString(calendar.getTimeInMillis(), context);

				//add a header and placeholder for each day without events before this event's day
				while (!TextUtils.equals(alteredHeaderDayString, eventDayString))
				{
					long time2 = (new Date()).getTime() / 1000 - calendar.getTimeInMillis() / 1000;
					// sectionManager alternates per section: starting from -1 it becomes 0, then
					// 1, then (1 + 1) % 2 = 0 again.
					sectionManager = (++sectionManager) % 2;
					// The section starts at the current list size, which counts only rows actually added.
					int currentSectionFirstPosition = mItems.size();
					headerCount++;
					placeholderCount++;
					// 518400 seconds = 6 days
					String displayString = alteredHeaderDayString.equals(todayDayString) ? context.getString(R.string.timeline_header_today)
							: time2 < 518400L ? getFirstWord(alteredHeaderDayString).replaceAll("[^a-zA-Z]+", "") : alteredHeaderDayString;
					// Each empty day adds a header and a placeholder that share the header's index
					// as section first position; the calendar then steps back one day.
					mItems.add(new TimelineItem(displayString, TimelineRowType.HEADER, calendar.getTimeInMillis() / 1000, sectionManager, currentSectionFirstPosition));
					mItems.add(new TimelineItem(context.getString(R.string.timeline_no_events), TimelineRowType.PLACEHOLDER, calendar.getTimeInMillis() / 1000, sectionManager,
							currentSectionFirstPosition));
					calendar.add(Calendar.DAY_OF_MONTH, -1);

					alteredHeaderDayString = TimeUtility.getDayString(calendar.getTimeInMillis(), context);
				}

				// The while loop ends with the calendar on the event's day, so the header added
				// below is timestamped on that day.
				sectionManager = (++sectionManager) % 2;
				// Skipped (NONE) events are not in the list, so the first position is taken from the
				// real row count.
				sectionFirstPosition = mItems.size();
				headerCount++;
				// Today shows the today label; a day under six days ago shows only the first word
				// of its day string with non-letters removed, so "Tue, 4" would give "Tue"; older
				// days show the full string.
				String displayString = eventDayString.equals(todayDayString) ? context.getString(R.string.timeline_header_today)
						: time < 518400L ? getFirstWord(eventDayString).replaceAll("[^a-zA-Z]+", "") : eventDayString;

				mItems.add(new TimelineItem(displayString, TimelineRowType.HEADER, calendar.getTimeInMillis() / 1000, sectionManager, sectionFirstPosition));
				lastHeaderDayString = eventDayString;

			}

			// Events with DisplayLevel NONE are dropped after their day header has already been
			// added, so a day can end up with a header and no event rows.
			TimelineItem item = new TimelineItem(events.get(i), sectionManager, sectionFirstPosition);
			if (item.getDisplayLevel() != DisplayLevel.NONE)
			{
				mItems.add(item);
			}
		}
		
		notifyDataSetChanged();
	}
	
	public TimelineItem getTimelineItem(int index)
	{
		return mItems.get(index);
	}
	
	/**
	 * Returns the text up to the first space, or all of it when there is none; for example
	 * "Tuesday 4" gives "Tuesday".
	 */
	private String getFirstWord(String text)
	{
		if (text.indexOf(' ') > -1)
		{
			return text.substring(0, text.indexOf(' '));
		}
		else
		{
			return text;
		}
	}
	
	/**
	 * Appends five blank placeholder rows with timestamp 0 that join the last row's section.
	 */
	public void addEmptyBlockAtEnd()
	{
		TimelineItem lastItem = mItems.get(getItemCount()-1);
		for (int i=0;i<5;i++)
		{
			
			mItems.add(new TimelineItem("", TimelineRowType.PLACEHOLDER, 0, lastItem.getSectionManager(), lastItem.getSectionFirstPosition()));
		}
	}

	/**
	 * Scans later rows, which hold older events, looking for content rows with video, and stops at
	 * the first one whose post-roll ends before the current pre-roll starts. If an older post-roll
	 * ends inside the current pre-roll window and that event shares a clip uuid with the current
	 * one, the current pre-roll is set to 0. For example, a timestamp of 1000 with a max pre-roll
	 * of 30 starts at 970; an older event at 960 with a post-roll of 20 ends at 980, which lies
	 * inside 970..1000.
	 */
	private void fixPreRoll(int index)
	{
		Event currentEvent = mItems.get(index).getEvent();

		for (int i = index + 1; i < mItems.size(); i++)
		{
			TimelineItem olderItem = mItems.get(i);
			if (olderItem.getType() == TimelineRowType.CONTENT && olderItem.getEvent().hasVideo())
			{
				Event olderEvent = olderItem.getEvent();
				long olderPostRoll = olderEvent.getTimestamp() + olderEvent.getVideo().getMaxPostRoll();
				long currentPreRoll = currentEvent.getTimestamp() - currentEvent.getVideo().getMaxPreRoll();


				if (olderPostRoll < currentPreRoll)
				{
					return;
				}

				for (Clip clip : currentEvent.getVideo().getClips())
				{
					boolean olderEventHasClip = olderEvent.hasVideo() && (olderEvent.getVideo().getClipByUuid(clip.getUuid()) != null);
					if (olderEventHasClip && olderPostRoll > currentPreRoll && olderPostRoll < currentEvent.getTimestamp())
					{
						currentEvent.getVideo().setPreRoll(0);
						return;
					}
				}
			}
		}
	}
}
