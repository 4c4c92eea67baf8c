/*
 * Drives a panel that lets the user email or download a monitoring certificate for the current
 * location, and publishes everything the panel shows through one StateFlow. Each public action
 * sends a tap analytics event, then an internal method sets a loading state and launches a
 * coroutine. That coroutine waits for the first non-null location, calls the certificate
 * repository and writes a success state. Failures are sorted by exception type and status code
 * into either a retryable error or a "check base station" or "check contact" notice, and each of
 * these logs a viewed event. Closing the panel resets it to idle text, and clearing the view model
 * calls deleteCachedCertificate on the repository.
 */
package com.normetra.mobile.features.settings.location.new_location

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.MonitoringCertificateRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.networkclient.DownloadFileException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class MonitoringCertificateViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val monitoringCertificateRepository: MonitoringCertificateRepository
) : ViewModel() {

    /**
     * The only mutable state. Every transition goes through update with copy, so each write is
     * applied to the latest value even when coroutines overlap; the read-only view is exposed
     * below.
     */
    private val _uiState = MutableStateFlow(MonitoringCertificateUiState())
    val uiState: StateFlow<MonitoringCertificateUiState> = _uiState.asStateFlow()

    /**
     * The tap event is sent only here, not in the internal method. Because retry calls the
     * internal method directly, retries are not counted as taps.
     */
    fun emailCertificate() {
        analyticsRepository.send(AnalyticsEvent.MonitoringCert_Email_Tapped)
        emailCertificateInternal()
    }

    private fun emailCertificateInternal() {
        loadingState()

        viewModelScope.launch {
            try {
                // Suspends until the location flow emits a non-null location. If none ever
                // arrives, the panel stays in Loading until viewModelScope is cancelled.
                val locationId = locationIdFlow().first()
                val emailSuccess = monitoringCertificateRepository.emailMonitoringCertificate(locationId)

                // The first element of the repository result fills the placeholder of the success
                // string. If the result is empty, first() throws NoSuchElementException, and the
                // generic catch turns that into an Email error.
                _uiState.update {
                    it.copy(
                        certificateState = CertificateState.Emailed(
                            CharSequenceHolder.ParametrizedResource(
                                R.string.location_settings_monitoring_certificate_email_success,
                                emailSuccess.first()
                            )
                        )
                    )
                }
                analyticsRepository.send(AnalyticsEvent.MonitoringCert_Email_Success)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: BackendErrorSS3Exception) {
                val errorCode = exception.error.statusCode
                // A 409 is shown as a contact notice. Any other code becomes a retryable error
                // that carries the code; for example, 500 gives Error(Email) and a viewed event
                // with code 500.
                if (errorCode == CONTACT_ERROR_CODE) {
                    checkContactState(MonitoringCertificateOperation.Email)
                } else {
                    Timber.e("Failed to email Monitoring Certificate: $exception")
                    errorState(MonitoringCertificateOperation.Email, errorCode)
                }
            } catch (exception: Exception) {
                Timber.e("Failed to email Monitoring Certificate: $exception")
                errorState(MonitoringCertificateOperation.Email)
            }
        }
    }

    /**
     * cacheDir is passed to the repository and also stored in the Download operation, so a retry
     * can reuse the same location.
     */
    fun downloadCertificate(cacheDir: Uri) {
        analyticsRepository.send(AnalyticsEvent.MonitoringCert_Download_Tapped)
        downloadCertificateInternal(cacheDir)
    }

    private fun downloadCertificateInternal(cacheDir: Uri) {
        loadingState()

        viewModelScope.launch {
            try {
                val locationId = locationIdFlow().first()
                val downloadedFile = monitoringCertificateRepository.downloadMonitoringCertificate(
                    locationId,
                    cacheDir
                )

                _uiState.update {
                    it.copy(
                        certificateState = CertificateState.Downloaded(downloadedFile)
                    )
                }
                analyticsRepository.send(AnalyticsEvent.MonitoringCert_Download_Success)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: DownloadFileException) {
                Timber.e("Failed to download Monitoring Certificate: $exception")
                // Download failures are split by code: 504 gives the base-station notice, 409
                // gives the contact notice, and every other code gives a retryable error that
                // carries the code.
                when (exception.code) {
                    BS_ERROR_CODE -> {
                        checkBaseStationState(MonitoringCertificateOperation.Download(cacheDir))
                    }
                    CONTACT_ERROR_CODE -> {
                        checkContactState(MonitoringCertificateOperation.Download(cacheDir))
                    }
                    else -> {
                        Timber.e("Failed to download Monitoring Certificate: $exception")
                        errorState(MonitoringCertificateOperation.Download(cacheDir), exception.code)
                    }
                }
            } catch (exception: Exception) {
                Timber.e("Failed to download Monitoring Certificate: $exception")
                // Only unexpected download failures are also passed to the crash reporter.
                crashlyticsRepository.log(exception)
                errorState(MonitoringCertificateOperation.Download(cacheDir))
            }
        }
    }

    /**
     * The analytics sent depend on the action. CANCEL sends a cancel event only while an Error is
     * showing, tagged with its operation. CLOSE sends an exit event, and OPERATION_COMPLETED sends
     * nothing. Every action then resets the panel to Idle with the default title, body and
     * Email/Download buttons.
     */
    fun onCertificatePanelClosed(panelAction: MonitoringCertificatePanelAction) {
        when (panelAction) {
            MonitoringCertificatePanelAction.CANCEL -> {
                // The state must be read before the reset below, because the reset replaces the
                // Error and its operation.
                with(uiState.value) {
                    if (certificateState is CertificateState.Error) {
                        val operation = certificateState.operation
                        analyticsRepository.send(
                            AnalyticsEvent.MonitoringCert_PTA_Cancel_Tapped,
                            "operation" to operation.analyticsParam()
                        )
                    }
                }
            }
            MonitoringCertificatePanelAction.CLOSE -> {
                analyticsRepository.send(AnalyticsEvent.MonitoringCert_Exit_Tapped)
            }
            MonitoringCertificatePanelAction.OPERATION_COMPLETED -> {}
        }
        _uiState.update {
            it.copy(
                certificateState = CertificateState.Idle,
                panelTitle = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_title),
                panelBody = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_body),
                panelPrimaryButton = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_email),
                panelSecondaryButton = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_download)
            )
        }
    }

    /**
     * Retry sends its own event and reruns the internal path. The tap event is not repeated, but
     * success and viewed events are sent again.
     */
    fun retry(operation: MonitoringCertificateOperation) {
        analyticsRepository.send(
            AnalyticsEvent.MonitoringCert_PTA_Retry_Tapped,
            "operation" to operation.analyticsParam()
        )
        when (operation) {
            is MonitoringCertificateOperation.Download -> downloadCertificateInternal(operation.cacheDir)
            MonitoringCertificateOperation.Email -> emailCertificateInternal()
        }
    }

    /**
     * Maps each non-null current location to its id; callers take only the first.
     */
    private fun locationIdFlow(): Flow<String> = locationDetailsRepository.currentLocationFlow
        .filterNotNull()
        .map { it.location.locationId }

    /**
     * Keeps the title but clears the body and both buttons, so the panel offers no action while a
     * request is in flight.
     */
    private fun loadingState() {
        _uiState.update {
            it.copy(
                certificateState = CertificateState.Loading,
                panelTitle = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_title),
                panelBody = null,
                panelPrimaryButton = null,
                panelSecondaryButton = null
            )
        }
    }

    /**
     * errorCode defaults to null for failures that have no status code. It is only forwarded to
     * analytics and is never shown.
     */
    private fun errorState(
        operation: MonitoringCertificateOperation,
        errorCode: Int? = null
    ) {
        _uiState.update {
            it.copy(
                certificateState = CertificateState.Error(operation),
                panelTitle = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_error_title),
                panelBody = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_error_body),
                panelPrimaryButton = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_retry),
                panelSecondaryButton = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_cancel)
            )
        }

        logErrorAnalytics(operation, errorCode)
    }

    /**
     * A single-button notice. The state does not keep the operation, so the panel offers no retry
     * from here; analytics record the fixed 504.
     */
    private fun checkBaseStationState(operation: MonitoringCertificateOperation) {
        _uiState.update {
            it.copy(
                certificateState = CertificateState.CheckBaseStation,
                panelTitle = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_error_title),
                panelBody = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_bs_error_body),
                panelPrimaryButton = CharSequenceHolder.Resource(R.string.got_it),
                panelSecondaryButton = null
            )
        }
        logErrorAnalytics(operation, BS_ERROR_CODE)
    }

    /**
     * Same shape as the base-station notice, with the contact body text and a fixed 409 in
     * analytics.
     */
    private fun checkContactState(operation: MonitoringCertificateOperation) {
        _uiState.update {
            it.copy(
                certificateState = CertificateState.CheckContact,
                panelTitle = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_error_title),
                panelBody = CharSequenceHolder.Resource(R.string.location_settings_monitoring_certificate_panel_contact_error_body),
                panelPrimaryButton = CharSequenceHolder.Resource(R.string.got_it),
                panelSecondaryButton = null
            )
        }
        logErrorAnalytics(operation, CONTACT_ERROR_CODE)
    }

    /**
     * listOfNotNull drops the code pair when errorCode is null. For example, Email with no code
     * sends only operation=email, while a download failing with 504 sends operation=download and
     * code=504.
     */
    private fun logErrorAnalytics(operation: MonitoringCertificateOperation, errorCode: Int?) {
        val errorAttributes = listOfNotNull(
            "operation" to operation.analyticsParam(),
            errorCode?.let { "code" to it }
        )
        analyticsRepository.send(AnalyticsEvent.MonitoringCert_PTA_Viewed, *errorAttributes.toTypedArray())
    }

    fun onCertificateSectionClick() {
        analyticsRepository.send(AnalyticsEvent.MonitoringCert_Row_Tapped)
    }

    /**
     * Gives the label sent as the "operation" attribute in the retry, cancel and viewed events.
     */
    private fun MonitoringCertificateOperation.analyticsParam(): String =
        when (this) {
            is MonitoringCertificateOperation.Download -> "download"
            MonitoringCertificateOperation.Email -> "email"
        }

    /**
     * Runs only when the view model is cleared, not when the panel closes.
     */
    override fun onCleared() {
        super.onCleared()
        monitoringCertificateRepository.deleteCachedCertificate()
    }

    /**
     * These are compared with BackendErrorSS3Exception.error.statusCode and
     * DownloadFileException.code. 409 is checked on both paths, while 504 is checked only for
     * downloads.
     */
    companion object {
        private const val BS_ERROR_CODE = 504
        private const val CONTACT_ERROR_CODE = 409
    }
}
