/*
 * Shows a two-option motion sensitivity picker and mirrors the view model's UiState onto it. Each
 * state emission runs three steps in order: the loading state picks which blocker dialog is
 * visible, the selected option checks the matching button, and pending one-off events are acted on
 * and then reported back through onUiEventHandled. Taps on an option or on the action button go to
 * the view model. The isApplyingSelection flag stops checks made while applying state from being
 * sent back as new selections. A successful save signals the nav graph through the activity-scoped
 * NavigationViewModel.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.activityViewModels

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialogParams
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentMotionSensitivityBinding
import com.normetra.mobile.ui_library.custom.EducationDialogFragment
import com.normetra.mobile.ui_library.dsm.SsOnCheckedChangeListener
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

private const val TAG_ALL_MOTION_DIALOG = "all motion dialog"

class SamsaraMotionSensitivityFragment : NavComponentBaseFragment() {

    private val viewModel: SamsaraMotionSensitivityViewModel by viewModel()
    /**
     * Raised only while handleSelectedOption checks a button from state; both change listeners
     * skip the view model while it is true.
     */
    private var isApplyingSelection = false
    private val navigationViewModel: NavigationViewModel by activityViewModels()

    /**
     * Built on first access with requireContext, which throws if the fragment is not attached;
     * loadingDialog below follows the same rule.
     */
    private val savingDialog by lazy {
        DialogUtils.createBlockerDialog(
            requireContext(),
            null,
            getString(R.string.applying_settings_message)
        )
    }
    private val loadingDialog by lazy {
        DialogUtils.createBlockerDialog(
            requireContext(),
            null,
            getString(R.string.settings_loading_message)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMotionSensitivityBinding.inflate(inflater, container, false)
        initRadioButtons(binding)
        initActionButton(binding)

        // Every emission reapplies the whole state, so dialogs, selection and events are refreshed
        // together against this view's binding.
        launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                onUiStateUpdated(binding, it)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Both blockers are dismissed before the view goes away; reading the lazy properties here
        // also creates any dialog that was never shown.
        loadingDialog.dismiss()
        savingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }

    private fun initRadioButtons(binding: FragmentMotionSensitivityBinding) {
        binding.peopleOnlyOption.apply {
            setLabelAndDescription(
                getString(R.string.motion_sensitivity_people_only_option),
                null
            )
            addSsOnCheckedChangeListener(object : SsOnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

                    // Calls with isChecked false are ignored, so a button losing its check never
                    // reports a selection.
                    if (isChecked && !isApplyingSelection) {
                        Timber.d("People Only Selected")
                        viewModel.onPeopleOnlySelected()
                    }
                }
            })
        }
        binding.allMotionOption.apply {
            setLabelAndDescription(
                getString(R.string.motion_sensitivity_all_motion_option),
                null
            )
            addSsOnCheckedChangeListener(object : SsOnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (isChecked && !isApplyingSelection) {
                        Timber.d("All Motion Selected")
                        viewModel.onAllMotionSelected()
                    }
                }
            })
        }
    }

    private fun initActionButton(binding: FragmentMotionSensitivityBinding) {
        binding.root.setActionButtonClickListeners(
            {
                viewModel.onNextClicked()
            },
            null
        )
    }

    /**
     * A getter, not a stored value: each access builds a new EducationDialogFragment, so every
     * AllMotionDialog event shows a fresh instance under the same tag.
     */
    private val allMotionDialog
        get() = EducationDialogFragment
            .getBuilder()
            .setDialogView(requireContext()) {
                EducationDialogParams(
                    image = R.drawable.il_scout_all_motion_warning_dialog,
                    imageDescription = getString(R.string.content_description_scout_all_motion_warning_dialog),
                    titleText = getString(R.string.important),
                    labelDisplayLevel = DisplayLevel.ALERT,
                    bodyText = getString(R.string.all_motion_dialog_body),
                    primaryButtonText = getString(R.string.got_it),
                    primaryOnClick = { it.dismiss() }
                )
            }

    private fun onUiStateUpdated(
        binding: FragmentMotionSensitivityBinding,
        state: UiState
    ) {
        // For one emission, the blockers are settled first, then the selection, then events; for
        // example, a state with SAVING and a SaveFailed event shows the saving blocker before the
        // error toast.
        handleLoadingState(state.loadingState)
        handleSelectedOption(binding, state.selectedOption)
        handleEvents(state.uiEvents)

    }

    private fun handleLoadingState(loadingState: LoadingState) {
        // The other blocker is hidden before one is shown, so at most one is visible, and IDLE
        // hides both; for example, LOADING followed by SAVING swaps the loading message for the
        // applying message.
        when (loadingState) {
            LoadingState.LOADING -> {
                savingDialog.hide()
                loadingDialog.show()
            }
            LoadingState.SAVING -> {
                loadingDialog.hide()
                savingDialog.show()
            }
            LoadingState.IDLE -> {
                loadingDialog.hide()
                savingDialog.hide()
            }
        }

    }

    /**
     * Only the chosen option is checked here; the radio group is left to uncheck the other.
     * Checking it here is not reported back to the view model as a new selection.
     */
    private fun handleSelectedOption(
        binding: FragmentMotionSensitivityBinding,
        option: SelectedOption,
    ) {
        // The flag covers only listener calls made synchronously inside setChecked and is cleared
        // right after.
        isApplyingSelection = true
        when (option) {
            SelectedOption.PEOPLE_ONLY -> {
                binding.peopleOnlyOption.setChecked(true)
            }
            SelectedOption.ALL_MOTION -> {
                binding.allMotionOption.setChecked(true)
            }
        }
        isApplyingSelection = false
    }

    private fun handleEvents(events: List<UiEvent>) {
        // Each event is acted on and then passed to onUiEventHandled, so the view model learns
        // which one was consumed.
        for (event in events) {
            when (event) {
                UiEvent.SaveSuccess -> {
                    Timber.d("Motion Sensitivity saved, signaling completion")
                    // Signals completion with this flow's nav graph id on the activity-scoped
                    // NavigationViewModel.
                    navigationViewModel.signal(R.id.motion_sensitivity_nav_graph)
                    viewModel.onUiEventHandled(event)
                }
                UiEvent.SaveFailed -> {
                    UiUtils.showErrorToasts(requireContext())
                    // SaveFailed carries no throwable, so a new Exception is created just to
                    // record the failure in Crashlytics.
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("Failed to save Motion Sensitivity Settings"))
                    viewModel.onUiEventHandled(event)
                }
                UiEvent.AllMotionDialog -> {
                    // Shown on childFragmentManager, which ties the dialog to this fragment.
                    allMotionDialog.show(childFragmentManager, TAG_ALL_MOTION_DIALOG)
                    viewModel.onUiEventHandled(event)
                }
            }
        }
    }

}
