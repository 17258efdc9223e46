/*
 * Hosts the Compose UI in the saved language and offers WebView printing. attachBaseContext reads
 * the language into currentLanguage, and onCreate reuses it for layout direction, so it depends on
 * the platform calling attachBaseContext first. onCreate either reuses a ComposeView already at
 * the content root or builds a new one. When it builds one, it first registers the activity as the
 * view tree's lifecycle, view-model and saved-state owner wherever none is set. printWebView moves
 * to the UI thread and hands the WebView to the companion's print routine, which reports through
 * the onSuccess and onError callbacks.
 */
package com.belsaria.classmanager

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.belsaria.classmanager.ui.navigation.NavGraph
import com.belsaria.classmanager.ui.theme.StudentManagementTheme
import com.belsaria.classmanager.util.LocaleHelper
import java.util.Locale

class MainActivity : ComponentActivity() {

    /**
     * Empty until attachBaseContext fills it; onCreate reads it to pick the layout direction.
     */
    private var currentLanguage: String = ""

    override fun attachBaseContext(newBase: Context) {
        // Apply the saved language before the activity is created
        currentLanguage = LocaleHelper.getLanguage(newBase)
        // The context returned here, not newBase, becomes the base context, so the activity
        // resolves its resources in the saved language.
        val context = LocaleHelper.updateResources(newBase, currentLanguage)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enforce layout direction based on the selected locale
        resources.configuration.setLayoutDirection(Locale.forLanguageTag(currentLanguage))

        // Kept as one lambda so the same tree can be set on either an existing or a new
        // ComposeView.
        val content: @Composable () -> Unit = {
            StudentManagementTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // rememberNavController keeps one controller across recompositions, so
                    // NavGraph's back stack survives redraws.
                    val navController = rememberNavController()
                    NavGraph(navController = navController)
                }
            }
        }

        val rootView = findViewById<ViewGroup>(android.R.id.content)
        val existing = rootView?.getChildAt(0)

        // A ComposeView already at the content root's first child is reused rather than having a
        // second one set over it.
        if (existing is androidx.compose.ui.platform.ComposeView) {
            // null removes any explicit parent composition context before the content is set.
            existing.setParentCompositionContext(null)
            existing.setContent(content)
        } else {
            val composeView = ComposeView(this).apply {
                setParentCompositionContext(null)
                setContent(content)
            }
            // Owners are set only where absent, so ones already on the window are kept;
            // ComposeView looks them up on the view tree when it is attached.
            window.decorView.apply {
                if (findViewTreeLifecycleOwner() == null) setViewTreeLifecycleOwner(this@MainActivity)
                if (findViewTreeViewModelStoreOwner() == null) setViewTreeViewModelStoreOwner(this@MainActivity)
                if (findViewTreeSavedStateRegistryOwner() == null) setViewTreeSavedStateRegistryOwner(this@MainActivity)
            }
            setContentView(
                composeView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Android 14+ deprecates overridePendingTransition — use the new API where available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Applies the fade pair to the opening transition on Android 14 and later.
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    fun printWebView(
        webView: android.webkit.WebView,
        jobName: String = "Document",
        onSuccess: () -> Unit = {}, // Default to no-op
        onError: (Exception) -> Unit = {} // Default to no-op
    ) {
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there, where WebView calls must happen.
        runOnUiThread {
            runPrintWebView(
                webView, jobName, this,
                onSuccess, onError
            )
        }
    }

    companion object {
        /**
         * The activity is passed in explicitly because a companion function has no instance of its
         * own.
         */
        private fun runPrintWebView(
            webView: android.webkit.WebView,
            jobName: String,
            activity: MainActivity,
            onSuccess: () -> Unit,
            onError: (Exception) -> Unit
        ) {
            // Any exception from creating the adapter, building the attributes or starting the job
            // is logged and passed to onError, and onSuccess is then skipped.
            try {
                // Create a PrintDocumentAdapter for the WebView content
                val printAdapter = webView.createPrintDocumentAdapter(jobName)

                // Set up print attributes for high resolution (300 DPI)
                val printAttributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .build()

                // Get the PrintManager and start the print job
                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The same jobName labels both the adapter and the print job.
                printManager.print(jobName, printAdapter, printAttributes)

                // If we reach here, the print dialog was launched.
                onSuccess()
            } catch (e: Exception) {
                Log.e("MainActivity", "ERROR in printWebView", e)
                onError(e)
            }
        }
    }
}
