/*
 * Supplies camera pages to a looping pager, which can wrap around when isInfinite is set. Every
 * page inflates the same player layout. Binding fills in the camera name and shows or hides the
 * page's player wrapper from the item's visible flag. updateActivePosition rewrites that flag
 * across the whole list and then asks the pager to rebind.
 */
package com.normetra.mobile.features.media.video.live_player;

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

    private final Context mContext;

    public CameraViewPagerAdapter(Context context, List<CameraViewPagerItem> itemList, boolean isInfinite) {
        super(itemList, isInfinite);
        mContext = context;
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int listPosition) {
        return LayoutInflater.from(mContext).inflate(R.layout.live_camera_player_layout, container, false);
    }

    @Override
    protected void bindView(View view, int listPosition, int viewType) {
        TextView cameraTextView = view.findViewById(R.id.camera_name_view);
        if (getItemList() != null) {
            cameraTextView.setText(getItemList().get(listPosition).getCamera().getCameraSettings().getCameraName());
        }

        FrameLayout frameLayout = view.findViewById(R.id.player_page_wrapper);
        // A page whose item is flagged not visible keeps its name text, but its player wrapper is
        // removed from layout.
        frameLayout.setVisibility(getItemList().get(listPosition).isVisible() ? View.VISIBLE : View.GONE);
    }

    public void updateActivePosition(int itemPos) {
        // hide the page of the active camera, show all others
        if (getItemList() != null) {
            for (int i = 0; i < getItemList().size(); i++) {
                // With three items and itemPos 1, the flags become true, false, true. An itemPos
                // outside the list range leaves every page visible.
                getItemList().get(i).setVisible(i != itemPos);
            }
        }

        // Rebinding makes bindView apply the new flags to the pages already inflated.
        notifyDataSetChanged();
    }
}
