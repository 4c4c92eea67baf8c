/*
 * Reports ownership only when both account and details are non-null; a null in either gives false
 * without calling isOwnerOfLocation.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount

internal fun RecordedEventAiDetectionListViewModel.userIsLocationOwner(
    account: UserAccount?,
    details: LocationDetails?
): Boolean = account != null && details != null && account.isOwnerOfLocation(details)
