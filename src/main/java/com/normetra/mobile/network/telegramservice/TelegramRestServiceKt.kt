/*
 * Holds the registration API version, which Java sees as a TelegramRestServiceKt static.
 */
@file:JvmName("TelegramRestServiceKt")

package com.normetra.mobile.network.telegramservice

const val TELEGRAM_API_VERSION = "v1"
