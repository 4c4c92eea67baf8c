/*
 * Turns a base station location check into the text resources and button action for a screen shown
 * when a scanned serial is already in use. The init block branches on the check type: the
 * same-location case picks resume or exit from the current location's plan, and the other-location
 * case looks up that location to fill optional name parameters. Only the other-location case keeps
 * a sid, which changeSid later hands to the repository.
 */
package com.normetra.mobile.features.base_station_discovery

import androidx.lifecycle.ViewModel
import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository

class BaseStationExistingSerialViewModel(
    locationCheck: BaseStationLocationCheck,
    private val sidRepository: SidRepository,
    locationDetailsRepository: LocationDetailsRepository,
) : ViewModel() {

    val serialEntry = locationCheck.serial
    /**
     * Non-null only in the ExistOtherLocation branch, where the button action is CHANGE_SID.
     */
    private val sid: String?
    val resources: BaseStationExistingSerialResources

    init {
        // Only two check subtypes are handled, so building this view model with any other check
        // throws at construction.
        when (locationCheck) {
            is BaseStationLocationCheck.ExistSameLocation -> {
                sid = null

                // Setup can only be resumed while the current location is still on the new user plan;
                // otherwise setup is exited.
                val capabilityPlanId =
                    locationDetailsRepository.currentLocation?.location?.capabilityPlanId
                // The literal goes first, so a missing location or null plan id falls through to
                // EXIT_SETUP.
                val existingSerialAction = if ("NEWUSER" == capabilityPlanId) {
                    ExistingSerialAction.LAUNCH_RESUME_SETUP
                } else {
                    ExistingSerialAction.EXIT_SETUP
                }

                resources = BaseStationExistingSerialResources(
                    headline = R.string.bs_existing_serial_already_active_same_location,
                    body = R.string.bs_existing_serial_already_active_body_same_location,
                    buttonText = if (existingSerialAction == ExistingSerialAction.EXIT_SETUP) {
                        R.string.exit_setup
                    } else {
                        R.string.bs_existing_serial_button_goto
                    },
                    parameterText = null,
                    parameterButton = null,
                    buttonAction = existingSerialAction
                )
            }
            is BaseStationLocationCheck.ExistOtherLocation -> {
                sid = locationCheck.locationId
                val currentLocation = locationDetailsRepository.allLocations
                    .find { it.location.locationId == sid }
                // A null or empty name falls back to the first street line. For example, name ""
                // with street1 "12 Oak Rd" gives "12 Oak Rd", and both missing gives null.
                val locationName = currentLocation?.location?.name.takeUnless { it.isNullOrEmpty() }
                    ?: currentLocation?.location?.address?.street1
                // Checks the resolved name or street, so a street-only location still gets the
                // parameterised body text.
                val titleRes = if (locationName.isNullOrEmpty()) {
                    R.string.bs_existing_serial_already_active_body_different_location
                } else {
                    R.string.bs_existing_serial_already_active_body_different_location_param
                }
                // Tests the raw name rather than the fallback, so a location with only a street
                // gets the parameterised body but the non-switch button text.
                val primaryButtonRes = if (currentLocation?.location?.name.isNullOrEmpty()) {
                    R.string.bs_existing_serial_active_location
                } else {
                    R.string.bs_existing_serial_button_switch
                }
                // Passes the name to the button only when it is non-empty; otherwise the button
                // gets no parameter.
                val sysName = if (currentLocation?.location?.name.isNullOrEmpty().not()) {
                    currentLocation?.location?.name
                } else {
                    null
                }
                resources = BaseStationExistingSerialResources(
                    headline = R.string.bs_existing_serial_already_active_different_location,
                    body = titleRes,
                    buttonText = primaryButtonRes,
                    parameterText = locationName,
                    parameterButton = sysName,
                    buttonAction = ExistingSerialAction.CHANGE_SID
                )
            }
            else -> {
                throw IllegalArgumentException("Location check Fail")
            }
        }
    }

    fun changeSid() {
        // The non-null assertion throws if this is called for a same-location check, where sid
        // stays null.
        sidRepository.updateSid(sid!!)
    }
}
