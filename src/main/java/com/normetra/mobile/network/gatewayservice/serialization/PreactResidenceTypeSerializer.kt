package com.normetra.mobile.network.gatewayservice.serialization

import com.normetra.mobile.core.serialization.EnumIntSerializer
import com.normetra.mobile.network.gatewayservice.responses.PreactResidenceType

/**
 * Serializer for [PreactResidenceType].
 *
 * This serializer will serialize [PreactResidenceType]s to their int form.
 */
public class PreactResidenceTypeSerializer :
    EnumIntSerializer<PreactResidenceType>(
        PreactResidenceType.entries,
        PreactResidenceType.PLACEHOLDER,
    )
