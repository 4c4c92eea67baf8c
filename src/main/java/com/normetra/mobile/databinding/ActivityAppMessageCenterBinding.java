/*
 * View binding for the message center screen, with a FrameLayout root holding a notification
 * RecyclerView, an all-clear TextView and a Toolbar. Both inflate methods build the layout and
 * pass its root to bind, which looks up each child by ID and fails fast with the resource name of
 * the first one it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ActivityAppMessageCenterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewNotificationList;

    @NonNull
    public final TextView textViewNotificationAllClear;

    @NonNull
    public final Toolbar toolbar;

    private ActivityAppMessageCenterBinding(@NonNull FrameLayout rootView,
                                            @NonNull RecyclerView recyclerViewNotificationList,
                                            @NonNull TextView textViewNotificationAllClear,
                                            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerViewNotificationList = recyclerViewNotificationList;
        this.textViewNotificationAllClear = textViewNotificationAllClear;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppMessageCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and then adds the root by hand when asked; attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_app_message_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppMessageCenterBinding bind(@NonNull View rootView) {
        // id holds the last ID looked up, so on a break it names the view that was missing.
        int id;
        // Any break leaves the labeled block and falls through to the error below; the return
        // inside is reached only when all three views exist.
        missingId:
        {
            id = R.id.recyclerView_notification_list;
            RecyclerView recyclerViewNotificationList = rootView.findViewById(id);
            if (recyclerViewNotificationList == null) {
                break missingId;
            }

            id = R.id.textView_notification_all_clear;
            TextView textViewNotificationAllClear = rootView.findViewById(id);
            if (textViewNotificationAllClear == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the given root is not a FrameLayout.
            return new ActivityAppMessageCenterBinding((FrameLayout) rootView, recyclerViewNotificationList,
                    textViewNotificationAllClear, toolbar);
        }
        // getResourceName turns the numeric ID into its "package:type/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
