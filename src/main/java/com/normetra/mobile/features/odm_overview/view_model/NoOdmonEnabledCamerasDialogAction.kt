/*
 * The two choices the no-enabled-cameras dialog can report: install cameras or dismiss.
 */
package com.normetra.mobile.features.odm_overview.view_model

sealed class NoOdmonEnabledCamerasDialogAction {
    data object InstallCameras : NoOdmonEnabledCamerasDialogAction()
    data object Dismiss : NoOdmonEnabledCamerasDialogAction()
}
