/*
 * Builds a device-naming page where the user either taps a name from one or two string-array lists
 * or goes to a custom-name page. onCreateView inflates the shared page-template binding. A
 * subclass then calls initView from onViewCreated, which fills the template's label, headline and
 * body and adds each list as a section of buttons, followed by a centered custom-name button. A
 * tapped name goes to onNameChosen and the custom button calls navigateToCustomNamePage;
 * subclasses supply both. logAnalytics is a helper that subclasses can use to report events.
 */
package com.normetra.mobile.features.device_setup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButtonView;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Base choose device name fragment for adding a device. This will display names organized by
 * category. Included are popular names, other names, and the choice for custom name. Override the
 * functions accordingly.
 */
public abstract class BaseChooseNameFragment extends NavComponentBaseFragment {

    /**
     * Set only while the fragment's view exists: it is null before onCreateView and again after
     * the view lifecycle reaches onDestroy, so initView must run between those points.
     */
    private FragmentPageTemplateLayoutBinding mBinding;

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        mBinding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // The observer is attached to the view lifecycle, not the fragment lifecycle, so the
        // binding is released each time the view is torn down, even if the fragment itself stays
        // alive, and is rebuilt on the next onCreateView.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                mBinding = null;
            }
        });
        return mBinding.getRoot();
    }

    /**
     * Must call this function in {@link Fragment#onViewCreated(View, Bundle)}
     */
    protected void initView(String label, int popularNames, int otherNames, String isRequired) {
        PageTemplateLayout pageTemplate = mBinding.pageTemplate;
        pageTemplate.initLabelView(label);
        pageTemplate.initHeadlineView(R.string.choose_a_name_sentence);
        pageTemplate.initBodyView(R.string.add_device_choose_name_body);
        // Each section is appended to the top section in call order: popular names first, then
        // other names, then the custom-name button, so that button always sits below both lists.
        initListSection(pageTemplate, popularNames, getString(R.string.popular_names), isRequired);
        initListSection(pageTemplate, otherNames, getString(R.string.other_names), isRequired);
        initCustomNameButton(pageTemplate);
    }

    private void initListSection(PageTemplateLayout pageTemplate, int labelsResId, String label, String isRequired) {
        // A resource id of 0 means there is no list, and the whole section, title included, is
        // skipped; an array that exists but is empty still produces a titled section with no rows.
        if (labelsResId != 0) {
            SectionViewGroup items = new SectionViewGroup(requireContext());
            items.setTitle(label);
            items.setDisplayDividers(false);
            items.disableElevation();
            pageTemplate.addViewToTopSection(items);
            String[] labels = getResources().getStringArray(labelsResId);
            for (String name : labels) {
                MaterialButton button = ComponentUtility.getNewMaterialButton(requireContext(), items, SsButtonStyle.SECONDARY);
                button.setText(name);
                // Only the left and right margins are replaced with padding_20, while top and
                // bottom keep what the button utility set. This is why the existing params are
                // cast and edited rather than replaced; params of any other type would throw
                // ClassCastException here.
                int sidePadding = getResources().getDimensionPixelSize(R.dimen.padding_20);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.setMargins(sidePadding, layoutParams.topMargin, sidePadding, layoutParams.bottomMargin);
                // The lambda captures this loop entry's text, so each button passes its own label
                // to onNameChosen.
                button.setOnClickListener(unused -> {
                    onNameChosen(name);
                });
                items.addSectionRow(button);
            }
        }
    }

    private void initCustomNameButton(PageTemplateLayout pageTemplate) {
        SmallButtonView customNameButton = new SmallButtonView(requireContext());
        customNameButton.setText(R.string.custom_name);
        customNameButton.setStartIcon(R.drawable.ic_edit_pen_dark);
        customNameButton.setOnClickListener(unused -> {
            navigateToCustomNamePage();
        });
        // The params are new wrap-content params centered in the section, and only the top margin
        // is set, to spacing_xs, which leaves a gap above the button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int topMargin = getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_xs);
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        customNameButton.setLayoutParams(layoutParams);
        pageTemplate.addViewToTopSection(customNameButton);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is inherited, and it is made visible each time the options menu is prepared.
        closeAction.setVisible(true);
    }

    /**
     * Log analytics with custom params "type" and "name" if the parameters are not null.
     *
     * @param event {@link AnalyticsEvent}
     */
    protected void logAnalytics(AnalyticsEvent event, String deviceType, String deviceName,
            String source) {
        // A null type or name is left out of the bundle, but source is always put, even when null.
        // For example, logAnalytics(event, null, "Kitchen", "list") sends only name and source.
        Bundle bundle = new Bundle();
        if (deviceType != null) bundle.putString("type", deviceType);
        if (deviceName != null) bundle.putString("name", deviceName);
        bundle.putString("source", source);
        Analytics.logEvent(event, bundle);
    }

    /**
     * Implement in fragment to handle the chosen name.
     *
     * @param deviceName device name chosen
     */
    protected abstract void onNameChosen(String deviceName);

    /**
     * Implement in fragment to handle navigation to the custom name page.
     */
    protected abstract void navigateToCustomNamePage();
}
