/*
 * Holds sections both as a list and as a path-keyed map, each empty by default.
 */
package com.normetra.mobile.features.learning_center

data class Catalog(
    val sections: List<Section> = emptyList(),
    val sectionsByPath: Map<String, Section> = emptyMap(),
)
