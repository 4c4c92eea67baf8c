/*
 * Declares one suspending call, markComplete, for an implementation to fulfil.
 */
package com.normetra.mobile.features.learning_center

interface LearningCenterOnboardingChecklist {
    suspend fun markComplete()
}
