/*
 * Shows the master, duress and custom PIN settings for a subscription location and rebuilds the
 * screen from the view model's UI state flow. Each emission drives three things: a blocking dialog
 * chosen by the pending state, the top bar, and the three PIN sections, which are cleared and
 * refilled. After that the first queued event is handled and passed back to the view model.
 * Tapping a PIN row or an add button first records the PIN type and slot in the view model, then
 * navigates to the edit screen. The save action, back handling and the unsaved-changes prompt all
 * depend on the state's modified flag.
 */
package com.normetra.mobile.features.settings.pins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.databinding.FragmentPinsSettingsBinding
import com.normetra.mobile.features.settings.location.SubscriptionLocationRepository
import com.normetra.mobile.features.settings.location.createUnsavedChangesDialog
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.ui_library.custom.SettingsTopBar
import com.normetra.mobile.ui_library.dsm.SectionViewGroup
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils
import java.time.Instant
import kotlin.time.Duration.Companion.seconds
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.core.parameter.parametersOf

class PinsSettingsFragment : NavComponentBaseFragment() {

    /**
     * The view model is scoped to the back-stack entry for R.id.pinsSettingsFragment, not to this
     * fragment alone. It is built with the SubscriptionLocationRepository from the activity's Koin
     * scope, so the host activity must implement AndroidScopeComponent or the cast throws.
     */
    private val viewModel: PinsSettingsViewModel by koinNavGraphViewModel(
        R.id.pinsSettingsFragment,
        parameters = {
            parametersOf(
                (requireActivity() as AndroidScopeComponent).scope.get<SubscriptionLocationRepository>()
            )
        }
    )

    /**
     * Holds the one blocking dialog currently shown; showBusyDialog replaces it and hideBusyDialog
     * dismisses and clears it.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Copy of uiState.isModified so that onPrepareOptionsMenu can restore the save button's
     * enabled state whenever the menu is rebuilt.
     */
    private var isModified = false
    /**
     * Section key taken from the arguments. It is consumed the first time PIN data renders, then
     * set to null so later emissions don't scroll again.
     */
    private var scrollToSection: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only read on first creation; after recreation from saved state the field stays null and
        // no scroll happens.
        if (savedInstanceState == null) {
            scrollToSection = arguments?.getString("section")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPinsSettingsBinding.inflate(inflater)
        // Collection is launched against the view lifecycle owner, and each state emission
        // re-renders the whole screen through this binding.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                onUiStateChanged(binding, it)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Dismisses any blocker so it is not left open after the view goes; a new view shows it
        // again if the state is still pending.
        hideBusyDialog()
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The save action is always shown but only enabled while there are unsaved changes.
        saveAction.isVisible = true
        saveAction.isEnabled = isModified
    }

    override fun onSaveClick() {
        viewModel.save()
    }

    override fun onBackPressClick(): Boolean {
        // Returning true consumes the back press while the unsaved-changes dialog is open; only
        // its confirm callback performs the base back navigation.
        return if (viewModel.uiState.value.isModified) {
            createUnsavedChangesDialog(
                requireContext(),
                onConfirm = {
                    super.onBackPressClick()
                }
            ).show()
            true
        } else {
            super.onBackPressClick()
        }
    }

    private fun onUiStateChanged(
        binding: FragmentPinsSettingsBinding,
        uiState: PinsSettingsUiState
    ) {
        // Runs on every emission, so a pending state that emits repeatedly recreates the dialog
        // each time. LOADING passes -1 as the title, which leaves the title empty.
        when (uiState.pendingState) {
            PinsSettingsPendingState.IDLE -> hideBusyDialog()
            PinsSettingsPendingState.LOADING -> showBusyDialog(
                title = -1,
                message = R.string.settings_loading_message
            )
            PinsSettingsPendingState.REFRESHING -> showBusyDialog(
                title = R.string.settings_get_from_base_title,
                message = R.string.long_request_warning
            )
            PinsSettingsPendingState.SAVING -> showBusyDialog(
                title = R.string.settings_send_to_base_title,
                message = R.string.long_request_warning
            )
        }
        configureTopBar(binding.pinsSettingsTopBar, uiState)

        // Needed because rows are re-added on every emission; without it, each state change would
        // duplicate the rows.
        clearExistingRows(binding)
        // With no pin group the sections stay empty and any pending scroll waits for a later
        // emission.
        uiState.pinGroup?.let { pinGroup ->
            pinGroup.masterPin?.let { masterPin ->
                setMasterPin(binding.sectionMasterPin, masterPin)
            }
            pinGroup.duressPin?.let { duressPin ->
                setDuressPin(binding, duressPin, uiState.duressPinDescription!!)
            }
            pinGroup.customPins?.let { customPins ->
                setCustomPins(binding, customPins.map { Pair(it?.first.orEmpty(), it?.second) })
            }
            scrollToSection?.let {
                scrollToSection(binding, it)
                scrollToSection = null
            }
        }
        handleEvents(binding, uiState.events)
        isModified = uiState.isModified
        // Also updates the live menu item directly, since the menu may already be showing.
        saveAction?.isEnabled = uiState.isModified
    }

