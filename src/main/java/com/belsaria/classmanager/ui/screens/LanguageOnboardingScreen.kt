/*
 * Runs the first-launch setup as three steps kept in a saveable step value, together with the
 * chosen language and the demo-data choice. Labels are not read through the usual resource lookup.
 * Instead, a map is built from resources localized to the chosen language and rebuilt whenever the
 * choice changes, so the wizard switches language at once. The steps call the view model in order:
 * saving the language, accepting the disclaimer, then setting up demo or empty data. When the view
 * model reports completion, onFinished gets the demo choice and the activity is recreated if the
 * language differs from its current one.
 */
package com.belsaria.classmanager.ui.screens

import android.app.Activity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.viewmodels.OnboardingViewModel
import com.belsaria.classmanager.util.LocaleHelper
import org.koin.compose.viewmodel.koinViewModel

/** The onboarding steps, in the order they are shown. */
private enum class OnboardingStep { LANGUAGE, DISCLAIMER, DATA_SETUP }

/**
 * Every text the wizard shows is looked up with getValue in a map built from this list, so an id
 * missing here throws when its step is drawn.
 */
private val onboardingLabelIds = listOf(
    R.string.welcome_to_class_manager, R.string.please_select_your_language, R.string.select_language,
    R.string.english, R.string.marathi, R.string.button_continue, R.string.disclaimer_dialog_title,
    R.string.disclaimer_dialog_body, R.string.disclaimer_dialog_confirm, R.string.disclaimer_dialog_dismiss,
    R.string.choose_data_setup, R.string.try_with_demo_data, R.string.demo_data_description,
    R.string.add_data_myself, R.string.add_data_myself_description, R.string.loading_demo_data
)

/**
 * First-launch wizard: language, then the data disclaimer to confirm, then demo data or an empty
 * start. The texts are read in the language being chosen, since the app's own locale only changes
 * when the activity is created again, which ending onboarding in another language does. onFinished
 * gets true when demo data was loaded.
 */
