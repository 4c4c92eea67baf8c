/*
 * Shows and edits one contact's first name, last name and phone number, driven by
 * ContactDetailsViewModel, whose uiState is collected while the view is started and drawn by
 * onUiStateChanged. Each row opens an edit dialog, and the dialog's callback passes the entered
 * value to the view model. The done action saves only when the state is marked modified. Back
 * navigation asks before dropping modified edits, and remove calls the view model and leaves. A
 * load error is logged, reported to Crashlytics and closes the screen.
 */
package com.normetra.mobile.features.settings.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.databinding.ContactDetailsFragmentBinding
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.SpannableStringBuilder
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ContactDetailsFragment : Fragment() {

    // The repository lives in the hosting activity's Koin scope
    private val viewModel: ContactDetailsViewModel by viewModel(parameters = {
        parametersOf((requireActivity() as AndroidScopeComponent).scope.get<SubscriptionLocationRepository>())
    })

    /**
     * The back callback is bound to this fragment's lifecycle and created enabled, so while the
     * fragment is active, system back goes through onBackPressed instead of the default pop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ContactDetailsFragmentBinding.inflate(
            inflater, container, false
        )

        // Collection runs in the view's lifecycle scope, and repeatOnLifecycle(STARTED) suspends
        // it while the view is stopped. The binding captured here is used for every emitted state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    onUiStateChanged(binding, state)
                }
            }
        }

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contact_details, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The done item is consumed here by returning true. Any other item is left to the
        // superclass.
        return when (item.itemId) {
            R.id.done_action -> {
                onDoneButtonClicked()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun onBackPressed() {
        // The modified flag read from the current state decides whether leaving needs
        // confirmation. With no changes, the screen closes at once.
        if (viewModel.uiState.value.modified) {
            // The dialog's leave choice only pops the back stack; viewModel.save() is not called,
            // so the edits are dropped.
            val dialog = createUnsavedChangesDialog(requireContext(), onConfirm = {
                findNavController().popBackStack()
            })
            dialog.show()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Runs for every emitted state and rebinds all rows and listeners. Each click listener
     * captures the state it was set with, so a dialog opens with the values from the most recent
     * render.
     */
    internal fun onUiStateChanged(binding: ContactDetailsFragmentBinding, uiState: ContactDetailsUiState) {
        // While loading, the views keep whatever they showed before, and no listeners are set yet.
        if (uiState.isLoading) {
            return
        }
        // A load error ends rendering: after the log, report and toast, the screen is popped, and
        // the return skips all binding below.
        uiState.loadError?.let {
            Timber.w("Could not load data: ${it.message}")
            FirebaseCrashlytics.getInstance().recordException(it)
            Toast.makeText(binding.root.context, com.normetra.mobile.R.string.generic_error_message, Toast.LENGTH_LONG).show()
            findNavController().popBackStack()
            return
        }
        // Set action bar title
        val actionBarTitle = if (uiState.isPrimary) com.normetra.mobile.R.string.primary_contacts else com.normetra.mobile.R.string.secondary_contacts
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(actionBarTitle)
        binding.firstNameRow.initValueTextView(uiState.firstName)
        binding.firstNameRow.setOnClickListener {
            onFirstNameClicked(uiState)
        }
        binding.lastNameRow.initValueTextView(uiState.lastName)
        binding.lastNameRow.setOnClickListener {
            onLastNameClicked(uiState)
        }
        binding.phoneNumberRow.initValueTextView(uiState.phoneNumber)
        binding.phoneNumberRow.setOnClickListener {
            onPhoneNumberClicked(uiState)
        }
        // Visibility comes straight from the state flags. The remove listener is set even when the
        // button is hidden.
        binding.disclaimerText.isVisible = uiState.isDisclaimerVisible
        binding.buttonRemoveContact.isVisible = uiState.removable
        binding.buttonRemoveContact.setOnClickListener {
            onRemoveButtonClicked()
        }
        // Disclaimer
        binding.disclaimerText.text = SpannableStringBuilder(
            requireContext(), com.normetra.mobile.R.string.contact_disclaimer
        ).addLinkedText(
            textView = binding.disclaimerText,
            linkText = R.string.contact_disclaimer_link
        ) {
            // The link opens the terms page for the country held in the state at render time.
            launchTermsOfServicePage(uiState.country)
        }.build()
    }

    private fun onFirstNameClicked(uiState: ContactDetailsUiState) {
        // The dialog receives both names from the captured state. Only the entered first name is
        // sent back, through setFirstName.
        val dialog = createFirstNameDialog(
            requireContext(),
            firstName = uiState.firstName,
            lastName = uiState.lastName,
            onValueSet = { newFirstName ->
                viewModel.setFirstName(newFirstName)
            }
        )
        dialog.show()
    }

    private fun onLastNameClicked(uiState: ContactDetailsUiState) {
        // Same as the first-name dialog, except the result goes to setLastName.
        val dialog = createLastNameDialog(
            requireContext(),
            firstName = uiState.firstName,
            lastName = uiState.lastName,
            onValueSet = { newLastName ->
                viewModel.setLastName(newLastName)
            }
        )
        dialog.show()
    }

    private fun onPhoneNumberClicked(uiState: ContactDetailsUiState) {
        // Both validators answer true when a number is acceptable. The duplicate check is inverted
        // so that a number already in use returns false.
        val dialog = createPhoneNumberDialog(
            requireContext(),
            phoneNumber = uiState.phoneNumber,
            country = uiState.country,
            phoneNumberValidator = { number -> viewModel.isContactNumberValid(number) },
            phoneNumberDuplicateValidator = { number -> !viewModel.isContactNumberDuplicate(number) },
            onValueSet = { newPhoneNumber -> viewModel.setPhoneNumber(newPhoneNumber) })
        dialog.show()
    }

    /**
     * Removal needs no confirmation and ignores the modified flag. The screen closes right after
     * remove() returns.
     */
    private fun onRemoveButtonClicked() {
        viewModel.remove()
        findNavController().popBackStack()
    }

    private fun onDoneButtonClicked() {
        // The check short-circuits. With modified false, save() is never called and the screen
        // closes. With modified true, save() runs, and a false result keeps the screen open with
        // the missing-fields toast.
        if (!viewModel.uiState.value.modified || viewModel.save()) {
            findNavController().popBackStack()
        } else {
            Toast.makeText(requireContext(), R.string.some_fields_missing, Toast.LENGTH_SHORT).show()
        }
    }

    private fun launchTermsOfServicePage(country: SsCountry) {
        // RegionUtility picks the terms URL for the given country, and Utility opens it with the
        // fragment's current context.
        Utility.openUrlInBrowser(RegionUtility.getTermsOfService(country), context)
    }
}
