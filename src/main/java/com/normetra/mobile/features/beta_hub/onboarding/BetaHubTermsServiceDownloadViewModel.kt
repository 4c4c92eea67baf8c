/*
 * Downloads a program's terms PDF into a cache location, opens it with a PdfRenderer and exposes
 * its pages and one-shot events through a StateFlow. loadPdf collects the downloader's state flow.
 * On Completed it builds lazy pages from the renderer and posts LoadingSuccess; on Failed, or on
 * any other exception, it posts LoadError. downloadPdf separately saves the file through a
 * ContentResolver and reports DownLoadSuccess or DownloadError, and dismissEvents returns the
 * event to Idle. onCleared deletes the cached PDF and closes every renderer opened during the
 * ViewModel's life, while two logging methods forward screen views and button clicks to analytics.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import android.content.ContentResolver
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.network.networkclient.FileDownloadState
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BetaHubTermsServiceDownloadViewModel(
    private val pdfDownloader: PdfDownloader,
    private val analytics: BetaHubAnalytics
) : ViewModel() {

    private val _uiState: MutableStateFlow<BetaHubTermsServiceDownloadUiState> =
        MutableStateFlow(BetaHubTermsServiceDownloadUiState())
    val uiState = _uiState.asStateFlow()

    private lateinit var pdfRenderer: PdfRenderer

    // Renderers replaced by a later load. The pages already handed to the UI may still read them
    // until it recomposes, so they are closed with the current one in onCleared.
    private val replacedRenderers = mutableListOf<PdfRenderer>()

    /**
     * Each call launches its own collection, so a later Completed swaps in a new renderer and
     * replaces the pages in the state.
     */
    fun loadPdf(cacheDir: Uri, programName: String, width: Int, url: String) {
        viewModelScope.launch {
            try {
                pdfDownloader.loadPdf(cacheDir = cacheDir, fileName = programName, url = url)
                    .collect {
                        when (it) {
                            FileDownloadState.Completed -> {
                                // The renderer is kept in a field because the lazily built pages
                                // read from it after this block returns; it and every renderer it
                                // replaces are closed in onCleared.
                                val renderer = pdfDownloader.file.getPdfRender()
                                if (::pdfRenderer.isInitialized) replacedRenderers.add(pdfRenderer)
                                pdfRenderer = renderer
                                val listOfLoadedPages = pdfRenderer.getListOfLazyPages(width)

                                _uiState.update {
                                    it.copy(
                                        pages = listOfLoadedPages,
                                        event = BetaHubTermsServiceDownloadEvent.LoadingSuccess
                                    )
                                }
                            }

                            is FileDownloadState.Failed -> {
                                // Thrown so that a Failed state reaches the same catch below and
                                // ends as LoadError, like any other exception during download or
                                // rendering.
                                throw IOException()
                            }

                            else -> {
                                // Other states change nothing, and collection goes on until the
                                // flow ends.
                                Unit
                            }
                        }
                    }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // reported as LoadError.
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                _uiState.update {
                    it.copy(
                        event = BetaHubTermsServiceDownloadEvent.LoadError
                    )
                }
            }
        }
    }

    fun downloadPdf(resolver: ContentResolver, downloadUri: Uri?) {
        // Set before launching so that the UI sees Loading at once, before the save finishes.
        _uiState.update {
            it.copy(
                event = BetaHubTermsServiceDownloadEvent.Loading
            )
        }
        viewModelScope.launch {
            val fileDownloaded = pdfDownloader.savePdfToStorage(resolver, downloadUri)
            _uiState.update {
                it.copy(
                    event = if (fileDownloaded) {
                        BetaHubTermsServiceDownloadEvent.DownLoadSuccess
                    } else {
                        BetaHubTermsServiceDownloadEvent.DownloadError
                    }
                )
            }
        }
    }

    /**
     * Returns the event to Idle after the UI has handled a result, so the same result is not acted
     * on again when the state is collected anew.
     */
    fun dismissEvents() {
        _uiState.update {
            it.copy(
                event = BetaHubTermsServiceDownloadEvent.Idle
            )
        }
    }

    fun logScreenViewed(programId: String, programName: String) {
        analytics.logBetaTermsAndServiceDownloadScreenViewed(programId, programName)
    }

    fun logCTAButtonClicked(isPrimary: Boolean, programId: String, displayName: String) {
        analytics.logBetaTermsAndServiceDownloadScreenCTAClicked(isPrimary, programId, displayName)
    }

    override fun onCleared() {
        super.onCleared()
        pdfDownloader.deleteCachedPdf()
        replacedRenderers.forEach { it.close() }
        // pdfRenderer is lateinit, so reading it when no load has completed throws; the catch
        // covers that case as well as a failing close.
        try {
            pdfRenderer.close()
        } catch (exception: Exception) {
            // ignore
        }
    }
}