    private fun clearExistingRows(binding: FragmentPinsSettingsBinding) {
        binding.sectionMasterPin.clearSection()
        binding.sectionDuressPin.clearSection()
        binding.sectionCustomPin.clearSection()
    }

    private fun configureTopBar(topBar: SettingsTopBar, uiState: PinsSettingsUiState) {
        // The sync animation runs only while refreshing; any other state stops it.
        if (uiState.pendingState == PinsSettingsPendingState.REFRESHING) {
            topBar.startSyncAnimation()
        } else {
            topBar.stopSyncAnimation()
        }
        topBar.setLocationView(uiState.address1, uiState.address2)

        val pinGroup = uiState.pinGroup
        if (pinGroup != null) {
            // When lastUpdated is null the current time in epoch seconds is shown, so the top bar
            // reads as just synced.
            topBar.setLastSyncTime(pinGroup.lastUpdated ?: Instant.now().epochSecond)
        }
        // The listener is set again on every emission; it triggers the same refresh as the
        // snackbar retry after a load failure.
        topBar.setSyncClickListener {
            viewModel.refresh()
        }
    }

    /**
     * Adds an instruction row and then a masked row; the master PIN has no slot, so its index is
     * null.
     */
    private fun setMasterPin(parent: SectionViewGroup, masterPin: String) {
        val context = requireContext()
        val explanationRow = RowComponent(context).apply {
            initTitleTextView(R.string.master_pin_instructions)
        }
        parent.addSectionRow(explanationRow)

        val masterPinRow = RowComponent(context).apply {
            initActionImage(RowComponent.ActionIcon.NAVIGATION)
            initTitleTextView(R.string.master_pin_row_label)
            initValueTextView(masterPin)
            secureValueText(true)
            setOnClickListener { editPin(SsPinType.MASTER_PIN, null) }
        }
        parent.addSectionRow(masterPinRow)
    }

    private fun editPin(pinType: SsPinType, index: Int?) {
        // The view model must know the target PIN before navigating, because the edit screen is
        // opened without arguments.
        viewModel.editPin(pinType, index)
        navController.navigate(
            R.id.action_pinsSettingsFragment_to_editPinsFragment,
            null,
            defaultNavOptions
        )
    }

    private fun setDuressPin(
        binding: FragmentPinsSettingsBinding,
        duressPin: String,
        @StringRes duressPinDescription: Int
    ) {
        val context = requireContext()
        val description = RowComponent(context).apply {
            initTitleTextView(duressPinDescription)
        }
        binding.sectionDuressPin.addSectionRow(description)

        // An empty duress PIN shows only the description row and an add button that opens the same
        // editor.
        if (duressPin.isNotEmpty()) {
            val duressPinRow = RowComponent(context).apply {
                initTitleTextView(R.string.duress_pin_row_label)
                initActionImage(RowComponent.ActionIcon.NAVIGATION)
                initValueTextView(duressPin)
                secureValueText(true)
                setOnClickListener { editPin(SsPinType.DURESS_PIN, null) }
            }
            binding.sectionDuressPin.addSectionRow(duressPinRow)
            binding.sectionDuressPin.visibility = View.VISIBLE
            binding.buttonAddDuressPin.visibility = View.GONE
        } else {
            binding.buttonAddDuressPin.visibility = View.VISIBLE
            binding.buttonAddDuressPin.setOnClickListener { editPin(SsPinType.DURESS_PIN, null) }
        }
    }

