/*
 * Turns one bitmap into a single-page PDF for Android's print framework. The framework calls
 * onLayout first, which reports a one-page document and saves the chosen attributes in
 * mPrintAttributes. onWrite then reads those attributes to size the page, draws the bitmap centred
 * and scaled to fit without distortion, and streams the PDF to the destination descriptor. A
 * hardware-backed bitmap is copied once at construction, so every later write draws from that
 * software copy.
 */
package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import androidx.core.graphics.scale
import java.io.FileOutputStream
import java.io.IOException

class BitmapPrintAdapter(
    private val context: Context,
    private var bitmapToPrint: Bitmap,
    private val documentName: String = "document.pdf"
) : PrintDocumentAdapter() {

    /**
     * Shared between the two callbacks: onLayout sets it and onWrite reads it. It stays null until
     * the first layout.
     */
    private var mPrintAttributes: PrintAttributes? = null

    init {
        // Ensure bitmap is not hardware-bound for Canvas drawing
        if (bitmapToPrint.config == Bitmap.Config.HARDWARE) {
            bitmapToPrint = bitmapToPrint.copy(Bitmap.Config.ARGB_8888, false)
        }
    }


    /**
     * Converts the media size from mils (thousandths of an inch) to PDF points at 72 per inch and
     * truncates the result. For example, 8268 mils gives 595.296, so the page is 595 points wide.
     */
    private fun getPageInfoFromAttributes(attributes: PrintAttributes): PdfDocument.PageInfo {
        val mediaSizePoints = attributes.mediaSize
        val pageWidth: Int
        val pageHeight: Int
        if (mediaSizePoints != null) {
            pageWidth = (mediaSizePoints.widthMils * 72f / 1000f).toInt()
            pageHeight = (mediaSizePoints.heightMils * 72f / 1000f).toInt()
        } else {
            // Default to A4 in points if mediaSize is null
            pageWidth = 595 // A4 width in points
            pageHeight = 842 // A4 height in points
        }

        // A landscape media size already has its width greater than its height, so the page
        // follows the media's own orientation.
        return PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
    }

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }

        val pdi = PrintDocumentInfo.Builder(documentName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(1) // single page
            .build()

        mPrintAttributes = newAttributes // Store attributes

        // The second argument tells the framework whether the content changed. Any difference from
        // the previous attributes asks for a fresh write, including the first call, where
        // oldAttributes is null.
        callback.onLayoutFinished(pdi, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        if (cancellationSignal?.isCanceled == true) {
            callback.onWriteCancelled()
            return
        }

        val pdfDocument = PdfDocument()

        // onWrite depends on onLayout having run first. Without stored attributes it throws rather
        // than reporting the failure through the callback.
        val currentAttributes = mPrintAttributes
        if (currentAttributes != null) {
            // This PageInfo determines the size of the PDF page itself.
            val pageInfo = getPageInfoFromAttributes(currentAttributes)
            // By default, Canvas is size of the PageInfo.

            val page = pdfDocument.startPage(pageInfo) // Use the calculated pageInfo
            val canvas = page.canvas

            val canvasWidth = canvas.width.toFloat()
            val canvasHeight = canvas.height.toFloat()

            // Fit-inside scaling: the bitmap fills whichever canvas side it is relatively larger
            // in. A 1000x500 bitmap (ratio 2) on a 595x842 page (ratio about 0.71) becomes 595
            // wide and 297.5 high.
            val bitmapRatio = bitmapToPrint.width.toFloat() / bitmapToPrint.height.toFloat()
            val canvasRatio = canvasWidth / canvasHeight

            val scaledWidth: Float
            val scaledHeight: Float

            if (bitmapRatio > canvasRatio) { // Bitmap is wider than canvas
                scaledWidth = canvasWidth
                scaledHeight = canvasWidth / bitmapRatio
            } else { // Bitmap is taller or same aspect ratio as canvas
                scaledHeight = canvasHeight
                scaledWidth = canvasHeight * bitmapRatio
            }

            // Centres the scaled image. In that example left is 0 and top is (842 - 297.5) / 2 =
            // 272.25.
            val left = (canvasWidth - scaledWidth) / 2f
            val top = (canvasHeight - scaledHeight) / 2f

            // The sizes are truncated to whole pixels here, but left and top keep their fractions,
            // so a height of 297.5 draws as 297 pixels.
            val scaledBitmap =
                bitmapToPrint.scale(scaledWidth.toInt(), scaledHeight.toInt(), true)

            canvas.drawBitmap(scaledBitmap, left, top, null)

            pdfDocument.finishPage(page)
        } else {
            throw IllegalStateException("PrintAttributes not set in onLayout")
        }


        try {
            // use closes the stream after writing. Only an IOException is reported through
            // onWriteFailed, and the document is closed whatever the outcome.
            FileOutputStream(destination.fileDescriptor).use { fos ->
                pdfDocument.writeTo(fos)
            }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: IOException) {
            callback.onWriteFailed(e.toString())
            e.printStackTrace()
        } finally {
            pdfDocument.close()
        }
    }
}
