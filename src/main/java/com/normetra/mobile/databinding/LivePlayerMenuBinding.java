/*
 * Gives typed access to the single record_btn row of the live_player_menu layout, whose root is a
 * LinearLayout. Callers either inflate a new tree, which is handed straight to bind, or call bind
 * on an existing tree. In both cases the result is a complete binding or a NullPointerException
 * naming the missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class LivePlayerMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RowComponent recordBtn;

    private LivePlayerMenuBinding(@NonNull LinearLayout rootView,
            @NonNull RowComponent recordBtn) {
        this.rootView = rootView;
        this.recordBtn = recordBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LivePlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot build layout params for the root from one, so the
        // caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the parent only supplies layout params; attaching
        // is done below and only on request, and a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.live_player_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePlayerMenuBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report the id that was looked up last.
        int id;
        missingId: {
            id = R.id.record_btn;
            RowComponent recordBtn = ViewBindings.findChildViewById(rootView, id);
            if (recordBtn == null) {
                break missingId;
            }

            // The cast runs only after the lookup succeeds, so a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new LivePlayerMenuBinding((LinearLayout) rootView, recordBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
