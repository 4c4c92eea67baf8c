/*
 * Shows and edits one PIN (master, duress or custom) held in a view model shared across the pins
 * settings navigation graph. onCreateView collects editPinData, and each emission redraws the
 * toolbar title, helper text, name and value rows and remove button, while a null emission pops
 * this screen. Row clicks open name and value dialogs that validate and save through the view
 * model. The remove button deletes only after confirmation. Back press may first assign a default
 * custom name, then calls editPinDone.
 */
package com.normetra.mobile.features.settings.pins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.databinding.FragmentEditPinsBinding
import com.normetra.mobile.features.settings.location.SubscriptionLocationRepository
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.core.parameter.parametersOf

class EditPinsFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the pinsSettingsFragment graph, so other screens in that graph see the same state;
     * the repository comes from the host activity's Koin scope, so the cast fails if the activity
     * is not an AndroidScopeComponent.
     */
    private val viewModel: PinsSettingsViewModel by koinNavGraphViewModel(R.id.pinsSettingsFragment) {
        parametersOf((requireActivity() as AndroidScopeComponent).scope.get<SubscriptionLocationRepository>())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentEditPinsBinding.inflate(inflater)

        // Init content descriptions and accessibility
        binding.name.valueTextView.contentDescription = getString(R.string.content_description_edit_pin_name)
        binding.pin.valueTextView.contentDescription = getString(R.string.content_description_edit_pin_value)

        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            // Every emission reconfigures all views and replaces the click listeners, so the
            // listeners capture the newest data.
            viewModel.editPinData.collect { data ->
                onDataChanged(binding, data)
            }
        }

        return binding.root
    }

    override fun onBackPressClick(): Boolean {
        // On back press, if custom pin value was entered but pin name was not, auto-assign a default name
        viewModel.editPinData.value?.let { data ->
            if (data.type == SsPinType.CUSTOM_PIN && data.name.isEmpty() && data.value.isNotEmpty()) {
                // Custom pins need a non-null index here or the !! throws; the index is shown
                // one-based, so index 0 gives a default name formatted with 1.
                val defaultName = getString(R.string.ss3_custom_pin_default_name, data.index!! + 1)
                viewModel.updatePinName(defaultName);
            }
        }
        // Runs after the optional rename so the default name is already stored when editing
        // finishes.
        viewModel.editPinDone()
        return true
    }

    internal fun onDataChanged(binding: FragmentEditPinsBinding, data: EditPinData?) {
        // The view model closes this screen by emitting null rather than the fragment deciding on
        // its own.
        if (data == null) {
            navController.popBackStack()
            return
        }
        binding.pinsHelperText.setText(data.description)
        configureRemoveButton(binding.buttonRemoveCustomPin, data)
        // The when is exhaustive over SsPinType, so a new pin type needs its own title string
        // here.
        setToolbarTitle(getString(when (data.type) {
            SsPinType.MASTER_PIN -> R.string.master_pin_label
            SsPinType.DURESS_PIN -> R.string.duress_pin_label
            SsPinType.CUSTOM_PIN -> R.string.custom_pin_label
        }))
        configureNameRow(binding.name, data)
        configureValueRow(binding.pin, data)
    }

    private fun configureNameRow(rowComponent: RowComponent, data: EditPinData) {
        rowComponent.valueTextView.text = when (data.type) {
            SsPinType.MASTER_PIN -> getString(R.string.master_pin_row_label)
            SsPinType.DURESS_PIN -> getString(R.string.duress_pin_row_label)
            SsPinType.CUSTOM_PIN -> data.name
        }

        // Only names that may change get the edit icon and a click listener; the dialog starts
        // from the text currently shown and is capped at maxNameLength.
        if (data.canChangeName) {
            rowComponent.initActionImage(RowComponent.ActionIcon.EDIT)
            rowComponent.setOnClickListener {
                onSetName(rowComponent.valueTextView.text.toString(), data.maxNameLength)
            }
        }
    }

    private fun configureValueRow(rowComponent: RowComponent, data: EditPinData) {
        rowComponent.valueTextView.text = data.value

        rowComponent.setOnClickListener {
            onSetValue(data.type, rowComponent.valueTextView.text.toString(), data.maxValueLength)
        }
    }

    private fun configureRemoveButton(button: Button, data: EditPinData) {
        when (data.type) {
            // The master PIN keeps the button's existing text; whether the button shows at all
            // depends only on canRemove.
            SsPinType.MASTER_PIN -> {}
            SsPinType.DURESS_PIN -> button.setText(R.string.duress_pin_remove)
            SsPinType.CUSTOM_PIN -> button.setText(R.string.delete_pin)
        }
        button.visibility = if (data.canRemove) View.VISIBLE else View.GONE
        button.setOnClickListener {
            confirmRemove()
        }
    }

    private fun confirmRemove() {
        // deletePin runs only on Yes; No just dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.remove_pin)
            .setMessage(R.string.remove_pin_confirmation_message)
            .setPositiveButton(R.string.text_yes) { _, _ -> viewModel.deletePin() }
            .setNegativeButton(R.string.text_no, null)
            .create()
            .show()
    }

    private fun onSetName(name: String, maxLength: Int) {
        createPinNameDialog(requireContext(), name, maxLength,
            { viewModel.validatePinName(it) },
            { viewModel.updatePinName(it) }
        ).show()
    }

    private fun onSetValue(pinType: SsPinType, value: String, maxLength: Int) {
        // Validation gets both the value the dialog opened with and the new input, so the view
        // model can compare them.
        createPinValueDialog(requireContext(), pinType, value, maxLength,
            { viewModel.validatePinValue(value, it) },
            { viewModel.updatePinValue(it) }
        ).show()
    }
}
