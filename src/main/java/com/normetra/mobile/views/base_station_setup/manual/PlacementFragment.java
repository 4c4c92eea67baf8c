/*
 * A setup page built on the shared info layout, with an extra tertiary button in its top section
 * that opens a bottom-sheet panel. initView sets the page texts and icon, inserts that button, and
 * wires only a primary action that moves on via navigateToNextFragment with PRIMARY. Each tap on
 * the extra button logs an event and builds a new panel inside a BottomPanelContentView. It also
 * gets a fresh Dialog from UiUtils and wires the panel's primary button to dismiss it.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class PlacementFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.bs_placement_headline);
        screen.initBodyView(R.string.bs_placement_body);
        initMorePlacementTipsButton();
        screen.initMainIcon(R.drawable.ic_base_station_placement);
        screen.initPrimaryActionButton(R.string.button_text_next);
        // A null secondary listener, with no secondary button initialised, leaves this page with a
        // single action.
        screen.setActionButtonClickListeners(
                (v) -> navigateToNextFragment(ManualBSSetupBaseFragment.ActionType.PRIMARY),
                null
        );
    }

    private void initMorePlacementTipsButton(){
        // Built in code rather than declared in the layout, with the top section passed so the
        // button is styled for that container.
        MaterialButton placementTipsButton = ComponentUtility.getNewMaterialButton(requireContext(), screen.getTopSection(), SsButtonStyle.TERTIARY);
        // getDimension returns pixels as a float and the cast truncates, so a value of 52.5 px
        // becomes 52.
        int horizontalPadding = (int) getContext().getResources().getDimension(R.dimen.padding_20); // this button has a lead icon and we want some extra space from the edge

        placementTipsButton.setText(R.string.more_placement_tips);
        // Wrap-content LinearLayout params keep the button at its text-and-icon size instead of
        // stretching across the section.
        placementTipsButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placementTipsButton.setIconResource(R.drawable.ic_light_bulb_20dp);
        // Only the left padding is replaced; top, right and bottom keep the values the button
        // style already set.
        placementTipsButton.setPadding(horizontalPadding, placementTipsButton.getPaddingTop(), placementTipsButton.getPaddingRight(), placementTipsButton.getPaddingBottom());
        // Every tap creates a new panel and dialog, so nothing carries over between openings.
        placementTipsButton.setOnClickListener((v) -> displayPlacementPanel());
        screen.addViewToTopSection(placementTipsButton);
    }

    private void displayPlacementPanel() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Placement_Tips_Viewed);
        BottomPanelContentView bottomPanel = new BottomPanelContentView(requireContext());
        // Inflated with a null parent because it is attached to bottomPanel on the next line.
        PageTemplateLayout placementPanel = (PageTemplateLayout) getLayoutInflater().inflate(R.layout.base_station_placement_panel, null);
        bottomPanel.addView(placementPanel);

        Dialog bottomSheet = UiUtils.getBottomPanelDialog(requireContext(), bottomPanel);
        // The panel's primary button only closes the sheet, and the null second argument gives the
        // panel no secondary action.
        placementPanel.setActionButtonClickListeners(
                (v) -> bottomSheet.dismiss(),
                null
        );
        bottomSheet.show();
    }
}
