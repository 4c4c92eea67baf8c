/*
 * Builds the "what are you installing" page: a three-column grid of bubble buttons, one per
 * claimed camera model, plus an optional beta button. Every button reports the chosen model
 * through the single Actions callback. That callback is stored by initSection and is only read
 * when a button is clicked. So initSection must run before the user taps anything, though it may
 * come before or after the grid is built.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.WatchtowerOnBoardingAnalyticsKt;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import kotlin.Unit;

public class CameraInstallChooseModelScreen extends PageTemplateLayout {
    /**
     * Set only by initSection. It stays null until then, and every click handler in this class
     * dereferences it.
     */
    private Actions mActions;

    public CameraInstallChooseModelScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallChooseModelScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallChooseModelScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // All three constructors call this, so the headline is set however the view is inflated.
        initHeadlineView(R.string.what_are_you_installing, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
    }

    public void initSection(Actions actions) {
        this.mActions = actions;
    }

    public void setCameraModels(List<SsCameraModel> claimed) {
        // Each call builds a new grid and appends it to the center section. Calling it twice shows
        // two grids.
        GridLayout gridLayout = new GridLayout(getContext(), null, 0, R.style.ssBubbleGridLayoutStyle);
        gridLayout.setColumnCount(3);

        for (final SsCameraModel claimedModel : claimed) {
            BubbleButton bubbleButton = new BubbleButton(getContext());
            // A width of 0 combined with a column weight of 1f makes the grid split the row width
            // among the weighted cells, so buttons share the width instead of sizing to their
            // text.
            GridLayout.LayoutParams buttonParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            buttonParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            bubbleButton.setLayoutParams(buttonParams);
            bubbleButton.setText(SsCameraModelExtKt.getShortButtonText(claimedModel));
            bubbleButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), SsCameraModelExtKt.getIcon(claimedModel)));
            bubbleButton.setOnClickListener(view -> mActions.onClickItem(claimedModel));
            gridLayout.addView(bubbleButton);
        }

        // With fewer than three models, exactly one extra cell is appended. For example, two
        // models produce three cells filling the row.
        if (claimed.size() < 3) {
            BubbleButton bubbleButton = new BubbleButton(getContext());
            GridLayout.LayoutParams buttonParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            buttonParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            bubbleButton.setLayoutParams(buttonParams);
            // INVISIBLE still takes layout space, so the placeholder holds its weighted share of
            // the width without being seen or clickable.
            bubbleButton.setVisibility(View.INVISIBLE);
            gridLayout.addView(bubbleButton);
        }
        addViewToCenterSection(gridLayout);
    }

    /**
     * Adds the beta button only when the list contains SCOUT_INDOOR_BATTERY. It should be called
     * on the same list passed to setCameraModels.
     */
    public void setupBetaSection(List<SsCameraModel> claimed) {
        if (claimed.contains(SsCameraModel.SCOUT_INDOOR_BATTERY)) {
            // The click logs the beta analytics event first and then goes through the same
            // onClickItem path as the grid buttons. Unit.INSTANCE is returned because the callback
            // is a Kotlin function returning Unit.
            View betaButton = CameraInstallChooseModelBetaButtonKt.betaNavigationButton(getContext(), () -> {
                WatchtowerOnBoardingAnalyticsKt.logWatchtowerBetaButtonClick();
                mActions.onClickItem(SsCameraModel.SCOUT_INDOOR_BATTERY);
                return Unit.INSTANCE;
            });
            addViewToCenterSection(betaButton);
        }
    }

    /**
     * Single click callback shared by the grid buttons and the beta button, receiving the model
     * that was tapped.
     */
    public interface Actions {
        void onClickItem(SsCameraModel model);
    }
}
