/*
 * Separates creating from editing an automation, each branch covering arming reminders and
 * scheduled arming.
 */
package com.normetra.mobile.features.automations.viewmodels

sealed class UpdateAutomationType {
    sealed class CreateAutomation : UpdateAutomationType() {
        data object CreateNewArmingReminder : CreateAutomation()

        data object CreateNewScheduledArming : CreateAutomation()
    }

    /**
     * Edit cases carry the id of the reminder to change.
     */
    sealed class EditAutomation : UpdateAutomationType() {
        data class EditArmingReminder(val reminderId: String) : EditAutomation()

        data class EditScheduledArming(val reminderId: String) : EditAutomation()
    }
}
