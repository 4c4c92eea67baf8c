/*
 * Radio button that shows a label in bold when checked and in regular weight when not, with an
 * optional description on a second line in a smaller fixed size. setLabelAndDescription builds a
 * Spannable, and the button's own checked-change handler moves the weight span on that same
 * Spannable and shows it again. Since the button registers itself as its own
 * OnCheckedChangeListener, other code subscribes through addSsOnCheckedChangeListener, and the
 * handler forwards each change to those listeners.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Normal 1 line Radio Button when {@link #setLabelAndDescription(String, String)} descriptionText is null.
 * Bold/Regular font to indicate selected state.
 *
 * Radio Button with small description text when {@link #setLabelAndDescription(String, String)} descriptionText is not null.
 * Bold/Regular font to indicate selected state.
 *
 * Both title text and description text have top padding defined.
 */
public class SsRadioButton extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {

    /**
     * Single instances are reused so that removeSpan can find and remove the span set earlier.
     */
    private final StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
    private final StyleSpan normalSpan = new StyleSpan(android.graphics.Typeface.NORMAL);

    private final List<SsOnCheckedChangeListener> listeners = new ArrayList<>();

    /**
     * Must be set by setLabelAndDescription before the checked state changes, because the handler
     * changes this Spannable directly.
     */
    private Spannable radioText;
    /**
     * Weight spans cover only the label, so the description keeps its own size and stays in
     * regular weight.
     */
    private int labelLength;

    public SsRadioButton(Context context) {
        super(context);
        init();
    }

    public SsRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SsRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnCheckedChangeListener(this);
    }

    public void setLabelAndDescription(String labelText, String descriptionText) {
        if(descriptionText != null) {
            radioText = new SpannableString(labelText + "\n" + descriptionText);
            // The size span starts after the newline; for example, label "Yes" and description
            // "Always" give 10 characters, with size over 4 to 10 and weight over 0 to 3.
            radioText.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.body_medium)), radioText.length() - descriptionText.length(), radioText.length(), 0);
            setGravity(Gravity.TOP);
            // Top padding uses a different dimension for each layout, so one-line and two-line
            // buttons can differ.
            setPadding(getPaddingLeft(), getContext().getResources().getDimensionPixelSize(R.dimen.ss_radio_button_padding_top_title_and_desc), getPaddingRight(), getPaddingBottom());
        } else {
            radioText = new SpannableString(labelText);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(getPaddingLeft(), getContext().getResources().getDimensionPixelSize(R.dimen.ss_radio_button_padding_top_title_only), getPaddingRight(), getPaddingBottom());
        }

        labelLength = labelText.length();

        // Matches the weight to the current checked state, so a label set after checking starts
        // out bold.
        if(isChecked()) {
            radioText.setSpan(boldSpan, 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            radioText.setSpan(normalSpan, 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(radioText);
    }

    public void addSsOnCheckedChangeListener(SsOnCheckedChangeListener listener) {
        // Ignores a listener that is already registered, so each listener is called at most once
        // per change.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // Removes the other span so that only one weight covers the label; the same span
            // object set again is moved rather than duplicated.
            radioText.removeSpan(normalSpan);
            radioText.setSpan(boldSpan, 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            radioText.removeSpan(boldSpan);
            radioText.setSpan(normalSpan, 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Sets the text again so the changed spans are shown.
        setText(radioText);

        for(SsOnCheckedChangeListener listener : listeners) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
