/*
 * Shows a base station setup instruction page about pulling the keypad's battery tab, with a
 * single Next button that advances through the base class's navigateToNextFragment. The page
 * template is inflated in onCreateView and filled in onViewCreated, and its binding is released in
 * onDestroyView. The options menu makes the close action visible.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;

public class KeypadPullBatteryTabFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses an inflater built from requireContext rather than the one passed in. attachToParent
        // is false, so the fragment manager attaches the returned root itself.
        mBinding = FragmentPageTemplateLayoutBinding.inflate(LayoutInflater.from(requireContext()), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void initView() {
        mBinding.pageTemplate.initLabelView(R.string.base_station_setup);
        mBinding.pageTemplate.initHeadlineView(R.string.keypad_pull_battery_tab_headline);
        mBinding.pageTemplate.initBodyView(R.string.keypad_connect_to_base_station);
        mBinding.pageTemplate.initMainIcon(R.drawable.il_keypad_pull_battery_tab);
        mBinding.pageTemplate.initPrimaryActionButton(R.string.button_text_next);

        mBinding.pageTemplate.setActionButtonClickListeners(view -> navigateToNextFragment(ActionType.PRIMARY),
                null);
    }
}
