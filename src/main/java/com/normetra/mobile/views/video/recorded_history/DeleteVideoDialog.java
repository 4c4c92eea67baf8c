/*
 * Asks the user to confirm removal of a recorded video in a warning bottom panel and reports a
 * confirmed choice to the host activity. newInstance stores the event and uuid as fragment
 * arguments, and onCreate reads them back, failing if either is absent. onCreateDialog builds the
 * page with a warning remove button and a tertiary dismiss button. Confirming calls the Listener
 * only when the host activity implements it, then closes the dialog either way.
 */
package com.normetra.mobile.views.video.recorded_history;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.normetra.mobile.R;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Objects;

public class DeleteVideoDialog extends DialogFragment {

    private static final String ARG_EVENT = "event";
    private static final String ARG_UUID = "uuid";

    /**
     * Implemented by the host activity; onConfirm checks for it with instanceof rather than
     * requiring it.
     */
    public interface Listener {
        void onDeleteVideoConfirmed(@NonNull Event event, @NonNull String uuid);
    }

    private Event mEvent;
    private String mUuid;

    /**
     * Keeping the values in the arguments bundle lets the fragment restore them when it is
     * recreated; putSerializable requires Event to be Serializable.
     */
    public static DeleteVideoDialog newInstance(@NonNull Event event, @NonNull String uuid) {
        DeleteVideoDialog fragment = new DeleteVideoDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_EVENT, event);
        args.putString(ARG_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Throws when the fragment was created without newInstance, such as by a plain constructor
        // call with no arguments set.
        if (args == null || !args.containsKey(ARG_EVENT) || !args.containsKey(ARG_UUID)) {
            throw new IllegalArgumentException();
        }

        // requireNonNull also rejects keys that are present but hold null.
        mEvent = Objects.requireNonNull((Event) args.getSerializable(ARG_EVENT));
        mUuid = Objects.requireNonNull(args.getString(ARG_UUID));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();

        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(context);
        pageTemplateLayout.initLabelView(R.string.warning, DisplayLevel.ALERT);
        pageTemplateLayout.initHeadlineView(R.string.remove_video_headline);
        pageTemplateLayout.initBodyView(R.string.remove_video_body);
        pageTemplateLayout.initPrimaryActionButton(R.string.remove_video_confirmed, SsButtonStyle.WARNING);
        pageTemplateLayout.initSecondaryActionButton(R.string.remove_video_dismiss, SsButtonStyle.TERTIARY);
        // The first listener serves the primary remove button, the second the secondary dismiss
        // button.
        pageTemplateLayout.setActionButtonClickListeners(v -> onConfirm(), v -> dismiss());

        BottomPanelContentView contentView = new BottomPanelContentView(context);
        contentView.addView(pageTemplateLayout);

        Dialog bottomSheetDialog = UiUtils.getCustomViewAlertDialog(context, contentView);
        Window window = bottomSheetDialog.getWindow();
        // getWindow can return null, so the animation attributes are set only when a window
        // exists.
        if (window != null) {
            UiUtils.setDialogAnimationAttributes(window);
        }

        return bottomSheetDialog;
    }

    private void onConfirm() {
        FragmentActivity activity = getActivity();
        // If the host does not implement Listener, the confirmation is dropped and the dialog
        // simply closes.
        if (activity instanceof Listener) {
            ((Listener) activity).onDeleteVideoConfirmed(mEvent, mUuid);
        }

        dismiss();
    }
}
