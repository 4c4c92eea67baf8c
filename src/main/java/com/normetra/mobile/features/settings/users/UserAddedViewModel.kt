/*
 * Reads the navigation route from saved state, picks a title resource by role and exposes one
 * fixed UI state as a StateFlow. The state is built once in init, so it never changes after
 * construction.
 */
package com.normetra.mobile.features.settings.users

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class UserAddedViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Decoded from the navigation arguments kept in the handle, so the handle must carry a
     * UserAddedNavigationRoute.
     */
    private val route = savedStateHandle.toRoute<UserAddedNavigationRoute>()

    val uiState: StateFlow<UserAddedUiState>

    init {
        val granteeName = route.granteeName
        val role = route.role
        // MANAGER and STAFF each get a parametrized resource with no arguments; every other role,
        // including UNKNOWN, falls back to a plain resource.
        val title = when (route.role) {
            AuthorizationRole.MANAGER -> CharSequenceHolder.ParametrizedResource(
                R.string.contentful_Pj2LJjVzIvdqVbmKsMiHV,
                arrayOf<Any>()
            )
            AuthorizationRole.STAFF -> CharSequenceHolder.ParametrizedResource(
                R.string.contentful_7IHYN2TAOTJKqEZEMWDVl5,
                arrayOf<Any>()
            )
            else -> CharSequenceHolder.Resource(R.string.contentful_1nO5aMuZiDps9SjdZPjh1J)
        }

        uiState = flowOf(
            UserAddedUiState(
                granteeName = granteeName,
                role = role,
                screenTitle = title
            )
        ).stateIn(viewModelScope,
            SharingStarted.WhileSubscribed(),
            UserAddedUiState())
    }
}
