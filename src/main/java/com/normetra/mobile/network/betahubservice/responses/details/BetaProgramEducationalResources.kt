/*
 * A labelled link with an id, listed under a program's educational resources.
 */
package com.normetra.mobile.network.betahubservice.responses.details

data class BetaProgramEducationalResources(
    val id: String,
    val label: String,
    val url: String,
)
