/*
 * Shows the connection-failure page of manual base station setup on the shared settings info page
 * layout, with a retry button and a connect-manually button. Both buttons pass an ActionType to
 * the inherited navigateToNextFragment, so the flow picks the next page from the value it gets.
 * The close action is made visible each time the options menu is prepared.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;

public class BLEConnectionFailureFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Fills the screen field by id; this must happen here so that initView can use screen in
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the soft keyboard when this page appears.
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // remove back press for this fragment
        return true;
    }

    private void initView() {
        screen.initLabelView(R.string.base_station_setup);
        screen.initHeadlineView(R.string.sorry_we_cant_connect_to_your_base_station);
        screen.initBodyView(R.string.make_sure_your_outlet_has_power);
        screen.initMainIcon(R.drawable.il_base_station_power);
        screen.initPrimaryActionButton(R.string.retry);
        screen.initSecondaryActionButton(R.string.connect_manually);
        // Retry maps to PRIMARY and connect-manually to SECONDARY; the page that follows depends
        // on which value navigateToNextFragment receives.
        screen.setActionButtonClickListeners(view -> navigateToNextFragment(ActionType.PRIMARY), view -> navigateToNextFragment(ActionType.SECONDARY));
    }
}
