/*
 * Shows the installation instructions for the next device waiting for setup, read from an
 * add-device view model that is scoped to the host activity. Once the view exists, initView asks
 * the view model for each piece of content, and the view model answers through this fragment's
 * display callbacks, which build views into the page's top section. Step rows, pill instructions
 * and the foot note are kept together in one list so that a new set of steps removes all of them
 * together. The padding of the pill instructions and the foot note depends on which step views are
 * already in that list. The chosen placement index is kept so later analytics events can report
 * it.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentDeviceInstallInstructionsBinding;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.LabelDescriptionRowView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.PillRadioButtonsGroup;
import com.normetra.mobile.ui_library.dsm.ToggleImageView;
import com.normetra.mobile.ui_library.dsm.description_buttons_list_view.DescriptionButtonsListView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.DataConversionUtils;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the contract's view: the view model decides what content to show and calls back into
 * the display methods here.
 */
public class DeviceInstallInstructionsFragment extends NavComponentBaseFragment implements DeviceInstallInstructionsContract.View {
    /**
     * Holds the views added to the top section for steps, pill instructions and the foot note, in
     * the order they were added; index 0 is the first step view.
     */
    private final List<View> mInstructionsStepsViews = new ArrayList<>();
    /**
     * Starts at 0 to match the pill group's initially checked item, and labels the placement in
     * later toggle and tip analytics.
     */
    private int mClickedPlacementIndex = 0;
    /**
     * Kept so the panel's OK button and onDestroyView can dismiss the dialog that is showing.
     */
    private Dialog mPillInstructionsPanel;

    private ToggleImageView mToggleImageView;
    private int padding10;
    private int padding20;
    private AddDeviceViewModel viewModel;
    protected PageTemplateLayout screen;
    private FragmentDeviceInstallInstructionsBinding mBinding;

