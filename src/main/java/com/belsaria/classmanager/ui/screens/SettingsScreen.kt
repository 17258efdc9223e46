/*
 * Builds the settings screen: a license status card, a database card with plain and encrypted
 * backup and restore, a demo-data card shown only in demo mode, language selection, and links to
 * other screens. Each backup or restore starts from a system document picker. Plain backup and
 * restore call BackupHelper as soon as a Uri comes back, while the encrypted ones first park the
 * Uri in pendingUri and open a password dialog whose confirm callback runs the operation. The
 * license state from LicenseManager decides which restore and encryption buttons work, and a
 * locked button shows a Toast and navigates to "activation". Shared local flags (isBackingUp,
 * isRestoring) disable all four database buttons while any operation runs, and a successful
 * restore or a language choice opens the restart dialog.
 */
package com.belsaria.classmanager.ui.screens

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.license.LicenseManager
import com.belsaria.classmanager.license.LicenseState
import com.belsaria.classmanager.license.ProFeature
import com.belsaria.classmanager.ui.dialogs.AdRewardDialog
import com.belsaria.classmanager.ui.dialogs.LanguageSelectionDialog
import com.belsaria.classmanager.ui.dialogs.PasswordInputDialog
import com.belsaria.classmanager.ui.dialogs.triggerRestart
import com.belsaria.classmanager.ui.navigation.NavRoutes
import com.belsaria.classmanager.ui.viewmodels.SettingsViewModel
import com.belsaria.classmanager.util.BackupHelper
import com.belsaria.classmanager.util.LocaleHelper
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Settings Screen
 * Database backup/restore, demo data management, language settings and license management
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navController: NavController,
    viewModel: SettingsViewModel = koinViewModel()) {
    // The composition's context is captured by the picker callbacks, the coroutines and the
    // dialogs, and is passed to BackupHelper, LicenseManager, LocaleHelper, Toast and
    // triggerRestart.
    val context = LocalContext.current
    // Coroutines launched from picker callbacks and dialog buttons use this scope, so they are
    // cancelled if SettingsScreen leaves the composition before they finish.
    val scope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition; it is handed to the Scaffold's
    // SnackbarHost, while result messages in this screen go out through Toast.
    val snackbarHostState = remember { SnackbarHostState() }

    // Backup / restore progress and results
    var isBackingUp by remember { mutableStateOf(false) }
    // Together with isBackingUp, this flag sets `enabled` on all four database buttons, so no
    // second backup or restore can start while one is running.
    var isRestoring by remember { mutableStateOf(false) }
    // Cleared to null at the start of each backup run and then set to the result text that the
    // Toast shows; restoreMessage follows the same pattern for restores.
    var backupMessage by remember { mutableStateOf<String?>(null) }
    var restoreMessage by remember { mutableStateOf<String?>(null) }

    // ViewModel state
    val currentLanguage by viewModel.currentLanguage.collectAsState()

    // State for dialogs
    var showLanguageDialog by remember { mutableStateOf(false) }
    // Set to true by three paths: a successful plain restore, a successful encrypted restore, or a
    // language chosen in the language dialog.
    var showRestartDialog by remember { mutableStateOf(false) }
    // Collected from the ViewModel, so the Data Management card appears or disappears whenever
    // this flow emits.
    val isDemoMode by viewModel.isDemoMode.collectAsState()
    var showClearDataDialog by remember { mutableStateOf(false) }

    // State for pending pro feature action
    var pendingAdAction by remember { mutableStateOf<(() -> Unit)?>(null) }

    // Opens the export-mode PasswordInputDialog, but only after encryptedBackupLauncher has
    // returned a non-null Uri.
    var showPasswordDialog by remember { mutableStateOf(false) }
    // Opens the restore-mode PasswordInputDialog, but only after encryptedRestoreLauncher has
    // returned a non-null Uri.
    var showEncryptedRestore by remember { mutableStateOf(false) }

    // File chosen for an encrypted backup/restore, waiting for the password
    var pendingUri by remember { mutableStateOf<Uri?>(null) }
    // Both flags are set on the button click and again in the picker callback, and are cleared
    // when the password operation finishes or the dialog is dismissed.
    var isEncryptedBackup by remember { mutableStateOf(false) }
    var isEncryptedRestore by remember { mutableStateOf(false) }

    // CreateDocument asks the user for a save location for a zip file, using the suggested name
    // passed to launch; if the user cancels, uri is null and nothing happens, so no flag changes.
    val backupLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/zip")
    ) { uri ->
        if (uri != null) {
            // isBackingUp is true only while exportDatabase runs, so during that time the button
            // shows a spinner and all database buttons are disabled; the Boolean result picks the
            // message text.
            scope.launch {
                isBackingUp = true
                backupMessage = null
                val success = BackupHelper.exportDatabase(context, uri)
                isBackingUp = false
                backupMessage = if (success) "Backup saved successfully" else "Backup failed"
                Toast.makeText(context, backupMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    // OpenDocument receives the MIME filter array from the restore button and returns the picked
    // file's Uri, or null if the user cancels.
    val restoreLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            scope.launch {
                isRestoring = true
                restoreMessage = null
                // isRestoring brackets importDatabase the same way isBackingUp brackets export; a
                // failed import still shows a Toast but leaves showRestartDialog untouched.
                val success = BackupHelper.importDatabase(context, uri)
                isRestoring = false
                restoreMessage = if (success) "Database restored successfully" else "Restore failed"
                Toast.makeText(context, restoreMessage, Toast.LENGTH_LONG).show()
                // Only a successful import asks for a restart.
                if (success) {
                    showRestartDialog = true
                }
            }
        }
    }

    // Unlike backupLauncher, this launcher does not export anything; it stores the Uri and opens
    // the password dialog, and the export runs in that dialog's onConfirm.
    val encryptedBackupLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/zip")
    ) { uri ->
        if (uri != null) {
            pendingUri = uri
            isEncryptedBackup = true
            showPasswordDialog = true
        }
    }

    // Stores the picked file and opens the restore-mode password dialog; the actual import waits
    // until a password is confirmed.
    val encryptedRestoreLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            pendingUri = uri
            isEncryptedRestore = true
            showEncryptedRestore = true
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The icon has no content description; the IconButton's only action is to
                        // pop the back stack.
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // LicenseManager.getInstance is called on every recomposition of this column.
            // licenseState is collected as Compose state, so a license change recomposes the gates
            // below.
            val licenseManager = LicenseManager.getInstance(context)
            val licenseState by licenseManager.licenseState.collectAsState()
            // Read once here and passed to LicenseStatusSection; the other bilingual texts call
            // LocaleHelper.isMarathi again at the point where they are used.
            val isMarathi = LocaleHelper.isMarathi(context)

            // The license card's button always navigates to the "activation" route, whatever the
            // current state.
            LicenseStatusSection(
                licenseManager = licenseManager,
                isMarathi = isMarathi,
                onLicenseClick = { navController.navigate("activation") }
            )

            // Each gate is remembered with licenseState as its key, so it is recomputed only when
            // the state changes. For example, FREE allows encrypted backup but neither kind of
            // restore, ACTIVATED allows all three, and EXPIRED or SUSPENDED allow none.
            val canRestore = remember(licenseState) { licenseState == LicenseState.ACTIVATED }
            val canEncryptBackup = remember(licenseState) {
                licenseState == LicenseState.ACTIVATED || licenseState == LicenseState.FREE
            }
            val canEncryptRestore = remember(licenseState) { licenseState == LicenseState.ACTIVATED }

            // Database backup & restore
            Card(
                modifier = Modifier.fillMaxWidth(),
                elevation = CardDefaults.cardElevation(4.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.database_management),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Plain backup has no license gate. The suggested file name carries the
                    // current epoch millis, e.g. sms_backup_1700000000000.zip, so repeated backups
                    // do not suggest the same name.
                    Button(
                        onClick = { backupLauncher.launch("sms_backup_${System.currentTimeMillis()}.zip") },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isBackingUp && !isRestoring
                    ) {
                        // While the export runs, a 16dp spinner in onPrimary replaces the backup
                        // icon inside the button.
                        if (isBackingUp) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                        } else {
                            Icon(Icons.Default.Backup, contentDescription = null)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(stringResource(R.string.database_backup))
                    }

                    // This button stays enabled when locked, because only the busy flags disable
                    // it; a locked click shows a Toast and navigates to activation instead of
                    // opening the picker.
                    Button(
                        onClick = {
                            if (canRestore) {
                                restoreLauncher.launch(arrayOf("application/zip", "application/octet-stream", "*/*"))
                            } else {
                                // The Toast language is checked at click time through LocaleHelper
                                // rather than taken from the isMarathi value read during
                                // composition.
                                Toast.makeText(
                                    context,
                                    if (LocaleHelper.isMarathi(context))
                                        "कृपया डेटाबेस आयात करण्यासाठी ॲप सक्रिय करा."
                                    else
                                        "Please activate the app to import database.",
                                    Toast.LENGTH_LONG
                                ).show()
                                navController.navigate("activation")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isBackingUp && !isRestoring,
                        colors = if (canRestore) ButtonDefaults.buttonColors()
                        else ButtonDefaults.outlinedButtonColors()
                    ) {
                        if (isRestoring) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                        } else {
                            Icon(Icons.Default.Restore, contentDescription = null)
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Example: when restore is locked, the label is the database_restore
                        // string followed by " (Pro)".
                        Text(
                            if (canRestore) stringResource(R.string.database_restore)
                            else stringResource(R.string.database_restore) + " (Pro)"
                        )
                    }

                    Button(
                        onClick = {
                            if (canEncryptBackup) {
                                // Setting the flag before the picker opens is repeated in the
                                // picker callback; if the picker is cancelled, nothing here resets
                                // it.
                                isEncryptedBackup = true
                                // The suggested name is prefixed sms_backup_encrypted_ and carries
                                // the epoch millis, like the plain backup name.
                                encryptedBackupLauncher.launch("sms_backup_encrypted_${System.currentTimeMillis()}.zip")
                            } else {
                                Toast.makeText(
                                    context,
                                    if (LocaleHelper.isMarathi(context))
                                        "कृपया एनक्रिप्टेड बॅकअप वापरण्यासाठी ॲप सक्रिय करा."
                                    else
                                        "Please activate the app to use encrypted backup.",
                                    Toast.LENGTH_LONG
                                ).show()
                                navController.navigate("activation")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isBackingUp && !isRestoring,
                        colors = if (canEncryptBackup) ButtonDefaults.buttonColors()
                        else ButtonDefaults.outlinedButtonColors()
                    ) {
                        // This button never shows a spinner, but it is disabled while isBackingUp
                        // or isRestoring is true.
                        Icon(Icons.Default.Security, contentDescription = null)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            if (canEncryptBackup) stringResource(R.string.encrypted_backup)
                            else stringResource(R.string.encrypted_backup) + " (Pro)"
                        )
                    }

                    Button(
                        onClick = {
                            if (canEncryptRestore) {
                                isEncryptedRestore = true
                                encryptedRestoreLauncher.launch(arrayOf("*/*"))
                            } else {
                                Toast.makeText(
                                    context,
                                    if (LocaleHelper.isMarathi(context))
                                        "कृपया डेटाबेस पुनर्संचयित करण्यासाठी ॲप सक्रिय करा."
                                    else
                                        "Please activate the app to restore the database.",
                                    Toast.LENGTH_LONG
                                ).show()
                                navController.navigate("activation")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isBackingUp && !isRestoring,
                        colors = if (canEncryptRestore) ButtonDefaults.buttonColors()
                        else ButtonDefaults.outlinedButtonColors()
                    ) {
                        Icon(Icons.Default.Lock, contentDescription = null)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            if (canEncryptRestore) stringResource(R.string.encrypted_restore)
                            else stringResource(R.string.encrypted_restore) + " (Pro)"
                        )
                    }
                }
            }

            // Data Management (demo mode only)
            if (isDemoMode) {
                // The whole card is composed only while isDemoMode is true.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    elevation = CardDefaults.cardElevation(4.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The title and button texts here are chosen between Marathi and English
                        // literals instead of string resources.
                        Text(
                            text = if (LocaleHelper.isMarathi(context)) "डेटा व्यवस्थापन" else "Data Management",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )

                        // Clear Demo Data button
                        Button(
                            onClick = { showClearDataDialog = true },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.error
                            )
                        ) {
                            // The error container color marks the action as destructive, but the
                            // click only opens the confirmation dialog; clearing happens in that
                            // dialog's confirm button.
                            Icon(
                                imageVector = Icons.Default.DeleteForever,
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = if (LocaleHelper.isMarathi(context))
                                    "डेमो डेटा साफ करा आणि नवीन सुरुवात करा"
                                else
                                    "Clear Demo Data and Start Fresh"
                            )
                        }
                    }
                }
            }

            // Language Settings
            Card(
                modifier = Modifier.fillMaxWidth(),
                elevation = CardDefaults.cardElevation(4.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.language_settings),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Current language display
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(stringResource(R.string.current_language), style = MaterialTheme.typography.bodyMedium)
                        // The language shown here is read from LocaleHelper.isMarathi(context),
                        // not from the ViewModel's currentLanguage, so it reflects the locale the
                        // context is using.
                        Text(
                            stringResource(
                                if (LocaleHelper.isMarathi(context)) R.string.current_language_marathi
                                else R.string.current_language_english
                            ),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Medium
                        )
                    }

                    // Language change button
                    Button(
                        onClick = { showLanguageDialog = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The button only sets showLanguageDialog; the language change itself
                        // happens in the dialog's onSelect.
                        Text(stringResource(R.string.change_language))
                    }
                }
            }

            // Default values for new students
            SettingsLinkCard(R.string.default_values) { navController.navigate(NavRoutes.DEFAULT_VALUES) }

            // About the app
            SettingsLinkCard(R.string.about_app) { navController.navigate("about_app") }

            // A small note in onSurfaceVariant at the end of the scrolling column, from the
            // pro_license_note resource.
            Text(
                text = stringResource(R.string.pro_license_note),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Language Selection Dialog
            if (showLanguageDialog) {
                // onSelect passes the choice to the ViewModel, closes this dialog and opens the
                // restart dialog, whose text tells the user a restart is needed to apply the
                // change.
                LanguageSelectionDialog(
                    selected = currentLanguage,
                    onSelect = { selected ->
                        viewModel.setLanguage(selected)
                        showLanguageDialog = false
                        showRestartDialog = true
                    },
                    onDismiss = { showLanguageDialog = false }
                )
            }

            // Restart Dialog
            if (showRestartDialog) {
                // This one restart dialog serves the language change and both successful restore
                // paths. Dismissing it or pressing Later only hides it.
                AlertDialog(
                    onDismissRequest = { showRestartDialog = false },
                    title = { Text("Restart Required") },
                    text = {
                        Text(
                            if (LocaleHelper.isMarathi(LocalContext.current))
                                "भाषा बदल लागू करण्यासाठी ॲप रीस्टार्ट करणे आवश्यक आहे. कृपया पार्श्वभूमीतून ॲप पूर्णपणे बंद करा आणि पुन्हा उघडा."
                            else
                                "To apply the language change, the app needs to be restarted. Please close the app completely from the background and reopen it."
                        )
                    },
                    confirmButton = {
                        Button(onClick = {
                            showRestartDialog = false
                            triggerRestart(context)
                        }) {
                            // The confirm button hides the dialog and then calls triggerRestart
                            // with the screen's context.
                            Text("Restart App")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showRestartDialog = false }) {
                            Text("Later")
                        }
                    }
                )
            }

            // Clear Data Dialog (for data management section)
            if (showClearDataDialog) {
                // The confirmation step for clearing demo data; Cancel and outside taps only hide
                // the dialog.
                AlertDialog(
                    onDismissRequest = { showClearDataDialog = false },
                    title = { Text("Demo Data Management") },
                    text = {
                        Text(
                            if (LocaleHelper.isMarathi(LocalContext.current))
                                "यामुळे सर्व डेमो डेटा कायमचा हटवला जाईल आणि ॲप नव्याने सुरू होईल."
                            else
                                "This will permanently delete all demo data and start the app fresh."
                        )
                    },
                    confirmButton = {
                        Button(
                            onClick = {
                                showClearDataDialog = false
                                scope.launch {
                                    // Navigation is in the same coroutine after clearDemoData, so
                                    // it starts only once clearDemoData has returned.
                                    viewModel.clearDemoData()
                                    // popUpTo(0) with inclusive clears the back stack down to the
                                    // graph root, so Back from the add-school screen does not
                                    // return to settings or to screens from the demo session.
                                    navController.navigate(NavRoutes.addSchool()) {
                                        popUpTo(0) { inclusive = true }
                                    }
                                }
                            },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.error
                            )
                        ) {
                            Text("Confirm")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showClearDataDialog = false }) {
                            Text("Cancel")
                        }
                    }
                )
            }

            // Password Dialogs
            if (showPasswordDialog) {
                // The export-mode password dialog; onConfirm receives the typed password and hides
                // the dialog before the export starts.
                PasswordInputDialog(
                    onConfirm = { exportPassword ->
                        showPasswordDialog = false
                        val uri = pendingUri
                        if (uri != null) {
                            scope.launch {
                                isBackingUp = true
                                backupMessage = null
                                // The password goes directly to exportEncryptedDatabase;
                                // isBackingUp brackets the call exactly as it does for plain
                                // backup.
                                val success = BackupHelper.exportEncryptedDatabase(context, uri, exportPassword)
                                isBackingUp = false
                                backupMessage = if (success) "Encrypted backup saved successfully" else "Encrypted backup failed"
                                Toast.makeText(context, backupMessage, Toast.LENGTH_LONG).show()
                                // Both the flag and pendingUri are reset only after the export and
                                // its Toast finish, so the next encrypted action starts with no
                                // leftover Uri.
                                isEncryptedBackup = false
                                pendingUri = null
                            }
                        }
                    },
                    onDismiss = {
                        showPasswordDialog = false
                        pendingUri = null
                        isEncryptedBackup = false
                    },
                    isRestore = false
                )
            }
            if (showEncryptedRestore) {
                // The restore-mode password dialog (isRestore = true); its confirm path mirrors
                // the export path but calls importEncryptedDatabase.
                PasswordInputDialog(
                    onConfirm = { restorePassword ->
                        showEncryptedRestore = false
                        val uri = pendingUri
                        if (uri != null) {
                            scope.launch {
                                isRestoring = true
                                restoreMessage = null
                                // A wrong password or an unreadable file both end up as success ==
                                // false here, with no way to tell them apart, and the same
                                // "Restore failed" message is shown.
                                val success = BackupHelper.importEncryptedDatabase(context, uri, restorePassword)
                                isRestoring = false
                                restoreMessage = if (success) "Database restored successfully" else "Restore failed"
                                Toast.makeText(context, restoreMessage, Toast.LENGTH_LONG).show()
                                isEncryptedRestore = false
                                pendingUri = null
                                // As with plain restore, only success opens the restart dialog; on
                                // failure the user can pick a file again.
                                if (success) {
                                    showRestartDialog = true
                                }
                            }
                        }
                    },
                    onDismiss = {
                        showEncryptedRestore = false
                        pendingUri = null
                        isEncryptedRestore = false
                    },
                    isRestore = true
                )
            }

            // Ad Reward Dialog for Pro Features
            if (pendingAdAction != null) {
                // The dialog exists only while pendingAdAction is non-null. onGenerate clears the
                // field before invoking the saved action, so the dialog closes first and the
                // action runs at most once per setting.
                AdRewardDialog(
                    onGenerate = {
                        val action = pendingAdAction
                        pendingAdAction = null
                        action?.invoke()
                    },
                    onDismiss = { pendingAdAction = null },
                    onExtra = {
                        navController.navigate("activation")
                    },
                )
            }
        }
    }
}

