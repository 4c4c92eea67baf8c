/*
 * Plugs Detection's entries and its UNKNOWN constant into the shared string-based enum serializer.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.yodaservice.responses.Detection

class DetectionSerializer : EnumStringSerializer<Detection>(Detection.entries, Detection.UNKNOWN)
