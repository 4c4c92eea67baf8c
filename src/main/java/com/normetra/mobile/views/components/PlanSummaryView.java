/*
 * Shows a plan's name, description and price on a card. init inflates view_plan_summary into this
 * view and binds the child views with ButterKnife.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class PlanSummaryView extends CardView {

    @BindView(R.id.textView_plan_name) TextView titleView;
    @BindView(R.id.textView_plan_description) TextView description;
    @BindView(R.id.textView_plan_price) TextView price;
    @BindView(R.id.button_choose_plan) Button choosePlanButton;

    public PlanSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run before any setter, since the fields stay null until ButterKnife.bind fills them.
     */
    public void init() {
        inflate(getContext(), R.layout.view_plan_summary, this);
        ButterKnife.bind(this);
    }


    public void setTitle(Spanned spannedText) {
        // The SPANNABLE buffer keeps the styling spans of the title text.
        titleView.setText(spannedText, TextView.BufferType.SPANNABLE);
    }

    public void setDescription(CharSequence charSequence) {
        description.setText(charSequence);
    }

    public void setPrice(String newPrice) {
        price.setText(newPrice);
    }
}
