/*
 * Turns the repository's current self-permitting state and a set of catalog strings into UI state
 * for a police row and a fire row. That state is exposed as a nullable StateFlow that starts at
 * null. The init block combines the permit-details flow with the strings flow and maps each pair
 * through loadedState. For each agency, loadedState builds a requirement state (only with the
 * new-permits flag) and a row whose texts are picked by transformToLocalState. load only asks the
 * repository to fetch, so fresh data reaches the UI through the flow collected in init, while a
 * failure sets Error. onBottomPanelShown reads the current state to choose an analytics event.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.fireRequirement
import com.normetra.mobile.data.models.extensions.hasRequirement
import com.normetra.mobile.data.models.extensions.hasStatus
import com.normetra.mobile.data.models.extensions.policeRequirement
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.permitting.PermitInfo
import com.normetra.mobile.data.repositories.permitting.SelfPermittingRepository
import com.normetra.mobile.data.repositories.permitting.SelfPermittingState
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.openapi.monitoring.model.LocationJurisdiction
import com.normetra.openapi.monitoring.model.PermittingRules
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isNewPermitsExperienceEnabled is fixed at construction and switches several behaviours: the
 * jurisdiction check, the requirement panels, the not-required short circuit, the initial-only
 * branch and the review rule.
 */
class PermittingViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val permittingRepository: SelfPermittingRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val contentfulStringCatalog: ContentfulStringCatalog,
    private val isNewPermitsExperienceEnabled: Boolean
) : ViewModel() {

    /**
     * Holds null until the first combined emission arrives, then Loaded, Error or Retrying.
     */
    private val _uiStateRow = MutableStateFlow<PermittingUIState?>(null)
    val uiStateRowFlow: StateFlow<PermittingUIState?> = _uiStateRow.asStateFlow()

    init {
        viewModelScope.launch {
            // combine emits only after both flows have emitted once, and then again on each change
            // of either, pairing the latest values.
            permittingRepository.currentPermitDetailsFlow.combine(
                contentfulStringCatalog.getStrings(
                    PermitContentfulStrings.entries.map { it.id }.toSet()
                )
            ) { permitDetails, strings ->
                permitDetails to strings
            }.collect { (currentPermitState, strings) ->
                if (currentPermitState != null) {
                    _uiStateRow.update {
                        // With the flag on, a state without a jurisdiction becomes Error because
                        // the requirements come from it. With the flag off, a missing jurisdiction
                        // just leaves the permitting rules null.
                        if (isNewPermitsExperienceEnabled) {
                            currentPermitState.jurisdiction?.let {
                                loadedState(currentPermitState, strings)
                            } ?: PermittingUIState.Error
                        } else {
                            loadedState(currentPermitState, strings)
                        }
                    }
                } else {
                    // A null permit state from the repository is shown as Error.
                    _uiStateRow.update { PermittingUIState.Error }
                }
            }
        }
    }

    /**
     * Retrying is written synchronously before the launch, so the UI sees it at once. On success
     * nothing is written here, because the new data arrives through the repository flow.
     */
    fun load(retry: Boolean = false) {
        if (retry) {
            _uiStateRow.update { PermittingUIState.Retrying }
        }
        viewModelScope.launch {
            try {
                permittingRepository.getLocationPermittingInfo()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                // Any other failure replaces the current state with Error and is logged.
                _uiStateRow.update { PermittingUIState.Error }
                crashlyticsRepository.log(e)
            }
        }
    }

    /**
     * Police and fire are built the same way and differ only in which agency rules and which
     * permit they read.
     */
    private fun loadedState(permitState: SelfPermittingState, contentfulStrings: Map<ContentfulStringId, CharSequence>): PermittingUIState.Loaded {

        val policeRequirementState = if (isNewPermitsExperienceEnabled) {
            requirementState(
                permitState.jurisdiction?.policeRequirement(),
                permitState.jurisdiction?.status,
                permitState.jurisdiction?.agencies?.police?.permittingRules,
                permitState.police,
                contentfulStrings
            )
        } else {
            // With the flag off, the requirement state is null. The row then carries no
            // requirement panel, and onBottomPanelShown maps it to no event.
            null
        }

        val police = transformToLocalState(
            permit = permitState.police,
            agency = PermitAgency.Police,
            permittingRules = permitState.jurisdiction?.agencies?.police?.permittingRules,
            requirementState = policeRequirementState,
            contentfulStrings = contentfulStrings
        )

        val fireRequirementState = if (isNewPermitsExperienceEnabled) {
            requirementState(
                permitState.jurisdiction?.fireRequirement(),
                permitState.jurisdiction?.status,
                permitState.jurisdiction?.agencies?.fire?.permittingRules,
                permitState.fire,
                contentfulStrings
            )
        } else {
            null
        }

        val fire = transformToLocalState(
            permit = permitState.fire,
            agency = PermitAgency.Fire,
            permittingRules = permitState.jurisdiction?.agencies?.fire?.permittingRules,
            requirementState = fireRequirementState,
            contentfulStrings = contentfulStrings
        )

        return PermittingUIState.Loaded(
            police = police,
            fire = fire
        )
    }

    private fun requirementState(
        requirement: PermittingRules.Requirement?,
        jurisdictionStatus: LocationJurisdiction.Status?,
        permittingRules: PermittingRules?,
        permit: PermitInfo,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): PermitRequirementState {
        // The order of checks matters. A missing requirement or an unrecognised status wins over
        // Pending, and a null status passes this check.
        if (requirement.hasRequirement().not() || (jurisdictionStatus != null && jurisdictionStatus.hasStatus().not())) {
            return PermitRequirementState.UnableToRetrieveRequirements
        }

        // Pending is checked before NotRequired, so a pending jurisdiction shows the retrieving
        // state even if its requirement says not required.
        if (jurisdictionStatus == LocationJurisdiction.Status.Pending) {
            return PermitRequirementState.RetrievingRequirements
        }
        if (requirement == PermittingRules.Requirement.NotRequired) {
            return PermitRequirementState.NotRequired
        }
        // An application is in progress only when NormeTra handles registration and the permit
        // is not yet registered. In every other case the permit details are shown.
        val isInitialPkSsManaged = permittingRules?.registration?.isNormetraManaged == true
        return if (isInitialPkSsManaged && permit.isRegistered.not()) {
            val isDefaulltSsManaged = permittingRules?.renewal?.isNormetraManaged == true
            // The body text depends on whether NormeTra also handles renewal. A string missing
            // from the catalog gives an empty body rather than an error.
            val body = if (isDefaulltSsManaged) {
                contentfulStrings[PermitContentfulStrings.ApplicationBodyDefault.id]
            } else {
                contentfulStrings[PermitContentfulStrings.ApplicationBodyInitial.id]
            } ?: ""
            PermitRequirementState.ApplicationInProgress(body)
        } else {
            PermitRequirementState.ShowPermitInfo
        }
    }

    private fun transformToLocalState(
        permit: PermitInfo,
        agency: PermitAgency,
        permittingRules: PermittingRules?,
        requirementState: PermitRequirementState?,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ): PermitModelRowUIState {
        // The pair is (description, errorMessage). With the flag on and rules saying NotRequired,
        // both are null. Otherwise the when branches are tried in order and the first match wins,
        // so expiry beats management, which beats review.
        val (warning, validSubtitle) = if (isNewPermitsExperienceEnabled && permittingRules?.requirement == PermittingRules.Requirement.NotRequired) {
            null to null
        } else {
            when {
                // This must come before the close-to-expiry branch. An expired date is also before
                // today plus seven days, so it would otherwise match that branch.
                hasExpired(permit) -> {
                    null to (CharSequenceHolder.ParametrizedResource(
                        R.string.permit_expired,
                        validityDate(permit)
                    ))
                }

                // Matches a date before today plus seven days. A permit expiring in 3 days gets
                // the renewal text, while one expiring in exactly 7 days does not and falls
                // through.
                isCloseToExpiration(permit) -> {
                    val date = validityDate(permit)
                    if (date.isNotEmpty()) {
                        null to (CharSequenceHolder.ParametrizedResource(
                            R.string.permit_valid_renewal_required,
                            date
                        ))
                    } else {
                        null to null
                    }
                }

                // Applies only when NormeTra registers the permit but explicitly does not renew
                // it, and the permit is unregistered. A string missing from the catalog gives
                // empty text.
                normeTraManagesOnlyInitialPermit(permittingRules) && permit.isRegistered.not() -> {
                    val text =
                        contentfulStrings[PermitContentfulStrings.SSManagedInitial.id]
                    CharSequenceHolder.Value(text ?: "") to null
                }

                // Applies when isTrue holds for isNormeTraManaged and the permit is unregistered.
                permit.isNormeTraManaged.isTrue() && permit.isRegistered.not() -> {
                    val text =
                        contentfulStrings[PermitContentfulStrings.SSManaged.id]
                    CharSequenceHolder.Value(text ?: "") to null
                }

                // Unlike the managed texts, the review text goes in the second slot and so becomes
                // errorMessage.
                permitRequiresReview(permit) -> {
                    val text =
                        contentfulStrings[PermitContentfulStrings.ReviewRequired.id]
                    null to CharSequenceHolder.Value(text ?: "")
                }

                // An eternal permit gets a fixed resource string instead of an expiry date.
                permit.isEternal.isTrue() -> {
                    CharSequenceHolder.Resource(R.string.contentful_5rQssmzVRQMeLmeyQ2ARLP) to null
                }

                validityDate(permit).isNotEmpty() -> {
                    CharSequenceHolder.ParametrizedResource(
                        R.string.permit_valid_with_expiration,
                        validityDate(permit)
                    ) to null
                }

                else -> {
                    null to null
                }
            }
        }

        // The first pair element becomes description and the second becomes errorMessage. The
        // expiry, close-to-expiry and review texts therefore reach the row as errorMessage.
        return PermitModelRowUIState(
            agency = agency,
            description = warning,
            errorMessage = validSubtitle,
            requirementState = requirementState
        )
    }

    /**
     * Parses expirationDate as an ISO date-time and keeps only the date part, formatted as
     * month/day/year. A null or empty value gives an empty string, which callers treat as having
     * no date.
     */
    private fun validityDate(permit: PermitInfo): String {
        return permit.expirationDate?.takeIf { it.isNotEmpty() }?.let {
            LocalDate.parse(it, DateTimeFormatter.ISO_DATE_TIME)
                .format(DateTimeFormatter.ofPattern("MM/dd/yyy"))
        } ?: ""
    }

    /**
     * Compares calendar dates only, using today from the system clock and default zone, with no
     * time of day.
     */
    private fun isCloseToExpiration(permit: PermitInfo): Boolean {
        return permit.expirationDate?.takeIf { it.isNotEmpty() }?.let {
            LocalDate.parse(it, DateTimeFormatter.ISO_DATE_TIME)
                .isBefore(LocalDate.now().plusDays(DAYS_BEFORE_WARNING_FOR_EXPIRY.toLong()))
        } ?: false
    }

    /**
     * A permit expiring today is not expired, because its date is not before today. It still
     * counts as close to expiration.
     */
    private fun hasExpired(permit: PermitInfo): Boolean {
        return permit.expirationDate?.takeIf { it.isNotEmpty() }?.let {
            LocalDate.parse(it, DateTimeFormatter.ISO_DATE_TIME).isBefore(LocalDate.now())
        } ?: false
    }

    /**
     * Renewal must be explicitly false. A null renewal does not count here, whereas
     * requirementState treats a null renewal like false and picks the initial application body.
     */
    private fun normeTraManagesOnlyInitialPermit(permittingRules: PermittingRules?) =
        isNewPermitsExperienceEnabled && permittingRules?.registration?.isNormetraManaged == true && permittingRules.renewal?.isNormetraManaged == false

    /**
     * With the flag on, the check is delegated to hasAnyChanges. With the flag off, only an
     * address change or a reactivated subscription counts.
     */
    private fun permitRequiresReview(permit: PermitInfo): Boolean {
        return if (isNewPermitsExperienceEnabled) {
            permit.status?.hasAnyChanges() == true
        } else {
            permit.status?.hasAddressChanged == true || permit.status?.hasSubscriptionReactivated == true
        }
    }

    /**
     * Reads the state value synchronously at call time. Error sends the PTA event whatever the
     * agency, and Retrying sends nothing. Otherwise the event is mapped from the row's requirement
     * state; ShowPermitInfo, a null requirement state or a still-null UI state send nothing.
     */
    fun onBottomPanelShown(agency: PermitAgency) {
        val analyticsEvent = when (
            val permitRequirementState = when (agency) {
                PermitAgency.Police -> uiStateRowFlow.value?.police?.requirementState
                PermitAgency.Fire -> uiStateRowFlow.value?.fire?.requirementState
            }
        ) {
            is PermitRequirementState.ApplicationInProgress -> AnalyticsEvent.PermitReq_AppInProgress_Viewed
            is PermitRequirementState.NotRequired -> AnalyticsEvent.PermitReq_NoPermitRequired_Viewed
            is PermitRequirementState.RetrievingRequirements -> AnalyticsEvent.PermitReq_ReqsWaiting_Viewed
            is PermitRequirementState.UnableToRetrieveRequirements -> AnalyticsEvent.PermitReq_UnableToRetrieve_Viewed
            is PermitRequirementState.ShowPermitInfo -> null
            null -> null
        }

        when (uiStateRowFlow.value) {
            is PermittingUIState.Retrying -> {}
            is PermittingUIState.Error -> {
                analyticsRepository.send(
                    AnalyticsEvent.PermitReq_PTA_Viewed
                )
            }

            else -> {
                analyticsEvent?.let {
                    analyticsRepository.send(it)
                }
            }
        }
    }

    /**
     * These ids are requested from the catalog in init. Any id the catalog does not return yields
     * empty text wherever it is read.
     */
    private enum class PermitContentfulStrings(val id: ContentfulStringId) {
        ApplicationBodyDefault(ContentfulStringId("2p6HZZDPiSxRHlc2J1U31R")),
        ApplicationBodyInitial(ContentfulStringId("3LMQTD7taQ0z2l5r7U8ZrE")),
        SSManagedInitial(ContentfulStringId("6gfm2g1tfQUkRE1gTJ6IhL")),
        SSManaged(ContentfulStringId("5fLX1sM76s67sGhDNZ61xN")),
        ReviewRequired(ContentfulStringId("1kDSa3YHZOUF7shaw8ko2I"))
    }

    private companion object {
        /**
         * Used by isCloseToExpiration; the seven days are counted from today.
         */
        const val DAYS_BEFORE_WARNING_FOR_EXPIRY = 7
    }
}
