/*
 * Names the cause behind a monitoring disposition, such as an electronic cancellation, a text
 * message or no response.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmMonitoringDispositionReason {
    Unknown,
    ElectronicCancellation,
    SMSMessage,
    CustomerContactCall,
    NoResponse,
    KeyPad,
    KeyFob,
    ElectronicEscalation
}
