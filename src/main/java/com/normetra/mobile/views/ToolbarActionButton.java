/*
 * A toolbar control that shows one action at a time, either as a text button or as an icon, and
 * passes clicks to the listener callback that matches that action. init inflates the layout and
 * attaches one shared click handler to both child views. displayToolbarActionItem and
 * setToolbarActionButtonEnabled store state and then call refreshButtonUI, which picks the icon,
 * label, text color and visible child. The enabled flag is checked inside the click handler, not
 * on the views, so a disabled control still receives taps but drops them. Until an item is
 * displayed, the children keep their layout defaults.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

public class ToolbarActionButton extends FrameLayout {

    /**
     * Each value has its own label and icon pair in refreshButtonUI and its own branch in the
     * click handler. A value added here without both cases keeps the previous icon and text, and
     * its clicks call nothing.
     */
    public enum ToolbarActionItem {
        DONE,
        SAVE,
        CLOSE,
        ADD,
        DELETE,
        REFRESH
    }

    /**
     * One of these is called per accepted click, chosen by the item currently displayed; no
     * argument is passed, so implementers learn the item only from which method fires.
     */
    public interface ToolbarActionClickListener {
        void onDoneClicked();

        void onSaveClicked();

        void onCloseClicked();

        void onAddClicked();

        void onDeleteClicked();

        void onRefreshClicked();
    }

    /**
     * Text color for every item's label; icons do not use this, since each item has its own
     * enabled and disabled drawables below.
     */
    private static final int ENABLED_COLOR_RESOURCE = R.color.ss_blue_base;
    private static final int DISABLED_COLOR_RESOURCE = R.color.ss_light_gray;

    private static final int DONE_STRING_RESOURCE = R.string.action_settings_done;
    private static final int DONE_ICON_RESOURCE_ENABLED = R.drawable.ic_done_blue_24dp;
    private static final int DONE_ICON_RESOURCE_DISABLED = R.drawable.ic_done_light_gray_24dp;

    private static final int SAVE_STRING_RESOURCE = R.string.action_settings_save;
    private static final int SAVE_ICON_RESOURCE_ENABLED = R.drawable.ic_save_blue_24dp;
    private static final int SAVE_ICON_RESOURCE_DISABLED = R.drawable.ic_save_light_gray_24dp;

    private static final int CLOSE_STRING_RESOURCE = R.string.action_settings_close;
    private static final int CLOSE_ICON_RESOURCE_ENABLED = R.drawable.ic_close_light_gray_24dp;
    private static final int CLOSE_ICON_RESOURCE_DISABLED = R.drawable.ic_close_light_gray_24dp;

    private static final int ADD_STRING_RESOURCE = R.string.action_settings_add;
    private static final int ADD_ICON_RESOURCE_ENABLED = R.drawable.ic_add_blue_24dp;
    private static final int ADD_ICON_RESOURCE_DISABLED = R.drawable.ic_add_light_gray_24dp;

    /**
     * DELETE is labelled with the notification menu's clear-all string rather than an
     * action_settings entry.
     */
    private static final int DELETE_STRING_RESOURCE = R.string.app_message_notification_menu_clear_all;
    private static final int DELETE_ICON_RESOURCE_ENABLED = R.drawable.ic_delete_sweep_dark_24dp;
    private static final int DELETE_ICON_RESOURCE_DISABLED = R.drawable.ic_delete_sweep_dark_24dp;

    private static final int REFRESH_STRING_RESOURCE = R.string.action_settings_refresh;
    private static final int REFRESH_ICON_RESOURCE_ENABLED = R.drawable.ic_refresh_blue_24dp;
    private static final int REFRESH_ICON_RESOURCE_DISABLED = R.drawable.ic_refresh_light_gray_24dp;

    @BindView(R.id.action_button)
    protected Button actionButton;

    @BindView(R.id.action_image)
    protected ImageView actionImageView;

    /**
     * Null until the first displayToolbarActionItem call; while null, refreshButtonUI does nothing
     * and clicks are ignored.
     */
    private ToolbarActionItem displayedActionItem;
    private ToolbarActionClickListener toolbarActionClickListener;

    /**
     * Both flags start false: a new control renders as a text button and ignores clicks until
     * setToolbarActionButtonEnabled(true) is called.
     */
    private boolean isDisplayedAsIcon = false;
    private boolean isEnabled = false;


    public ToolbarActionButton(@NonNull Context context) {
        super(context);
        init();
    }

    public ToolbarActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here, after the superclass has taken the context and attributes.
     */
    private void init() {
        inflate(getContext(), R.layout.toolbar_action_button, this);
        // In the layout editor, binding and listeners are skipped, so the preview shows only the
        // inflated layout.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // One handler serves both children because only one is visible at a time; it reads the
            // fields when a click arrives, so state changed after init takes effect without
            // rewiring.
            final View.OnClickListener onClickListener = (v) -> {
                // Disabled clicks are dropped here; the child views themselves stay clickable.
                if (!isEnabled) {
                    return;
                }

                // A missing item or listener makes the click a no-op rather than an error.
                if (displayedActionItem != null && toolbarActionClickListener != null) {
                    switch (displayedActionItem) {
                        case DONE:
                            toolbarActionClickListener.onDoneClicked();
                            break;
                        case SAVE:
                            toolbarActionClickListener.onSaveClicked();
                            break;
                        case CLOSE:
                            toolbarActionClickListener.onCloseClicked();
                            break;
                        case ADD:
                            toolbarActionClickListener.onAddClicked();
                            break;
                        case DELETE:
                            toolbarActionClickListener.onDeleteClicked();
                            break;
                        case REFRESH:
                            toolbarActionClickListener.onRefreshClicked();
                            break;
                    }
                }
            };
            actionButton.setOnClickListener(onClickListener);
            actionImageView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Redraws everything from the three state fields on each call, so the two setters may be
     * called in either order. For example, setToolbarActionButtonEnabled(true) then
     * displayToolbarActionItem(SAVE, true) shows the enabled save icon, with the text button GONE.
     */
    private void refreshButtonUI() {
        if (displayedActionItem != null) {
            switch (displayedActionItem) {
                case DONE:
                    actionImageView.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(
                                    getContext(),
                                    isEnabled ? DONE_ICON_RESOURCE_ENABLED : DONE_ICON_RESOURCE_DISABLED
                            )
                    );
                    actionButton.setText(getContext().getString(DONE_STRING_RESOURCE));
                    break;
                case SAVE:
                    actionImageView.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(
                                    getContext(),
                                    isEnabled ? SAVE_ICON_RESOURCE_ENABLED : SAVE_ICON_RESOURCE_DISABLED
                            )
                    );
                    actionButton.setText(getContext().getString(SAVE_STRING_RESOURCE));
                    break;
                case CLOSE:
                    actionImageView.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(
                                    getContext(),
                                    isEnabled ? CLOSE_ICON_RESOURCE_ENABLED : CLOSE_ICON_RESOURCE_DISABLED
                            )
                    );
                    actionButton.setText(getContext().getString(CLOSE_STRING_RESOURCE));
                    break;
                case ADD:
                    actionImageView.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(
                                    getContext(),
                                    isEnabled ? ADD_ICON_RESOURCE_ENABLED : ADD_ICON_RESOURCE_DISABLED
                            )
                    );
                    actionButton.setText(getContext().getString(ADD_STRING_RESOURCE));
                    break;
                case DELETE:
                    actionImageView.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(
                                    getContext(),
                                    isEnabled ? DELETE_ICON_RESOURCE_ENABLED : DELETE_ICON_RESOURCE_DISABLED
                            )
                    );
                    actionButton.setText(getContext().getString(DELETE_STRING_RESOURCE));
                    break;
                case REFRESH:
                    actionImageView.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(
                                    getContext(),
                                    isEnabled ? REFRESH_ICON_RESOURCE_ENABLED : REFRESH_ICON_RESOURCE_DISABLED
                            )
                    );
                    actionButton.setText(getContext().getString(REFRESH_STRING_RESOURCE));
                    break;
            }
            // Label text and color are updated even in icon mode, so both children always match
            // the current state.
            actionButton.setTextColor(ContextCompat.getColor(getContext(), isEnabled ? ENABLED_COLOR_RESOURCE : DISABLED_COLOR_RESOURCE));
            // Exactly one child is visible; the hidden one is GONE rather than INVISIBLE, so it
            // takes no layout space.
            actionImageView.setVisibility(isDisplayedAsIcon ? VISIBLE : GONE);
            actionButton.setVisibility(isDisplayedAsIcon ? GONE : VISIBLE);
        }
    }

    /**
     * Replaces the item and the display mode together, then redraws; the enabled flag is kept from
     * earlier calls.
     */
    public void displayToolbarActionItem(@NonNull final ToolbarActionItem toolbarActionItem, final boolean isDisplayedAsIcon) {
        this.displayedActionItem = toolbarActionItem;
        this.isDisplayedAsIcon = isDisplayedAsIcon;
        refreshButtonUI();
    }

    /**
     * Null before the first display call.
     */
    @Nullable
    public ToolbarActionItem getDisplayedActionItem() {
        return displayedActionItem;
    }

    /**
     * Stores the flag and redraws; if no item is shown yet, the flag is kept and applied on the
     * next display call.
     */
    public void setToolbarActionButtonEnabled(final boolean isEnabled) {
        this.isEnabled = isEnabled;
        refreshButtonUI();
    }

    /**
     * Read only when a click arrives, so no redraw is needed; passing null detaches the callbacks
     * and clicks become no-ops.
     */
    public void setToolbarActionClickListener(ToolbarActionClickListener toolbarActionClickListener) {
        this.toolbarActionClickListener = toolbarActionClickListener;
    }
}
