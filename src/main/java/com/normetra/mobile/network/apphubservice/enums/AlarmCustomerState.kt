/*
 * Names the stages of reaching a customer during an alarm, from Pending through outcomes such as
 * HungUp or Failed.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmCustomerState {
    Unknown,
    Pending,
    Contacting,
    Contacted,
    HelpRequested,
    CancelRequested,
    Notified,
    HungUp,
    LeftMessage,
    Unresponsive,
    Responding,
    NotContacted,
    Failed
}
