/*
 * Builds a settings-style page for a beta program out of two titled sections of tappable rows,
 * placed in a page template. Each row's click handler first sends its analytics event and then
 * either navigates within the app or opens an external page in the browser. createRow builds every
 * row, using the standard navigation icon unless a drawable is passed. The options menu is
 * adjusted so the close action shows.
 */
package com.normetra.mobile.features.beta_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.SectionViewGroup
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.utils.Utility

import org.koin.android.ext.android.inject

class BetaHubWatchtowerProgramFragment : NavComponentBaseFragment() {

    /**
     * Resolved lazily through Koin on first access, which only happens inside a row's click
     * handler.
     */
    private val analytics : BetaHubAnalytics by inject()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val section1 = SectionViewGroup(requireContext()).apply {
			layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			setTitle(getString(R.string.beta_hub_program_lgp_overview_section))
			addSectionRow(createRow(R.string.beta_hub_program_lgp_overview_section_row) {
                analytics.sendBetaHubWatchTowerEducationTapped()
                navController.navigate(R.id.action_betaHubWatchtowerProgram_to_betaHubOnBoardingFragment)
            })
		}

		val section2 = SectionViewGroup(requireContext()).apply {
			layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
			setTitle(getString(R.string.beta_hub_program_lgp_participation_section))
			// Rows that leave the app pass the link-out icon so they look different from in-app
			// navigation rows.
			addSectionRow(createRow(R.string.beta_hub_program_lgp_participation_forum, R.drawable.ic_link_out_navigation) {
                analytics.sendBetaHubWatchTowerForumTapped()
                Utility.openUrlInBrowser("https://community.example/LGP-Beta-Community", requireContext())
            })
			addSectionRow(createRow(R.string.beta_hub_program_lgp_participation_terms, R.drawable.ic_link_out_navigation) {
                analytics.sendBetaHubWatchTowerTermsTapped()
                Utility.openUrlInBrowser("https://vendor.example/beta-test-agreement", requireContext())
            })
			addSectionRow(createRow(R.string.beta_hub_program_lgp_participation_opt_out) {
                analytics.sendBetaHubWatchTowerOptOutTapped()
                navController.navigate(R.id.action_betaHubWatchtowerProgram_to_betaHubOptOutFragment)
            })
		}

		// Sections are added in this order, so the overview section appears above the
		// participation section.
		return PageTemplateLayout(requireContext()).apply {
			addViewToTopSection(section1)
			addViewToTopSection(section2)
		}
	}

	/**
	 * With no customIcon, the opt-out row gets ActionIcon.NAVIGATION, while the forum row passes
	 * ic_link_out_navigation and gets that drawable instead.
	 */
	fun createRow(@StringRes title: Int, @DrawableRes customIcon: Int? = null, onClick: (view: View) -> Unit): RowComponent {
		return RowComponent(requireContext()).apply {
			initTitleTextView(title)
			if (customIcon == null)
				initActionImage(RowComponent.ActionIcon.NAVIGATION)
			else
				initActionImage(customIcon)

			// The whole row is the click target, and onClick receives the row view itself.
			setOnClickListener(onClick)
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		// Set after super, on every menu preparation, so the close action is visible on this page.
		closeAction.isVisible = true
	}
}
