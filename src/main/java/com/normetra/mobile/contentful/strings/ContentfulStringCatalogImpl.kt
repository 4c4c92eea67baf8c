package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import android.content.Context
import androidx.annotation.XmlRes
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.extension.parseRichText
import com.normetra.mobile.contentful.ContentfulStringsRepository
import com.normetra.mobile.contentful.R
import com.normetra.mobile.contentful.model.ContentfulString
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.toMultilineAddress
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * Each country uses its own store name, so strings from one country never mix with another's.
 */
internal fun SsCountry.dbName() = when (this) {
    SsCountry.US -> "contentful-strings"
    SsCountry.GB -> "contentful-strings-gb"
}

/**
 * Provides access to Contentful strings which are fetched from Contentful once a network is available. Until then,
 * the strings stored on the device are used. If there are no strings stored on the device, the strings included in
 * this app build are used.
 *
 * Strings are backed by a [androidx.datastore.core.DataStore] instance, unique to the users country. This is
 * because each country can contain different strings.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class ContentfulStringCatalogImpl(
    internal val appContext: Context,
    private val stringsRepository: ContentfulStringsRepository,
    private val connectivityRepository: ConnectivityRepository,
    locationFlow: Flow<LocationDetails>,
    private val externalScope: CoroutineScope,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): ContentfulStringCatalog {
    /**
     * Two-brace tokens are matched lazily, so "{{a}} and {{b}}" yields two matches, "a" and "b",
     * not one spanning both.
     */
    companion object {
        /**
         * Regular expression to extract any group of characters between two curly braces. These matched text is used as
         * a substitution identifier. For example, in a given string "This is a {{test}}" the "{{test}}" would match.
         * Additionally, the first matching group will be "test" and is used to look up a substitution value.
         */
        private val mustaches = "\\{\\{(.+?)\\}\\}".toRegex()
    }
    /**
     * Starts as null until the first country is known; readers skip null with filterNotNull.
     */
    private val dataStore: Flow<DataStore<Preferences>?> =
        dataStoreForCountry(locationFlow.map { it.locationCountry() }.distinctUntilChanged())
            .onEach { dataStore ->
                if (dataStore != null) {
                    // Every new store starts its own network refresh, which waits for connectivity
                    // before fetching.
                    externalScope.launch { updateFromNetwork(dataStore) }
                }
            }
            .stateIn(externalScope, SharingStarted.Lazily, null)

    /**
     * Started eagerly with an empty map, so substitutions before the first location leave internal
     * placeholders unreplaced.
     */
    internal val internalVariableFlow: StateFlow<Map<String, String>> =
        locationFlow.map { it.internalVariables() }.stateIn(externalScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Re-emits when the store, its contents or the internal variables change; distinctUntilChanged
     * drops repeated equal results.
     */
    override fun getString(contentfulStringId: ContentfulStringId, extraVariableMapping: Map<String, CharSequence>) =
        dataStore
            .filterNotNull()
            .flatMapLatest { dataStore ->
                dataStore.data.flatMapLatest { prefs ->
                    internalVariableFlow.mapLatest { intVariableMap ->
                        applySubstitutions(stringFromPrefs(prefs, contentfulStringId), intVariableMap, extraVariableMapping)
                    }
                }
            }
            .distinctUntilChanged()

    /**
     * Each requested id maps to its substituted text; an id with no stored value maps to the
     * result for an empty string.
     */
    override fun getStrings(
        contentfulStringIds: Set<ContentfulStringId>,
        extraVariableMapping: Map<String, CharSequence>
    ) = dataStore
        .filterNotNull()
        .flatMapLatest { dataStore ->
            dataStore.data.flatMapLatest { prefs ->
                internalVariableFlow.mapLatest { intVariableMap ->
                    contentfulStringIds.associateWith { stringId ->
                        applySubstitutions(
                            stringFromPrefs(prefs, stringId),
                            intVariableMap,
                            extraVariableMapping
                        )
                    }
                }
            }
        }
        .distinctUntilChanged()

    /**
     * Every stored key is treated as a string id; all values are expected to be strings, since the
     * cast throws otherwise.
     */
    override fun allStrings(extraVariableMapping: Map<String, CharSequence>): Flow<Map<ContentfulStringId, CharSequence>> =
        dataStore.filterNotNull().flatMapLatest { dataStore ->
            dataStore.data.flatMapLatest { prefs ->
                internalVariableFlow.mapLatest { intVariableMap ->
                    prefs.asMap().entries.associate { (k, v) ->
                        ContentfulStringId(k.name) to applySubstitutions(
                            v as String,
                            intVariableMap,
                            extraVariableMapping
                        )
                    }
                }
            }
        }

    private fun dataStoreForCountry(countryFlow: Flow<SsCountry>): Flow<DataStore<Preferences>?> {
        var dataStoreRef: DataStore<Preferences>? = null

        return countryFlow
            // Clear the previous datastore whenever a new country is selected.
            .onEach {
                // The reference is cleared before the new country is mapped, so mapLatest below
                // always builds a fresh store for the new country.
                val previousDataStore = dataStoreRef
                dataStoreRef = null

                if (previousDataStore != null) {
                    // Clearing the old store makes it empty, so if that country is chosen
                    // again populateDataStore refills it from resources.
                    withContext(ioDispatcher) { previousDataStore.edit { it.clear() } }
                }
            }
            .onCompletion {
                dataStoreRef = null
                // The store's own scope ends with the flow (Koin's scope closing), so that a new catalog may open the file.
                countryScope?.cancel()
            }
            .mapLatest { country ->
                dataStoreRef ?: contentfulStringDataStore(country).also {
                    dataStoreRef = it
                    populateDataStore(it, country)
                }
            }
    }

    internal suspend fun populateDataStore(dataStore: DataStore<Preferences>, country: SsCountry) {
        // Resources are only loaded into an empty store, so strings already saved from the network
        // are never replaced by build-time values.
        if (dataStore.data.first().asMap().isEmpty()) {
            populateFromXml(dataStore, R.xml.contentful_strings)

            // The GB file is applied after the base file, so its keys replace the base values for
            // GB.
            if (country == SsCountry.GB) {
                populateFromXml(dataStore, R.xml.contentful_strings_gb)
            }
        }
    }

    private suspend fun populateFromXml(dataStore: DataStore<Preferences>, @XmlRes configCatStringResId: Int) {
        val configCatStrings = stringsRepository.getBuildTimeStrings(configCatStringResId)
        Timber.d("Parsed ${configCatStrings.size} contentful strings from resources")
        dataStore.edit {
            configCatStrings.forEach { contenfulString ->
                // A null text is stored as an empty string.
                it[contenfulString.prefsKey()] = contenfulString.text ?: ""
            }
        }
    }

    internal suspend fun updateFromNetwork(dataStore: DataStore<Preferences>) {
        // Wait until a network is available, then try to load from the network.
        connectivityRepository.monitorNetwork().filter { it }.first()

        val contentfulStrings = runCatching {
            stringsRepository.fetchStrings()
        }
            .onFailure { t ->
                if (t is CancellationException) {
                    // Cancellation is rethrown so that a cancelled scope stops this coroutine
                    // instead of writing an empty update.
                    throw t
                } else {
                    Timber.w(t, "Could not refresh strings from Contentful")
                }
            }
            .getOrDefault(emptyList())

        Timber.d("Parsed ${contentfulStrings.size} contentful strings from Contentful")
        // A failed fetch leaves an empty list, so this edit writes nothing and the stored strings
        // stay untouched.
        dataStore.edit {
            contentfulStrings.forEach { contentfulString ->
                val text = contentfulString.text
                if (text != null) {
                    // Only entries with a text overwrite stored values; keys missing from the
                    // response keep their earlier value.
                    it[contentfulString.prefsKey()] = text
                }
            }
        }
    }

    internal fun ContentfulString.prefsKey() = stringPreferencesKey(this.id.value)

    /** Scope of the current country's data store; replaced (the old one cancelled) with each country. */
    private var countryScope: CoroutineScope? = null

    /** The strings of one country live in their own preferences file (dbName). */
    private fun contentfulStringDataStore(country: SsCountry): DataStore<Preferences> {
        countryScope?.cancel()
        val scope = CoroutineScope(ioDispatcher + SupervisorJob())
        countryScope = scope
        return PreferenceDataStoreFactory.create(scope = scope) {
            appContext.preferencesDataStoreFile(country.dbName())
        }
    }

    /** The location's country, US when it has none. */
    private fun LocationDetails?.locationCountry(): SsCountry = this?.location?.address?.country ?: SsCountry.US

    /** The variables that the string templates use; the keys match their variable names. */
    private fun LocationDetails?.internalVariables(): Map<String, String> = this?.location?.let { location ->
        mapOf(
            "planName" to location.capabilityPlanName,
            // An unknown status counts as inactive.
            "locationName" to (if (location.status?.isActive == true) location.name else ""),
            "address" to (location.address?.toMultilineAddress() ?: ""),
        )
    } ?: emptyMap()

    private fun ContentfulStringId.prefsKey() = stringPreferencesKey(this.value)

    /**
     * A missing key yields an empty string rather than null.
     */
    internal fun stringFromPrefs(prefs: Preferences, contentfulId: ContentfulStringId) =
        prefs[contentfulId.prefsKey()] ?: ""

    internal fun applySubstitutions(
        str: String,
        intVariableMap: Map<String, String>,
        extVariableMap: Map<String, CharSequence>
    ): CharSequence {
        // External variables are added after internal ones, so an external value wins when both
        // maps define the same name.
        val fullVariableMap = if (extVariableMap.isNotEmpty()) intVariableMap + extVariableMap else intVariableMap
        // A placeholder with no value in either map is left as-is, braces included; an empty
        // source string yields empty rich text.
        return str.replace(mustaches) { matchResult -> fullVariableMap[matchResult.groups[1]!!.value] ?: matchResult.value }.parseRichText(appContext)
    }
}
