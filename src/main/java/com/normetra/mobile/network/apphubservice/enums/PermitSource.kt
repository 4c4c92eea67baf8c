/*
 * Names the party a permit comes from, with one constant for each possible source.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class PermitSource {
    Customer,
    Normetra,
    MonitoringServiceProvider
}
