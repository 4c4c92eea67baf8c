/*
 * Wraps one module's version, read from the JSON key "version"; it may be null.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class BaseStationModuleVersion(@SerializedName("version")
                                    val version: Version?)
