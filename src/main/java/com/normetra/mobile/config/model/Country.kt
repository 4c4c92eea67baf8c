/*
 * Enumerates exactly two countries, US and GB, as constants.
 */
package com.normetra.mobile.config.model

enum class Country {
    US, GB;
}
