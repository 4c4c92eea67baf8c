/*
 * Declares a serializable class with no properties, so it encodes as an empty object.
 */
package com.normetra.openapi.lumen.model

import kotlinx.serialization.Serializable

@Serializable

class LocationInner (

)
