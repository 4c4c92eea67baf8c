/*
 * A dialog body with a title, body text, one or two action buttons and a link that calls customer
 * support. Each content constructor chains to the single-context constructor, which inflates and
 * binds the layout, then fills in the text and makes the buttons it was given visible. The
 * two-button constructor builds on the one-button constructor and then sets up the secondary
 * button. init formats the support number into the link and makes a tap on it place the call.
 */
package com.normetra.mobile.views.components;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.Vars;
import com.normetra.mobile.utils.Utility;

public class HelpDialogView extends FrameLayout {

    @BindView(R.id.title_view) protected TextView titleView;
    @BindView(R.id.body_view) protected TextView bodyView;
    @BindView(R.id.button_primary) protected Button buttonPrimary;
    @BindView(R.id.button_secondary) protected Button buttonSecondary;
    @BindView(R.id.link_call_number) protected TextView callSupportLink;

    /**
     * In each pair, first is the button label and second is its click listener.
     */
    public HelpDialogView(Context context,
                          String title,
                          String body,
                          Pair<String, View.OnClickListener> primaryButton) {
        this(context);

        titleView.setText(title);
        bodyView.setText(body);
        buttonPrimary.setText(primaryButton.first);
        buttonPrimary.setOnClickListener(primaryButton.second);
        // Shown explicitly here; the secondary button is made visible only by the two-button
        // constructor.
        buttonPrimary.setVisibility(VISIBLE);
    }

    public HelpDialogView(Context context,
                          String title,
                          String body,
                          Pair<String, View.OnClickListener> primaryButton,
                          Pair<String, View.OnClickListener> secondaryButton) {
        this(context, title, body, primaryButton);
        buttonSecondary.setText(secondaryButton.first);
        buttonSecondary.setOnClickListener(secondaryButton.second);
        buttonSecondary.setVisibility(VISIBLE);
    }

    public HelpDialogView(Context context) {
        super(context);
        init();
    }

    public HelpDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelpDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.help_dialog_view, this);
        if (!this.isInEditMode()) {
            // Skipped in the layout editor, where the fields stay unbound and the link is not set
            // up.
            ButterKnife.bind(this);
            callSupportLink.setText(getResources().getString(
                    R.string.call_number_format, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER));
            callSupportLink.setOnClickListener(view -> {
                // The context is cast to Activity, so this view must be created with an Activity
                // context, or a tap on the link throws ClassCastException.
                Utility.callServiceNumber((Activity)getContext(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
            });
        }



    }
}
