package com.google.maps.android.compose.meta

/**
 * The attribution ID value of this library.
 */
public object AttributionId {
    /**
     * Version suffix should match the library version being reported.
     */
    public const val VALUE: String = "gmp_git_androidmapscompose_v6.12.1"
}
