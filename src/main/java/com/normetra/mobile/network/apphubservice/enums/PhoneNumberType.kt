/*
 * Labels a phone number by kind, from mobile, home or work lines to a dispatcher.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class PhoneNumberType {
    Unknown,
    Other,
    Mobile,
    Home,
    Work,
    Office,
    Dispatcher
}
