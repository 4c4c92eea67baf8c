/*
 * Defines a Koin scope that wires the choose-name screens from the ChooseNameSource attached to
 * the scope. The repository and analytics are scoped, so both view models resolved in one scope
 * share those instances, while each view model reads its texts, current name and length limit
 * straight from the source. Analytics pick a tracking implementation from the usage type and fall
 * back to no-op objects without a source; the view models instead require a source.
 */
package com.normetra.mobile.di

import com.normetra.mobile.feature.choose_name.ChooseNameRepository
import com.normetra.mobile.feature.choose_name.custom_name.CustomNameAnalytics
import com.normetra.mobile.feature.choose_name.custom_name.CustomNameViewModel
import com.normetra.mobile.feature.choose_name.name_list.NameListAnalytics
import com.normetra.mobile.feature.choose_name.name_list.NameListViewModel
import com.normetra.mobile.features.choose_name.repository.ChooseNameRepositoryImpl
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.choose_name.BleOnboardingCustomNameAnalytics
import com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.choose_name.BleOnboardingNameListAnalytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The same qualifier must be used when creating the scope instance, or none of the definitions
 * below can be resolved.
 */
@JvmField
val CHOOSE_NAME_SCOPE: StringQualifier = named("choose_name_scope")

val chooseNameModule: Module = module {
    scope(CHOOSE_NAME_SCOPE) {
        scoped<ChooseNameRepository> {
            // getSource yields the object the scope was created with, or null; without a source
            // the repository gets two empty name lists.
            val source = getSource<ChooseNameSource>()
            ChooseNameRepositoryImpl(
                source?.popularNames.orEmpty(),
                source?.otherNames.orEmpty()
            )
        }

        scoped<NameListAnalytics> {
            val source = getSource<ChooseNameSource>()
            // Only CameraBleOnboarding maps to a tracking implementation, which receives its type;
            // a missing source also lands on the no-op branch.
            when (val usageType = source?.usageType) {
                is ChooseNameUsageType.CameraBleOnboarding -> BleOnboardingNameListAnalytics(
                    analyticsRepository = get(),
                    type = usageType.type
                )
                // Without a usage type nothing is tracked
                null -> object : NameListAnalytics {
                    override fun onScreenViewed() {}
                    override fun onNameSelected(name: String) {}
                    override fun onCustomNameOptionSelected() {}
                }
            }
        }

        scoped<CustomNameAnalytics> {
            val source = getSource<ChooseNameSource>()
            when (val usageType = source?.usageType) {
                is ChooseNameUsageType.CameraBleOnboarding -> BleOnboardingCustomNameAnalytics(
                    analyticsRepository = get(),
                    type = usageType.type
                )
                // Without a usage type nothing is tracked
                null -> object : CustomNameAnalytics {
                    override fun onScreenViewed() {}
                    override fun onNameSubmitted(name: String) {}
                }
            }
        }

        viewModel {
            // The !! throws when the scope has no source, so this view model resolves only from a
            // scope created with a ChooseNameSource.
            val source = getSource<ChooseNameSource>()!!
            NameListViewModel(
                repository = get(),
                analytics = get(),
                label = source.label,
                body = source.body
            )
        }

        viewModel {
            val source = getSource<ChooseNameSource>()!!
            // Without save button text the second call leaves saveButton out, so the view model's
            // constructor decides that value.
            if (source.saveButton != null) {
                CustomNameViewModel(
                    analytics = get(),
                    label = source.label,
                    body = source.body,
                    saveButton = source.saveButton,
                    currentName = source.currentName,
                    maxCharacterCount = source.maxNameLength
                )
            } else {
                CustomNameViewModel(
                    analytics = get(),
                    label = source.label,
                    body = source.body,
                    currentName = source.currentName,
                    maxCharacterCount = source.maxNameLength
                )
            }
        }
    }
}
