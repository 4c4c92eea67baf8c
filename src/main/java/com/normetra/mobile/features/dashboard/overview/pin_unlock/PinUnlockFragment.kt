/*
 * Shows a four-digit PIN screen that unlocks a location, and reacts to the UI state of a view
 * model scoped to the host activity. Typing the fourth digit sends the PIN through unlockLocation.
 * Each state is then handled in one of two ways: while isLoading is set, a blocking dialog is
 * shown; otherwise each pending event is handled and reported back with onUiEventHandled.
 * initViews must create that dialog before any state arrives, and each unlock outcome dismisses
 * it. The keyboard is shown on resume and hidden on pause.
 */
package com.normetra.mobile.features.dashboard.overview.pin_unlock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPinUnlockBinding
import com.normetra.mobile.features.pin_unlock.PinUnlockHelpActivity
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.utils.NetworkErrorHandlerUtility
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PinUnlockFragment : Fragment() {

    private var _binding: FragmentPinUnlockBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so the error-dialog callbacks below use
     * _binding? because they may fire after the view is gone.
     */
    private val binding get() = _binding!!
    /**
     * Assigned only in initViews, which onViewCreated calls before collection starts, so the state
     * handlers and onDestroyView can use it.
     */
    private lateinit var pinUnlockRequestInProgressDialog: AlertDialog
    /**
     * Scoped to the host activity rather than this fragment, so its state outlives this fragment's
     * view.
     */
    private val pinUnlockViewModel: PinUnlockViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentPinUnlockBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent(AnalyticsEvent.Overview_PIN_Locked_Viewed)

        initViews()
        initializeClickActions()

        launchAndRepeatOnLifecycle {
            pinUnlockViewModel.uiState.collect(::onUiStateChanged)
        }
    }

    private fun initViews() {
        // The serial number is not returned here; it arrives later as an OnBSSerialNumberAvailable
        // event.
        pinUnlockViewModel.getBSSerialNumber()

        binding.pinEntryView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires only when the character at index 3 has just been inserted into a
                // four-character text. Typing the last digit of 1234 gives start=3 and length=4,
                // so it fires. Deleting that digit leaves length 3, so it does not. Pasting 1234
                // at once gives start=0, so that does not fire either.
                if (start == 3 && s.length == 4) {
                    unlockLocation(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Do nothing
            }
        })

        // Gaining focus wipes any partial entry and the error highlight.
        binding.pinEntryView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                resetPinEntryView()
            }
        }
        pinUnlockRequestInProgressDialog = DialogUtils.createBlockerDialog(
            requireContext(),
            R.layout.blocker_dialog_bs_pin_unlock,
            false
        )
    }

    private fun onUiStateChanged(pinUnlockUiState: PinUnlockUiState) {
        // Pending events are not processed while loading; they are handled once a non-loading
        // state is collected.
        when {
            pinUnlockUiState.isLoading -> onPinUnlockRequestInProgress()
            else -> onPinUnlockUiEvent(pinUnlockUiState.pendingEvents)
        }
    }

    private fun onPinUnlockUiEvent(pendingEvents: List<PinUnlockUiEvent>) {
        pendingEvents.forEach { event ->
            when (event) {
                is PinUnlockUiEvent.OnBSSerialNumberAvailable -> setBaseStationSerialTextView(event.serialNumber)
                is PinUnlockUiEvent.PinUnlockSuccessful -> onPinUnlockSuccessful()
                is PinUnlockUiEvent.OnDefaultPinEntered -> onDefaultPinEnteredUI()
                is PinUnlockUiEvent.OnIncorrectMasterPinEntered -> onIncorrectMasterPinEntered()
                is PinUnlockUiEvent.OnPinUnlockFailedWithBackendError -> onPinUnlockFailedWithBackendError(event.backendErrorSS2)
                is PinUnlockUiEvent.OnPinUnlockFailed -> onPinUnlockFailed()
            }
            // Runs after every event type, including serial updates, so the view model learns that
            // each one has been handled.
            pinUnlockViewModel.onUiEventHandled(event)
        }
    }

    private fun setBaseStationSerialTextView(bsSerialNumber: String) {
        val bsSerialTextView = getString(R.string.location_pin_unlock_bs_serial, bsSerialNumber)
        binding.textViewBaseStationSerial.text = bsSerialTextView
        binding.textViewBaseStationSerial.visibility = View.VISIBLE
    }

    private fun initializeClickActions() {
        binding.buttonPinUnlockMasterTryAgain.setOnClickListener {
            showEnterMasterPinUI()
        }

        binding.pinUnlockHelpButton.setOnClickListener {
            launchPinUnlockHelpActivity()
        }
    }

    private fun launchPinUnlockHelpActivity() {
        Analytics.logEvent(AnalyticsEvent.Overview_PIN_Locked_Help_Viewed)
        startActivity(Intent(this@PinUnlockFragment.requireContext(), PinUnlockHelpActivity::class.java))
    }

    private fun onPinUnlockRequestInProgress() {
        pinUnlockRequestInProgressDialog.show()
    }

    private fun onPinUnlockFailedWithBackendError(backendErrorSS2: BackendErrorSS2) {
        pinUnlockRequestInProgressDialog.dismiss()
        handleBackendErrorResponse(backendErrorSS2)
    }

    private fun handleBackendErrorResponse(backendErrorSS2: BackendErrorSS2) {
        // Both callbacks only clear the PIN field, so the user can type again after closing the
        // dialog.
        val dialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(
            requireContext(),
            backendErrorSS2,
            { _, _ ->
                _binding?.pinEntryView?.clearText()
            },
            { _binding?.pinEntryView?.clearText() }
        )

        // When no dialog is built for this error, it falls back to the generic failure path, which
        // clears the field and shows a toast.
        when (dialog) {
            null -> onPinUnlockFailed()
            else -> dialog.show()
        }
    }

    private fun onPinUnlockFailed() {
        binding.pinEntryView.clearText()
        pinUnlockRequestInProgressDialog.dismiss()
        Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    }

    private fun onPinUnlockSuccessful() {
        // The view model is told of the success before the blocking dialog is closed.
        pinUnlockViewModel.onPinUnlockResult()
        pinUnlockRequestInProgressDialog.dismiss()
    }

    private fun unlockLocation(masterPin: String) {
        // The PIN is already captured as a String, so the field can be cleared before the request
        // is sent.
        resetPinEntryView()
        pinUnlockViewModel.unlockLocation(masterPin)
    }

    private fun onIncorrectMasterPinEntered() {
        binding.pinEntryView.clearText()
        binding.pinEntryView.showError(true)
        pinUnlockRequestInProgressDialog.dismiss()
    }

    private fun resetPinEntryView() {
        binding.pinEntryView.clearText()
        binding.pinEntryView.showError(false)
    }

    /**
     * Hides PIN entry and offers a retry button; showEnterMasterPinUI sets exactly these five
     * views back the other way.
     */
    private fun onDefaultPinEnteredUI() {
        binding.apply {
            textViewPinUnlockMasterTryAgain.visibility = View.VISIBLE
            buttonPinUnlockMasterTryAgain.visibility = View.VISIBLE
            textViewPinUnlockInstructions.visibility = View.GONE
            pinEntryView.visibility = View.GONE
            textViewBaseStationSerial.visibility = View.GONE
        }
        resetPinEntryView()
        pinUnlockRequestInProgressDialog.dismiss()
        hideKeyboard()
    }

    private fun showEnterMasterPinUI() {
        binding.apply {
            textViewPinUnlockMasterTryAgain.visibility = View.GONE
            buttonPinUnlockMasterTryAgain.visibility = View.GONE
            textViewPinUnlockInstructions.visibility = View.VISIBLE
            pinEntryView.visibility = View.VISIBLE
            textViewBaseStationSerial.visibility = View.VISIBLE
        }
        resetPinEntryView()
        showKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Uses the view's lifecycle scope, so the coroutine is cancelled if the view is destroyed
        // before it resumes after yield.
        viewLifecycleOwner.lifecycleScope.launch {
            // Let pending work run before showing the keyboard
            yield()
            showKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    private fun showKeyboard() {
        UiUtils.showKeyboard(requireContext())
        // Requesting focus triggers the focus listener, which resets the entry again.
        binding.pinEntryView.requestFocus()
    }

    private fun hideKeyboard() {
        // Hides the keyboard using the PIN view's window token with no flags.
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.pinEntryView.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is closed while the binding still exists, so it does not stay open after the
        // view is destroyed.
        pinUnlockRequestInProgressDialog.dismiss()
        _binding = null
    }
}
