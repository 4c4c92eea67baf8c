/*
 * Signals a scheduled arming conflict; it carries no message or cause.
 */
package com.normetra.mobile.network.common.exceptions

class ScheduledArmingConflictException : Exception()
