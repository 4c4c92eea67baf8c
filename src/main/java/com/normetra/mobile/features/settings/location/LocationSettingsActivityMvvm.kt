package com.normetra.mobile.features.settings.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.core.defaultNavOptions
import kotlin.jvm.JvmStatic
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.scope.Scope

/**
 *  If we're creating this Activity with a [Bundle] of page identifiers and the keys are null
 *  or there isn't a match for the Bundle it will then just go to the base location profile (default)
 *
 *
 *  Use [.createAndGotoSection] to create and pass in the section for navigation
 *
 *
 * All the fragments are destinations of location_profile_nav_graph.
 * The start destination is LocationProfileFragment but can be optionally set by passing in
 * a key
 */
class LocationSettingsActivityMvvm : NavComponentBaseActivity(), AndroidScopeComponent {

    override val scope: Scope by activityRetainedScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_settings_mvvm)
        setActionBarWithNavController()
        // Must run before the navigate call below, since that action starts from
        // locationProfileFragment and needs a graph to be set.
        setNavigationGraph(intent.extras)

        // add second primary contact
        if (savedInstanceState == null) {
            val bundleExtras = intent.extras
            if (bundleExtras != null) {
                // getBoolean returns false when the key is absent, so an intent without this extra
                // opens normally.
                if (bundleExtras.getBoolean(getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT))) {
                    // Index 1 is the second slot in the primary contact list, counting from zero.
                    val bundle = bundleOf("isPrimary" to true, "index" to 1)
                    navController.navigate(
                        R.id.action_locationProfileFragment_to_contactDetailsFragment,
                        bundle, defaultNavOptions
                    )
                }
            }
        }
    }

    private fun setNavigationGraph(intentExtras: Bundle?) {
        // set the nav_graph with bundle
        val section = intentExtras?.get(getString(R.string.EXTRA_LOCATION_PROFILE_PAGE))
        val pinSection = intentExtras?.getString(getString(R.string.EXTRA_PINS_PAGE))
        var startDestinationId: Int
        var bundle: Bundle? = null

        // The pins extra wins over the location-profile extra; when both are present the section
        // value is never used.
        if (pinSection != null) {
            startDestinationId = R.id.pinsSettingsFragment
            bundle = bundleOf("section" to pinSection)
        } else if (section != null) {
            startDestinationId = R.id.locationProfileFragment
            bundle = bundleOf("section" to section)
        } else {
            // No usable extras, so the default profile page opens with no arguments.
            startDestinationId = R.id.locationProfileFragment
        }

        // set the graph manually so we can pass in the startDestinationId and Bundle, then it
        // navigates directly from LocationProfile to whatever is passed in
        val navGraph = navController.navInflater
            .inflate(R.navigation.location_profile_nav_graph)
        // The start destination has to be set before setGraph, because setGraph navigates to it
        // immediately with the bundle as its arguments.
        navGraph.setStartDestination(startDestinationId)
        navController.setGraph(navGraph, bundle)
    }

    override fun initViewModels() {
    }

    companion object {

        /**
         * Start the activity directly to a certain location profile section.
         */
        @JvmStatic
        fun createAndGotoSection(context: Context, section: String?): Intent {
            val intent = Intent(context, LocationSettingsActivityMvvm::class.java)
            intent.putExtra(context.getString(R.string.EXTRA_LOCATION_PROFILE_PAGE), section)
            return intent
        }

        @JvmStatic
        fun createAndGotoPinsSection(context: Context, section: String?): Intent {
            val intent = Intent(context, LocationSettingsActivityMvvm::class.java)
            intent.putExtra(context.getString(R.string.EXTRA_PINS_PAGE), section)
            return intent
        }

        /**
         * An alternative way to notify for adding a second primary contact
         */
        @JvmStatic
        fun addNewPrimaryContact(context: Context): Intent {
            val intent = Intent(context, LocationSettingsActivityMvvm::class.java)
            intent.putExtra(context.getString(R.string.EXTRA_ADD_SECOND_PRIMARY_CONTACT), true)
            return intent
        }

    }
}