    private fun setCustomPins(
        binding: FragmentPinsSettingsBinding,
        customPins: List<Pair<String, String?>>
    ) {
        val context = requireContext()
        val explanationRow = RowComponent(context).apply {
            initTitleTextView(R.string.custom_pin_instructions)
        }
        binding.sectionCustomPin.addSectionRow(explanationRow)

        // Indexes come from the full list before filtering, so they match the slots. For
        // [("A","1"), ("B",null), ("C","3")], rows are built for A and C, and tapping C edits
        // index 2.
        val pinRows = customPins.mapIndexed { index, (title, value) ->
            if (value == null || value.isEmpty()) {
                null
            } else {
                RowComponent(context).apply {
                    initActionImage(RowComponent.ActionIcon.NAVIGATION)
                    initTitleTextView(title)
                    initValueTextView(value)
                    secureValueText(true)
                    setOnClickListener {
                        editPin(SsPinType.CUSTOM_PIN, index)
                    }
                }
            }
        }
            .filterNotNull()
        pinRows.forEach { binding.sectionCustomPin.addSectionRow(it) }
        // Passes the number of filled slots and the total number of slots, which acts as the
        // limit.
        checkIfCanAddNewPins(binding, pinRows.size, customPins.size)
        binding.buttonAddCustomPin.setOnClickListener {
            // Targets the first empty slot; in the example above that is index 1. When every slot
            // is filled the button is hidden, because the counts are equal.
            val editIndex = customPins.indexOfFirst { it.second.isNullOrEmpty() }
            editPin(SsPinType.CUSTOM_PIN, editIndex)
        }
    }

    private fun checkIfCanAddNewPins(
        binding: FragmentPinsSettingsBinding,
        customPinCount: Int,
        maxCustomPins: Int
    ) {
        // With zero filled slots only the add button is made visible and the section's visibility
        // is left alone; an empty list also lands here, because 0 equals 0. Filled rows can never
        // outnumber slots, so the three cases cover every input.
        when {
            customPinCount == 0 -> {
                binding.buttonAddCustomPin.visibility = View.VISIBLE
            }
            customPinCount < maxCustomPins -> {
                binding.sectionCustomPin.visibility = View.VISIBLE
                binding.buttonAddCustomPin.visibility = View.VISIBLE
            }
            customPinCount == maxCustomPins -> {
                binding.sectionCustomPin.visibility = View.VISIBLE
                binding.buttonAddCustomPin.visibility = View.GONE
            }
        }
    }

    private fun handleEvents(
        binding: FragmentPinsSettingsBinding,
        events: List<PinsSettingsEvent>
    ) {
        // Only the head of the event list is processed in each pass, and it is reported to the
        // view model after its snackbar is shown.
        val event = events.firstOrNull() ?: return
        when (event) {
            is PinsSettingsEvent.LoadFailure -> {
                UiUtils.showSnackbar(
                    requireContext(),
                    binding.root,
                    R.string.network_request_error_message_merge,
                    R.string.network_request_error_action,
                    {
                        // Retry runs the same refresh as the top bar's sync button.
                        viewModel.refresh()
                    },
                    Snackbar.LENGTH_INDEFINITE
                )
                FirebaseCrashlytics.getInstance().recordException(event.t)
            }
            is PinsSettingsEvent.SaveFailure -> {
                UiUtils.showSnackbar(
                    requireContext(),
                    binding.root,
                    R.string.network_request_error_message_merge,
                    R.string.network_request_error_action,
                    {
                        // Retry goes through onSaveClick, so it saves exactly like the menu
                        // action.
                        onSaveClick()
                    },
                    Snackbar.LENGTH_INDEFINITE
                )
                FirebaseCrashlytics.getInstance().recordException(event.t)
            }
            PinsSettingsEvent.SaveSuccess -> {
                UiUtils.showSnackbar(
                    requireContext(),
                    binding.root,
                    R.string.settings_saved_text,
                    null,
                    null,
                    Snackbar.LENGTH_LONG
                )
            }
        }
        viewModel.handleEvent(event)
    }

    private fun scrollToSection(binding: FragmentPinsSettingsBinding, section: String) {
        // Unknown section keys give null and the screen does not scroll.
        val view = when (section) {
            "master-pins-section" -> binding.sectionMasterPin
            "duress-pins-section" -> binding.sectionDuressPin
            "custom-pins-section" -> binding.sectionCustomPin
            else -> null
        }
        if (view != null) {
            // The duration of 2 seconds is passed as 2000 milliseconds.
            UiUtils.scrollTo(binding.pinsScrollView, view, 2.seconds.inWholeMilliseconds)
        }
    }

    // A value of -1 leaves the title or message empty
    private fun showBusyDialog(@StringRes title: Int, @StringRes message: Int) {
        // Dismisses the previous dialog first, so only one blocker is ever on screen.
        progressDialog?.dismiss()
        val dialog = DialogUtils.createBlockerDialog(
            requireContext(),
            if (title != -1) getString(title) else "",
            if (message != -1) getString(message) else ""
        )
        dialog.show()
        progressDialog = dialog
    }

    private fun hideBusyDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
