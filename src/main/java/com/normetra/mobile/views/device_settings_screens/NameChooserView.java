/*
 * Shows a title, an optional looping video and a list of name choices that ends with an "other"
 * row, for picking a device name. setContentAndShow takes a video path, the names and a click
 * listener, loads the video, installs a fresh adapter and then makes the view visible. The
 * overridden setVisibility starts playback on an opaque surface when the view is shown and stops
 * it on a transparent surface when it is hidden. Row taps go back to the caller through
 * OnNameClickListener.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.normetra.mobile.R;

public class NameChooserView extends LinearLayout{

    private VideoView mVideoView;
    private TextView titleView;
    private RecyclerView recyclerView;

    public NameChooserView(Context context) {
        super(context);
        init(context);
    }

    public NameChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NameChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        inflate(context, R.layout.name_ss3_device_view, this);

        setOrientation(VERTICAL);
        // Runs before mVideoView is assigned below, which is why the setVisibility override checks
        // for null.
        setVisibility(GONE);

        mVideoView = (VideoView) findViewById(R.id.videoView_name_sensor);
        titleView = (TextView) findViewById(R.id.textView_sensor_customize_name_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_sensor_names);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.light_grey_divider_line);
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (dividerDrawable != null){
            ((DividerItemDecoration)itemDecoration).setDrawable(dividerDrawable);
        }
        recyclerView.addItemDecoration(itemDecoration);

    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id, while setTitle takes the text directly.
     */
    public void setTitleView(@StringRes int title) {
        titleView.setText(title);
    }

    /**
     * A null or empty path hides the video. With a path, setVideoResource starts playback,
     * setVideoVisibility then calls stopPlayback, and the final setVisibility(VISIBLE) calls start
     * again.
     */
    public void setContentAndShow(String videoResourcePath, String[] names, NameAdapter.OnNameClickListener listener){

        if(videoResourcePath == null || videoResourcePath.isEmpty()) {
            setVideoVisibility(View.GONE);
        } else {
            setVideoResource(videoResourcePath);
            setVideoVisibility(View.VISIBLE);
        }

        // A new adapter is set on each call, so the list reflects the latest names and listener.
        recyclerView.setAdapter(new NameAdapter(names, listener));

        setVisibility(VISIBLE);
    }

    public void setVideoVisibility(int visibility) {
        mVideoView.setVisibility(visibility);
        mVideoView.stopPlayback();
    }

    public void setVideoResource(String videoPath) {
        mVideoView.setVideoPath(videoPath);

        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));

        mVideoView.start();
    }

    @Override
    public void setVisibility(int visibility) {

        // Also reached during construction, before mVideoView exists.
        if(mVideoView != null){
            if(visibility == VISIBLE){
                mVideoView.getHolder().setFormat(PixelFormat.OPAQUE);
                mVideoView.start();
            } else {
                mVideoView.stopPlayback();
                mVideoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            }
        }

        super.setVisibility(visibility);
    }

    /**
     * Lists the given names followed by one extra "other" row; the array and the listener must be
     * non-null, because both are used without checks.
     */
    public static class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameViewHolder> {
        private String[] mDataset;
        private OnNameClickListener listener;

        class NameViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout layoutView;
            TextView textView;
            ImageView arrowView;

            NameViewHolder(View v) {
                super(v);
                layoutView = (ConstraintLayout) v;
                textView = (TextView) v.findViewById(R.id.textView_sensor_name);
                arrowView = (ImageView) v.findViewById(R.id.imageView_navigation_arrow);
            }
        }

        NameAdapter(String[] dataset, OnNameClickListener listener) {
            mDataset = dataset;
            this.listener = listener;
        }

        @Override
        public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sensor_name_row_layout, parent, false);
            return new NameViewHolder(v);
        }

        @Override
        public void onBindViewHolder(NameViewHolder holder, int position) {
            // Positions below the array length are names, and the one extra position is the
            // "other" row. With three names, positions 0 to 2 show the names and position 3 shows
            // "other". Both branches set the arrow and the click listener, because recycled
            // holders keep their old values.
            if(position < mDataset.length) {
                String name = mDataset[position];
                holder.textView.setText(name);
                holder.arrowView.setVisibility(View.GONE);
                holder.layoutView.setOnClickListener(v -> listener.onNameClick(name));
            } else {
                holder.textView.setText(R.string.other_lowercase);
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.layoutView.setOnClickListener(v -> listener.onOtherClick());
            }
        }

        @Override
        public int getItemCount() {
            // One more than the number of names, so an empty array still shows the "other" row.
            int size = mDataset.length + 1;
            Log.d("debuggin", "Showing " + size + " items.");
            return size;
        }

        public interface OnNameClickListener {
            void onNameClick(String name);
            void onOtherClick();
        }
    }
}
