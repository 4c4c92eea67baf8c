/*
 * Asks the user to confirm deleting one recorded video and hands the decision back to the hosting
 * activity. newInstance stores the event id and clip uuid in the fragment arguments, and onCreate
 * reads them back into fields. onCreateDialog builds a warning page with a confirm button and a
 * dismiss button inside a Material alert dialog. Confirming logs an analytics event, passes the id
 * and uuid to the activity if it implements Listener, and closes the dialog; the deletion itself
 * is left to the activity.
 */
package com.normetra.mobile.features.media.video.recorded_history;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonView;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.util.Objects;

public class DeleteVideoDialog extends DialogFragment {
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_UUID = "uuid";

    private long mEventId;
    private String mUuid;

    /**
     * Create the dialog through this factory, because onCreate throws when either argument is
     * missing. Keeping the values in the arguments bundle lets them come back when the framework
     * recreates the fragment.
     */
    public static DeleteVideoDialog newInstance(final long eventId, final String uuid) {
        DeleteVideoDialog fragment = new DeleteVideoDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        args.putString(ARG_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or key throws IllegalArgumentException. A uuid key that is present but
        // holds null passes this check and then fails requireNonNull below with a
        // NullPointerException.
        if (args == null || !args.containsKey(ARG_EVENT_ID) || !args.containsKey(ARG_UUID)) {
            throw new IllegalArgumentException();
        }
        mEventId = args.getLong(ARG_EVENT_ID);
        mUuid = Objects.requireNonNull(args.getString(ARG_UUID));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Context context = requireContext();
        final PageTemplateLayout layout = new PageTemplateLayout(context);
        layout.initLabelView(R.string.warning, DisplayLevel.ALERT);
        layout.initHeadlineView(R.string.remove_video_headline);
        layout.initBodyView(R.string.remove_video_body);

        // Both buttons use the destructive style; they differ only in hierarchy, label and click
        // action.
        final ButtonView positiveButton = new ButtonView(context);
        positiveButton.init(
                getString(R.string.remove_video_confirmed),
                Button.Hierarchy.Primary,
                Button.Use.Destructive,
                true,
                false,
                null,
                view -> onConfirm()
        );

        final ButtonView negativeButton = new ButtonView(requireContext());
        negativeButton.init(
                getString(R.string.remove_video_dismiss),
                Button.Hierarchy.Secondary,
                Button.Use.Destructive,
                true,
                false,
                null,
                view -> dismiss()
        );

        // Bottom padding on the confirm button leaves a small gap before the dismiss button, which
        // is added after it.
        positiveButton.setPadding(0, 0, 0, (int) getResources().getDimension(
                com.normetra.mobile.compose_ui.R.dimen.spacing_s));

        layout.addView(positiveButton);
        layout.addView(negativeButton);
        // Medium padding is applied on the left and right only; top and bottom stay at zero.
        layout.setPadding((int) getResources().getDimension(
                com.normetra.mobile.compose_ui.R.dimen.spacing_m), 0, (int) getResources().getDimension(
                com.normetra.mobile.compose_ui.R.dimen.spacing_m), 0);

        final BottomPanelContentView contentView = new BottomPanelContentView(context);
        contentView.addView(layout);
        final Dialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(contentView)
                .create();
        // getWindow can return null, so the animation attributes are applied only when a window
        // exists.
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            DialogUtils.setDialogAnimationAttributes(dialogWindow);
        }
        return dialog;
    }

    /**
     * Analytics is logged before the host check, so the event is recorded even when nothing is
     * deleted. That happens when the activity does not implement Listener, or when getActivity
     * returns null and fails the instanceof test.
     */
    private void onConfirm() {
        Analytics.logEvent(AnalyticsEvent.Video_Deleted);
        if (getActivity() instanceof Listener) {
            Listener activity = (Listener) getActivity();
            activity.onDeleteVideoConfirmed(mEventId, mUuid);
        }
        dismiss();
    }

    /**
     * Only the activity is checked for this interface; a Listener on a parent fragment is never
     * called.
     */
    public interface Listener {
        void onDeleteVideoConfirmed(long eventId, String uuid);
    }
}
