package com.belsaria.classmanager.ui.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belsaria.classmanager.R

/**
 * Asks to restart the app; Later and tapping outside both call onDismiss.
 */
@Composable
fun RestartAppDialog(onDismiss: () -> Unit, onRestart: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.restart_app_title)) },
        text = { Text(stringResource(R.string.restart_app_message)) },
        confirmButton = {
            Button(onClick = onRestart) {
                Text(stringResource(R.string.restart_button))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.later_button))
            }
        }
    )
}

/**
 * Relaunches the launcher activity in a fresh task and ends this process, so a restored database
 * and a changed language are loaded from scratch.
 */
fun triggerRestart(context: Context) {
    // With no launch intent the function returns before finishing or killing anything, so the app
    // keeps running.
    val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    // makeRestartActivityTask clears the existing task and starts the launcher activity as its new
    // root.
    context.startActivity(Intent.makeRestartActivityTask(launchIntent.component))
    (context as? Activity)?.finish()
    // Killing the process discards in-memory state and singletons, so the relaunched activity
    // starts in a new process.
    Process.killProcess(Process.myPid())
}
