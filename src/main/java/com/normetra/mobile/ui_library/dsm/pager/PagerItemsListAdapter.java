/*
 * A ViewPager adapter that places each PagerItemView inside an inflated wrapper page. When looping
 * is on, setupItemsList pads the list with copies of the last and first items at the two ends.
 * instantiateItem takes each item out of any earlier parent before adding it to a new wrapper.
 */
package com.normetra.mobile.ui_library.dsm.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normetra.mobile.core.App;
import com.normetra.mobile.databinding.PagerItemViewAdapterBinding;

import java.util.List;

public class PagerItemsListAdapter extends PagerAdapter {
    private final Context context;
    private List<PagerItemView> itemsList;

    public PagerItemsListAdapter(Context context, List<PagerItemView> pagerItemsList, boolean loopingOption) {
        this.context = context;
        setupItemsList(pagerItemsList, loopingOption);
    }

    /**
     * The caller's list is changed in place and must be mutable. For example, [A, B, C] becomes
     * [C', A, B, C, A'] with 5 entries. With looping on, an empty list throws
     * IndexOutOfBoundsException at get(0).
     */
    public void setupItemsList(List<PagerItemView> pagerItemsList, boolean loopingOption) {
        if (loopingOption) {
            PagerItemView firstPagerItem = (PagerItemView)pagerItemsList.get(0).clone();
            PagerItemView lastPagerItem = (PagerItemView)pagerItemsList.get(pagerItemsList.size() - 1).clone();
            pagerItemsList.add(pagerItemsList.size(), firstPagerItem);
            pagerItemsList.add(0, lastPagerItem);
        }

        this.itemsList = pagerItemsList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages.
        return (itemsList == null ? 0 : itemsList.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The wrapper is inflated with the application context taken from App, not with the
        // context held by this adapter.
        PagerItemViewAdapterBinding binding = PagerItemViewAdapterBinding.inflate(LayoutInflater.from(App.getContext()));
        View item = binding.getRoot();

        ViewGroup parentView = (ViewGroup)itemsList.get(position).getParent();
        // A view can have only one parent, so the item is detached from a previous wrapper before
        // it is added to the new one.
        if (parentView != null) {
            parentView.removeView(itemsList.get(position));
        }
        binding.pagerItemView.addView(itemsList.get(position));

        ((ViewPager) container).addView(item);
        // The wrapper view itself is the key object, which is why isViewFromObject can compare by
        // identity and destroyItem can remove it directly.
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
