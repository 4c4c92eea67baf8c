/*
 * Shows the success screen at the end of a camera install, filling a page template from a view
 * model class that each subclass chooses. onCreateView inflates the binding and gets the
 * activity-scoped view model. onViewCreated then loads the nav-graph arguments into it before
 * building the template, because the headline and the hide check both read what setData stores.
 * The Done and Add-more-cameras buttons forward to the view model, which emits exit signals. A
 * separate live-view button opens the fullscreen viewer at the camera's index.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.databinding.FragmentCameraInstallSummaryBinding;
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable;
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public abstract class SamsaraSuccessSummaryFragment extends NavComponentBaseFragment {
    private FragmentCameraInstallSummaryBinding mBinding;
    private SamsaraSuccessSummaryViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentCameraInstallSummaryBinding.inflate(inflater, container, false);
        // The view model is scoped to the activity, so state from setData outlives this view and
        // is shared with any fragment of the same activity that asks for the same class;
        // getViewModelClass is called here, so subclasses must have whatever it needs ready before
        // calling super.
        mViewModel = new ViewModelProvider(requireActivity()).get(getViewModelClass());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before getViewResources and shouldHideAddMoreCamerasBtn, since both read the
        // uuid and repository that handleArgs passes to setData.
        handleArgs();

        TemplateLayoutUtils.initTemplateWithResources(mBinding.pageTemplateLayout, getViewResources());

        // Only applied when hiding is needed; otherwise the template keeps the button visibility
        // it set up.
        if (mViewModel.shouldHideAddMoreCamerasBtn()) {
            mBinding.pageTemplateLayout.setActionButtonVisibility(View.VISIBLE, View.GONE);
        }

        initIllustrationAnimation();
        initLiveViewButton();
    }

    private void handleArgs() {
        // Arguments are taken from the module nav graph's back stack entry, not from this
        // fragment's own arguments; NavController throws IllegalArgumentException if that graph is
        // not on the back stack.
        NavBackStackEntry backStackEntry = navController.getBackStackEntry(getModuleId());
        Bundle args = backStackEntry.getArguments();

        // With no arguments or no uuid, setData is skipped and the view model keeps whatever it
        // already held, which is null on a fresh instance; a missing hide flag defaults to false.
        if (args != null) {
            String deviceUuid = args.getString(getString(R.string.EXTRA_CAMERA_UUID), null);
            boolean hideAddCamerasButton = args.getBoolean(getString(R.string.EXTRA_HIDE_ADD_MORE_CAMERAS_BUTTON), false);

            if (deviceUuid != null) {
                mViewModel.setData(deviceUuid, hideAddCamerasButton, SsDevicesRepository.getInstance());
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @NonNull
    private TemplateResources getViewResources() {
        // Body text is optional; a null resource id leaves the body null, as the Scout view model
        // does.
        CharSequence bodyText = null;
        if (mViewModel.getBodyText() != null) {
            bodyText = getText(mViewModel.getBodyText());
        }

        // The headline resource is a format string with the camera name as its argument, so the
        // uuid must resolve to a camera in the repository.
        return new TemplateResources.TemplateResourcesBuilder<>()
                .setLabelText(getText(mViewModel.getLabelText()))
                .setHeadlineText(getString(mViewModel.getHeadlineText(), mViewModel.getCameraName()))
                .setBodyText(bodyText)
                .setMainIcon(UiUtils.getCompatVectorDrawable(requireContext(), mViewModel.getIllustration()))
                .setPrimaryButton(getText(mViewModel.getPrimaryButtonText()), SsButtonStyle.PRIMARY, view -> mViewModel.onDoneClicked())
                .setSecondaryButton(getText(mViewModel.getSecondaryButtonText()), SsButtonStyle.SECONDARY, view -> mViewModel.onAddMoreCamerasClicked())
                .build();
    }

    private void initIllustrationAnimation() {
        AnimationDrawable mainIconAnimationDrawable = mBinding.pageTemplateLayout.getMainIconAnimationDrawable();
        if (mainIconAnimationDrawable != null) {
            // Only animated illustrations get an observer that ties the animation to this
            // fragment's view lifecycle.
            getViewLifecycleOwner().getLifecycle().addObserver(new LifecycledAnimationDrawable(mainIconAnimationDrawable));
        }
    }

    private void initLiveViewButton() {
        // The camera index is looked up at click time, not when the button is set up.
        mBinding.liveViewButton.setOnClickListener(view -> {
            int index = mViewModel.getCameraIndex();
            // The host activity is cast to SSSimpleBaseActivity, so this screen only works inside
            // that activity type; any other host fails on click with a ClassCastException.
            Intent intent = CameraLiveViewerFullscreenActivity.createWithIndex((SSSimpleBaseActivity) requireActivity(), null, index);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone so the fragment does not keep the old view tree;
        // onCreateView inflates a new one.
        mBinding = null;
    }

    /**
     * @return ViewModel for a particular summary.
     * Example: SentrySuccessSummaryFragment returns SentrySuccessSummaryViewModel
     */
    protected abstract Class<? extends SamsaraSuccessSummaryViewModel> getViewModelClass();

    /**
     * @return ID for a particular nav graph.
     * Example: SentrySuccessSummaryFragment returns {@link R.id#sentry_success_summary_nav_graph}
     */
    protected abstract int getModuleId();
}
