/*
 * Asks the catalog to refresh the given preferences store from the network, suspending until that
 * update returns.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

private suspend fun DataStoreRefresh(
    impl: ContentfulStringCatalogImpl,
    dataStore: DataStore<Preferences>
) {
    impl.updateFromNetwork(dataStore = dataStore)
}
