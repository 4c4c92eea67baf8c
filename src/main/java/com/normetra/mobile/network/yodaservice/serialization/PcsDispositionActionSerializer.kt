/*
 * Builds the PcsDispositionAction serializer from the shared string-based enum serializer, giving
 * it all entries plus the Unknown constant.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction

class PcsDispositionActionSerializer :
    EnumStringSerializer<PcsDispositionAction>(
        PcsDispositionAction.entries,
        PcsDispositionAction.Unknown,
    )
