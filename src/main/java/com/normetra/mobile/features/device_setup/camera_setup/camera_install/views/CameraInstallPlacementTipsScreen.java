/*
 * Builds the camera-placement tips page for a given camera model. A switch picks the label,
 * headline and list of tip cards for that model. The page is then filled in order: label,
 * headline, a horizontally margined pager of tip cards, and a "check live view" button. Models
 * without a case get no label or headline and an empty pager, but still get the button.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.pager.PagerItemView;
import com.normetra.mobile.ui_library.dsm.pager.PagerView;
import com.normetra.mobile.ui_library.dsm.tips_card.TipsCard1;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class CameraInstallPlacementTipsScreen extends PageTemplateLayout {
    public CameraInstallPlacementTipsScreen(Context context) {
        super(context);
    }

    public CameraInstallPlacementTipsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallPlacementTipsScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewWithModel(SsCameraModel modelType) {
        // Each entry pairs a tip's string resource id (first) with its illustration drawable id
        // (second). getPlacementTipsItemsList relies on that order.
        List<Pair<Integer, Integer>> cardItems;
        // A value of 0 means "no label" and is checked before initLabelView is called. Only the
        // switch's named cases replace it.
        int labelTextId = 0;
        // A value of null means "no headline". The headline is built as a resolved String, not a
        // resource id, because two cases format it with an argument.
        String headerString = null;
        Resources resources = getResources();
        // Switching on a null enum throws a NullPointerException, so modelType must not be null.
        switch (modelType) {
            case SCOUT_INDOOR_BATTERY:
                labelTextId = R.string.scout_camera_singular;
                headerString = resources.getString(R.string.wireless_indoor_install_tips_headline);
                cardItems = CollectionsKt.listOf(
                        Pair.create(
                                R.string.wireless_indoor_install_scout_tip1,
                                R.drawable.il_scout_placement_tip1),
                        Pair.create(
                                R.string.wireless_indoor_install_scout_tip2,
                                R.drawable.il_scout_placement_tip2),
                        Pair.create(
                                R.string.wireless_indoor_install_scout_tip3,
                                R.drawable.il_scout_placement_tip3));
                break;
            case SHIELD_BATTERY_OUTDOOR:
                labelTextId = R.string.shield_camera_singular;
                // Shield and Sentry share one format string and differ only in the lowercase noun
                // inserted into it.
                headerString = resources.getString(R.string.outdoor_camera_install_success, resources.getString(R.string.camera_singular_lowercase));
                cardItems = CollectionsKt.listOf(
                        Pair.create(
                                R.string.outdoor_camera_install_shield_tip1,
                                R.drawable.il_shield_install_tips_1),
                        Pair.create(
                                R.string.outdoor_camera_install_shield_tip2,
                                R.drawable.il_shield_install_tips_2),
                        Pair.create(
                                R.string.outdoor_camera_install_shield_tip3,
                                R.drawable.il_shield_install_tips_3));
                break;
            case SENTRY_BATTERY_DOORBELL:
                labelTextId = R.string.battery_doorbell_singular;
                headerString = resources.getString(R.string.outdoor_camera_install_success, resources.getString(R.string.doorbell_lowercase));
                // Sentry has two tips while Scout and Shield have three, so the pager's page count
                // depends on the model.
                cardItems = CollectionsKt.listOf(
                        Pair.create(
                                R.string.outdoor_camera_install_sentry_tip1,
                                R.drawable.il_sentry_install_tips_1),
                        Pair.create(
                                R.string.outdoor_camera_install_sentry_tip2,
                                R.drawable.il_sentry_install_tips_2));
                break;
            default:
                // Any other model leaves labelTextId at 0 and headerString null, so the page shows
                // only the empty pager and the button.
                cardItems = Collections.emptyList();
        }

        // init header
        if (labelTextId != 0) {
            initLabelView(labelTextId);
        }

        // init headline
        if (headerString != null) {
            initHeadlineView(headerString);
        }

        // prepare placement tips pager
        Context context = getContext();
        PagerView placementTipsPagerView = new PagerView(context, null);
        // Receives one page per entry in cardItems, in the same order.
        placementTipsPagerView.setupPager(
                getPlacementTipsItemsList(cardItems),
                false,
                false
        );
        ViewGroup.MarginLayoutParams pagerViewParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // padding_20 is applied as start and end margins so the pager is inset from both edges
        // while still matching the parent's width.
        int padding20 = resources.getDimensionPixelSize(R.dimen.padding_20);
        pagerViewParams.setMarginStart(padding20);
        pagerViewParams.setMarginEnd(padding20);
        addViewToCenterSection(placementTipsPagerView, pagerViewParams);

        // init footer
        initPrimaryActionButton(R.string.check_live_view, SsButtonStyle.PRIMARY);
    }

    /**
     * Wraps each pair in a TipsCard1 inside a PagerItemView. Every card carries the same
     * "placement tips" chip, and the pair supplies its title and image. An empty input returns an
     * empty list.
     */
    private List<PagerItemView> getPlacementTipsItemsList(List<Pair<Integer, Integer>> cardItems) {
        Context context = getContext();
        List<PagerItemView> itemViews = new ArrayList<>();
        for (int i = 0; i < cardItems.size(); i++) {
            PagerItemView pagerItemView = new PagerItemView(context);
            TipsCard1 tipsCard1 = new TipsCard1(context);
            tipsCard1.setChipLabel(R.string.placement_tips);
            tipsCard1.setTitle(cardItems.get(i).first);
            tipsCard1.setImage(cardItems.get(i).second);
            pagerItemView.setItemView(tipsCard1);
            itemViews.add(pagerItemView);
        }
        return itemViews;
    }
}
