/*
 * Delegates to the catalog to fill the given preferences store with strings for one country,
 * suspending until that populate call returns.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.normetra.mobile.network.yodaservice.enums.SsCountry

private suspend fun CountryPopulate(
    impl: ContentfulStringCatalogImpl,
    dataStore: DataStore<Preferences>,
    country: SsCountry
) {
    impl.populateDataStore(dataStore = dataStore, country = country)
}
