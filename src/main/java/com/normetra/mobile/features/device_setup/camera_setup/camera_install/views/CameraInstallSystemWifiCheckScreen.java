/*
 * Builds the keypad Wi-Fi check page: a fixed headline, body and icon, plus a centered help
 * sentence at the bottom whose "call us" span is a link. A click on the link is forwarded to the
 * Listener supplied through setListener. The page is built in init when the view is constructed,
 * but the listener is only read when the link is clicked, so setListener may be called later, as
 * long as it happens before the user taps.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

public class CameraInstallSystemWifiCheckScreen extends PageTemplateLayout {
    /**
     * Null until setListener is called. The link's click handler dereferences it.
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
        TextView linkToHelp = ComponentUtility.getNewTextView(getContext(), getBottomSection(), SsTextStyle.BODY_ONE);
        // Builds the help sentence from a string resource and turns its "call us" portion into a
        // clickable span attached to linkToHelp.
        CharSequence callTextFormatted = new SpannableStringBuilder(getContext(), R.string.want_to_speak_with_someone_help_link)
                .addLinkedText(
                        linkToHelp,
                        R.string.call_us,
                        view -> listener.onHelpLinkClicked()
                )
                .build();
        linkToHelp.setText(callTextFormatted);
        linkToHelp.setGravity(Gravity.CENTER);
        // Keeps the existing start, top and end padding and replaces only the bottom padding. The
        // cast truncates the dimension's float pixel value.
        linkToHelp.setPadding(
                linkToHelp.getPaddingStart(),
                linkToHelp.getPaddingTop(),
                linkToHelp.getPaddingEnd(),
                (int) getContext().getResources().getDimension(R.dimen.padding_20)
        );
        addViewToBottomSection(linkToHelp);
    }

    public interface Listener {
        void onHelpLinkClicked();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