@Composable
fun LanguageOnboardingScreen(
    onFinished: (withDemoData: Boolean) -> Unit,
    viewModel: OnboardingViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Only a stored "mr" is kept; any other stored value starts the choice at "en".
    var language by rememberSaveable { mutableStateOf(LocaleHelper.getLanguage(context).takeIf { it == "mr" } ?: "en") }
    // Saved with the instance state, so a rotation returns to the same step.
    var step by rememberSaveable { mutableStateOf(OnboardingStep.LANGUAGE) }
    // Remembered so that completion reports the option the user picked, not a default.
    var withDemoData by rememberSaveable { mutableStateOf(false) }
    val isLoadingDemoData by viewModel.isLoadingDemoData.collectAsState()
    val onboardingCompleted by viewModel.onboardingCompleted.collectAsState()
    // Keyed on the language, so the localized resources are built once per choice rather than on
    // every recomposition.
    val labels: Map<Int, String> = remember(language) {
        val localized = LocaleHelper.updateResources(context, language)
        onboardingLabelIds.associateWith { localized.getString(it) }
    }

    // Reruns whenever the flag changes but acts only when it turns true.
    LaunchedEffect(onboardingCompleted) {
        if (onboardingCompleted) {
            onFinished(withDemoData)
            // The activity applies the saved language when it is created, so another language
            // than the one it started in needs a new one.
            if (language != context.resources.configuration.locales[0].language) (context as? Activity)?.recreate()
        }
    }

    Scaffold { padding ->
        AnimatedContent(targetState = step, modifier = Modifier.padding(padding), label = "onboarding") { current ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Branches on the animated value rather than on step, so outgoing content keeps
                // drawing its own step during the transition.
                when (current) {
                    OnboardingStep.LANGUAGE -> {
                        renderWelcomeHeader(labels)
                        // Each option pairs a language code with its label id; the labels
                        // themselves come from the localized map.
                        listOf("en" to R.string.english, "mr" to R.string.marathi).forEach { (code, label) ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .selectable(selected = language == code, onClick = { language = code })
                                    .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The radio button and the whole selectable row set the same
                                // choice, so tapping either works.
                                RadioButton(selected = language == code, onClick = { language = code })
                                Spacer(Modifier.width(8.dp))
                                Text(labels.getValue(label))
                            }
                        }
                        // The preference is saved on every Continue. Going back from the
                        // disclaimer and choosing again saves the new choice.
                        Button(
                            onClick = {
                                viewModel.saveLanguagePreference(language)
                                step = OnboardingStep.DISCLAIMER
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) { renderContinueLabel(labels) }
                    }
                    OnboardingStep.DISCLAIMER -> {
                        Text(
                            labels.getValue(R.string.disclaimer_dialog_title),
                            style = MaterialTheme.typography.headlineSmall,
                            fontWeight = FontWeight.Bold
                        )
                        Card { Text(labels.getValue(R.string.disclaimer_dialog_body), Modifier.padding(16.dp)) }
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // Back only changes the step; the saved language stays until Continue
                            // is pressed again.
                            OutlinedButton(onClick = { step = OnboardingStep.LANGUAGE }, modifier = Modifier.weight(1f)) {
                                renderPrivacyBackLabel(labels)
                            }
                            Button(
                                onClick = {
                                    viewModel.acceptPrivacyDisclaimer()
                                    step = OnboardingStep.DATA_SETUP
                                },
                                modifier = Modifier.weight(1f)
                            ) { renderPrivacyConfirmLabel(labels) }
                        }
                    }
                    // Each option records the choice before calling the view model, so it is
                    // already set when completion arrives.
                    OnboardingStep.DATA_SETUP -> renderChooseDataSetupStep(
                        labels = labels,
                        isLoadingDemoData = isLoadingDemoData,
                        onTryDemoData = {
                            withDemoData = true
                            viewModel.setupWithDemoData(language)
                        },
                        onAddDataMyself = {
                            withDemoData = false
                            viewModel.setupFresh(language)
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun renderWelcomeHeader(labels: Map<Int, String>) {
    Text(
        labels.getValue(R.string.welcome_to_class_manager),
        style = MaterialTheme.typography.headlineMedium,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    Text(labels.getValue(R.string.please_select_your_language), textAlign = TextAlign.Center)
    Text(
        labels.getValue(R.string.select_language),
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * While demo data loads, the early return leaves only the title, a spinner and the loading text.
 * Both buttons are hidden, so neither setup can be started a second time.
 */
@Composable
private fun renderChooseDataSetupStep(
    labels: Map<Int, String>,
    isLoadingDemoData: Boolean,
    onTryDemoData: () -> Unit,
    onAddDataMyself: () -> Unit
) {
    Text(
        labels.getValue(R.string.choose_data_setup),
        style = MaterialTheme.typography.headlineSmall,
        fontWeight = FontWeight.Bold
    )
    if (isLoadingDemoData) {
        CircularProgressIndicator()
        Text(labels.getValue(R.string.loading_demo_data))
        return
    }
    Text(labels.getValue(R.string.demo_data_description), textAlign = TextAlign.Center)
    Button(onClick = onTryDemoData, modifier = Modifier.fillMaxWidth()) { renderTryDemoDataLabel(labels) }
    Text(labels.getValue(R.string.add_data_myself_description), textAlign = TextAlign.Center)
    OutlinedButton(onClick = onAddDataMyself, modifier = Modifier.fillMaxWidth()) { renderAddDataMyselfLabel(labels) }
}

/**
 * These label helpers are RowScope extensions because they are used as the content of Button and
 * OutlinedButton.
 */
@Composable
private fun RowScope.renderContinueLabel(labels: Map<Int, String>) {
    Text(labels.getValue(R.string.button_continue))
}

@Composable
private fun RowScope.renderPrivacyBackLabel(labels: Map<Int, String>) {
    Text(labels.getValue(R.string.disclaimer_dialog_dismiss))
}

@Composable
private fun RowScope.renderPrivacyConfirmLabel(labels: Map<Int, String>) {
    Text(labels.getValue(R.string.disclaimer_dialog_confirm))
}

/**
 * Icon, an 8 dp gap, then the localized label, laid out in the button's row.
 */
@Composable
private fun RowScope.renderTryDemoDataLabel(labels: Map<Int, String>) {
    Icon(Icons.Filled.PlayArrow, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(labels.getValue(R.string.try_with_demo_data))
}

@Composable
private fun RowScope.renderAddDataMyselfLabel(labels: Map<Int, String>) {
    Icon(Icons.Filled.Edit, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(labels.getValue(R.string.add_data_myself))
}
