/*
 * Shows a fixed information screen whose top bar pops the navigation back stack. The body is one
 * centred column: a large icon, the app name, the build's version name and a description. Below
 * them are two tappable cards built by AboutItem, one opening the activation route and one handing
 * a web address to the system. A short licence note ends the column. The screen holds no state, so
 * every value is read again from resources and BuildConfig on each composition.
 */
package com.belsaria.classmanager.ui.screens

import android.content.Intent
import android.net.Uri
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.belsaria.classmanager.BuildConfig
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.navigation.NavRoutes

/** The app's name and version, what it does, and links to Pro activation and the licence portal. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(navController: NavController) {
    // The Context is captured during composition because the card's click lambda runs later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.about_app)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // popBackStack returns to whichever screen pushed this one, such as the
                        // screen that navigated to it.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is decorative, so it has no content description and screen readers skip it.
            Icon(Icons.Filled.School, contentDescription = null, modifier = Modifier.size(72.dp), tint = MaterialTheme.colorScheme.primary)
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            // version_label is a format string, and BuildConfig.VERSION_NAME fills its
            // placeholder, so the version shown always matches the installed build.
            Text(stringResource(R.string.version_label, BuildConfig.VERSION_NAME), style = MaterialTheme.typography.bodyMedium)
            Text(stringResource(R.string.app_version_info), textAlign = TextAlign.Center)
            // navigate pushes the activation route on top of this screen, so Back from activation
            // lands here again.
            AboutItem(Icons.Filled.Security, stringResource(R.string.activate_pro)) { navController.navigate(NavRoutes.ACTIVATION) }
            AboutItem(Icons.Filled.Public, "portal.example") {
                // The intent carries only ACTION_VIEW and the URI, so the system chooses which
                // installed app opens the link.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/")))
            }
            Text(
                stringResource(R.string.pro_license_note),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun AboutItem(icon: ImageVector, text: String, onClick: () -> Unit) {
    // clickable comes after fillMaxWidth, so the whole card width takes taps, not just the icon
    // and text.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description because the text beside it already names the
            // action for accessibility services.
            Icon(icon, contentDescription = null)
            Spacer(Modifier.width(12.dp))
            Text(text, style = MaterialTheme.typography.titleMedium)
        }
    }
}
