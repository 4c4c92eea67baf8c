/*
 * Edits an address through a form kept in two-way sync with EditAddressViewModel. Each input
 * forwards its text to the view model through a watcher that is recorded in textChangeListeners.
 * The view model's uiState is collected while the view is started and written back into the views
 * by onUiStateChanged. All watchers are blocked during that write, so setText from the state is
 * not echoed back as a user edit. The back action and the done menu item also go through the view
 * model: unsaved changes prompt a dialog first, a successful save pops the back stack, and a
 * failed save shows a toast.
 */
package com.normetra.mobile.features.settings.location

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.os.Bundle
import android.text.InputType

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.toLocalizedString
import com.normetra.mobile.databinding.EditAddressFragmentBinding
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup
import com.normetra.mobile.utils.ui.UiUtils

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kotlinx.coroutines.launch

internal class EditAddressFragment : Fragment() {

    /**
     * Every watcher made by the addTextChangeListener extensions is kept here, so
     * textWatchersBlocked can switch them all at once.
     */
    private val textChangeListeners = mutableListOf<AfterTextChangedWatcher>()

    /**
     * Maps each localized label to its ResidenceType and is rebuilt by populateResidenceTypeView.
     * The residence spinner listener looks up its text here, so text that is not a known label,
     * such as the empty reset text, is ignored.
     */
    private val residenceTypeMap = mutableMapOf<String, ResidenceType>()

