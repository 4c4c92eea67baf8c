/*
 * Builds an auto-scrolling carousel of tip cards, one page per entry from
 * BaseStationOTAUpdatingTipsData. createPager walks the entry list by index and gives the pages to
 * PagerView with a 15-second interval. pagerItem fills a TipsCard1 from the entry at that index
 * and wraps it in a PagerItemView.
 */
package com.normetra.mobile.features.base_station_ota.downloading.carousel

import android.content.Context
import android.view.View
import com.normetra.mobile.R
import com.normetra.mobile.ui_library.dsm.pager.PagerItemView
import com.normetra.mobile.ui_library.dsm.pager.PagerView
import com.normetra.mobile.ui_library.dsm.tips_card.TipsCard1
import java.time.Duration

class BaseStationOTAUpdatingTips {

    private val pages = BaseStationOTAUpdatingTipsData.getPages()

    fun createPager(context: Context): View {
        val items = ArrayList<PagerItemView>()
        for (i in pages.indices)
            items.add(pagerItem(context, i))

        val pager = PagerView(context)
        pager.setupAutoScrollPager(items, true, Duration.ofSeconds(15))

        return pager
    }

    /**
     * id must be a valid index into pages, which holds because createPager passes only values from
     * pages.indices.
     */
    private fun pagerItem(context: Context, id: Int): PagerItemView {
        val pager = PagerItemView(context)
        val card = TipsCard1(context)

        card.setChipLabel(R.string.normetra_one_zero_one)
        card.setTitle(pages[id].title)
        card.setImage(pages[id].image)
        card.setBodyIcon(R.drawable.ic_tips)
        card.setBodyText(pages[id].body)

        pager.setItemView(card)

        return pager
    }
}
