/*
 * Shows an opt-out page whose body names a contact address in blue bold text. Its primary button
 * opens an email chooser preset with that address and a subject, after logging an analytics event.
 * The title and close-action handling match the onboarding fragment.
 */
package com.normetra.mobile.features.beta_hub

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.utils.ui.SpannableStringBuilder
import org.koin.android.ext.android.getKoinScope

class BetaHubOptOutFragment : NavComponentBaseFragment() {

    /**
     * Resolved from the Koin scope on first use, which is the first tap on the primary button.
     */
    private val analytics by lazy { getKoinScope().get<BetaHubAnalytics>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val pageTemplate = PageTemplateLayout(requireContext())

        pageTemplate.initHeadlineView(R.string.beta_hub_opt_out_headline)
        pageTemplate.initBodyView(R.string.beta_hub_opt_out_body)

        val emailAddress = "optout@mail.example"
        // format fills the resource's placeholder with the address; email() repeats the same
        // literal, so the shown and sent addresses must be changed together.
        val bodyFormatted = getString(R.string.beta_hub_opt_out_body).format(emailAddress)

        pageTemplate.bodyView?.apply {
            // Replaces the plain body set by initBodyView with styled text, coloring and bolding
            // the address wherever it occurs in the formatted string.
            text = SpannableStringBuilder(requireContext(), bodyFormatted)
                .addTextColor(emailAddress, R.color.ss_blue_base)
                .addBoldText(emailAddress)
                .build()
        }

        pageTemplate.initPrimaryActionButton(R.string.beta_hub_opt_out_primary)
        // Only a primary action is wired; the second listener slot is left null.
        pageTemplate.setActionButtonClickListeners({ email() }, null)

        return pageTemplate
    }

    private fun email() {
        val subject = getString(R.string.beta_hub_opt_out_email_subject)
        val to = "optout@mail.example"
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            // The recipient is passed in EXTRA_EMAIL because the mailto URI carries no address.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        analytics.sendBetaHubWatchTowerOptOutEmailed()
        // A null chooser title falls back to the system default; the analytics event above is
        // already sent even if the user backs out of the chooser.
        startActivity(Intent.createChooser(emailIntent, null))
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.setVisible(true)
    }
}