    /**
     * The repository comes from the hosting activity's Koin scope. Any activity that does not
     * implement AndroidScopeComponent makes the cast throw on first access.
     */
    internal val viewModel: EditAddressViewModel by viewModel {
        parametersOf((requireActivity() as AndroidScopeComponent).scope.get<SubscriptionLocationRepository>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The callback is bound to this fragment's lifecycle and created enabled, so back presses
        // are intercepted while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditAddressFragmentBinding.inflate(inflater, container, false)

        binding.edittextAddressLine1.addTextChangeListener {
            viewModel.onStreet1Changed(it)
        }
        binding.edittextAddressLine2.addTextChangeListener {
            viewModel.onStreet2Changed(it)
        }
        binding.edittextAddressZip.addTextChangeListener {
            viewModel.onZipCodeChanged(it)
        }
        binding.edittextAddressCity.addTextChangeListener {
            viewModel.onCityChanged(it)
        }
        binding.edittextAddressCounty.addTextChangeListener {
            viewModel.onCountyChanged(it)
        }
        // Both county inputs report to the same handler. onUiStateChanged shows only one of them,
        // depending on allowStateSelection.
        binding.spinnerCounty.addTextChangeListener {
            viewModel.onCountyChanged(it)
        }
        // Passing null selects no state. The state text is filled later from uiState when state
        // selection is allowed.
        binding.spinnerAddressState.initDropdownOptions(
            resources.getStringArray(R.array.states),
            null
        )
        binding.spinnerAddressState.addTextChangeListener {
            viewModel.onStateChanged(it)
        }
        binding.spinnerAddressResidenceType.addTextChangeListener {
            residenceTypeMap[it]?.let(viewModel::onResidenceTypeChanged)
        }

        // Collection stops below STARTED and restarts on return, so the latest state is reapplied
        // after the fragment comes back to the foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    onUiStateChanged(binding, it)
                }
            }
        }

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_address, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.done_action) {
            onSaveClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onBackPressed() {
        // Reads the current state value synchronously at the moment back is pressed.
        if (viewModel.uiState.value.isModified) {
            createUnsavedChangesDialog(requireContext()) {
                goBack()
            }.show()
        } else {
            goBack()
        }
    }

    private fun goBack() {
        UiUtils.hideKeyboard(requireContext())
        findNavController().popBackStack()
    }

    private fun onSaveClicked() {
        // save reports synchronously whether all required fields passed.
        val success = viewModel.save()

        if (success) {
            goBack()
        } else {
            Toast.makeText(requireContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT)
                .show()
        }
    }

    internal fun onUiStateChanged(
        binding: EditAddressFragmentBinding,
        uiState: EditAddressUiState
    ) {
        // While loading, the views keep whatever they currently show.
        if (uiState.isLoading) {
            return
        }
        if (uiState.addresses.isNotEmpty()) {
            // Captures the current selection before the options are rebuilt, then finds it by
            // equality in the new list. If no match is found, -1 is passed; if nothing was
            // selected, null is passed.
            val existingAddress = binding.spinnerSavedAddress.getSelectedItem() as? PaymentAddress
            binding.spinnerSavedAddress.initDropdownOptions(
                uiState.addresses.toTypedArray(),
                existingAddress?.let { address ->
                    uiState.addresses.indexOfFirst { it == address }
                }
            )
            // The listener captures this uiState and is replaced on every update, so index i
            // refers to the list currently shown.
            binding.spinnerSavedAddress.setOnItemClickListener { _, _, i, _ ->
                val item = uiState.addresses[i]
                viewModel.onAddressSelected(item)
            }
        }
        binding.spinnerSavedAddress.isVisible = uiState.addresses.isNotEmpty()
        val address = uiState.address

        // Each text field is only rewritten when its content differs, which leaves the cursor
        // alone while the user types. The watchers stay blocked until every view has been updated.
        textWatchersBlocked(true)

        if (binding.edittextAddressLine1.text.toString() != address.street1) {
            binding.edittextAddressLine1.setText(address.street1)
        }
        binding.edittextAddressLine1.setError(uiState.addressErrors.street1)

        if (binding.edittextAddressLine2.text.toString() != address.street2) {
            binding.edittextAddressLine2.setText(address.street2)
        }
        binding.edittextAddressLine2.setError(uiState.addressErrors.street2)

        if (binding.edittextAddressCity.text.toString() != address.city) {
            binding.edittextAddressCity.setText(address.city)
        }
        binding.edittextAddressCity.setError(uiState.addressErrors.city)

        // A state that is not loading must carry postalCodeInfo; a null value throws a
        // NullPointerException here.
        populateZipField(
            binding.edittextAddressZip,
            uiState.postalCodeInfo!!,
            address.zip
        )
        binding.edittextAddressZip.setError(uiState.addressErrors.zip)

        populateResidenceTypeView(
            binding.spinnerAddressResidenceType,
            uiState.residenceTypes,
            address.residenceType
        )

        // A single space gives the spinner its error appearance without showing a message.
        binding.spinnerAddressResidenceType.setError(
            if (uiState.addressErrors.residenceType != null) {
                " "
            } else {
                null
            }
        )

        if (uiState.allowStateSelection) {
            binding.spinnerAddressState.setText(
                address.state ?: ""
            )
            binding.spinnerAddressState.setError(uiState.addressErrors.state)
        }

        // Free-text county and state inputs are shown when state selection is allowed; otherwise
        // the county dropdown built from zones is shown.
        binding.edittextAddressCounty.isVisible = uiState.allowStateSelection
        binding.spinnerCounty.isVisible = !uiState.allowStateSelection
        binding.spinnerAddressState.isVisible = uiState.allowStateSelection

        if (uiState.allowStateSelection) {
            if (binding.edittextAddressCounty.text.toString() != address.county) {
                binding.edittextAddressCounty.setText(address.county)
            }
            binding.edittextAddressCounty.setError(uiState.addressErrors.county)
        } else {
            // indexOf gives -1 for a null or unknown county, and takeIf turns that into no
            // preselection. For example, with zones [A, B], county "B" selects index 1, while "C"
            // selects nothing.
            val dropDownOptions = uiState.zones.map { it.countyName }.toTypedArray()
            val countyIndex = dropDownOptions.indexOf(address.county)

            binding.spinnerCounty.initDropdownOptions(
                dropDownOptions,
                countyIndex.takeIf { it >= 0 }
            )
        }

        // Unblocks only after all programmatic writes, so later user edits reach the view model
        // again.
        textWatchersBlocked(false)
    }

    /**
     * Set the residence type spinner. residence types is a list. Combine the list with the localized string. Present the
     * localized string to the user, and streamline back to the residence type if a residence type is selected
     * @param residenceTypes the list of residence type
     * @param selected the selected residence type
     */
    private fun populateResidenceTypeView(
        view: SsDropdownInputView<Any>,
        residenceTypes: List<ResidenceType>,
        selected: ResidenceType?
    ) {
        val context = requireContext()

        // A LinkedHashMap keeps insertion order, so the keys follow residenceTypes. foundIndex
        // indexes residenceTypes, and it lines up with the keys only while no two types share a
        // localized label.
        residenceTypeMap.clear()
        residenceTypes.forEach {
            residenceTypeMap[it.toLocalizedString(context)] = it
        }

        val dropDownOption = residenceTypeMap.keys.toTypedArray()
        val foundIndex = selected?.let { residenceTypes.indexOf(selected) } ?: -1
        view.initDropdownOptions(dropDownOption, foundIndex)
        // With no selection, or a selection not in the list, the shown text is cleared so no stale
        // label remains.
        if (foundIndex < 0) {
            view.setText("")
        }
    }

    private fun populateZipField(
        view: SsTextInputViewGroup,
        postalCodeInfo: PostalCodeInfo,
        text: String?
    ) {
        if (view.text.toString() != text) {
            view.setText(text)
        }

        view.setHintText(postalCodeInfo.hint)
        view.setMaxLength(postalCodeInfo.maxLength)
        // Alphanumeric postal codes get a text keyboard; all others get the numeric one.
        val inputType = if (postalCodeInfo.hasAlphaNumericValues) {
            InputType.TYPE_CLASS_TEXT
        } else InputType.TYPE_CLASS_NUMBER

        view.setInputType(inputType)

        // When focus leaves the zip field, the view model is told to act on the finished code.
        // This listener is installed only when the postal format supports zip info.
        if (postalCodeInfo.supportsZipInfo) {
            view.setFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    viewModel.onZipCodeUpdated()
                }
            }
        }
    }

    /**
     * Wraps the callback in an AfterTextChangedWatcher, records it for blocking and attaches it to
     * the view. The dropdown overload below does the same for the other view type.
     */
    private fun SsTextInputViewGroup.addTextChangeListener(afterChange: (String) -> Unit) {
        AfterTextChangedWatcher {
            afterChange(it.toString())
        }.also {
            textChangeListeners.add(it)
            addTextChangedListener(it)
        }
    }

    private fun SsDropdownInputView<Any>.addTextChangeListener(afterChange: (String) -> Unit) {
        AfterTextChangedWatcher {
            afterChange(it.toString())
        }.also {
            textChangeListeners.add(it)
            addTextChangedListener(it)
        }
    }

    /**
     * Sets the blocked flag on every recorded watcher.
     */
    private fun textWatchersBlocked(isBlocked: Boolean) {
        textChangeListeners.forEach { it.blocked = isBlocked }
    }
}
