/*
 * Shows a scan for Wi-Fi networks, first as a progress bar and then as a list the user picks from.
 * showWiFiList switches between the two states and sets the matching title and instructions.
 * initRecyclerView installs an adapter that renders one row per WifiItem plus a final "other" row.
 * Clicks on network rows reach itemClickListener, which is read at click time. The "other" row
 * takes otherNetworkClickListener as it stood when that row was bound, so set it before the list
 * is shown.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.interfaces.ShowAndHide;
import com.normetra.mobile.models.WifiItem;

import java.util.List;

public class InstallationBaseStationWiFiSelectView extends LinearLayout implements ShowAndHide {

    private final String TAG = InstallationBaseStationWiFiSelectView.class.getSimpleName();

    @BindView(R.id.recyclerView_wifi_list)
    RecyclerView wifiList;

    @BindView(R.id.progressBar_wifi_list)
    ProgressBar progressBar;

    private OnClickListener otherNetworkClickListener;

    /**
     * title and instructions are looked up by hand, not bound by ButterKnife. They are read when
     * showWiFiList, setTitle and setInstructions run.
     */
    private TextView title;
    private TextView instructions;
    private ClickListener itemClickListener;

    public InstallationBaseStationWiFiSelectView(Context context) {
        super(context);
        init(context);
    }

    public InstallationBaseStationWiFiSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InstallationBaseStationWiFiSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {

        inflate(c, R.layout.installation_wifi_selection_screen, this);
        // Binding must come before wifiList is used below, or the field would still be null.
        ButterKnife.bind(this);
        title = (TextView) findViewById(R.id.textView_base_station_install_wifi_title);
        instructions = (TextView) findViewById(R.id.textView_base_station_install_wifi_instructions);
        // Tells RecyclerView that adapter changes do not alter its own size.
        wifiList.setHasFixedSize(true);
    }

    public void setItemClickListener(ClickListener listener) {
        itemClickListener = listener;
    }

    public void showWiFiList(boolean show) {

        // The progress bar and the list are shown one at a time. true shows the list with the
        // success texts, and false shows the progress bar with the scanning texts.
        progressBar.setVisibility(show ? GONE : VISIBLE);
        wifiList.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            setTitle(R.string.connection_to_base_station_successful_title);
            instructions.setText(R.string.connection_to_base_station_successful_instructions);
        } else {
            setTitle(R.string.installation_wifi_scanning_init);
            instructions.setText(R.string.installation_long_time_warning);
        }
    }

    public void setTitle(@StringRes int titleStringid) {
        title.setText(titleStringid);
    }

    public void setInstructions(CharSequence charSequence) {
        instructions.setText(charSequence);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    public void setCustomNetworkButtonListener(OnClickListener listener) {
        otherNetworkClickListener = listener;
    }

    /**
     * Each call builds a new adapter around the given list, which replaces any earlier one. The
     * adapter keeps the list by reference and nothing here notifies it of later changes.
     */
    public void initRecyclerView(List<WifiItem> listWifiItems) {
        WiFiAdapter adapter = new WiFiAdapter(listWifiItems);
        wifiList.setAdapter(adapter);
    }

    /**
     * Receives the WifiItem of the row the user tapped.
     */
    public interface ClickListener {

        void onClick(WifiItem wifiItem);
    }

    /**
     * Positions 0 to size−1 show networks. Position size is the extra "other" row.
     */
    private class WiFiAdapter extends RecyclerView.Adapter<WiFiAdapter.WiFiViewHolder> {

        List<WifiItem> mDataSet;

        WiFiAdapter(List<WifiItem> mDataSet) {
            this.mDataSet = mDataSet;
        }

        @Override
        public WiFiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View rowView = LayoutInflater.from(context).inflate(R.layout.camera_install_wifi_item, parent, false);
            // Rows wrap their content height.
            rowView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return new WiFiViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(WiFiViewHolder holder, int position) {
            // For example, with 3 items getItemCount returns 4: positions 0–2 are networks and
            // position 3 falls to the else branch as "other".
            if (position < mDataSet.size()) {
                WifiItem item = mDataSet.get(position);
                holder.getTextView().setText(item.getName());
                holder.getImageView().setImageResource(item.getImageResource());
                holder.getImageView().setVisibility(VISIBLE);
                // A recycled holder gets its handler replaced here, so a former "other" row stops
                // calling the custom-network listener.
                holder.getInflatedView().setOnClickListener(
                        v -> {
                            if (itemClickListener != null) {
                                // position is captured when the row is bound, so the item is
                                // looked up from that index at click time.
                                itemClickListener.onClick(mDataSet.get(position));
                            } else {
                                Log.d(TAG, "View clicked, but item click listener is null.");
                            }
                        }
                );
            } else {
                // The "other" row reuses the network row layout, with fixed text and an arrow icon
                // in place of a signal icon.
                holder.getTextView().setText(getContext().getString(R.string.other_lowercase));
                Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.arrow_right_gray);
                holder.getImageView().setImageDrawable(arrow);
                // Without a listener the "other" row keeps no click handler of its own. A recycled
                // holder's handler from an earlier network row is cleared.
                if (otherNetworkClickListener != null)
                    holder.getInflatedView().setOnClickListener(otherNetworkClickListener);
                else
                    holder.getInflatedView().setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // 1 addition because of the 'other' item entry.
            return mDataSet.size() + 1;
        }

        /**
         * Caches the row's name text, signal image and root view, so binding skips repeated
         * findViewById calls.
         */
        class WiFiViewHolder extends RecyclerView.ViewHolder {

            private final String TAG = WiFiViewHolder.class.getSimpleName();
            private final TextView textView;
            private final ImageView imageView;
            private final View inflatedView;

            WiFiViewHolder(View v) {
                super(v);
                inflatedView = v;
                textView = (TextView) v.findViewById(R.id.wifi_name);
                imageView = (ImageView) v.findViewById(R.id.wifi_signal);
            }

            ImageView getImageView() {
                return imageView;
            }

            TextView getTextView() {
                return textView;
            }

            View getInflatedView() {
                return inflatedView;
            }
        }
    }
}
