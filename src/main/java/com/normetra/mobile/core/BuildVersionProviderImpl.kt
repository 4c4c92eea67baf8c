package com.normetra.mobile.core

/**
 * The application-wide BuildVersionProvider that utilityModule binds.
 */
class BuildVersionProviderImpl : BuildVersionProvider
