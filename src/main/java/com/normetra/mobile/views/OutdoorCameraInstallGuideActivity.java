/*
 * Three-page guide for mounting an outdoor camera, shown one page at a time through the flow
 * template base class. onCreate binds the three page layouts, adds a tips link to the last page
 * that opens a take-down dialog, starts on the screw page and logs a view event. The primary
 * buttons chain the screw page to the twist page and then the attach page. On the last page the
 * primary button closes the activity and the secondary one opens a shop page in the browser.
 */
package com.normetra.mobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;

public class OutdoorCameraInstallGuideActivity extends SSFlowTemplateBaseActivity {

    @BindView(R.id.outdoor_camera_install_guide_mounting_screw)
    protected PageTemplateLayout guideMountingScrewPage;

    @BindView(R.id.outdoor_camera_install_guide_mounting_twist)
    protected PageTemplateLayout guideMountingTwistPage;

    @BindView(R.id.outdoor_camera_install_guide_attach_camera)
    protected PageTemplateLayout guideAttachCameraPage;

    // region Life Cycle

    public static Intent create(SSSimpleBaseActivity activity){
        Intent intent = new Intent(activity, OutdoorCameraInstallGuideActivity.class);
        activity.putNormeTraExtras(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outdoor_camera_install_guide);

        // Binding has to follow setContentView because the page fields are looked up in the
        // inflated layout, and every line below dereferences them.
        ButterKnife.bind(this);

        TextView takeDown = ComponentUtility.getNewTextView(this, guideAttachCameraPage.getTopSection(), SsTextStyle.BODY_TWO);
        takeDown.setText(R.string.outdoor_camera_install_guide_attach_camera_take_down_link);
        takeDown.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tips, 0, 0, 0);
        takeDown.setOnClickListener(v -> takeDownInstructions());
        // Full width and wrap height, with a top margin from the padding_10 dimension to separate
        // the link from the content above it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_10);
        guideAttachCameraPage.getTopSection().addView(takeDown, params);

        MaterialButton secondaryButton = guideAttachCameraPage.getActionButtons().getSecondaryButton();
        // Places the secondary button's icon at the start of its text.
        secondaryButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);

        setCurrentScreen(guideMountingScrewPage);
        Analytics.logEvent(AnalyticsEvent.Outdoor_Camera_Install_Guide_Viewed);

        // Passing null as the second listener gives the first two pages no secondary action.
        guideMountingScrewPage.setActionButtonClickListeners(v -> goForwardToScreen(guideMountingTwistPage), null);
        guideMountingTwistPage.setActionButtonClickListeners(v -> goForwardToScreen(guideAttachCameraPage), null);
        guideAttachCameraPage.setActionButtonClickListeners(v -> onClickX(), v -> shopMount());
    }

    // endregion

    // region Template

    @Override
    protected void onClickX() {
        finish();
    }

    // endregion

    // region Helpers

    private void takeDownInstructions(){
        // The tag identifies this dialog in the fragment manager.
        new OutdoorCameraTakeDownDialog().show(getSupportFragmentManager(), "take-down-dialog");
    }

    private void shopMount(){
        Utility.openUrlInBrowser("https://shop.example/outdoor-camera-mount", this);
    }

    // endregion
}
