/*
 * Adapter over ResidenceType values that shows a localized string resource, rather than the
 * default item text, in both the closed spinner view and its drop-down rows. Both view methods get
 * their text from getLabel, so the mapping from type to label lives in one place.
 */
package com.normetra.mobile.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.ResidenceType;

/**
 * Shows the residence type labels, falling back to the placeholder text for items without a type.
 */

public class ResidenceTypeAdapter extends ArrayAdapter<ResidenceType> {

    public ResidenceTypeAdapter(Context context, int textViewResourceId, ResidenceType[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs textViewResourceId to name a layout whose root is a TextView. The
        // superclass inflates or recycles that view and sets the item's default text, which the
        // next step overwrites.
        TextView v = (TextView) super.getView(position, convertView, parent);

        v.setText(getLabel(position));

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are cast to CheckedTextView, so the drop-down layout must have that root
        // or this throws ClassCastException.
        CheckedTextView v = (CheckedTextView) super.getDropDownView(position, convertView, parent);
        v.setText(getLabel(position));
        return v;
    }

    @StringRes
    private int getLabel(int position) {
        ResidenceType type = getItem(position);

        // A null item, or a constant with no case below, falls through to the placeholder. For
        // example, an array of {null, HOUSE} shows the placeholder and then the house label.
        if (type != null) {
            switch (type) {
                case BUSINESS:
                    return R.string.business;
                case HOUSE:
                    return R.string.house;
                case APARTMENT:
                    return R.string.apartment;
            }
        }

        return R.string.residence_type_placeholder;
    }
}
