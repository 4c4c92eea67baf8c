/*
 * Declares getCatalog, which supplies the learning center catalog as a Flow of Catalog values.
 */
package com.normetra.mobile.features.learning_center

import kotlinx.coroutines.flow.Flow

interface LearningCenterRepository {
    fun getCatalog(): Flow<Catalog>
}
