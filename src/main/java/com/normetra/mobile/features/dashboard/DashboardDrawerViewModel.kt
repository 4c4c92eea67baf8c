/*
 * Builds the state of the dashboard's side drawer by combining the signed-in account, the current
 * location, camera and sensor counts, and two remotely managed strings into one
 * DashboardDrawerUiState. Each item builder returns null to hide its entry, so the drawer's
 * contents follow from these rules alone. The current location is shared once and feeds both the
 * state and the sensor count, which switches between SS3 and SS2 sensor sources as the location
 * changes. Collection starts lazily on first observation and lives for the view model's scope.
 */
package com.normetra.mobile.features.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.repositories.BuildFlavorRepository
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isEligibleForMoversFeature
import com.normetra.mobile.data.models.extensions.isPinUnlocked
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.SubscriptionSuspendedRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.betahub.hasApplicableBetas
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The opt-in is needed for transformLatest, used for the sensor count.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DashboardDrawerViewModel(
    userAccountRepository: UserAccountRepository,
    locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val subscriptionSuspendedRepository: SubscriptionSuspendedRepository,
    private val devicesRepository: DevicesRepository,
    private val betaHubRepository: BetaHubRepository,
    private val buildFlavorRepository: BuildFlavorRepository,
    private val brazeContentCardRepository: BrazeContentCardRepository,
    private val appFeatures: AppFeatures,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    /**
     * Sharing with replay 1 means the location source is collected once for both sensorCountFlow
     * and uiState. A collector that arrives later still gets the latest location at once. Lazily
     * starts on the first subscriber and then keeps running until viewModelScope is cancelled.
     */
    private val locationFlow = locationDetailsRepository
        .currentLocationFlow
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            replay = 1,
        )

    /**
     * transformLatest cancels the inner sensor collection whenever a new location arrives. The
     * count therefore always comes from the current location's system type, never from a stale
     * one.
     */
    private val sensorCountFlow = locationFlow.transformLatest { locationDetails ->
        emitAll(
            if (locationDetails == null) {
                // With no location there are no sensors to count, so the count is fixed at 0.
                flowOf(0)
            } else {
                // An SS3 location counts SS3 sensors, and any other location counts SS2 sensors.
                if (locationDetails.isSS3()) {
                    devicesRepository.ss3SensorsFlow.map { it.size }
                } else {
                    devicesRepository.ss2SensorsFlow.map { it.size }
                }
            }
        )
    }
        .distinctUntilChanged()

    /**
     * Only the list size matters here, so distinctUntilChanged skips rebuilding the state when
     * cameras change but their number does not.
     */
    private val cameraCountFlow = devicesRepository
        .camerasFlow
        .map { it.size }
        .distinctUntilChanged()

    /**
     * combine emits only after every source has emitted once, then rebuilds the whole state on any
     * change. Until then, observers see the empty DashboardDrawerUiState() given as initialValue.
     * The lambda suspends in movingItem and promotionsItem, so a slow suspension lookup or
     * promotions read delays the entire emission.
     */
    val uiState = combine(
        userAccountRepository.userAccountFlow,
        locationFlow,
        cameraCountFlow,
        sensorCountFlow,
        contentfulStringCatalog.getStrings(contentfulStringIds),
    ) { userAccount, locationDetails, cameraCount, sensorCount, contentfulStrings ->
        DashboardDrawerUiState(
            email = userAccount?.profile?.email,
            locationName = locationDetails?.location?.name,
            accountSettings = accountSettingsItem(userAccount),
            appSettings = appSettingsItem(),
            planAndBilling = planAndBillingItem(locationDetails, cameraCount),
            moving = movingItem(locationDetails),
            support = supportItem(),
            shopSensors = shopSensorsItem(locationDetails),
            setUpSystem = setUpSystemItem(locationDetails),
            setUpNewSystem = setUpNewSystemItem(locationDetails),
            addDeviceOrCamera = addDeviceOrCameraItem(locationDetails, sensorCount),
            addCamera = addCameraItem(locationDetails),
            learningCenter = learningCenterItem(locationDetails),
            promotions = promotionsItem(contentfulStrings[PROMOTIONS_TITLE_ID]),
            betaHub = betaHubItem(contentfulStrings[BETA_HUB_TITLE_ID]),
            referral = referralItem(userAccount),
            debugMenu = debugMenuItem(),
            demoDownloadAssets = demoDownloadAssetsItem(),
            demoClearAssets = demoClearAssetsItem(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = DashboardDrawerUiState(),
    )

    /**
     * App settings is always shown.
     */
    private fun appSettingsItem(): HamburgerMenuItem =
        HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_app_settings))

    /**
     * Account settings appears only once an account has loaded.
     */
    private fun accountSettingsItem(userAccount: UserAccount?): HamburgerMenuItem? =
        userAccount?.let {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_account_settings))
        }

    /**
     * Shown only outside demo mode, with the feature available, and with a base station or at
     * least one camera. For example, a location with no base station and 2 cameras shows it, and
     * the same location with 0 cameras hides it.
     */
    private fun planAndBillingItem(
        locationDetails: LocationDetails?,
        cameraCount: Int,
    ): HamburgerMenuItem? =
        if (locationDetails != null &&
            !demoMode() &&
            appFeatures.isFeatureAvailable(AppFeature.PLAN_AND_BILLING) &&
            (locationDetails.hasBaseStation() || cameraCount > 0)
        ) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_plan_and_billing))
        } else {
            null
        }

    /**
     * The entry is hidden when there is no location or the remote flag is off. An eligible
     * location shows it without any network call, and only otherwise is the suspension state
     * fetched.
     */
    private suspend fun movingItem(locationDetails: LocationDetails?): HamburgerMenuItem? {
        if (locationDetails == null || !remoteConfigRepository.isMovingFeatureEnabled) {
            return null
        }

        if (locationDetails.isEligibleForMoversFeature()) {
            return HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_im_moving))
        }

        // Any failure from the suspension lookup, or a null result, counts as no active suspension
        // and hides the entry.
        return runCatching {
            subscriptionSuspendedRepository
                .getSuspensionState(locationDetails.location.locationId)
                ?.state == SubscriptionSuspension.State.ACTIVE
        }.getOrDefault(false).let { hasActiveSuspension ->
            if (hasActiveSuspension) {
                HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_im_moving))
            } else {
                null
            }
        }
    }

    /**
     * Requires a PIN-unlocked location with a base station and both setup features available.
     */
    private fun addDeviceOrCameraItem(
        locationDetails: LocationDetails?,
        sensorCount: Int,
    ): AddCameraOrDeviceHamburgerMenuItem? =
        if (locationDetails != null &&
            locationDetails.hasBaseStation() &&
            locationDetails.isPinUnlocked() &&
            appFeatures.isFeatureAvailable(AppFeature.SET_UP_A_DEVICE) &&
            appFeatures.isFeatureAvailable(AppFeature.SET_UP_CAMERA)
        ) {
            // For canAddMoreSensors, an SS3 system with 60 sensors gives true and one with 100
            // gives false. A non-SS3 system with 40 gives true and one with 41 gives false.
            AddCameraOrDeviceHamburgerMenuItem(
                title = CharSequenceHolder.Resource(R.string.nav_item_add_device_or_camera),
                isSs3 = locationDetails.isSS3(),
                // SS3 systems allow more sensors than older systems.
                canAddMoreSensors =
                    (locationDetails.isSS3() && sensorCount < 100) || (sensorCount < 41),
            )
        } else {
            null
        }

    /**
     * This is the counterpart of addDeviceOrCameraItem for locations without a base station.
     * Locations whose capabilityPlanId is "NEWUSER" never see it.
     */
    private fun addCameraItem(locationDetails: LocationDetails?): HamburgerMenuItem? =
        if (locationDetails != null &&
            !locationDetails.hasBaseStation() &&
            locationDetails.location.capabilityPlanId != "NEWUSER" &&
            appFeatures.isFeatureAvailable(AppFeature.SET_UP_CAMERA)
        ) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_add_camera))
        } else {
            null
        }

    /**
     * This entry and setUpNewSystemItem depend on the same null check, so exactly one of them is
     * present.
     */
    private fun setUpSystemItem(locationDetails: LocationDetails?): HamburgerMenuItem? =
        if (locationDetails == null) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_set_up_system))
        } else {
            null
        }

    private fun setUpNewSystemItem(locationDetails: LocationDetails?): HamburgerMenuItem? =
        if (locationDetails != null) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_install_a_new_system))
        } else {
            null
        }

    /**
     * The learning center needs a location and the NORMETRA_101 feature.
     */
    private fun learningCenterItem(locationDetails: LocationDetails?): HamburgerMenuItem? =
        if (locationDetails != null &&
            appFeatures.isFeatureAvailable(AppFeature.NORMETRA_101)
        ) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.learning_center_title))
        } else {
            null
        }

    /**
     * Support is always shown.
     */
    private fun supportItem(): HamburgerMenuItem =
        HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.support_title))

    /**
     * The title comes from the string catalog, so a missing string hides the entry. isNew takes
     * the first value of the promotions flow and is true when any promotion is unviewed. The call
     * suspends until that flow emits.
     */
    private suspend fun promotionsItem(title: CharSequence?): HamburgerMenuItem? =
        if (title != null &&
            appFeatures.isFeatureAvailable(AppFeature.PROMOTIONS)) {
            HamburgerMenuItemImpl(
                title = CharSequenceHolder.Value(title),
                isNew = brazeContentCardRepository.promotions.first().any { promotion -> !promotion.viewed },
            )
        } else {
            null
        }

    /**
     * toHttpUrl throws when the campaign string is not a valid http or https URL. That exception
     * would surface from the combine.
     */
    private fun shopSensorsItem(locationDetails: LocationDetails?): ShopSensorsHamburgerMenuItem? =
        locationDetails?.let {
            ShopSensorsHamburgerMenuItem(
                title = CharSequenceHolder.Resource(R.string.shop_sensors),
                url = RegionUtility.getShopSensorsCampaignUrl(locationDetails).toHttpUrl(),
            )
        }

    /**
     * The menu title comes from remote config for the account's country. Missing referral info or
     * a missing title hides the entry.
     */
    private fun referralItem(userAccount: UserAccount?): HamburgerMenuItem? =
        userAccount?.let {
            remoteConfigRepository
                .getReferralInfo(it.profile.country.toCommon())
                ?.menuTitle
                ?.let { title ->
                    HamburgerMenuItemImpl(CharSequenceHolder.Value(title))
                }
        }

    /**
     * The beta programs are read as a current snapshot rather than observed. A later change to
     * them shows up only when some combined source next emits.
     */
    private fun betaHubItem(title: CharSequence?): HamburgerMenuItem? =
        if (title != null &&
            remoteConfigRepository.isBetaHubV1Enabled &&
            appFeatures.isFeatureAvailable(AppFeature.BETA_HUB) &&
            betaHubRepository.getBetaPrograms().value.hasApplicableBetas()
        ) {
            HamburgerMenuItemImpl(CharSequenceHolder.Value(title))
        } else {
            null
        }

    /**
     * Only debug builds show the debug menu.
     */
    private fun debugMenuItem(): HamburgerMenuItem? =
        if (buildFlavorRepository.isDebugBuild) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.debug_menu))
        } else {
            null
        }

    /**
     * Both demo asset entries follow the demo flag, so they appear and disappear together.
     */
    private fun demoDownloadAssetsItem(): HamburgerMenuItem? =
        if (demoMode()) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_demo_download_assets))
        } else {
            null
        }

    private fun demoClearAssetsItem(): HamburgerMenuItem? =
        if (demoMode()) {
            HamburgerMenuItemImpl(CharSequenceHolder.Resource(R.string.nav_item_demo_clear_assets))
        } else {
            null
        }

    /**
     * The flag is read on every call, so each state rebuild sees its current value.
     */
    private fun demoMode() = DemoMode.enabled

    companion object {
        /**
         * These two ids key the map returned by getStrings and are looked up when building the
         * promotions and beta hub entries.
         */
        private val BETA_HUB_TITLE_ID = ContentfulStringId("32yqNWGi98BKuWOGDNeOYw")
        private val PROMOTIONS_TITLE_ID = ContentfulStringId("1hkVgFfL8kulvbVbRGsiNw")
        /**
         * Both ids are requested in one getStrings call. If an id is missing from the result, the
         * lookup yields null and the matching entry is hidden.
         */
        private val contentfulStringIds = setOf(BETA_HUB_TITLE_ID, PROMOTIONS_TITLE_ID)
    }
}