    @Override
    protected boolean onBackPressClick() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoping to requireActivity() rather than the fragment lets this fragment read the
        // pending device state held by the activity-level view model.
        viewModel = new ViewModelProvider(requireActivity()).get(AddDeviceViewModel.class);
        mBinding = FragmentDeviceInstallInstructionsBinding.inflate(LayoutInflater.from(requireContext()), container, false);
        screen = mBinding.installInstructionsPage;
        // Created here but only added to the page in initView, before its drawables arrive through
        // displayDeviceInstallIllustrations.
        mToggleImageView = new ToggleImageView(requireContext());
        padding10 = requireContext().getResources().getDimensionPixelSize(R.dimen.padding_10);
        padding20 = requireContext().getResources().getDimensionPixelSize(R.dimen.padding_20);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no pending sensor there is nothing to show, so the user sees an error toast, the
        // event is logged, and super.onBackPressClick() runs the base class's back handling
        // instead of this class's override, which only returns true.
        SS3Sensor sensor = viewModel.getNextDevicePendingSetup();
        if (sensor != null) {
            initView(sensor);
        }
        else {
            UiUtils.showErrorToasts(requireContext());
            FirebaseCrashlytics.getInstance().log("DeviceInstallInstructionsFragment sensor null");
            super.onBackPressClick();
        }
    }

    private void initView(SS3Sensor sensor) {
        SensorType sensorType = sensor.getType();
        screen.initLabelView(sensorType.getSS3FullName(false));
        viewModel.getDeviceInstallationInstructionsHeadline(this);
        viewModel.getDeviceInstallationInstructionsDescription(this);
        viewModel.getDeviceInstallationPlacements(this);
        mToggleImageView.setPadding(0, padding20, 0, 0);
        screen.addViewToTopSection(mToggleImageView);
        viewModel.getDeviceInstallationIllustrations(this);
        viewModel.getDeviceInstallationInstructionsSteps(this);
        // Index 0 asks for the pill buttons and foot note of the first placement, the same item
        // that displayDeviceInstallationOptions checks by default.
        viewModel.getPillButtonsInstallInstructions(this, 0);
        viewModel.getInstallInstructionsFootNote(this, 0);
        screen.initPrimaryActionButton(R.string.continue_button_text, true);
        // Logs the confirm event with no placement value. If navigate throws
        // IllegalArgumentException, the activity is finished rather than leaving the user on this
        // screen.
        screen.setActionButtonClickListeners(view1 -> {
            logPlacementAnalytics(AnalyticsEvent.Device_Install_Confirm, viewModel.getDeviceTypeAnalyticsValue(), null);
            try {
                navController.navigate(R.id.action_deviceInstallInstructionsFragment_to_chooseNameFragment);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                requireActivity().finish();
            }
        }, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses an open instructions panel so the dialog does not outlive the view it was
        // opened from.
        if (mPillInstructionsPanel != null && mPillInstructionsPanel.isShowing()) {
            mPillInstructionsPanel.dismiss();
        }
        mBinding = null;
    }

    @Override
    public void displayDeviceInstallationHeadline(int headlineStringResID) {
        screen.initHeadlineView(headlineStringResID);
    }

    @Override
    public void displayDeviceInstallationDescription(int descriptionStringResID) {
        screen.initBodyView(descriptionStringResID);
    }

    @Override
    public void displayDeviceInstallationOptions(List<Integer> platformOptionsStrIDs) {
        // Converts the placement string resource IDs to text, one pill per option, and adds the
        // group to the top section.
        PillRadioButtonsGroup placementOptionsPillRadioGroup = new PillRadioButtonsGroup(requireContext(), null);
        placementOptionsPillRadioGroup.initChipItems(DataConversionUtils.stringResIDsToStringsList(requireContext(), platformOptionsStrIDs));
        placementOptionsPillRadioGroup.setPadding(placementOptionsPillRadioGroup.getPaddingLeft(), padding20,
                placementOptionsPillRadioGroup.getPaddingRight(), 0);
        placementOptionsPillRadioGroup.setOnPillRadioButtonCheckedListener(index -> {
            // Stored before calling the view model so any analytics or callbacks that follow see
            // the new placement.
            mClickedPlacementIndex = index;
            viewModel.onDeviceInstallationOptionClicked(this, index);
            logPlacementAnalytics(AnalyticsEvent.Device_Install_Placement_Option, viewModel.getDeviceTypeAnalyticsValue(),
                    viewModel.getDevicePlacementAnalyticsValueForIndex(index));
        });
        placementOptionsPillRadioGroup.setCheckedItem(0);
        screen.addViewToTopSection(placementOptionsPillRadioGroup);
    }

    @Override
    public void displayDeviceInstallIllustrations(List<Integer> illustrationResIDs) {
        // The toggle listener ignores the illustration index it receives and reports the current
        // placement instead.
        mToggleImageView.setDrawablesResIDs(illustrationResIDs);
        mToggleImageView.setToggleListener(index -> logPlacementAnalytics(AnalyticsEvent.Device_Install_Illustration_Toggle,
                viewModel.getDeviceTypeAnalyticsValue(), viewModel.getDevicePlacementAnalyticsValueForIndex(mClickedPlacementIndex)));
    }

    @Override
    public void displayDeviceInstallationInstructionsSteps(int stringArrayId, int instructionStepNumberFormatResId) {
        // One string in the array is shown as plain body text. Two or more become numbered rows;
        // for example, three strings give rows labelled with 1, 2 and 3 through the number format
        // resource.
        String[] steps = requireContext().getResources().getStringArray(stringArrayId);
        // Clears every tracked view, including pill instructions and foot notes added after
        // earlier steps, so a repeat call replaces the whole instruction block instead of adding
        // to it.
        clearInstructionsStepsViews();
        if (steps.length == 1) {
            displaySingleInstructionStep(steps[0]);
        }
        else {
            displayInstructionsSteps(steps, instructionStepNumberFormatResId);
        }
    }

    @Override
    public void displayPillInstructions(DeviceInstallPillInstructionModel pillInstructionModel) {
        // Builds the pill instruction list: a description plus one button per tip, converted from
        // the model's tips.
        DescriptionButtonsListView descriptionButtonsListView = new DescriptionButtonsListView(requireContext());
        descriptionButtonsListView.setDescription(pillInstructionModel.getPillInstructionsDescriptionRes());
        descriptionButtonsListView.setButtonsModelsList(DataConversionUtils.instructionTipListToDescriptionButtonViewModelList(pillInstructionModel.getInstructionsTips()));
        // Pill instructions check this count and the foot note checks for step rows: more than one
        // tracked view here means numbered step rows were added, so these views are indented to the
        // pill-instructions start padding to line up with the step text. With a single plain step
        // they use the standard 20 padding on both sides.
        if (mInstructionsStepsViews.size() > 1) {
            descriptionButtonsListView.setPadding(requireContext().getResources().getDimensionPixelSize(R.dimen.pill_instructions_padding_start),
                    padding10, padding20, 0);
        }
        else {
            descriptionButtonsListView.setPadding(padding20, padding10, padding20, 0);
        }
        // Each tip click reports the tip picked for the current placement index together with the
        // device type.
        descriptionButtonsListView.setButtonClickListener(tipIndex -> {
            viewModel.onPillInstructionsButtonClicked(this, tipIndex);
            logTipAnalytics(viewModel.getDeviceTypeAnalyticsValue(), viewModel.getInstructionTipAnalyticsValueForIndex(mClickedPlacementIndex, tipIndex));
        });
        screen.addViewToTopSection(descriptionButtonsListView);
        // Tracked so it is removed with the steps; this also raises the count that later padding
        // checks read.
        mInstructionsStepsViews.add(descriptionButtonsListView);
    }

    @Override
    public void displayPillInstructionsPanel(int headline, int description, int illustrationImageRes) {
        // Builds the panel content first, then wraps it in a bottom dialog and shows it.
        View pillInstructionsView = initPillInstructionsPanel(headline, description, illustrationImageRes);
        displayPillInstructionsPanel(pillInstructionsView);
    }

    @Override
    public void displayInstallInstructionsFootNote(int message) {
        TextView footNote = ComponentUtility.getNewTextView(requireContext(), screen.getTopSection(), SsTextStyle.BODY_THREE);
        footNote.setText(message);
        // Indents only when the first tracked view is a numbered step row. With a single plain
        // step (a TextView) or an empty list, the foot note gets the standard 20 padding.
        if (!mInstructionsStepsViews.isEmpty() && mInstructionsStepsViews.get(0) instanceof LabelDescriptionRowView) {
            footNote.setPadding(requireContext().getResources().getDimensionPixelSize(R.dimen.pill_instructions_padding_start),
                    padding10, padding20, 0);
        }
        else {
            footNote.setPadding(padding20, padding10, padding20, 0);
        }
        screen.addViewToTopSection(footNote);
        mInstructionsStepsViews.add(footNote);
    }

    /**
     * Removes each tracked view from the top section before the list is emptied, so no untracked
     * view is left on screen.
     */
    private void clearInstructionsStepsViews() {
        for (View instructionView : mInstructionsStepsViews) {
            screen.removeViewFromTopSection(instructionView);
        }
        mInstructionsStepsViews.clear();
    }

    private void displaySingleInstructionStep(String step) {
        TextView instructionTextView = ComponentUtility.getNewTextView(requireContext(), screen.getTopSection(), SsTextStyle.BODY_ONE);
        instructionTextView.setText(step);
        instructionTextView.setPadding(padding20, padding20, padding20, 0);
        screen.addViewToTopSection(instructionTextView);
        mInstructionsStepsViews.add(instructionTextView);
    }

    private void displayInstructionsSteps(String[] steps, int instructionStepNumberFormatResId) {
        LabelDescriptionRowView stepItemView;
        // Labels use i + 1, so numbering starts at 1. The first row gets 20 top padding to set it
        // apart from the content above; the rest get 10.
        for (int i = 0; i < steps.length; i++) {
            stepItemView = new LabelDescriptionRowView(requireContext());
            stepItemView.setLabel(requireContext().getString(instructionStepNumberFormatResId, i + 1));
            stepItemView.setDescription(steps[i]);
            if (i == 0) {
                stepItemView.setViewTopPadding(padding20);
            }
            else {
                stepItemView.setViewTopPadding(padding10);
            }
            mInstructionsStepsViews.add(stepItemView);
            screen.addViewToTopSection(stepItemView);
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so dismissal through the field
     * always targets the most recently shown panel.
     */
    private void displayPillInstructionsPanel(View v) {
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(requireContext());
        bottomPanelContentView.addView(v);
        mPillInstructionsPanel = UiUtils.getBottomPanelDialog(requireContext(), bottomPanelContentView);
        mPillInstructionsPanel.show();
    }

    /**
     * Lays out the panel with a headline, an illustration icon, the description in the center
     * section and an OK button.
     */
    private View initPillInstructionsPanel(int headline, int description, int illustrationImageRes) {
        PageTemplateLayout pillInstructionsView = new PageTemplateLayout(requireContext());
        pillInstructionsView.initHeadlineView(headline);
        pillInstructionsView.initMainIcon(illustrationImageRes);
        pillInstructionsView.initPrimaryActionButton(R.string.ok, SsButtonStyle.TERTIARY);
        TextView descriptionTextView = ComponentUtility.getNewTextView(requireContext(), pillInstructionsView.getCenterSection(), SsTextStyle.BODY_ONE);
        descriptionTextView.setText(description);
        descriptionTextView.setPadding(padding20, requireContext().getResources().getDimensionPixelSize(R.dimen.padding_15), padding20, 0);
        pillInstructionsView.addViewToCenterSection(descriptionTextView);
        // The field is read when OK is clicked, which can only happen after
        // displayPillInstructionsPanel(View) has assigned and shown this dialog.
        pillInstructionsView.setActionButtonClickListeners(view -> mPillInstructionsPanel.dismiss(), null);
        return pillInstructionsView;
    }

    /**
     * The placement is null for events not tied to a placement, such as the Continue confirmation,
     * and is then left out of the bundle.
     */
    private void logPlacementAnalytics(@NonNull AnalyticsEvent event, @NonNull String deviceType, @Nullable String placement) {
        logAnalyticsHelper(event, "type", deviceType, "placement", placement);
    }

    private void logTipAnalytics(@NonNull String deviceType, @Nullable String tip) {
        logAnalyticsHelper(AnalyticsEvent.Device_Install_Illustration_Tip, "type", deviceType, "tip", tip);
    }

    /**
     * Skips any null value, so the bundle omits that key instead of storing a null. The first
     * value is checked too, even though it is annotated non-null.
     */
    private void logAnalyticsHelper(@NonNull AnalyticsEvent event, @NonNull String firstKey, @NonNull String firstValue,
                                    @NonNull String secondKey, @Nullable String secondValue) {
        Bundle params = new Bundle();
        if (firstValue != null) {
            params.putString(firstKey, firstValue);
        }
        if (secondValue != null) {
            params.putString(secondKey, secondValue);
        }
        Analytics.logEvent(event, params);
    }
}
