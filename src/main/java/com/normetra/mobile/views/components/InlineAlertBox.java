/*
 * A card-style inline alert with a title, an optional body, an optional close button and a
 * troubleshooting prompt. The dismissible attribute or setDismissible controls the close button,
 * and closing only hides the card. setBodyText hides the whole body section for empty text, and
 * setting a click listener reveals the arrow and the troubleshooting text to show that the card
 * can be tapped.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;

public class InlineAlertBox extends CardView {

    @BindView(R.id.text_title) protected TextView titleText;
    @BindView(R.id.text_body) protected TextView bodyText;
    @BindView(R.id.body_layout) protected LinearLayout bodyLayout;
    @BindView(R.id.troubleshoot_text) protected TextView troubleshootText;
    @BindView(R.id.close_button) protected ImageButton closeButton;
    @BindView(R.id.arrow) protected ImageView arrow;

    private boolean dismissible = false;

    @OnClick(R.id.close_button)
    protected void onClickX() {
        setVisibility(GONE);
    }

    public InlineAlertBox(Context context) {
        super(context);
        init();
    }

    public InlineAlertBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.InlineAlertBox, 0, 0));
    }

    public InlineAlertBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.InlineAlertBox, defStyleAttr, 0));
    }

    private void init() {
        inflate(getContext(), R.layout.inline_alert_box, this);
        if (!this.isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void applyAttributes(TypedArray a) {
        try {
            // index 0: dismissible
            boolean dismissibleAttr = a.getBoolean(R.styleable.InlineAlertBox_dismissible, false);
            // In the layout editor closeButton is unbound, so it is left alone.
            if (!this.isInEditMode()) {
                closeButton.setVisibility(dismissibleAttr ? VISIBLE : GONE);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Unlike the attribute path, this touches closeButton directly, so it works only after
     * binding.
     */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        closeButton.setVisibility(dismissible ? VISIBLE : GONE);
    }

    public void setTitleText(@StringRes int text) {
        titleText.setText(text);
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * Null or empty text hides the whole body layout and leaves the old text in bodyText.
     */
    public void setBodyText(CharSequence text) {
        if (text == null || text.length() == 0) {
            bodyLayout.setVisibility(GONE);
        } else {
            bodyText.setText(text);
            bodyLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        arrow.setVisibility(VISIBLE);
        troubleshootText.setVisibility(VISIBLE);
    }
}
