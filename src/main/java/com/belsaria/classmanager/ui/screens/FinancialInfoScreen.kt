/*
 * Edits a student's bank account details in a form of six text fields. When the student id is not
 * zero, the view model is asked for the stored record, and any record that arrives replaces the
 * form. Each keystroke replaces the whole form object with a copy. Saving first requires all six
 * fields to be non-blank and shows a snackbar if not. Otherwise it passes the form, stamped with
 * the screen's student id, to saveFinancialInfo, whose completion callback shows a success
 * snackbar.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.belsaria.classmanager.R
import com.belsaria.classmanager.data.model.FinancialInfo
import com.belsaria.classmanager.ui.viewmodels.FinancialInfoViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FinancialInfoScreen(
    navController: NavHostController,
    studentId: Long,
    viewModel: FinancialInfoViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val financialInfoState by viewModel.financialInfo.collectAsState()
    // Starts blank except for the student id; every edit below swaps in a copy with one field
    // changed.
    var form by remember { mutableStateOf(FinancialInfo(studentId, "", "", "", "", "", "")) }

    LaunchedEffect(studentId) {
        // For id 0 no record is requested, so the form stays blank.
        if (studentId != 0L) viewModel.getFinancialInfo(studentId)
    }
    // A loaded record replaces the form; none (null) leaves typed text in place.
    LaunchedEffect(financialInfoState) {
        financialInfoState?.let { form = it }
    }

    InfoFormScaffold(navController, R.string.screen_title_financial_info, snackbarHostState) {
        InfoTextField(R.string.label_account_holder_name, form.accountHolderName) { form = form.copy(accountHolderName = it) }
        InfoTextField(R.string.label_relation_with_student, form.relaion) { form = form.copy(relaion = it) }
        InfoTextField(R.string.label_account_number, form.accountNo) { form = form.copy(accountNo = it) }
        InfoTextField(R.string.label_ifsc_code, form.ifscCode) { form = form.copy(ifscCode = it) }
        InfoTextField(R.string.label_bank_name, form.bankName) { form = form.copy(bankName = it) }
        InfoTextField(R.string.label_bank_branch, form.bankBranch) { form = form.copy(bankBranch = it) }
        Button(
            onClick = {
                if (listOf(form.accountNo, form.ifscCode, form.bankName, form.bankBranch, form.accountHolderName, form.relaion).any { it.isBlank() }) {
                    // Whitespace-only text counts as blank, so a single space in any of the six
                    // fields blocks the save.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(context.getString(R.string.snackbar_required_fields_financial_info))
                    }
                } else {
                    // The copy stamps this screen's student id, whatever id the loaded record
                    // carried.
                    viewModel.saveFinancialInfo(form.copy(studentId = studentId)) {
                        // showSnackbar suspends, so it is launched from the save callback rather
                        // than called there.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar(context.getString(R.string.snackbar_financial_info_saved_success))
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.button_save_financial_info))
        }
    }
}
