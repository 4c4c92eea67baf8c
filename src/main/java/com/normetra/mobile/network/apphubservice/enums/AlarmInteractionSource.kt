/*
 * Names the channel or event through which an alarm response came in, such as the app, a phone
 * call or a key fob.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmInteractionSource {
    App,
    Text,
    Phone,
    NoResponse,
    WrongSafeword,
    KeyPad,
    KeyFob,
    Unknown,
    Shortcut
}
