/*
 * Holds app message notifications and shows each one as a row with its text, an icon, a date
 * label, a close button and an optional link button. The icon is chosen from the message's
 * category or code, and both buttons forward to a listener. Messages are added in batches, kept
 * sorted newest first by timestamp, and removed one at a time by id or all at once. UiUtils maps
 * categories and numeric codes to icon, title and icon description resources. The listener is
 * called without a null check, so it must be set before any row button is tapped.
 */
package com.normetra.mobile.views.adapters;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.R;
import com.normetra.mobile.models.AppMessageNotification;
import com.normetra.mobile.views.viewholders.NotificationItemViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationItemViewHolder> {
    private static final String TAG = "NotificationListAdapter";
    private AppMessageViewListener appMessageViewListener;
    /**
     * Month abbreviation and day number in the US locale, used for any message not from today.
     */
    private final DateFormat df = new SimpleDateFormat("MMM d", Locale.US);
    /**
     * A final list changed in place. getMessageList returns this same list, so callers that change
     * it must notify the adapter themselves.
     */
    private final List<AppMessageNotification> messageList = new ArrayList<>();

    public void clear() {
        messageList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<AppMessageNotification> messages) {
        messageList.addAll(messages);
        // Sorts by descending timestamp: o2 minus o1 is positive when o1 is older, which moves
        // older messages after newer ones. The whole list is re-sorted after each batch.
        Collections.sort(messageList, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        notifyDataSetChanged();
    }

    /**
     * Returns ids in current display order, newest first.
     */
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        for (AppMessageNotification note : messageList) {
            ids.add(note.getId());
        }
        return ids;
    }

    public List<AppMessageNotification> getMessageList() {
        return messageList;
    }

    public boolean hasElements() {
        return messageList.size() > 0;
    }

    /**
     * Removes only the first message whose id matches. A null id or no match returns false and
     * changes nothing.
     */
    public boolean remove(String id) {
        if (id != null) {
            for (int i = 0; i < messageList.size(); i++) {
                if (id.equals(getItem(i).getId())) {
                    AppMessageNotification note = messageList.remove(i);
                    Log.d(TAG, "Successfully removed " + note);
                    // notifyItemRemoved animates the removal. The range change then rebinds rows
                    // from i onward, because each of them moved up one position.
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, messageList.size());
                    return true;
                }
            }
        }
        return false;
    }

    public void setAppMessageViewListener(AppMessageViewListener listener) {
        appMessageViewListener = listener;
    }

    @Override
    public NotificationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on the row layout's root being a ConstraintLayout.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_message_row, parent, false);
        return new NotificationItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationItemViewHolder holder, int position) {
        AppMessageNotification message = messageList.get(position);
        holder.desc.setText(message.getText());
        Resources resources = holder.icon.getContext().getResources();
        // The icon is chosen first and then reused to pick the content description, so the two
        // always agree.
        final int iconId = UiUtils.getIconForMessage(message);
        holder.icon.setImageResource(iconId);
        holder.icon.setContentDescription(resources.getString(UiUtils.getIconDescriptionForIcon(iconId)));
        // Timestamps are in seconds; multiplying by 1000L in long arithmetic gives milliseconds
        // for DateUtils and Date without int overflow.
        final long ms = message.getTimestamp() * 1000L;
        if (DateUtils.isToday(ms)) {
            holder.timestamp.setText(R.string.today);
        } else {
            String dateString = df.format(new Date(ms));
            holder.timestamp.setText(dateString);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        holder.closeButton.setOnClickListener(view -> appMessageViewListener.onCloseClick(message));
        if (message.hasLink()) {
            holder.linkButton.setVisibility(View.VISIBLE);
            holder.linkButton.setText(message.getLinkLabel());
            holder.linkButton.setOnClickListener(view -> appMessageViewListener.onLinkClick(message));
        } else {
            // Visibility is set in both branches because holders are recycled. GONE also frees the
            // button's space in rows without a link.
            holder.linkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public AppMessageNotification getItem(int rowAdapterPosition) {
        return messageList.get(rowAdapterPosition);
    }

    public interface AppMessageViewListener {
        void onCloseClick(AppMessageNotification message);

        void onLinkClick(AppMessageNotification message);
    }

    public static class UiUtils {
        /**
         * Listed categories map straight to an icon. Any other category falls back to the code
         * ranges in getIconForCode.
         */
        static int getIconForMessage(AppMessageNotification message) {
            switch(message.getCategory()) {
                case GENERAL:
                    return R.drawable.ic_info_blue_24dp;
                case ALARM:
                    return R.drawable.ic_error_red_24dp;
                case ERROR:
                case SENSOR_ERROR:
                case WARNING:
                    return R.drawable.ic_warning_yellow_24dp;
                default:
                    return getIconForCode(message.getCode());
            }
        }

        /**
         * Example: code 2001 has its own title. Code 5000 gives 0, so the category title is used
         * instead.
         */
        static int getTitleForMessage(AppMessageNotification message) {
            int title = getTitleForCode(message.getCode());
            return title != 0 ? title : getTitleForCategory(message.getCategory());
        }

        /**
         * default shares the GENERAL branch, so any unlisted category gets the general title.
         */
        static int getTitleForCategory(AppMessageNotification.MessageCategory category) {
            switch (category) {
                default:
                case GENERAL: return R.string.app_message_notification_title_general;
                case ALARM: return R.string.app_message_notification_title_alarm;
                case ERROR: return R.string.app_message_notification_title_error;
                case SENSOR_ERROR: return R.string.app_message_notification_title_sensor_error;
                case WARNING: return R.string.app_message_notification_title_warning;
            }
        }

        /**
         * Any icon other than the red error and yellow warning ones gets the info description.
         */
        static int getIconDescriptionForIcon(int icon) {
            switch (icon) {
                case R.drawable.ic_error_red_24dp:
                    return R.string.app_message_notification_alarm_icon_content_description;
                case R.drawable.ic_warning_yellow_24dp:
                    return R.string.app_message_notification_warning_icon_content_description;
                case R.drawable.ic_info_blue_24dp:
                default:
                    return R.string.app_message_notification_info_icon_content_description;
            }
        }

        /**
         * Example: 999 and any negative code give the info icon, 1500 gives the red error icon,
         * and 2000 or above gives the yellow warning icon.
         */
        static int getIconForCode(int code) {
            return code < 1000 ? R.drawable.ic_info_blue_24dp : code >= 1000 && code < 2000 ? R.drawable.ic_error_red_24dp : R.drawable.ic_warning_yellow_24dp;
        }

        /**
         * Returns 0 for codes without their own title, which getTitleForMessage treats as a signal
         * to use the category title.
         */
        static int getTitleForCode(int code) {
            switch (code) {
                case 1000: return R.string.app_message_notification_title_sensor_triggered;
                case 1001: return R.string.app_message_notification_title_alarm_canceled;
                case 2000: return R.string.app_message_notification_title_power_outage;
                case 2001: return R.string.app_message_notification_title_battery_low;
                case 2003: return R.string.app_message_notification_title_dispatch_communication;
                case 2002: return R.string.app_message_notification_title_sensor_communication;
                case 3000: return R.string.app_message_notification_title_billing_info_update;
                case 3001: return R.string.app_message_notification_title_imminent_service_cancellation;
                case 3002: return R.string.app_message_notification_title_monitoring_upsell;
                case 4000: return R.string.app_message_notification_title_malfunctioning_sensor;
                case 4001: return R.string.app_message_notification_title_improper_sensor_install;
                case 4002: return R.string.app_message_notification_title_improper_sensor_mount;
                case 4003: return R.string.app_message_notification_title_low_sensor_battery;
                case 4004: return R.string.app_message_notification_title_sensor_open;
                default: return 0;
            }
        }
    }

}
