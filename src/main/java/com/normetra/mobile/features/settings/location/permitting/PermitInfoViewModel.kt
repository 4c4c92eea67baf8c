/*
 * Builds the display state for a permit information screen tied to one agency, either police or
 * fire. It combines the repository's current permit details with a batch of copy looked up from a
 * string catalog, and rebuilds the whole state on every emission. Each private helper reads the
 * fixed agency to choose between the police and fire halves of the jurisdiction data. The state is
 * exposed as a StateFlow that starts as PermitInfoUiState(agency) and runs its upstream only while
 * it has subscribers. Analytics events are sent when collection starts and from the public tap
 * handlers.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.permitting.SelfPermittingRepository
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.openapi.monitoring.model.AgencyJurisdictionRules
import com.normetra.openapi.monitoring.model.LocationJurisdiction
import com.normetra.openapi.monitoring.model.MonitoringLicense
import com.normetra.openapi.monitoring.model.PermittingRules
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * The agency is fixed for the ViewModel's lifetime, so the helpers read it from the property
 * instead of taking it as a parameter.
 */
class PermitInfoViewModel(
    permittingRepository: SelfPermittingRepository,
    private val agency: PermitAgency,
    private val analyticsRepository: AnalyticsRepository,
    contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {
    /**
     * Each entry maps one piece of screen copy to its catalog key. All entries are requested
     * together in uiState, so adding an entry here is enough to have it fetched.
     */
    private enum class PermitInfoContentfulStrings(val id: String) {
        AgencyTitlePolice("7edXQXwQLTnPokPLATdYKK"),
        AgencyTitleFire("3n7ufIxacbT9uGWA2Vwjoe"),
        RequirementCardPermitRequired("6ciE2VHdbsPo0uGC6j3mJd"),
        RequirementCardPermitRecommended("1iQL8itCq5WYpZxSVS29UJ"),
        RequirementCardPermitRequiredAfterAlarm("2GLBaRkmBWmPNzy19wulgd"),
        RequirementCardPermitOrdinanceMissing("6hMkOv36jKdqlFMW6P5sWQ"),
        InfoCardStateLicense("3pt9wO114j4PIiHrJpO3Jm"),
        InfoCardStateLicenseNone("573VqOJYVtjZ47D5BikjtY"),
        InfoCardAlarmSystem("64ohYEtmcSISNYwIbRVoXs"),
        InfoCardAlarmSystemDetail("6M5FqRir3FRgTuQPICpqiH"),
        InfoCardAlarmManufacturer("243vqk8tP9F4SR8FYEiiIn"),
        InfoCardAlarmManufacturerCompany("1HeHeQQjidaw1XQlmCfhFU"),
        InfoCardAlarmType("4lluFIwPxqw0Q2LrLTb4fd"),
        InfoCardAlarmTypeDetails("XVCLrcKtikXYA0O7U9P4i"),
        InfoCardAlarmReset("7JZouiTE16vzeXdMXEsbCw"),
        InfoCardAlarmResetDetails("2DtoMIQrklqjorpCm0Gi9x"),
        InfoCardCustomerService("4lTuTxvIGtV9QqwQgXM4MQ"),
        InfoCardCustomerServiceNumber("3ZQr31PwHiDr9xAVrbr4pR"),
        InfoCardDispatch("6brlGnH37rqXee9qLeJEQt"),
        InfoCardDispatchNumber("6BW24Ol9fizBysGWFNpYoz")
    }

    /**
     * combine waits until both sources have emitted once, and filterNotNull drops null details.
     * Until real details arrive, subscribers see only the initial PermitInfoUiState(agency). After
     * that, a new emission from either source recomputes every field.
     */
    val uiState: StateFlow<PermitInfoUiState> =
        combine(
            permittingRepository.currentPermitDetailsFlow.filterNotNull(),
            contentfulStringCatalog.getStrings(
                PermitInfoContentfulStrings.entries.map {
                    // Every enum entry's key goes into one set, so a single catalog request covers
                    // all the copy this screen reads.
                    ContentfulStringId(
                        it.id
                    )
                }.toSet()
            )
        ) { appliance, contentfulStrings ->
            val jurisdiction = appliance.jurisdiction
            // A null jurisdiction, missing agency rules or missing requirement leaves requirement
            // null, and both headline and description then fall back to empty text from their else
            // branch rather than failing the combined flow.
            val permitRules = agencyRules(jurisdiction)?.permittingRules
            val requirement = permitRules?.requirement
            // This when has no else branch, so adding a PermitAgency case stops compilation until
            // it, agencyRules, monitoringLicensing and agencyTitle all handle that case.
            val agencyMonitoringInfo = when (agency) {
                PermitAgency.Police -> appliance.police
                PermitAgency.Fire -> appliance.fire
            }


            // showLinkToForm is true when either registration or renewal is not marked as managed by the
            // company; a null flag counts as not managed, so missing data shows the card.
            PermitInfoUiState(
                agency = agency,
                agencyTitle = agencyTitle(contentfulStrings),
                headline = headline(requirement, contentfulStrings),
                description = jurisdiction?.name?.let { description(requirement, it) }
                    ?: CharSequenceHolder.Value(""),
                permitOrdinance = permitOrdinance(jurisdiction, contentfulStrings),
                additionalNotes = agencyRules(jurisdiction)?.additionalNotes,
                registrationFormUrl = agencyRules(jurisdiction)?.permittingRules?.registration?.url,
                showLinkToForm = agencyRules(jurisdiction)?.permittingRules?.registration?.isNormetraManaged.isTrue().not() ||
                        agencyRules(jurisdiction)?.permittingRules?.renewal?.isNormetraManaged.isTrue().not(),
                hasExistingPermit = agencyMonitoringInfo.isRegistered,
                info = permitInfoRows(jurisdiction, contentfulStrings)
            )
        }.onStart {
            // onStart runs on every fresh collection. WhileSubscribed() with no timeout stops the
            // upstream as soon as the last subscriber leaves, so a later resubscription sends the
            // page-viewed event again.
            analyticsRepository.send(AnalyticsEvent.PermitInfo_Page_Viewed)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PermitInfoUiState(agency))

    /**
     * Returns null when the jurisdiction or its agencies block is null. uiState calls it several
     * times per emission with the same jurisdiction, and it returns the same object each time.
     */
    private fun agencyRules(jurisdiction: LocationJurisdiction?): AgencyJurisdictionRules? {
        return when (agency) {
            PermitAgency.Police -> jurisdiction?.agencies?.police
            PermitAgency.Fire -> jurisdiction?.agencies?.fire
        }
    }

    /**
     * Picks the agency's state-license entry. Both the state license row and the manufacturer
     * address read from it, and both fall back gracefully when it is null.
     */
    private fun monitoringLicensing(jurisdiction: LocationJurisdiction?): MonitoringLicense? {
        return when (agency) {
            PermitAgency.Police -> jurisdiction?.monitoringLicensing?.police
            PermitAgency.Fire -> jurisdiction?.monitoringLicensing?.fire
        }
    }

    /**
     * A key missing from the catalog map yields empty text rather than an error, the same fallback
     * every catalog lookup in this class uses.
     */
    private fun agencyTitle(contentfulStrings: Map<ContentfulStringId, CharSequence>): CharSequence {
        return when (agency) {
            PermitAgency.Police -> PermitInfoContentfulStrings.AgencyTitlePolice
            PermitAgency.Fire -> PermitInfoContentfulStrings.AgencyTitleFire
        }.let {
            contentfulStrings[ContentfulStringId(it.id)] ?: ""
        }
    }

    private fun headline(
        requirement: PermittingRules.Requirement?,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): CharSequence {
        // Only the three listed requirements have copy; any other value, including null, yields
        // empty text, so a new Requirement case needs a string here and in description before it
        // shows copy on this screen.
        return when (requirement) {
            // The early return in the else branch skips the catalog lookup entirely. The three
            // requirements that do match each read their own key.
            PermittingRules.Requirement.Required -> PermitInfoContentfulStrings.RequirementCardPermitRequired
            PermittingRules.Requirement.Recommended -> PermitInfoContentfulStrings.RequirementCardPermitRecommended
            PermittingRules.Requirement.RequiredAfterFalseAlarmLimit ->
                PermitInfoContentfulStrings.RequirementCardPermitRequiredAfterAlarm
            else -> return ""
        }.let { resource ->
            contentfulStrings[ContentfulStringId(resource.id)] ?: ""
        }
    }

    /**
     * Unlike headline, the copy comes from app string resources and is wrapped in a holder for
     * later resolution, with the jurisdiction name as its format argument. For example, Required
     * with name N gives ParametrizedResource(permit_info_permit_required_description, N).
     */
    private fun description(
        requirement: PermittingRules.Requirement?,
        jurisdictionName: String
    ): CharSequenceHolder {
        return when (requirement) {
            PermittingRules.Requirement.Required -> R.string.permit_info_permit_required_description
            PermittingRules.Requirement.Recommended -> R.string.permit_info_permit_recommended_description
            PermittingRules.Requirement.RequiredAfterFalseAlarmLimit ->
                R.string.permit_info_permit_required_after_false_alarm_description
            else -> return CharSequenceHolder.Value("")
        }.let { resId ->
            CharSequenceHolder.ParametrizedResource(
                resId,
                jurisdictionName
            )
        }
    }

    /**
     * Null and blank URLs are treated the same. For example, "  " yields NoLink carrying the
     * ordinance-missing copy, or empty text if that key is absent. Any other value is passed to
     * Link unchanged, with no further checks.
     */
    private fun permitOrdinance(
        jurisdiction: LocationJurisdiction?,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): PermitOrdinance {
        val ordinanceUrl = agencyRules(jurisdiction)?.permittingRules?.ordinanceUrl
        return if (ordinanceUrl.isNullOrBlank()) {
            (PermitInfoContentfulStrings.RequirementCardPermitOrdinanceMissing
                .let {
                    contentfulStrings[ContentfulStringId(it.id)]
                } ?: "")
                .let { PermitOrdinance.NoLink(description = it) }
        } else {
            PermitOrdinance.Link(url = ordinanceUrl)
        }
    }

    /**
     * Returns seven rows in the order written. Only the state license and manufacturer rows depend
     * on the jurisdiction; the other five are pure catalog text.
     */
    private fun permitInfoRows(
        jurisdiction: LocationJurisdiction?,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ) = listOf(
        run { // State License
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardStateLicense.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = monitoringLicensing(jurisdiction)?.value ?: PermitInfoContentfulStrings.InfoCardStateLicenseNone.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                }
            )
        },
        run { // Alarm System
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardAlarmSystem.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = PermitInfoContentfulStrings.InfoCardAlarmSystemDetail.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                }
            )
        },
        run { // Manufacturer
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardAlarmManufacturer.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = manufacturerDescription(jurisdiction, contentfulStrings)
            )
        },
        run { // Type
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardAlarmType.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = PermitInfoContentfulStrings.InfoCardAlarmTypeDetails.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                }
            )
        },
        run { // Alarm Reset
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardAlarmReset.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = PermitInfoContentfulStrings.InfoCardAlarmResetDetails.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                }
            )
        },
        run { // Customer Service
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardCustomerService.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = PermitInfoContentfulStrings.InfoCardCustomerServiceNumber.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                }
            )
        },
        run { // Dispatch
            PermitInfoRow(
                title = PermitInfoContentfulStrings.InfoCardDispatch.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                },
                description = PermitInfoContentfulStrings.InfoCardDispatchNumber.let {
                    contentfulStrings[ContentfulStringId(it.id)] ?: ""
                }
            )
        }
    ).filterNotNull()

    /**
     * Builds a multi-line string. The company copy always comes first, and the address lines
     * follow only when a licensee address exists. For example, with no street2 the result is
     * company, newline, street1, newline, then "city, state postalCode".
     */
    private fun manufacturerDescription(
        jurisdiction: LocationJurisdiction?,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): String {
        return buildString {
            append(PermitInfoContentfulStrings.InfoCardAlarmManufacturerCompany.let {
                contentfulStrings[ContentfulStringId(it.id)] ?: ""
            })
            // With no address the result is just the company text, with no trailing newline.
            monitoringLicensing(jurisdiction)?.licenseeAddress?.let { address ->
                append("\n")
                append(address.street1)
                // A non-null street2 always gets its own line, so an empty street2 still adds a
                // blank line.
                address.street2?.let { street2 ->
                    append("\n")
                    append(street2)
                }
                append("\n")
                append(address.city)
                append(", ")
                append(address.state)
                append(" ")
                append(address.postalCode)
            }
        }
    }

    /**
     * These four handlers only send an analytics event. They change no state, so any navigation or
     * link opening must happen in the caller.
     */
    fun onBackPressed() {
        analyticsRepository.send(AnalyticsEvent.PermitInfo_Back_Tapped)
    }

    fun onPermitOrdinanceClicked() {
        analyticsRepository.send(AnalyticsEvent.PermitInfo_Ordinance_Tapped)
    }

    fun onRegistrationClicked() {
        analyticsRepository.send(AnalyticsEvent.PermitInfo_Application_Tapped)
    }

    /**
     * The ViewModel sends this event without consulting hasExistingPermit; choosing between adding
     * and updating is left to the caller.
     */
    fun onAddOrUpdateForm() {
        analyticsRepository.send(AnalyticsEvent.PermitInfo_AddUpdate_Permit_Tapped)
    }
}
