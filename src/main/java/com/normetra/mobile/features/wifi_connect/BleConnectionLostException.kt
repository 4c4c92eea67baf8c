/*
 * Exception with no message or cause, told apart from others only by its type.
 */
package com.normetra.mobile.features.wifi_connect

class BleConnectionLostException : Exception()
