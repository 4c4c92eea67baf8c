/*
 * A checkbox whose label is drawn bold when checked and normal when unchecked, with an optional
 * smaller description on a second line. The view registers itself as its own checked-change
 * listener. onCheckedChanged swaps the style span, reapplies the text, and then forwards the event
 * to every added SsOnCheckedChangeListener. setLabelAndDescription must run before the first
 * checked change, because onCheckedChanged works on the spannable text that it builds.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SsCheckBox extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {
    private Spannable radioText;
    /**
     * The same two span instances are reused so that removeSpan can find and remove the exact
     * object set earlier.
     */
    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    private final StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
    private final List<SsOnCheckedChangeListener> listeners = new ArrayList<>();
    /**
     * Only the label part of the text is styled bold or normal; this length marks where that part
     * ends.
     */
    private int labelLength;

    public SsCheckBox(Context context) {
        super(context);
        init();
    }

    public SsCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SsCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // If outside code calls setOnCheckedChangeListener, it replaces this registration, and
        // both the bold styling and the added listeners stop receiving events.
        setOnCheckedChangeListener(this);
    }

    public void setLabelAndDescription(String label, String description) {
        if (description != null) {
            radioText = new SpannableString(label + "\n" + description);
            // Only the description is resized. For example, with label "Hi" and description "ok"
            // the text "Hi\nok" has length 5, so the span runs from 5 - 2 = 3 to 5 and covers just
            // "ok".
            radioText.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.body_4)),
                    radioText.length() - description.length(), radioText.length(), 0);
            setGravity(Gravity.TOP);
            setPadding(getPaddingLeft(), getContext().getResources().getDimensionPixelSize(R.dimen.ss_radio_button_padding_top_title_and_desc),
                    getPaddingRight(), getPaddingBottom());
        } else {
            radioText = new SpannableString(label);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(getPaddingLeft(), getContext().getResources().getDimensionPixelSize(R.dimen.ss_radio_button_padding_top_title_only),
                    getPaddingRight(), getPaddingBottom());
        }
        labelLength = label.length();

        // A fresh SpannableString carries no style span yet, so the initial weight is chosen from
        // the current checked state.
        if (isChecked()) {
            radioText.setSpan(boldSpan, 0, labelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            radioText.setSpan(normalSpan, 0, labelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(radioText);
    }

    public void addSsOnCheckedChangeListener(SsOnCheckedChangeListener checkedChangeListener) {
        // The contains check uses equals, so adding the same listener twice registers it once.
        if (!listeners.contains(checkedChangeListener)) {
            listeners.add(checkedChangeListener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            radioText.removeSpan(normalSpan);
            radioText.setSpan(boldSpan, 0, labelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            radioText.removeSpan(boldSpan);
            radioText.setSpan(normalSpan, 0, labelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(radioText);

        for (SsOnCheckedChangeListener checkedChangeListener: listeners) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
