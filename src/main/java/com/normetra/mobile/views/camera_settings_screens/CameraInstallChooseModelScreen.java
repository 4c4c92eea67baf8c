/*
 * Builds a page listing installable device models as BubbleButtons in a three-column grid; tapping
 * one reports its model through Actions. The grid is built once, in the constructors. SIMPLICAM
 * and DOORBELL are always listed. BATTERY_OUTDOOR is listed only if the debug flag is set at
 * construction time. initSection must supply Actions before any tap, because each listener reads
 * it when clicked.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.debug_menu.DebugShieldOnboardingActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraInstallChooseModelScreen extends PageTemplateLayout {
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
        initHeadlineView(R.string.what_are_you_installing, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

        // The style resource is passed as defStyleRes, so it styles the grid without needing a
        // theme attribute.
        GridLayout gridLayout = new GridLayout(getContext(), null, 0, R.style.ssBubbleGridLayoutStyle);
        // A fixed count of 3 makes GridLayout wrap the buttons into rows of three.
        gridLayout.setColumnCount(3);
        List<SsCameraModel> cameraModelList = new ArrayList<>();

        cameraModelList.add(SsCameraModel.SIMPLICAM);
        cameraModelList.add(SsCameraModel.DOORBELL);

        if (DebugShieldOnboardingActivity.isForceShowOutdoorBatteryModelFlag()) {
            cameraModelList.add(SsCameraModel.BATTERY_OUTDOOR);
        }

        for (SsCameraModel cameraModel : cameraModelList) {
            BubbleButton button = new BubbleButton(getContext());
            // A width of 0 combined with a column weight of 1.0 makes every column take an equal
            // share of the grid width.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
            button.setLayoutParams(layoutParams);
            button.setText(cameraModel.getShortButtonText());
            button.setIcon(UiUtils.getCompatVectorDrawable(getContext(), cameraModel.getIcon()));
            // Each lambda captures its own model and reads mActions only at tap time.
            button.setOnClickListener((v) -> mActions.onClickItem(cameraModel));

            gridLayout.addView(button);
        }
        // If we only have two models, we need to add in an invisible button to maintain spacing.

        if (cameraModelList.size() < 3) {
            // With two models, this spacer fills the third column, so each real button takes one
            // third of the width instead of half. With all three models the condition is false and
            // no spacer is added.
            BubbleButton button = new BubbleButton(getContext());
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
            button.setLayoutParams(layoutParams);
            // INVISIBLE still reserves layout space, unlike GONE, which is what keeps the column
            // share.
            button.setVisibility(INVISIBLE);

            gridLayout.addView(button);
        }

        addViewToCenterSection(gridLayout);
    }

    /**
     * Only stores the callback; the buttons already exist from construction.
     */
    public void initSection(Actions actions) {
        mActions = actions;
    }

    public interface Actions {
        void onClickItem(SsCameraModel cameraModel);
    }
}
