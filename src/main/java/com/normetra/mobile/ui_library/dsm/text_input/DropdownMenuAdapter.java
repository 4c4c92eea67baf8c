/*
 * Array-backed list adapter for a dropdown menu that remembers one selected position and draws
 * that row bold, activated and with a check icon. Its filter hands back every label unchanged, so
 * typing in the attached field never narrows the list. The selection is set directly by position
 * or through onTextSet, which compares the text with each item's toString. getView reads the
 * stored position on each bind, so a change shows once the rows are redrawn.
 */
package com.normetra.mobile.ui_library.dsm.text_input;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;

public class DropdownMenuAdapter<T> extends ArrayAdapter<T> {

    /**
     * Read by the filter, which returns this same array on every pass.
     */
    private T[] labels;
    /**
     * Position of the selected row, or null when nothing is selected; getView compares it with
     * each row's position.
     */
    private Integer selectedItemPosition;
    private Filter filter;

    public DropdownMenuAdapter(@NonNull Context context, int resId, T[] labels) {
        super(context, resId, labels);
        this.labels = labels;
        // Always returns the full list so every option stays visible regardless of the typed text
        filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                filterResults.values = labels;
                filterResults.count = labels.length;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only redraws the rows, since the published result always equals the current
                // list.
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    public void setSelectedItemPosition(Integer selectionPosition) {
        this.selectedItemPosition = selectionPosition;
    }

    /**
     * Selects the first item whose toString equals value: with items A, B, B and value B, position
     * 1 is chosen. No match, or an empty list, sets the selection to null.
     */
    public void onTextSet(String value) {
        for (int i = 0; i < this.getCount(); i++) {
            T item = this.getItem(i);
            if (item != null && item.toString().equals(value)) {
                setSelectedItemPosition(i);
                return;
            }
        }
        setSelectedItemPosition(null);
    }

    public Integer getSelectedPosition() {
        return selectedItemPosition;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so the item layout's root layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.dropdown_component_item, null);
        }

        // If the row has no view with id label, the view is returned without binding any item.
        TextView input = convertView.findViewById(R.id.label);
        if (input != null) {
            T item = getItem(position);
            input.setText(item != null ? item.toString() : null);

            // A null selection matches no row, so every row is drawn plain; the Integer is unboxed
            // only after the null check.
            input.setActivated(getSelectedPosition() != null && getSelectedPosition() == position);
            input.setTypeface(null, (getSelectedPosition() != null && getSelectedPosition() == position) ? Typeface.BOLD : Typeface.NORMAL);

            // The check icon sits at the end edge, and passing 0 clears it from recycled rows that
            // showed it before.
            input.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getSelectedPosition() != null && getSelectedPosition() == position ? R.drawable.ic_check_blue_18dp : 0, 0);
        }

        return convertView;
    }
}
