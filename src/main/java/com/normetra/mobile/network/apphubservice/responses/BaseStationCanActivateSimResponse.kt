/*
 * Holds a yes/no answer on SIM activation with an optional error code and description; built
 * without arguments, it means allowed with no error.
 */
package com.normetra.mobile.network.apphubservice.responses

data class BaseStationCanActivateSimResponse(val canActivateSim: Boolean = true,
                                            val errorDescription: String? = null,
                                            val errorCode: String? = null)
