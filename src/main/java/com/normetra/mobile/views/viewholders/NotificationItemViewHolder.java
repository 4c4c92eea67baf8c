/*
 * Keeps the views of one notification row (icon, description, timestamp, dismiss control and link
 * control), looked up once when the row view is created, so an adapter can fill and wire them on
 * every bind without searching the layout again.
 */
package com.normetra.mobile.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.R;

public class NotificationItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView desc;
    public final TextView timestamp;
    public final ImageView icon;
    public final ImageView closeButton;
    public final TextView linkButton;

    public NotificationItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.imageView_app_message_icon);
        desc = itemView.findViewById(R.id.textView_app_message_description);
        timestamp = itemView.findViewById(R.id.textView_app_message_timestamp);
        closeButton = itemView.findViewById(R.id.imageView_app_message_dismiss_x);
        // The link control is looked up as a TextView, so any text-based view with this id in the
        // row layout satisfies it.
        linkButton = itemView.findViewById(R.id.button_link_first);
    }
}
