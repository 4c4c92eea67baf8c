/*
 * Array adapter for a dropdown that tracks one selected position and draws that row bold and
 * activated, with a check icon. Its filter ignores the typed constraint and always returns the
 * full label array, so a text field using it never narrows the list. onTextSet maps the displayed
 * text back to a position, and getView reads that position whenever it draws rows.
 */
package com.normetra.mobile.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.normetra.mobile.R;

public class DropdownMenuAdapter<T> extends ArrayAdapter<T> {

    /**
     * Null means nothing is selected; every row is then drawn normal, with no check icon.
     */
    private Integer selectedItemPosition;
    private Filter filter;
    private T[] labels;

    public DropdownMenuAdapter(Context context, int resource, T[] labels) {
        super(context, resource, labels);
        this.labels = labels;
        this.filter = new Filter()
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                // The constraint is ignored and every label is returned, so after typing into the
                // field all items are still listed.
                results.values = labels;
                results.count = labels.length;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    public void setSelectedItemPosition(Integer position) {
        this.selectedItemPosition = position;
    }

    public void onTextSet(String text) {
        // Matches on toString equality. With duplicate labels the first index wins, and if nothing
        // matches the selection is set to null.
        for (int i = 0; i < this.getCount(); ++i) {
            T label = this.getItem(i);
            if (label != null && label.toString().equals(text)) {
                setSelectedItemPosition(i);
                return;
            }
        }

        setSelectedItemPosition(null);
    }

    public Integer getSelectedPosition() {
        return selectedItemPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(R.layout.dropdown_component_item, null);
        }

        TextView label = view.findViewById(R.id.label);
        if (label != null) {
            T item = this.getItem(position);
            label.setText(item != null ? item.toString() : null);
            // The null check must come before the Integer comparison, which unboxes. For example,
            // with position 2 selected, only row 2 is drawn bold and activated, with the check
            // drawable.
            label.setActivated(getSelectedPosition() != null && getSelectedPosition() == position);
            label.setTypeface(null, getSelectedPosition() != null && getSelectedPosition() == position ? Typeface.BOLD : Typeface.NORMAL);
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getSelectedPosition() != null && getSelectedPosition() == position ? R.drawable.ic_check_blue_18dp : 0, 0);
        }

        return view;
    }
}
