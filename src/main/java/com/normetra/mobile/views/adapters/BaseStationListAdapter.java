/*
 * Shows BaseStation records as rows of a ListView, inflating the given layout, whose root must be
 * a BaseStationPickerEntry. getView passes each row to createViewFromResource. That method sets a
 * description and a "#"-prefixed serial on the row. The description is the localized purchase date
 * when one is set, and otherwise a fixed serial-number wording. Tapping the row or its radio
 * button marks that position checked on the parent ListView. setItems swaps in a new list, while
 * clear, add and insert change the held list in place, and each of them calls
 * notifyDataSetChanged.
 */
package com.normetra.mobile.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.normetra.mobile.R;
import com.normetra.mobile.models.BaseStation;
import com.normetra.mobile.views.components.BaseStationPickerEntry;

import java.util.Date;
import java.util.List;

public class BaseStationListAdapter extends BaseAdapter {

    private static final String TAG = BaseStationListAdapter.class.getName();
    private LayoutInflater layoutInflater;
    /**
     * This is the caller's own list, not a copy, so clear, add and insert also change the list
     * that was passed in.
     */
    private List<BaseStation> items;
    private Context context;
    private int resource;

    public BaseStationListAdapter(Context context, @LayoutRes int resource, @NonNull List<BaseStation> items) {
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.resource = resource;
    }

    public List<BaseStation> getItems() {
        return this.items;
    }

    public void setItems(List<BaseStation> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with a station when items are inserted
        // or the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(layoutInflater, position, convertView, parent, this.resource);
    }

    public BaseStation getBaseStation(int position){
        return this.items.get(position);
    }

    private View createViewFromResource(LayoutInflater inflater, int position, View convertView,
                                        ViewGroup parent, int resource) {

        View view;

        // A recycled convertView is reused as is. A fresh row is inflated with attachToRoot false,
        // because the ListView adds the row itself.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        // Throws ClassCastException unless the layout's root view is a BaseStationPickerEntry.
        BaseStationPickerEntry baseStationPickerEntry = (BaseStationPickerEntry) view;
        BaseStation baseStation = getBaseStation(position);
        Resources res = context.getResources();

        String description;
        String serial;
        String serialNumberWording = res.getString(R.string.serial_number_you_entered);
        if ( baseStation.getDatePurchased() != null ) {
            // The purchase date is read as seconds and scaled to milliseconds, e.g. 1,600,000,000
            // becomes 1,600,000,000,000. The 1000L literal keeps that product in long arithmetic.
            String dateFormat = DateFormat.getDateFormat(context).format(new Date(baseStation.getDatePurchased() * 1000L));
            description = res.getString(R.string.inactive_system_ordered, dateFormat);
        } else {
            description = serialNumberWording;
        }
        serial = "#" + baseStation.getBaseSerial();

        baseStationPickerEntry.setDescription(description);
        baseStationPickerEntry.setSerial(serial);

        // Requires the parent to be a ListView. Both listeners check this row's position, so a tap
        // on the radio button and a tap elsewhere on the row select the same station.
        ListView listView = (ListView) parent;
        baseStationPickerEntry.setRadioButtonListener(v -> listView.setItemChecked(position, true));
        baseStationPickerEntry.setOnClickListener(v -> listView.setItemChecked(position, true));

        return view;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void add(BaseStation object){
        items.add(object);
        notifyDataSetChanged();
    }

    public void insert(int index, BaseStation object){
        items.add(index, object);
        notifyDataSetChanged();
    }
}
