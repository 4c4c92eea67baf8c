/*
 * Pager adapter for a looping camera carousel. Each page inflates the live player layout, shows
 * the camera name from the item's camera settings, and shows or hides the player wrapper based on
 * the item's visible flag. updateActivePosition rewrites that flag on every item, then redraws the
 * pages through notifyDataSetChanged.
 */
package com.normetra.mobile.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.local.CameraViewPagerItem;

import java.util.List;

public class CameraViewPagerAdapter extends LoopingPagerAdapter<CameraViewPagerItem> {


    public CameraViewPagerAdapter(Context context, List<CameraViewPagerItem> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        // attachToRoot is false because the pager adds the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.live_camera_player_layout, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        TextView viewById = convertView.findViewById(R.id.camera_name_view);
        viewById.setText(this.itemList.get(listPosition).getCamera().getCameraSettings().getCameraName());
        FrameLayout player = convertView.findViewById(R.id.player_page_wrapper);
        player.setVisibility(this.itemList.get(listPosition).isVisible() ? View.VISIBLE : View.GONE);

    }

    public void updateActivePosition(int activePosition)
    {
        for(int i = 0; i < itemList.size(); i++)
        {
            itemList.get(i).setVisible(i != activePosition);
        }
        // Without this, pages that are already bound would keep their old visibility flags.
        notifyDataSetChanged();
    }
}
