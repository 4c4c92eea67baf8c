/*
 * Exception with no message or data, signalling an unrecognised route.
 */
package com.normetra.mobile.core.navigation

class UnknownRoute : Exception()
