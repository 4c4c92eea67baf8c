/*
 * Declares an empty model type whose JSON adapter Moshi generates.
 */
package com.normetra.openapi.lumen.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ValidationErrorLocInner
