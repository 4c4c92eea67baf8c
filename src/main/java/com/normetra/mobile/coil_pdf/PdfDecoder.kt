package com.normetra.mobile.coil_pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.request.bitmapConfig
import coil3.size.Scale
import coil3.size.isOriginal
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import kotlinx.coroutines.runInterruptible

/**
 * Decodes PDFs using [PdfRenderer].
 */
@ExcludeFromCoverage
internal class PdfDecoder(
    private val source: ImageSource,
    private val options: Options,
) : Decoder {

    /**
     * runInterruptible runs the blocking file and render work so that cancelling the request
     * interrupts it instead of waiting for the page to finish.
     */
    override suspend fun decode() = runInterruptible {
        // PdfRenderer takes ownership of the descriptor and closes it on close.
        val pfd = ParcelFileDescriptor.open(source.file().toFile(), ParcelFileDescriptor.MODE_READ_ONLY)
        try { PdfRenderer(pfd) } catch (e: Throwable) { pfd.close(); throw e }.use { pdfRenderer ->
            pdfRenderer.openPage(0).use { page ->

                // Compute the output dimensions using the following rules:
                // - If the image's size is Size.ORIGINAL, use the PDF page's intrinsic size.
                // - Otherwise, defer to Coil's computation.
                var (dstWidth, dstHeight) = getDstSize(page.width, page.height, options.scale)

                // Compute the scale.
                if (page.width > 0 && page.height > 0) {
                    // Coil's multiplier keeps the page's aspect ratio; with a 200x400 page, a
                    // 100x100 target and Scale.FIT it returns 0.25, giving a 50x100 bitmap.
                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth = page.width,
                        srcHeight = page.height,
                        dstWidth = dstWidth,
                        dstHeight = dstHeight,
                        scale = options.scale,
                    )
                    // Truncation with toInt can round a very small multiplier down to zero, so
                    // each dimension is kept at least one pixel.
                    dstHeight = (multiplier * page.height).toInt().coerceAtLeast(1)
                    dstWidth = (multiplier * page.width).toInt().coerceAtLeast(1)
                }

                // The bitmap is created at the final size, so the page is rendered already scaled
                // and the result is marked as sampled.
                val bitmap = Bitmap.createBitmap(
                    dstWidth,
                    dstHeight,
                    options.bitmapConfig
                )

                // Null clip and transform make the renderer fit the whole page into the bitmap's
                // bounds.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                DecodeResult(
                    image = bitmap.asImage(),
                    isSampled = true,
                )
            }
        }
    }

    /**
     * Return the dimensions to decode the PDF page's to.
     */
    private fun getDstSize(srcWidth: Int, srcHeight: Int, scale: Scale): Pair<Int, Int> {
        // If we're decoding the image to its original size,
        // fallback to use the page's intrinsic size or our default size.
        return if (options.size.isOriginal) {
            (srcWidth.takeIf { it > 0 } ?: DEFAULT_SIZE) to
                (srcHeight.takeIf { it > 0 } ?: DEFAULT_SIZE)
        } else {
            // Defer to Coil to compute the dimensions.
            options.size.width.toPx(scale) to options.size.height.toPx(scale)
        }
    }

    class Factory : Decoder.Factory {

        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader,
        ): Decoder? {
            // Returning null lets Coil try the next registered decoder for anything that is not a
            // PDF.
            return if (isApplicable(result)) PdfDecoder(result.source, options) else null
        }

        private fun isApplicable(result: SourceFetchResult): Boolean {
            // Only an exact mime type match is accepted; a null or differently cased type is not
            // treated as a PDF.
            return result.mimeType == MIME_TYPE_PDF
        }
    }

    companion object {
        /** The fallback size to use if we're unable to resolve the PDF page's size. */
        private const val DEFAULT_SIZE = 512

        private const val MIME_TYPE_PDF = "application/pdf"
    }
}
