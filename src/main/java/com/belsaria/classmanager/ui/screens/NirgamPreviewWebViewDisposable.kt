/*
 * Releases the preview WebView when the effect leaves by stopping any load and then destroying it;
 * it does nothing when no WebView was set.
 */
package com.belsaria.classmanager.ui.screens

/**
 * Disposable effect for cleaning up WebView resources
 */
class NirgamPreviewWebViewDisposable(
    private val previewWebView: androidx.compose.runtime.MutableState<android.webkit.WebView?>
) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
        previewWebView.value?.stopLoading()
        previewWebView.value?.destroy()
    }
}