/** A settings entry that opens another screen. */
@Composable
private fun SettingsLinkCard(label: Int, onClick: () -> Unit) {
    // The whole card is the click target; label is a string resource id resolved with
    // stringResource.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        // 16dp padding sits on the text inside the card, so the clickable area is the full card
        // width.
        Text(
            text = stringResource(label),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * License Status Section
 * Displays current license status and provides activation access
 */
@Composable
private fun LicenseStatusSection(
    licenseManager: LicenseManager,
    isMarathi: Boolean,
    onLicenseClick: () -> Unit,
) {
    val context = LocalContext.current
    // This section collects its own licenseState from the same manager instead of receiving it, so
    // it recomposes on license changes independently of the parent's gates.
    val licenseState by licenseManager.licenseState.collectAsState()
    // getLicenseInfo is called on every recomposition. A null result hides the type and
    // feature-count rows, but the status row and button still show.
    val licenseInfo = licenseManager.getLicenseInfo()

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = stringResource(R.string.license_status),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold
            )

            // Status
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.status_label),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The when covers all four states with no else branch. EXPIRED and SUSPENDED share
                // the license_expired text, but the button below offers renewal for both.
                Text(
                    text = when (licenseState) {
                        LicenseState.ACTIVATED -> stringResource(R.string.license_activated)
                        LicenseState.EXPIRED -> stringResource(R.string.license_expired)
                        LicenseState.SUSPENDED -> stringResource(R.string.license_expired)
                        LicenseState.FREE -> stringResource(R.string.license_free_version)
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = when (licenseState) {
                        // Primary color means active, error color means expired or suspended, and
                        // the muted onSurfaceVariant color means the free version.
                        LicenseState.ACTIVATED -> MaterialTheme.colorScheme.primary
                        LicenseState.EXPIRED, LicenseState.SUSPENDED -> MaterialTheme.colorScheme.error
                        LicenseState.FREE -> MaterialTheme.colorScheme.onSurfaceVariant
                    }
                )
            }

            // License Type (if license info is available)
            if (licenseInfo != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.type_label),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The raw enum name of licenseType is shown as is, without a string resource
                    // or translation.
                    Text(
                        text = licenseInfo.licenseType.name,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                }

                // Enabled Features
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.features_label),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Example: a license with 3 features shows "3 " followed by the
                    // features_active string.
                    Text(
                        text = "${licenseInfo.features.size} ${stringResource(R.string.features_active)}",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // Activation/Renewal Button
            Button(
                onClick = onLicenseClick,
                modifier = Modifier.fillMaxWidth(),
                colors = when (licenseState) {
                    // Only ACTIVATED gets the secondary container color; the other three states
                    // use the default button colors.
                    LicenseState.ACTIVATED -> ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.secondary
                    )
                    else -> ButtonDefaults.buttonColors()
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Security,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = when (licenseState) {
                        // The label tracks the state: manage for ACTIVATED, renew for EXPIRED or
                        // SUSPENDED, activate for FREE.
                        LicenseState.ACTIVATED -> stringResource(R.string.manage_license)
                        LicenseState.EXPIRED, LicenseState.SUSPENDED ->
                            stringResource(R.string.renew_license)
                        LicenseState.FREE -> stringResource(R.string.activate_pro)
                    }
                )
            }

            // Trial info (free version only)
            if (licenseState == LicenseState.FREE) {
                // The divider and trial rows are composed only for FREE.
                HorizontalDivider()

                Text(
                    text = if (isMarathi) "शिल्लक ट्रायल:" else "Trial Status:",
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Medium
                )

                // Only features with a trialLimit above zero get a row, and each row calls
                // getRemainingTrialCount during composition. Example: a limit of 5 with 2 left
                // shows "2 / 5" in primary; with 0 left it shows "0 / 5" in error color.
                ProFeature.entries.filter { it.trialLimit > 0 }.forEach { feature ->
                    val remaining = licenseManager.getRemainingTrialCount(feature)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the feature name take the leftover width, so the count
                        // stays aligned at the right edge.
                        Text(
                            text = feature.displayName,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.weight(1f)
                        )
                        Text(
                            text = "$remaining / ${feature.trialLimit}",
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Medium,
                            color = if (remaining > 0)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }
    }
}
