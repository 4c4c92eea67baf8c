/*
 * Keeps a LiveData queue of pending navigation signals. signal() appends one with a fresh id, and
 * observers call signalHandled() to drop it by id so it is not acted on again.
 */
package com.normetra.mobile.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicLong

class NavigationViewModel : ViewModel() {
    private val nextId = AtomicLong()

    private val _signals = MutableLiveData<List<NavigationSignal>>(emptyList())
    val signals: LiveData<List<NavigationSignal>>
        get() = _signals

    fun signal(sender: Int, arguments: Any? = null) {
        // Setting value directly requires the main thread.
        _signals.value = _signals.value!! + NavigationSignal(nextId.getAndAdd(1), sender, arguments)
    }

    fun signalHandled(signal: NavigationSignal) {
        _signals.value = _signals.value!!.filter { s -> s.id != signal.id }
    }
}
