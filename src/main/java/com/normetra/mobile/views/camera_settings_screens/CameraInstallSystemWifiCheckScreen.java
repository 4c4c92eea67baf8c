/*
 * Shows a headline, body and icon about the keypad's Wi-Fi, plus a help line at the bottom whose
 * call-us phrase is a link. Tapping that link is forwarded to the Listener set through
 * setListener.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallSystemWifiCheckScreen extends PageTemplateLayout {

    /**
     * Must be set through setListener before the help link is tapped, because it is used without a
     * null check.
     */
    private Listener listener;

    public CameraInstallSystemWifiCheckScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallSystemWifiCheckScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallSystemWifiCheckScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initHeadlineView(R.string.camera_install_keypad_wifi_headline);
        initBodyView(R.string.camera_install_keypad_wifi_body);
        initMainIcon(R.drawable.ic_setup_keypad_wifi);

        TextView bottomErrorTextView = ComponentUtility.getNewTextView(getContext(), getBottomSection(), SsTextStyle.BODY_ONE);
        // The call-us text is linked inside the longer help sentence, so only that phrase responds
        // to taps.
        UiUtils.addLinkedText(getContext(),
                bottomErrorTextView,
                getContext().getString(R.string.want_to_speak_with_someone_help_link),
                getContext().getString(R.string.call_us),
                v -> listener.onHelpLinkClicked());
        bottomErrorTextView.setGravity(Gravity.CENTER);
        // Keeps the existing start, top and end padding and replaces only the bottom padding with
        // the 20 padding dimension.
        bottomErrorTextView.setPadding(bottomErrorTextView.getPaddingStart(), bottomErrorTextView.getPaddingTop(), bottomErrorTextView.getPaddingEnd(), (int) getContext().getResources().getDimension(R.dimen.padding_20));
        addViewToBottomSection(bottomErrorTextView);
    }

    /**
     * Sets the listener on this view
     *
     * @param listener The listener you want to set to it
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the help link, letting the host decide what a tap does.
     */
    public interface Listener {
        /**
         * Called when the help link is clicked.
         */
        void onHelpLinkClicked();
    }

}
