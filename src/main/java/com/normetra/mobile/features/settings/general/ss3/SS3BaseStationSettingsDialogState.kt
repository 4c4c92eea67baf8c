/*
 * Names the dialogs for saving, a failed save, or unsaved changes.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class SS3BaseStationSettingsDialogState { Saving, SaveFailed, UnsavedChanges }
