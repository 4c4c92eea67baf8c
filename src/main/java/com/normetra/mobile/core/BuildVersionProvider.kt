package com.normetra.mobile.core

/**
 * Bound in utilityModule; no caller reads a member of it yet.
 */
interface BuildVersionProvider
