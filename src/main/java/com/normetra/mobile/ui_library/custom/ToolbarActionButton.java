/*
 * Shows one of six fixed toolbar actions, either as a text button or as an icon, and sends taps to
 * the matching callback method. Callers choose the action and display mode with
 * displayToolbarActionItem and switch the enabled flag with setToolbarActionButtonEnabled. Both
 * methods store state and then redraw through refreshButtonUI. The text button and the image share
 * one click listener, which reads the stored action and flag at tap time. The view therefore
 * ignores taps until an action is shown and the flag is set.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.ToolbarActionButtonBinding;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Custom view for displaying a toolbar action button, either as text or as an icon.
 * When clicked, the callback {@link ToolbarActionClickListener} will be executed.
 */
@Deprecated
public class ToolbarActionButton extends FrameLayout {
    /**
     * Each action has an enabled drawable, a disabled drawable and a label string. refreshButtonUI
     * sets both the icon and the label for the current action, so the hidden view is also up to
     * date when the mode switches.
     */
    private static final int DONE_ICON_RESOURCE_DISABLED = R.drawable.ic_done_light_gray_24dp;
    private static final int DONE_ICON_RESOURCE_ENABLED = R.drawable.ic_done_blue_24dp;
    private static final int DONE_STRING_RESOURCE = R.string.action_settings_done;
    
    private static final int SAVE_ICON_RESOURCE_DISABLED = R.drawable.ic_save_light_gray_24dp;
    private static final int SAVE_ICON_RESOURCE_ENABLED = R.drawable.ic_save_blue_24dp;
    private static final int SAVE_STRING_RESOURCE = R.string.action_settings_save;

    private static final int CLOSE_ICON_RESOURCE_DISABLED = R.drawable.ic_close_light_gray_24dp;
    /**
     * CLOSE uses the same drawable for both states, so in icon mode enabling it changes nothing on
     * screen.
     */
    private static final int CLOSE_ICON_RESOURCE_ENABLED = R.drawable.ic_close_light_gray_24dp;
    private static final int CLOSE_STRING_RESOURCE = R.string.action_settings_close;
    
    private static final int ADD_ICON_RESOURCE_DISABLED = R.drawable.ic_add_light_gray_24dp;
    private static final int ADD_ICON_RESOURCE_ENABLED = R.drawable.ic_add_blue_24dp;
    private static final int ADD_STRING_RESOURCE = R.string.action_settings_add;
    
    //TODO implement enabled state in this drawable
    private static final int DELETE_ICON_RESOURCE_DISABLED = R.drawable.ic_delete_sweep_dark_24dp;
    private static final int DELETE_ICON_RESOURCE_ENABLED = R.drawable.ic_delete_sweep_dark_24dp;
    private static final int DELETE_STRING_RESOURCE = R.string.app_message_notification_menu_clear_all;

    private static final int REFRESH_ICON_RESOURCE_DISABLED = R.drawable.ic_refresh_light_gray_24dp;
    private static final int REFRESH_ICON_RESOURCE_ENABLED = R.drawable.ic_refresh_blue_24dp;
    private static final int REFRESH_STRING_RESOURCE = R.string.action_settings_refresh; 

    /**
     * These colors are applied only to the text button; in icon mode the state shows through the
     * chosen drawable variant.
     */
    private static final int ENABLED_COLOR_RESOURCE = com.normetra.mobile.compose_ui.R.color.buttonAction;
    private static final int DISABLED_COLOR_RESOURCE = com.normetra.mobile.compose_ui.R.color.buttonDisabled;

    private ToolbarActionButtonBinding binding;

    /**
     * This is null until displayToolbarActionItem is called. While it is null, refreshButtonUI
     * draws nothing and taps are dropped.
     */
    private ToolbarActionItem displayedActionItem;
    private boolean isDisplayedAsIcon = false;
    /**
     * This flag is separate from the View's own enabled state and starts false. Taps are ignored
     * until setToolbarActionButtonEnabled(true) is called.
     */
    private boolean isEnabled = false;

    private ToolbarActionClickListener toolbarActionClickListener;

    /**
     * Each value needs a case in both the click switch and the refreshButtonUI switch. Without
     * them, a new value keeps the previously drawn icon and label, and its taps reach no callback.
     */
    public enum ToolbarActionItem {
        DONE,
        SAVE,
        CLOSE,
        ADD,
        DELETE,
        REFRESH
    }

    public ToolbarActionButton(Context context) {
        super(context);
        init();
    }

    public ToolbarActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated views directly to this frame.
        ToolbarActionButtonBinding toolbarActionButtonBinding = ToolbarActionButtonBinding.inflate(LayoutInflater.from(getContext()), this);
        binding = toolbarActionButtonBinding;

