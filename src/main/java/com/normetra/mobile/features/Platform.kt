/*
 * Enumerates the two platforms a build can run on.
 */
package com.normetra.mobile.features

enum class Platform { ANDROID, IOS }
