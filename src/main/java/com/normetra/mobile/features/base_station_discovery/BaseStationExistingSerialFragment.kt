/*
 * Shows a page-template screen for a serial entry in the existing state, with text and the primary
 * action taken from the view model's resources. The fragment reads the existing location from the
 * activity-scoped discovery view model and passes it into its own view model when that view model
 * is created. initView then fills the headline, body, buttons and icon, and adds a label and the
 * serial number to the bottom section. The primary button runs the resource's action and then
 * finishes the activity. The secondary button pops the back stack.
 */
package com.normetra.mobile.features.base_station_discovery

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.normetra.mobile.R
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.android.compat.ViewModelCompat
import org.koin.core.parameter.parametersOf

class BaseStationExistingSerialFragment : NavComponentBaseFragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView, so code that can run outside
     * that window has to go through the null-safe call.
     */
    private var binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Assigned in onCreateView, which runs before onViewCreated calls initView and reads it.
     */
    private lateinit var viewModel: BaseStationExistingSerialViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)

        // Without this call the fragment gets no onPrepareOptionsMenu callback, and the close
        // action stays hidden.
        setHasOptionsMenu(true)

        // This view model is scoped to the activity, so this fragment sees the same instance and
        // state as the other discovery screens.
        val baseStationDiscoveryViewModel = ViewModelCompat.getViewModel(
            requireActivity(),
            BaseStationDiscoveryViewModel::class.java
        )

        // The LiveData value is read once, when the view model is first created. Later changes to
        // existingLocationLiveData are not passed in, and the value may be null if it was never
        // set.
        viewModel = ViewModelCompat.getViewModel(
            this,
            BaseStationExistingSerialViewModel::class.java,
            null,
            parameters = {
                parametersOf(baseStationDiscoveryViewModel.existingLocationLiveData.value)
            }
        )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController must be set before the user can tap the secondary button, because that
        // button's listener pops it.
        navController = Navigation.findNavController(view)
        UiUtils.hideKeyboard(requireContext())
        initView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction is not declared in this file, and this line makes it visible on this screen.
        closeAction.isVisible = true
    }

    private fun initView() {
        val baseStationDataModel = viewModel.resources
        binding?.let { binding ->
            binding.pageTemplate.initLabelView(R.string.base_station_setup)
            binding.pageTemplate.initHeadlineView(baseStationDataModel.headline)
            // A non-null parameterText is put into the body string's format argument, and the
            // result is parsed as legacy HTML. A null parameterText shows the plain string
            // resource.
            if (baseStationDataModel.parameterText != null) {
                binding.pageTemplate.initBodyView(
                    Html.fromHtml(getString(
                    baseStationDataModel.body, baseStationDataModel.parameterText
                ), Html.FROM_HTML_MODE_LEGACY))
            } else {
                binding.pageTemplate.initBodyView(baseStationDataModel.body)
            }
            // The button label is formatted the same way, but with no HTML parsing.
            if (baseStationDataModel.parameterButton != null) {
                binding.pageTemplate.initPrimaryActionButton(
                    getString(
                        baseStationDataModel.buttonText,
                        baseStationDataModel.parameterButton
                    )
                )
            } else {
                binding.pageTemplate.initPrimaryActionButton(getString(baseStationDataModel.buttonText))
            }
            binding.pageTemplate.initMainIcon(R.drawable.il_base_station_ss3_power)
            binding.pageTemplate.initSecondaryActionButton(
                R.string.enter_another_serial_number,
                SsButtonStyle.TERTIARY
            )
            // The primary action is read from the resources captured when initView runs.
            binding.pageTemplate.setActionButtonClickListeners(
                { primaryButtonAction(baseStationDataModel.buttonAction) },
                { navController.popBackStack() }
            )

            // build serial number banner text view
            val serialNumberLabel: TextView = ComponentUtility.getNewTextView(
                requireContext(),
                binding.pageTemplate.bottomSection as ViewGroup,
                SsTextStyle.LABEL_ONE
            )
            serialNumberLabel.setText(R.string.serial_number_colon)
            serialNumberLabel.isAllCaps = true
            serialNumberLabel.gravity = Gravity.CENTER
            // Index 0 puts the label at the top of the bottom section.
            binding.pageTemplate.addViewToBottomSection(serialNumberLabel, 0)

            // build the actual serial number text view
            val serialNumberView: TextView = ComponentUtility.getNewTextView(
                requireContext(),
                binding.pageTemplate.bottomSection as ViewGroup,
                SsTextStyle.BUTTON_ONE
            )
            val layoutParams =
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            // Only a bottom margin of spacing_s is set, which separates the serial box from the
            // views below it.
            layoutParams.setMargins(
                0,
                0,
                0,
                serialNumberView.resources.getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_s).toInt()
            )
            serialNumberView.layoutParams = layoutParams
            serialNumberView.text = viewModel.serialEntry
            serialNumberView.isAllCaps = true
            serialNumberView.gravity = Gravity.CENTER
            serialNumberView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.normetra.mobile.compose_ui.R.color.ss_black
                )
            )
            serialNumberView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.normetra.mobile.compose_ui.R.color.ss_gray_cool
                )
            )
            // The one spacing_xs value is used both for the inner padding and for the gap between
            // the lock icon and the text.
            val textViewPadding = serialNumberView.resources.getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_xs).toInt()
            serialNumberView.setPadding(
                textViewPadding,
                textViewPadding,
                textViewPadding,
                textViewPadding
            )
            serialNumberView.compoundDrawablePadding = textViewPadding
            // The lock icon goes at the start side, so its position follows the layout direction.
            serialNumberView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(),
                    R.drawable.ic_pad_lock_10dp),null,null,null)
            // Index 1 puts the serial number directly below the label added at index 0.
            binding.pageTemplate.addViewToBottomSection(serialNumberView, 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may live on, for example on the
        // back stack.
        binding = null
    }

    /**
     * Every branch ends in activity.finish(), so the discovery activity closes after any
     * primary-button action.
     */
    private fun primaryButtonAction(buttonAction: ExistingSerialAction) {
        val activity = requireActivity()
        when (buttonAction) {
            // finish() runs as soon as changeSid returns.
            ExistingSerialAction.CHANGE_SID -> viewModel.changeSid()
            ExistingSerialAction.LAUNCH_RESUME_SETUP -> {
                // The setup activity is started in resume mode before this activity finishes, so
                // it replaces this one.
                activity.startActivity(BaseStationSetupActivity.createAndResume(activity, OTAInstallAnalyticsSource.Setup))
            }
            ExistingSerialAction.EXIT_SETUP -> { /* exit setup -- nothing left to do but to finish with no arguments */
            }
        }
        activity.finish()
    }
}
