/*
 * Base screen for the battery-charging step of a Samsara camera install. It inflates a page
 * template and fills it with the text, icon and buttons a subclass supplies. Each subclass also
 * names its view model class, which is fetched from the activity's ViewModelProvider so other
 * fragments in that activity share the same instance. The close action is forced visible, and
 * tapping it logs an analytics event tagged with the view model's camera model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;

public abstract class SamsaraBatteryChargedFragment extends NavComponentBaseFragment {

    /**
     * Null until onCreateView assigns it. Subclass button lambdas read it when tapped, not when
     * they are built.
     */
    protected SamsaraGettingStartedViewModel mViewModel;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        FragmentPageTemplateLayoutBinding binding =
                FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // The provider is scoped to the activity, so each fragment asking for the same class gets
        // the same instance.
        mViewModel = new ViewModelProvider(requireActivity())
                .get(getViewModelClass());
        TemplateLayoutUtils.initTemplateWithResources(binding.pageTemplate, getViewResources());

        return binding.getRoot();
    }

    protected abstract TemplateResources getViewResources();

    protected abstract Class<? extends SamsaraGettingStartedViewModel> getViewModelClass();

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Ensure the close action is visible
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        Bundle params = new Bundle();
        // The type value is derived from the view model's camera model. For the scout subclass,
        // that is SCOUT_INDOOR_BATTERY passed through the extension helper.
        params.putString(
                "type",
                SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getCameraModel()));
        params.putString(
                "Screen",
                "Charge_Battery");

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, params);
    }
}
