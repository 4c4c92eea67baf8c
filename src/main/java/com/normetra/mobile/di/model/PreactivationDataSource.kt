/*
 * Two-value enum choosing between production and a mock preactivation-available data source.
 */
package com.normetra.mobile.di.model

enum class PreactivationDataSource {
    Production,
    MockPreactivationAvailable
}
