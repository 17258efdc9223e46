/*
 * Shows a Compose alert dialog with the user's generation-point balance and the choices that
 * follow from it: spend a point to generate, run an optional extra action, or cancel. The balance
 * is read once from GenerationPointsManager into Compose state. The title, the message and which
 * buttons appear all branch on that value. The dialog never hides itself, so the caller closes it
 * through onDismiss. findActivity unwraps the composition's context to reach a hosting Activity.
 */
package com.belsaria.classmanager.ui.dialogs

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.AdManager
import com.belsaria.classmanager.R
import com.belsaria.classmanager.license.GenerationPointsManager

@Composable
fun AdRewardDialog(
    onGenerate: () -> Unit,
    onDismiss: () -> Unit,
    /** Optional extra action rendered as a button; invoked after onDismiss. */
    onExtra: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Keyed on context, so the lookup runs again only when LocalContext changes. The result is
    // null when no Activity sits in the wrapper chain.
    val activity = remember(context) { context.findActivity() }
    // Unkeyed remember keeps the manager obtained on first composition for as long as this dialog
    // stays in the composition.
    val pointsManager = remember { GenerationPointsManager.getInstance(context) }
    // The balance is read only here. Later recompositions do not query the manager again, so the
    // UI keeps showing this value unless the state variable is reassigned.
    var points by remember { mutableStateOf(pointsManager.getPoints()) }
    var showingAd by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
    }

    // onDismissRequest fires on back press or an outside tap. Because the dialog has no visibility
    // flag of its own, the caller must stop composing it to close it.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = {
            Text("🎁")
        },
        title = {
            Text(
                text = stringResource(R.string.points_balance_title, points),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        },
        text = {
            Text(
                text = if (points > 0) stringResource(R.string.points_consume_message)
                       else stringResource(R.string.points_zero_message_non_free),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        },
        confirmButton = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Continue Generation — consumes one point before generating; only shown while points remain.
                if (points > 0) {
                    // The click asks the manager to consume a point and calls onGenerate only when
                    // that returns true. On false nothing happens and the dialog stays open.
                    Button(
                        onClick = {
                            if (pointsManager.consumePoint()) {
                                onGenerate()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The current balance is passed as a format argument, so a balance of 3 is
                        // rendered into the label text.
                        Text(stringResource(R.string.button_continue_generation, points))
                    }
                }

                // Watch Ad (+5 points per rewarded ad) — currently switched off.
                if (false) {
                    Button(
                        onClick = {
                            if (activity != null) {
                                if (AdManager.getInstance().isRewardedAdReady()) {
                                    showingAd = true
                                    AdManager.getInstance().showRewardedAd(
                                        activity = activity,
                                        onAdClosed = { showingAd = false },
                                        onEarned = {
                                            pointsManager.addPoints(5)
                                            points = pointsManager.getPoints()
                                            showingAd = false
                                            Toast.makeText(context, "+5 generation points earned!", Toast.LENGTH_SHORT).show()
                                        },
                                    )
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_ad_not_ready), Toast.LENGTH_LONG).show()
                                    AdManager.getInstance().loadRewardedAd(context)
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.ad_reward_dialog_watch_button))
                    }
                }

                // Optional extra action — primary color when no points are left, secondary otherwise.
                if (onExtra != null) {
                    // With 0 points the Continue button is absent, and this button takes the
                    // primary color to become the main choice. With 2 points it uses the secondary
                    // color beside Continue.
                    val btnColor = if (points == 0)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.secondary
                    Button(
                        onClick = { onDismiss(); onExtra() },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = btnColor),
                    ) {
                        Text(stringResource(R.string.button_activate_pro))
                    }
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                // Cancel calls the same onDismiss as back press or an outside tap, so the caller
                // handles all three the same way.
                Text(stringResource(R.string.button_cancel))
            }
        },
    )
}

/**
 * The function walks the wrapper chain recursively. It returns the context itself if that is an
 * Activity, otherwise it repeats on a ContextWrapper's baseContext, and it gives null at any other
 * context. For example, a ContextThemeWrapper around an Activity returns that Activity after one
 * step.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
