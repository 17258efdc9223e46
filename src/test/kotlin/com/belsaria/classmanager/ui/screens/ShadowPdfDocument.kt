package com.belsaria.classmanager.ui.screens

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric has no PdfDocument natives. This shadow keeps the framework's page list and, for
 * writeTo, writes a minimal PDF: one page object per finished page holding the text its
 * canvas drew (as Robolectric's canvas records drawText calls).
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * The framework instance, whose private page fields finishPage updates.
     */
    @RealObject
    private lateinit var realDocument: PdfDocument
    /**
     * One entry per finished page, in the order the pages were finished.
     */
    private val pageTexts = mutableListOf<String>()

    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    @Implementation
    protected fun nativeFinishPage(document: Long) {}

    @Implementation
    protected fun nativeClose(document: Long) {}

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        val canvas = Shadow.extract<ShadowLegacyCanvas>(page.canvas)
        // All drawText strings of the page, in draw order, joined by single spaces.
        pageTexts += (0 until canvas.textHistoryCount).joinToString(" ") { canvas.getDrawnTextEvent(it).text }
        // The framework's own bookkeeping, without releasing a native canvas that never existed
        ReflectionHelpers.getField<MutableList<PdfDocument.PageInfo>>(realDocument, "mPages").add(page.info)
        // Clearing the open page means the document no longer sees a page in progress.
        ReflectionHelpers.setField(realDocument, "mCurrentPage", null)
        ReflectionHelpers.setField(page, "mCanvas", null)
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        // Each page becomes one page dictionary plus a text-show line. Pages drawing "A" and then
        // "B" give two such lines.
        val pages = pageTexts.joinToString("") { "<< /Type /Page >>\nBT ($it) Tj ET\n" }
        out.write("%PDF-1.4\n$pages%%EOF\n".toByteArray())
    }

    companion object {
        @JvmStatic
        @Implementation
        protected fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long =
            // a canvas Robolectric knows, kept so its handle stays registered
            Canvas().also { pageCanvases += it }.let { ReflectionHelpers.getField<Long>(it, "mNativeCanvasWrapper") }

        /**
         * Holds every page canvas for the rest of the process. It is never cleared.
         */
        private val pageCanvases = mutableListOf<Canvas>()
    }
}