        // Only one of the two views is visible at a time, so a single listener serves both. It
        // reads the fields when tapped, so later state changes need no rewiring.
        View.OnClickListener  listener = v -> {
            // Ignore the click if button is not enabled or if there is no item being displayed
            if(isEnabled && displayedActionItem != null){
                if(toolbarActionClickListener != null) {
                    // Example: after displayToolbarActionItem(SAVE, true) and
                    // setToolbarActionButtonEnabled(true), a tap on the image calls only
                    // onSaveClicked.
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
            }
        };

        binding.actionButton.setOnClickListener(listener);
        binding.actionImage.setOnClickListener(listener);
    }

    /**
     * Updates the UI elements of the button based on its displayed action item
     * and enabled state
     */
    private void refreshButtonUI(){
        // Can't update UI if there is no item being displayed
        if(displayedActionItem != null) {

            //Update our icon and text
            switch (displayedActionItem) {
                // Example: DONE while disabled gets the DONE _DISABLED drawable and the done
                // label; enabling it swaps in the _ENABLED drawable.
                case DONE:
                    binding.actionImage.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(getContext(), isEnabled ? DONE_ICON_RESOURCE_ENABLED : DONE_ICON_RESOURCE_DISABLED));
                    binding.actionButton.setText(getContext().getString(DONE_STRING_RESOURCE));
                    break;
                case SAVE:
                    binding.actionImage.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(getContext(), isEnabled ? SAVE_ICON_RESOURCE_ENABLED : SAVE_ICON_RESOURCE_DISABLED));
                    binding.actionButton.setText(getContext().getString(SAVE_STRING_RESOURCE));
                    break;
                case CLOSE:
                    binding.actionImage.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(getContext(), isEnabled ? CLOSE_ICON_RESOURCE_ENABLED : CLOSE_ICON_RESOURCE_DISABLED));
                    binding.actionButton.setText(getContext().getString(CLOSE_STRING_RESOURCE));
                    break;
                case ADD:
                    binding.actionImage.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(getContext(), isEnabled ? ADD_ICON_RESOURCE_ENABLED : ADD_ICON_RESOURCE_DISABLED));
                    binding.actionButton.setText(getContext().getString(ADD_STRING_RESOURCE));
                    break;
                case DELETE:
                    binding.actionImage.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(getContext(), isEnabled ? DELETE_ICON_RESOURCE_ENABLED : DELETE_ICON_RESOURCE_DISABLED));
                    binding.actionButton.setText(getContext().getString(DELETE_STRING_RESOURCE));
                    break;
                case REFRESH:
                    binding.actionImage.setImageDrawable(
                            UiUtils.getCompatVectorDrawable(getContext(), isEnabled ? REFRESH_ICON_RESOURCE_ENABLED : REFRESH_ICON_RESOURCE_DISABLED));
                    binding.actionButton.setText(getContext().getString(REFRESH_STRING_RESOURCE));
                    break;
            }

            // Update our text color
            binding.actionButton.setTextColor(ContextCompat.getColor(getContext(), isEnabled ?
                    ENABLED_COLOR_RESOURCE : DISABLED_COLOR_RESOURCE));

            // Swap between button and image button as needed
            binding.actionImage.setVisibility(isDisplayedAsIcon ? View.VISIBLE : View.GONE);
            // Both views keep their content and only their visibility changes. GONE keeps the
            // hidden view from taking layout space.
            binding.actionButton.setVisibility(isDisplayedAsIcon ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The enabled flag is kept across calls. Passing null clears the stored item, which stops taps
     * from reaching the listener, but the last icon and text stay on screen because
     * refreshButtonUI skips null.
     */
    public void displayToolbarActionItem(ToolbarActionItem actionItem, boolean isIcon){
        this.displayedActionItem = actionItem;
        this.isDisplayedAsIcon = isIcon;

        refreshButtonUI();
    }

    public ToolbarActionItem getDisplayedActionItem() {
        return displayedActionItem;
    }

    /**
     * If no item is displayed yet, this only stores the flag. The flag takes effect on the next
     * displayToolbarActionItem call.
     */
    public void setToolbarActionButtonEnabled(boolean isEnabled){
        this.isEnabled = isEnabled;
        refreshButtonUI();
    }

    /**
     * This replaces any earlier listener. With null, taps on an enabled button do nothing.
     */
    public void setToolbarActionClickListener(ToolbarActionClickListener toolbarActionClickListener) {
        this.toolbarActionClickListener = toolbarActionClickListener;
    }

    /**
     * Callback for handling clicks on this button
     */
    public interface ToolbarActionClickListener {
        void onDoneClicked();
        void onSaveClicked();
        void onCloseClicked();
        void onAddClicked();
        void onDeleteClicked();
        void onRefreshClicked();
    }
}
