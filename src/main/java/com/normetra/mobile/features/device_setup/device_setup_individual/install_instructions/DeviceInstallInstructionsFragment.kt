/*
 * Builds and refreshes a device-installation instructions screen from a view model's UI state.
 * onCreateView creates each section once, empty or hidden, and keeps them in a Ui holder.
 * onViewCreated collects the state while the view is started and passes each new state to
 * onUiStateChanged. That method sets the texts, rebuilds the steps container from scratch and
 * shows or hides the optional sections. Placement picks, tip buttons and panel dismissal are
 * reported to the view model and analytics, and Next navigates to the state's action. Ui is only
 * valid between onCreateView and the destruction of the view.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.databinding.FragmentDeviceInstallInstructionsBinding
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView
import com.normetra.mobile.ui_library.dsm.FaqCardView
import com.normetra.mobile.ui_library.dsm.LabelDescriptionRowView
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.PillRadioButtonsGroup
import com.normetra.mobile.ui_library.dsm.ToggleImageView
import com.normetra.mobile.ui_library.dsm.description_buttons_list_view.DescriptionButtonsListView
import com.normetra.mobile.ui_library.enums.FaqCardViewStyle
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.DataConversionUtils
import com.normetra.mobile.utils.ui.DialogUtils
import kotlinx.coroutines.launch

class DeviceInstallInstructionsFragment : NavComponentBaseFragment() {

    private val viewModel: DeviceInstallInstructionsViewModel by viewModels()

    /**
     * Holds the views that onUiStateChanged fills. It is set in onCreateView and cleared when the
     * view lifecycle is destroyed, so it is non-null only while a view exists.
     */
    var ui: Ui? = null
        private set
    /**
     * Pixel sizes read in onCreateView and used by every update method, so those methods must not
     * run before onCreateView.
     */
    private var padding10 = 0
    private var padding20 = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDeviceInstallInstructionsBinding.inflate(inflater, container, false)

        val benefitsScreen = binding.installInstructionsPage
        val safeContext = requireContext()

        padding10 = resources.getDimensionPixelSize(R.dimen.padding_10)
        padding20 = resources.getDimensionPixelSize(R.dimen.padding_20)

        // The page starts with empty texts; the first collected state fills them in.
        benefitsScreen.apply {
            initLabelView("")
            initHeadlineView("")
            initBodyView("")
            initPrimaryActionButton(R.string.button_text_next, true)
        }

        // Each section is added to the top section in this order, which sets the on-screen order:
        // placements, illustration, steps, tips, how it works, then video. The optional sections
        // start as GONE until a state asks for them.
        val pillRadioButtonsGroup = PillRadioButtonsGroup(safeContext, null)
        pillRadioButtonsGroup.apply {
            setPadding(paddingLeft, padding20, paddingRight, 0)
            initChipItems(emptyList())
            visibility = View.GONE
            binding.installInstructionsPage.addViewToTopSection(this)
        }

        val toggleImage = ToggleImageView(safeContext).apply {
            setPadding(0, padding20, 0, 0)
            binding.installInstructionsPage.addViewToTopSection(this)
        }
        val stepsContainer = LinearLayout(safeContext).apply {
            orientation = LinearLayout.VERTICAL
            binding.installInstructionsPage.addViewToTopSection(this)
        }
        val tipsView = TipsView(safeContext).apply {
            setPadding(padding20, padding20, padding20, 0)
            visibility = View.GONE
            binding.installInstructionsPage.addViewToTopSection(this)
        }
        val faqCardView = FaqCardView(safeContext).apply {
            applyStyle(
                ContextCompat.getColor(safeContext, com.normetra.mobile.compose_ui.R.color.bgSurfaceLow),
                FaqCardViewStyle.STANDARD
            )
            setPadding(0, padding20, 0, 0)
            visibility = View.GONE
            binding.installInstructionsPage.addViewToTopSection(this)
        }
        val videoThumbnail = InstructionsVideoThumbnail(safeContext).apply {
            setPadding(0, padding20, 0, 0)
            visibility = View.GONE
            binding.installInstructionsPage.addViewToTopSection(this)
        }

        // The page's label, headline and body views are asserted non-null here, after the init
        // calls above.
        ui = Ui(
            screen = benefitsScreen,
            label = benefitsScreen.labelView!!,
            headline = benefitsScreen.headlineView!!,
            body = benefitsScreen.bodyView!!,
            pillRadioGroup = pillRadioButtonsGroup,
            toggleImage = toggleImage,
            steps = stepsContainer,
            tips = tipsView,
            howItWorks = faqCardView,
            videoThumbnail = videoThumbnail,
        )

        viewLifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                // Dropping the holder means the destroyed views are no longer held by the fragment
                // once the view is gone.
                override fun onDestroy(owner: LifecycleOwner) {
                    ui = null
                }
            }
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // drawnUiState is declared outside repeatOnLifecycle so it survives stop and restart. When
        // collection resumes and the flow emits the same state again, the screen is not rebuilt
        // and any panel dialog is not shown again.
        viewLifecycleOwner.lifecycleScope.launch {
            var drawnUiState: DeviceInstallInstructionsUiState? = null

            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    if (it != drawnUiState) {
                        // Uses ui!!; collection only runs while the view lifecycle is at least
                        // STARTED, which falls between onCreateView and the clearing of ui.
                        onUiStateChanged(this@DeviceInstallInstructionsFragment.ui!!, it)
                        drawnUiState = it
                    }
                }
            }
        }
        // The provider is tied to viewLifecycleOwner, so it is removed with the view. Its only
        // effect is to make closeAction visible when the menu is prepared.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    closeAction.isVisible = true
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // no-op
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return false
                }
            },
            viewLifecycleOwner
        )
    }

    /**
     * Redraws the whole screen from one state. The steps container is emptied first and then
     * filled in a fixed order: numbered or plain steps, pill instructions, foot note, labelled
     * note. The padding choices in updatePillInstructions and updateInstallInstructionsFootNote
     * read the children already added, so this order matters.
     */
    internal fun onUiStateChanged(ui: Ui, uiState: DeviceInstallInstructionsUiState) {
        ui.apply {
            label.setText(uiState.label)
            headline.setText(uiState.headline)

            updateDescription(body, uiState.description)
            updatePlacements(pillRadioGroup, uiState)
            updateIllustrations(toggleImage, uiState)

            steps.removeAllViews()

            uiState.instructionsSteps?.let {
                updateInstructionsSteps(steps, it)
            }

            uiState.pillInstructions?.let {
                updatePillInstructions(steps, it, uiState.analyticsType)
            }

            uiState.pillInstructionsPanel?.let {
                updatePillInstructionsPanel(it)
            }

            // A resource ID of 0 means the state has no foot note, and the same holds for
            // noteLabeled below.
            if (uiState.footNote != 0) {
                updateInstallInstructionsFootNote(steps, uiState.footNote)
            }

            if (uiState.noteLabeled != 0) {
                // The note is passed as a one-element array, so it appears as a single labelled
                // row using R.string.note, formatted with 1.
                updateInstructionsSteps(steps, arrayOf(getString(uiState.noteLabeled)), R.string.note)
            }

            updateTips(tips, uiState.tips)
            updateHowItWorks(howItWorks, uiState.howItWorks)
            updateVideoThumbnail(videoThumbnail, uiState.video)

            // The Next listener is replaced on each state, so it always uses the latest
            // onNextAction.
            screen.setActionButtonClickListeners(
                { finish(uiState.onNextAction) },
                null
            )
        }
    }

    /**
     * NavController.navigate throws IllegalArgumentException when the action cannot be resolved
     * from the current destination. In that case the whole activity is closed instead.
     */
    private fun finish(action: Int) {
        try {
            navController.navigate(action)
        } catch (e: IllegalArgumentException) {
            requireActivity().finish()
        }
    }

    /**
     * A description of 0 hides the body view and leaves its old text in place.
     */
    private fun updateDescription(textView: TextView, description: Int) {
        textView.apply {
            if (description != 0) {
                setText(description)
            }
            visibility = if (description != 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * No placements hides the pill group. Otherwise the chips are rebuilt from the placement name
     * resources, and the state's selectedPlacement is checked as an index into them.
     */
    private fun updatePlacements(view: PillRadioButtonsGroup, state: DeviceInstallInstructionsUiState) {
        if (state.placements.isEmpty()) {
            view.visibility = View.GONE
            return
        }

        view.apply {
            setChipEntries(
                DataConversionUtils.stringResIDsToStringsList(
                    requireContext(),
                    state.placements.map { it.nameRes }
                )
            )
            // The listener is cleared before setCheckedItem. If setting the checked item notifies
            // the listener, the restored selection is then not reported as a user click.
            setOnPillRadioButtonCheckedListener(null)
            setCheckedItem(state.selectedPlacement)
            visibility = View.VISIBLE
            // The listener receives a chip index and looks it up in the placements list. The
            // lookup uses the state captured at this draw.
            setOnPillRadioButtonCheckedListener {
                Analytics.logEvent(
                    AnalyticsEvent.Device_Install_Placement_Option,
                    bundleOf(
                        "type" to state.analyticsType,
                        "placement" to state.placements[it].analyticsTypeParamValue
                    )
                )
                viewModel.onPlacementClicked(it)
            }
        }
    }

    private fun updateIllustrations(view: ToggleImageView, state: DeviceInstallInstructionsUiState) {
        view.apply {
            setDrawablesResIDs(state.illustrations)
            // The analytics bundle always carries the type. It adds the placement only when
            // placements exist, because selectedPlacement is only an index into that list.
            setToggleListener { toggleState ->
                val bundle = bundleOf(
                    "type" to state.analyticsType
                )
                if (state.placements.isNotEmpty()) {
                    bundle.putString("placement", state.placements[state.selectedPlacement].analyticsTypeParamValue)
                }
                Analytics.logEvent(AnalyticsEvent.Device_Install_Illustration_Toggle, bundle)
            }
        }
    }

    /**
     * Reads the string array behind instructions.steps. A single entry appears as one plain body
     * text with no step label. Two or more entries become numbered rows, for example three entries
     * give rows formatted with 1, 2 and 3.
     */
    private fun updateInstructionsSteps(
        parent: ViewGroup,
        instructions: DeviceInstallInstructionsSteps
    ) {
        val safeContext = requireContext()
        val instructionsSteps = instructions.steps.let { safeContext.resources.getStringArray(it) }
        if (instructionsSteps.size == 1) {
            ComponentUtility.getNewTextView(safeContext, parent, SsTextStyle.BODY_ONE).apply {
                setText(instructionsSteps[0])
                setPadding(padding20, padding20, padding20, 0)
                parent.addView(this)
            }
        } else {
            updateInstructionsSteps(parent, instructionsSteps, instructions.label)
        }
    }

    /**
     * The label resource is a format string that receives the 1-based step number. The first row
     * gets the larger top padding (padding20) to separate it from the section above; later rows
     * use padding10.
     */
    private fun updateInstructionsSteps(
        parent: ViewGroup,
        instructionsSteps: Array<String>,
        stepLabelRes: Int
    ) {
        val safeContext = requireContext()
        for (i in instructionsSteps.indices) {
            LabelDescriptionRowView(safeContext).apply {
                setLabel(safeContext.getString(stepLabelRes, i + 1))
                setDescription(instructionsSteps[i])
                if (i == 0) {
                    setViewTopPadding(padding20)
                } else {
                    setViewTopPadding(padding10)
                }
                parent.addView(this)
            }
        }
    }

    private fun updatePillInstructions(
        parent: ViewGroup,
        pillInstructions: DeviceInstallPillInstructionModel,
        analyticsType: String
    ) {
        val safeContext = requireContext()
        DescriptionButtonsListView(safeContext).apply {
            setDescription(pillInstructions.pillInstructionsDescriptionRes)
            setButtonsModelsList(
                DataConversionUtils.instructionTipListToDescriptionButtonViewModelList(pillInstructions.instructionsTips)
            )
            // More than one child means numbered step rows were added before, so the list is
            // indented with pill_instructions_padding_start. A single plain step, or no steps,
            // leaves one child or none, and the standard padding is used.
            if (parent.childCount > 1) {
                setPadding(
                    safeContext.resources.getDimensionPixelSize(R.dimen.pill_instructions_padding_start),
                    padding10,
                    padding20,
                    0
                )
            } else {
                setPadding(padding20, padding10, padding20, 0)
            }
            // The button index is sent to the view model. It also picks the tip from
            // instructionsTips for the analytics "tip" value, so the buttons follow the order of
            // that list.
            setButtonClickListener {
                viewModel.onPillInstructionsClicked(it)
                Analytics.logEvent(
                    AnalyticsEvent.Device_Install_Illustration_Tip,
                    bundleOf(
                        "type" to analyticsType,
                        "tip" to pillInstructions.instructionsTips[it].analyticsTypeParamValue
                    )
                )
            }
            parent.addView(this)
        }
    }

    /**
     * Shows the panel as a bottom dialog. The page gets a headline, icon and an OK button, and the
     * description text goes into its center section.
     */
    private fun updatePillInstructionsPanel(data: DeviceInstallInstructionsPanel) {
        val safeContext = requireContext()
        val panel = PageTemplateLayout(safeContext).apply {
            initHeadlineView(data.title)
            initMainIcon(data.illustration)
            initPrimaryActionButton(R.string.ok, SsButtonStyle.TERTIARY)
            // centerSection is cast to ViewGroup and passed as the parent for creating the text
            // view; the view itself is added through addViewToCenterSection.
            ComponentUtility.getNewTextView(safeContext, centerSection as ViewGroup, SsTextStyle.BODY_ONE).apply {
                setText(data.description)
                setPadding(padding20, resources.getDimensionPixelSize(R.dimen.padding_15), padding20, 0)
                addViewToCenterSection(this)
            }
        }
        val bottomPanelContainer = BottomPanelContentView(safeContext).apply {
            addView(panel)
        }
        val panelDialog = DialogUtils.createBottomPanelDialog(safeContext, bottomPanelContainer)
        // OK only dismisses the dialog; reporting happens in the dismiss listener set below.
        panel.setActionButtonClickListeners(
            { panelDialog.dismiss() },
            null
        )
        // Every dismissal reports back to the view model, whether it comes from the OK button or
        // any other way of closing the dialog. This presumably clears the panel from state so it
        // is not shown again.
        // The dialog is closed with the view without reporting a dismissal, so the panel stays in
        // state and is shown again by the next view.
        val viewLifecycle = viewLifecycleOwner.lifecycle
        val dialogObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The listener is cleared before dismiss, so closing the dialog here does not call
                // dismissPillInstructions.
                panelDialog.setOnDismissListener(null)
                panelDialog.dismiss()
            }
        }
        viewLifecycle.addObserver(dialogObserver)
        // Removing the observer after a user dismissal stops the view lifecycle from keeping this
        // dialog and dismissing it again when the view is destroyed.
        panelDialog.setOnDismissListener {
            viewLifecycle.removeObserver(dialogObserver)
            viewModel.dismissPillInstructions()
        }
        panelDialog.show()
    }

    /**
     * Adds the foot note as the smaller BODY_THREE text at the end of the steps container.
     */
    private fun updateInstallInstructionsFootNote(parent: ViewGroup, footNote: Int) {
        val safeContext = requireContext()

        val footNoteTextView = ComponentUtility.getNewTextView(safeContext, parent, SsTextStyle.BODY_THREE).apply {
            setText(footNote)
            // Indented only when numbered step rows come first; a single plain step plus the pill
            // instructions also makes two children but keeps the standard padding.
            if (parent.childCount > 0 && parent.getChildAt(0) is LabelDescriptionRowView) {
                setPadding(
                    safeContext.resources.getDimensionPixelSize(R.dimen.pill_instructions_padding_start),
                    padding10,
                    padding20,
                    0
                )
            } else {
                setPadding(padding20, padding10, padding20, 0)
            }
        }

        parent.addView(footNoteTextView)
    }

    /**
     * The tips list is passed to the view even when empty; an empty list only hides it.
     */
    private fun updateTips(view: TipsView, tips: List<Int>) {
        view.apply {
            setIllustrations(tips)
            visibility = if (tips.isNotEmpty())
                View.VISIBLE
            else View.GONE
        }
    }

    /**
     * A null value hides the card and leaves the title, body and image from any earlier state.
     */
    private fun updateHowItWorks(view: FaqCardView, howItWorks: DeviceInstallInstructionsHowItWorks?) {
        view.apply {
            howItWorks?.let {
                initTitleTextView(it.title)
                initBodyTextView(it.description)
                initImage(it.illustration)
            }
            visibility = if (howItWorks != null)
                View.VISIBLE
            else View.GONE
        }
    }

    /**
     * The click listener is set on every state and checks the captured video itself. For a null
     * video it does nothing, and the view is also GONE then. With a video, tapping starts the
     * player activity for it.video.
     */
    private fun updateVideoThumbnail(view: InstructionsVideoThumbnail, video: DeviceInstallInstructionsVideo?) {
        view.apply {
            video?.let {
                setThumbnail(it.thumbnail)
            }
            visibility = if (video != null)
                View.VISIBLE
            else View.GONE
            setOnClickListener {
                video?.let {
                    startActivity(InstructionsVideoPlayerActivity.create(requireActivity(), it.video))
                }
            }
        }
    }
}
