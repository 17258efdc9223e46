/*
 * Starts a system print job that prints the bitmap through BitmapPrintAdapter. If no PrintManager
 * is available, the call does nothing. If starting the job throws, the message is shown to the
 * user in a long toast.
 */
@file:JvmName("BitmapPrintAdapterKt")

package com.belsaria.classmanager.util

import android.content.Context
import android.graphics.Bitmap
import android.print.PrintManager
import android.widget.Toast

fun printBitmapAsPdf(context: Context, bitmap: Bitmap, jobName: String, outputPdfName: String) {
    val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
    printManager?.let {
        val adapter = BitmapPrintAdapter(context, bitmap, outputPdfName)
        try {
            it.print(jobName, adapter, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                "Error initiating PDF print: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
