package com.normetra.mobile.ui_components

/**
 * When on, components draw their Contentful entry ids over themselves (Modifier.debugId); off
 * unless a debug session turns it on.
 */
var debugMode: Boolean = false
