/*
 * Declares one-off UI events for MFA setup, such as failed loading.
 */
package com.normetra.mobile.features.mfa

sealed class MfaSetupUiEvent {
    object LoadingFailed : MfaSetupUiEvent()
}
