/*
 * Shows a label and an HTML-rendered description. Both are filled from XML attributes at
 * construction or from setters later, and fixed side padding is applied once, right after
 * inflation.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.LabelDescriptionRowViewBinding;

public class LabelDescriptionRowView extends LinearLayout {

    private LabelDescriptionRowViewBinding mBinding;

    public LabelDescriptionRowView(Context context) {
        super(context);
        // Programmatic creation reads no attributes, so both texts stay as the inflated layout
        // defines them.
        init();
    }

    public LabelDescriptionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.LabelDescriptionRowView, 0, 0));
    }

    public LabelDescriptionRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.LabelDescriptionRowView, defStyleAttr, 0));
    }

    private void init() {
        mBinding = LabelDescriptionRowViewBinding.inflate(LayoutInflater.from(getContext()), this);

        setHorizontalPadding();
    }

    private void applyAttributes(TypedArray a) {
        try {

            // A string resource reference is preferred and set by id. getString supplies literal
            // text only as the fallback, and null means the attribute is absent.
            int labelId = a.getResourceId(R.styleable.LabelDescriptionRowView_label, 0);
            String label = a.getString(R.styleable.LabelDescriptionRowView_label);

            if (labelId != 0)
                setLabel(labelId);
            else if (label != null)
                setLabel(label);


            int descriptionId = a.getResourceId(R.styleable.LabelDescriptionRowView_description, 0);
            String description = a.getString(R.styleable.LabelDescriptionRowView_description);

            if (descriptionId != 0)
                setDescription(descriptionId);
            else if (description != null)
                setDescription(description);
        } finally {
            a.recycle();
        }
    }

    public void setLabel(String label) {
        mBinding.label.setText(label);
    }

    public void setLabel(@StringRes int labelId) {
        mBinding.label.setText(getContext().getString(labelId));
    }

    public void setDescription(String description) {
        // HTML tags in the text become styling spans, so a literal angle bracket must be escaped
        // to show as text.
        mBinding.description.setText(Html.fromHtml(description));
    }

    public void setDescription(@StringRes int descriptionId) {
        // The resource is resolved to a raw string first, so its markup reaches the HTML parser.
        mBinding.description.setText(Html.fromHtml(getContext().getString(descriptionId)));
    }

    public void setViewTopPadding(int top) {
        // Takes the start and end padding from this view, not from the root, and resets the root's
        // bottom padding to 0.
        mBinding.getRoot().setPadding(getPaddingStart(), top, getPaddingEnd(), 0);
    }

    private void setHorizontalPadding() {
        // The padding_20 dimension, in pixels, goes on both sides, with top and bottom cleared to
        // 0.
        int sidePadding = getResources().getDimensionPixelSize(R.dimen.padding_20);
        mBinding.getRoot().setPadding(sidePadding, 0, sidePadding, 0);
    }
}
