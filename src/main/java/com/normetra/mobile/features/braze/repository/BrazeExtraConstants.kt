/*
 * Names the card extra keys read by the mapping code, which also writes the same strings as
 * literals.
 */
package com.normetra.mobile.features.braze.repository

const val FeedType = "feed_type"
const val Priority = "priority"
const val Severity = "severity"
const val SecondaryAction = "secondaryAction"
const val SecondaryActionTitle = "secondaryActionTitle"
const val IsPrimaryActionDismissible = "isPrimaryActionDismissible"
const val IsSecondaryActionDismissible = "isSecondaryActionDismissible"
const val Sid = "sid"
