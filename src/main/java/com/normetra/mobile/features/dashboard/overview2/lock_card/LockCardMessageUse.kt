/*
 * The four values a LockCardMessage can carry in its use field.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

enum class LockCardMessageUse {
    Plain,
    Info,
    Warning,
    Alert,
}
