package com.normetra.mobile.utils

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * LiveData over one SharedPreferences key: holds the stored value from its creation (callers read
 * value at once) and, while observed, follows each change of that key.
 */
abstract class PrefsLiveData<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    initialValue: T,
) : LiveData<T>(initialValue) {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        // A null key means the whole file was cleared.
        if (changedKey == null || changedKey == key) value = read(prefs, key)
    }

    protected abstract fun read(prefs: SharedPreferences, key: String): T

    override fun onActive() {
        value = read(prefs, key)
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /** The key's string value, null while it is not set. */
    class StringPrefsLiveData(prefs: SharedPreferences, key: String) :
        PrefsLiveData<String?>(prefs, key, prefs.getString(key, null)) {
        override fun read(prefs: SharedPreferences, key: String): String? = prefs.getString(key, null)
    }
}
