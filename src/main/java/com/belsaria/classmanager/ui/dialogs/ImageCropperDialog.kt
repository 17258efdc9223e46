/*
 * Shows a full-screen dialog in which the user adjusts a crop frame over the image at uri and then
 * saves it as a cropped JPEG. The CropImageView is built in the AndroidView factory and stored in
 * cropImageViewRef, so the toolbar's check button can start croppedImageAsync on it. The
 * completion listener set in the factory clears isCropping and passes the result URI to onCropped,
 * or calls onDismiss if the crop failed. While isCropping is true, the back button and both
 * toolbar buttons do nothing and a spinner covers the view.
 */
package com.belsaria.classmanager.ui.dialogs

import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.canhub.cropper.CropImageView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageCropperDialog(
    uri: Uri,
    aspectX: Int = 1,
    aspectY: Int = 1,
    fixedAspectRatio: Boolean = true,
    quality: Int = 70,
    onCropped: (Uri) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current

    // Holds the view made in the factory so the toolbar can reach it; it stays null until update
    // first runs, and until then the check button is disabled.
    var cropImageViewRef by remember { mutableStateOf<CropImageView?>(null) }

    // Set when a crop starts and cleared by the completion listener; it blocks closing the dialog
    // and a second tap while the crop runs.
    var isCropping by remember { mutableStateOf(false) }


    // usePlatformDefaultWidth is false so the Scaffold can fill the screen, and taps outside never
    // close the dialog, so only the back button or the close icon can dismiss it.
    Dialog(
        onDismissRequest = { if (!isCropping) onDismiss() },
        properties = DialogProperties(

            dismissOnBackPress = !isCropping,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The check action asks for a JPEG at compression 90, passes 0 and 0 as the requested size
        // with RESIZE_INSIDE and a null output URI, and gets its result only through the listener
        // set below.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Crop Image") },
                    navigationIcon = {
                        IconButton(onClick = { if (!isCropping) onDismiss() }, enabled = !isCropping) {
                            Icon(Icons.Default.Close, contentDescription = "Cancel & Close")
                        }
                    },
                    actions = {
                        IconButton(onClick = {
                            isCropping = true

                            cropImageViewRef?.croppedImageAsync(
                                Bitmap.CompressFormat.JPEG,
                                90,
                                0,
                                0,
                                CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                                null
                            )
                        }, enabled = !isCropping && cropImageViewRef != null) {
                            Icon(Icons.Default.Check, contentDescription = "Crop & Save")
                        }
                    }
                )
            }
        ) { paddingValues ->

            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // The crop view sets its own layout params in onLayout, which asks for a new layout;
                // hosted straight in AndroidView that request loops without end, so a plain
                // FrameLayout holds it.
                AndroidView(
                    factory = { context ->
                        FrameLayout(context).apply { addView(CropImageView(context).apply {

                            // The aspect ratio is set before the image is loaded below.
                            setAspectRatio(aspectX, aspectY)
                            setFixedAspectRatio(fixedAspectRatio)

                            // This listener is the only place that ends a crop, and it closes the
                            // dialog either way, so a failed crop dismisses the dialog rather than
                            // letting the user try again.
                            setOnCropImageCompleteListener { _, result ->
                                isCropping = false
                                if (result.error == null && result.uriContent != null) {

                                    // uriContent was checked for null on the line above, so the
                                    // assertion holds here.
                                    onCropped(result.uriContent!!)
                                } else {

                                    onDismiss()
                                }
                            }
                            // Loading starts only after the ratio and the listener are in place.
                            setImageUriAsync(uri)
                        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { cropImageViewRef = it.getChildAt(0) as CropImageView }
                )

                // fillMaxSize followed by wrapContentSize centers the spinner over the crop view.
                if (isCropping) {
                    CircularProgressIndicator(modifier = Modifier.fillMaxSize().wrapContentSize())
                }
            }
        }
    }
}
