/*
 * Renders the home screen: a top bar with a settings and about menu, a school summary card, an
 * admin strip and collapsible grids of classes split into the current academic year and every
 * other year. HomeScreen collects uiState and isDemoMode from HomeViewModel and builds the whole
 * layout from them. getCurrentAcademicYear decides which classes count as current, and each group
 * is mapped to ClassGridItem values with cycling colours before ClassesGrid draws them as
 * ClassGridItemCard tiles. Remembered flags drive the overflow menu, the class picker, the
 * exit-demo confirmation and which year section is open. A lifecycle observer reloads classes on
 * resume when the back stack entry's saved state asks for it, and navigation goes through the
 * given NavController using string routes or NavRoutes helpers.
 */
package com.belsaria.classmanager.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.belsaria.classmanager.R
import com.belsaria.classmanager.ui.components.AdminStrip
import com.belsaria.classmanager.ui.components.DemoModeBanner
import com.belsaria.classmanager.ui.dialogs.ClassSelectionDialog
import com.belsaria.classmanager.ui.navigation.NavRoutes
import com.belsaria.classmanager.ui.theme.GridItem1
import com.belsaria.classmanager.ui.theme.GridItem2
import com.belsaria.classmanager.ui.theme.GridItem3
import com.belsaria.classmanager.ui.theme.GridItem4
import com.belsaria.classmanager.ui.theme.GridItem5
import com.belsaria.classmanager.ui.viewmodels.HomeScreenEvent
import com.belsaria.classmanager.ui.viewmodels.HomeViewModel
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Builds the academic year label as "start-end" from the device clock, treating the fifth calendar
 * month onward as the start of a new academic year.
 */
fun getCurrentAcademicYear(): String {
    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 and makes the >= 5 test below mean
    // the fifth month onward.
    val currentMonth = calendar.get(Calendar.MONTH) + 1
    // Worked example: in month 3 of year Y the label is "(Y-1)-Y", and in month 9 it is "Y-(Y+1)".
    // HomeScreen compares class years to this string with plain equality, so a class whose stored
    // year uses any other format always lands in the other-years group.
    return if (currentMonth >= 5) {
        "$currentYear-${currentYear + 1}"
    } else {
        "${currentYear - 1}-$currentYear"
    }
}

/**
 * Lays out already prepared ClassGridItem values as tappable tiles; the caller does the grouping,
 * sorting and colour choice.
 */
@Composable
fun ClassesGrid(
    modifier: Modifier = Modifier,
    gridItems: List<ClassGridItem>,
    onClassClick: (Long) -> Unit
) {
    // Two fixed columns, and fillMaxSize is added after the caller's modifier. Inside a Column the
    // caller's weight is what bounds its height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(4.dp)
    ) {
        // No item key is given, so tiles are identified by position; each click reports only the
        // class id, and the caller picks the route.
        items(gridItems) { gridItem ->
            ClassGridItemCard(
                grade = gridItem.grade,
                section = gridItem.name,
                year = gridItem.year,
                color = gridItem.color,
                onClick = { onClassClick(gridItem.id) }
            )
        }
    }
}

/**
 * One class tile: a colour dot, then grade, section name and year stacked on the left.
 */
@Composable
fun ClassGridItemCard(
    grade: Int,
    section: String,
    year: String,
    color: Color,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(4.dp)
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty Surface clipped to a circle acts only as a colour swatch; the colour comes
            // from the caller's cycling palette.
            Surface(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                color = color
            ) {
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The integer grade is inserted into a formatted string resource rather than shown
                // raw.
                Text(
                    text = stringResource(R.string.home_class_card_grade, grade),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = section,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = year,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Card at the top of the home screen showing the school's logo, name, address and UDISE code; the
 * whole card is clickable through onClick.
 */
@Composable
fun SchoolInfoCard(
    schoolName: String,
    schoolAddress: String,
    schoolUdise: String,
    schoolLogo: String?,
    onClick: () -> Unit
) {
    ElevatedCard(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.primary
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed 50dp circular frame, so either a loaded logo or the fallback icon is
                // cropped to the same round shape.
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // A null, empty or whitespace-only logo value skips image loading and shows
                    // the school icon instead.
                    if (!schoolLogo.isNullOrBlank()) {
                        // Prefer a local file when the path exists, otherwise load the value as given
                        val imageData = remember<Any>(schoolLogo) {
                            // Building the File or checking exists() can throw, for example on a
                            // path the app may not read; the catch falls back to passing the raw
                            // string to the image loader.
                            try {
                                val logoFile = File(schoolLogo)
                                if (logoFile.exists()) logoFile else schoolLogo
                            } catch (e: Exception) {
                                schoolLogo
                            }
                        }
                        // Include the modification time so a replaced logo file is not served from cache
                        val cacheKey = if (imageData is File) {
                            "${imageData.path}_${imageData.lastModified()}"
                        } else {
                            // Non-file data uses its own string form as the key, so the same value
                            // always maps to the same cache entry.
                            imageData.toString()
                        }
                        // The default avatar drawable is both the placeholder while loading and
                        // the image shown on failure, so the circle is never left empty.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(imageData)
                                    .memoryCacheKey(cacheKey)
                                    .diskCacheKey(cacheKey)
                                    .placeholder(R.drawable.ic_default_student_avatar)
                                    .error(R.drawable.ic_default_student_avatar)
                                    .build()
                            ),
                            contentDescription = stringResource(R.string.home_school_logo_cd),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Filled.School,
                            contentDescription = stringResource(R.string.home_school_icon_cd),
                            modifier = Modifier.size(28.dp),
                            tint = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    }
                }
                Spacer(
                    modifier = Modifier.width(12.dp)
                )
                Column {
                    // Text uses surface and surfaceVariant colours because the card background is
                    // the primary colour.
                    Text(
                        text = schoolName,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.surface
                    )
                    // Address and UDISE are wrapped in prefix string resources; HomeScreen passes
                    // "N/A" when either is missing.
                    Text(
                        text = stringResource(R.string.home_school_address_prefix, schoolAddress),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.surfaceVariant
                    )
                    Text(
                        text = stringResource(R.string.home_school_udise_prefix, schoolUdise),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.surfaceVariant
                    )
                }
            }
        }
    }
}

/**
 * Bold primary-coloured title row used as a simple section heading.
 */
@Composable
fun SectionHeader(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        // The weighted spacer takes the rest of the row, keeping the title at the start.
        Spacer(modifier = Modifier.weight(1f))
    }
}

// --- Main HomeScreen Composable ---
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    navController: NavController,
    viewModel: HomeViewModel = koinViewModel()
) {
    // uiState is nullable, which is why every read below goes through safe calls.
    val uiState by viewModel.uiState.collectAsState()
    val isDemoMode by viewModel.isDemoMode.collectAsState()
    // Flags remembered across recompositions only; they are not saved across process death or
    // configuration change.
    val menuExpanded = remember { mutableStateOf(false) }
    val showClassPicker = remember { mutableStateOf(false) }
    val showConfirmDialog = remember { mutableStateOf(false) }
    // Holds which year section is expanded: "current_year", "past_year" or null. One value for
    // both sections means at most one is open at a time, and the current year starts open.
    val selectedYearFilter = remember { mutableStateOf<String?>("current_year") }
    // Pinned behaviour keeps the top bar in place and only lets it react visually to content
    // scrolling through the nestedScroll link set on the Scaffold.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
    // Keyed on navController and lifecycleOwner, so the observer is removed and added again if
    // either changes, instead of piling up duplicates.
    DisposableEffect(
        key1 = navController,
        key2 = lifecycleOwner
    ) {
        // Runs on every ON_RESUME, which includes coming back to this screen from a screen pushed
        // on top of it.
        val observer = LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The flag is read from the back stack entry that is current when the resume
                // fires; a missing or null value counts as false.
                val shouldRefresh =
                    navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("refresh_class_list") ?: false
                if (shouldRefresh) {
                    // Reloading only when asked avoids refetching classes on every resume.
                    viewModel.onEvent(HomeScreenEvent.LoadClasses)
                    // Resetting the flag right after the reload makes it one-shot; without this,
                    // every later resume would reload again.
                    navController.currentBackStackEntry?.savedStateHandle?.set("refresh_class_list", false)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it from outliving this composition and acting on
        // a stale navController.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = {
                    IconButton(onClick = { menuExpanded.value = !menuExpanded.value }) {
                        Icon(
                            Icons.Filled.MoreVert,
                            contentDescription = null
                        )
                    }
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                    ) {
                        // Each menu item navigates first and then closes the menu, so the menu
                        // state does not stay true after leaving.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.menu_settings)) },
                            onClick = {
                                navController.navigate("settings")
                                menuExpanded.value = false
                            },
                            leadingIcon = {
                                Icon(
                                    Icons.Filled.Settings,
                                    contentDescription = null
                                )
                            }
                        )
                        // Same pattern as the settings item, with the about_app route.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.menu_about)) },
                            onClick = {
                                navController.navigate("about_app")
                                menuExpanded.value = false
                            },
                            leadingIcon = {
                                Icon(
                                    Icons.Filled.Info,
                                    contentDescription = null
                                )
                            }
                        )
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    navController.navigate("create_class/{classId}".replace("{classId}", "0"))
                },
                containerColor = MaterialTheme.colorScheme.primary
            ) {
                // The FAB route becomes "create_class/0" by replacing the placeholder with the
                // literal 0.
                Icon(
                    Icons.Filled.Add,
                    contentDescription = null
                )
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner appears only in demo mode; tapping it only opens the confirmation dialog
            // declared at the end, and nothing leaves demo mode until confirm is pressed.
            if (isDemoMode) {
                DemoModeBanner(
                    onClick = {
                        showConfirmDialog.value = true
                    }
                )
            }
            // Inner column adds horizontal padding for the cards and grids while the banner above
            // spans the full width.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spinner shows only while either load runs and no classes are loaded yet, so
                // a reload with classes already on screen keeps the grids rather than swapping
                // them for a spinner.
                if ((uiState?.isLoadingSchool == true || uiState?.isLoadingClasses == true) &&
                    uiState?.classList.isNullOrEmpty()
                ) {
                    CircularProgressIndicator()
                    Spacer(
                        modifier = Modifier.height(4.dp)
                    )
                }
                // The error line is independent of the other branches and can appear together with
                // the school card and the class grids.
                uiState?.error?.let { errorMsg ->
                    Text(
                        text = stringResource(R.string.home_error_message_prefix, errorMsg),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(
                        modifier = Modifier.height(4.dp)
                    )
                }
                // let returns SchoolInfoCard's Unit, which is not null, so the elvis fallback text
                // shows only when schoolName itself is null. Inside the block uiState!! holds
                // because schoolName was read from a non-null uiState.
                uiState?.schoolName?.let { schoolName ->
                    SchoolInfoCard(
                        schoolName = schoolName,
                        schoolAddress = uiState!!.schoolAddress ?: "N/A",
                        schoolUdise = uiState!!.schoolUdise ?: "N/A",
                        schoolLogo = uiState!!.schoolLogo,
                        onClick = {
                            navController.navigate(NavRoutes.addSchool(uiState?.schoolId))
                        }
                    )
                } ?: Text(
                    text = stringResource(R.string.home_no_school_configured),
                    style = MaterialTheme.typography.titleLarge,
                    maxLines = 1
                )
                // The admin strip needs a configured school; its callback only opens the class
                // picker dialog.
                if (uiState?.schoolName != null) {
                    AdminStrip(
                        navController,
                        {
                            showClassPicker.value = true
                        }
                    )
                }
                // Copying the delegated state into a local val lets the compiler smart-cast it to
                // non-null for the block below.
                val currentState = uiState
                if (currentState != null && currentState.classList.isNotEmpty()) {
                    // Worked across the split: with label "Y-(Y+1)", a class stored with that
                    // exact year goes to currentYearClasses and one stored with "(Y-1)-Y" goes to
                    // pastYears; every class lands in exactly one list.
                    val currentYear = getCurrentAcademicYear()
                    val currentYearClasses = currentState.classList.filter { it.year == currentYear }
                    val pastYears = currentState.classList.filter { it.year != currentYear }
                    // The current-year header and grid are skipped entirely when no class matches
                    // the label.
                    if (currentYearClasses.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Tapping an open section sets null and collapses everything;
                                    // tapping while the other section is open switches to this
                                    // one.
                                    selectedYearFilter.value =
                                        if (selectedYearFilter.value == "current_year") null else "current_year"
                                }
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.home_section_title_classes),
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Icon(
                                imageVector = if (selectedYearFilter.value == "current_year") {
                                    Icons.Filled.ExpandLess
                                } else {
                                    Icons.Filled.ExpandMore
                                },
                                contentDescription = if (selectedYearFilter.value == "current_year") "Collapse" else "Expand"
                            )
                        }
                        // weight(1f, fill = false) lets the grid use at most the leftover column
                        // height without forcing it to fill that space, which gives the lazy grid
                        // a bounded height.
                        AnimatedVisibility(
                            visible = selectedYearFilter.value == "current_year",
                            modifier = Modifier.weight(1f, fill = false)
                        ) {
                            // Five palette colours are reused in order, so adjacent tiles differ
                            // while the list is longer than the palette.
                            val gradeItemColors = listOf(
                                GridItem1, GridItem2, GridItem3, GridItem4, GridItem5
                            )
                            // sortedBy is stable, so classes that share a year keep the order they
                            // have in classList.
                            val sortedClasses = currentYearClasses.sortedBy { it.year }
                            // Colours follow position after sorting: the seventh tile has index 6,
                            // and 6 % 5 = 1 picks GridItem2.
                            val gridItems = sortedClasses.mapIndexed { index, classItem ->
                                ClassGridItem(
                                    id = classItem.id,
                                    grade = classItem.grade,
                                    name = classItem.name,
                                    year = classItem.year,
                                    color = gradeItemColors[index % gradeItemColors.size]
                                )
                            }
                            // Opens the class detail route by putting the numeric id into the
                            // "class/{classId}" pattern.
                            ClassesGrid(
                                modifier = Modifier.fillMaxWidth(),
                                gridItems = gridItems,
                                onClassClick = { classId ->
                                    navController.navigate("class/{classId}".replace("{classId}", classId.toString()))
                                }
                            )
                        }
                    }
                    // All classes outside the current label share one section, whatever their
                    // year.
                    if (pastYears.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Same toggle rule as the current-year header, with the value
                                    // "past_year".
                                    selectedYearFilter.value =
                                        if (selectedYearFilter.value == "past_year") null else "past_year"
                                }
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.home_other_academic_years),
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Icon(
                                imageVector = if (selectedYearFilter.value == "past_year") {
                                    Icons.Filled.ExpandLess
                                } else {
                                    Icons.Filled.ExpandMore
                                },
                                contentDescription = if (selectedYearFilter.value == "past_year") {
                                    stringResource(R.string.home_hide_other_years_cd)
                                } else {
                                    stringResource(R.string.home_show_other_years_cd)
                                }
                            )
                        }
                        // Same bounded-weight arrangement as the current-year grid.
                        AnimatedVisibility(
                            visible = selectedYearFilter.value == "past_year",
                            modifier = Modifier.weight(1f, fill = false)
                        ) {
                            val gradeItemColors = listOf(
                                GridItem1, GridItem2, GridItem3, GridItem4, GridItem5
                            )
                            // Years are compared as strings, character by character, so labels
                            // whose start years have the same number of digits sort oldest first.
                            val sortedClasses = pastYears.sortedBy { it.year }
                            val gridItems = sortedClasses.mapIndexed { index, classItem ->
                                ClassGridItem(
                                    id = classItem.id,
                                    grade = classItem.grade,
                                    name = classItem.name,
                                    year = classItem.year,
                                    color = gradeItemColors[index % gradeItemColors.size]
                                )
                            }
                            ClassesGrid(
                                modifier = Modifier.fillMaxWidth(),
                                gridItems = gridItems,
                                onClassClick = { classId ->
                                    navController.navigate("class/{classId}".replace("{classId}", classId.toString()))
                                }
                            )
                        }
                    }
                    // When every class belongs to another year, this note explains why no
                    // current-year section is shown.
                    if (currentYearClasses.isEmpty() && pastYears.isNotEmpty()) {
                        Text(
                            text = stringResource(R.string.home_info_no_current_year_classes),
                            style = MaterialTheme.typography.bodyLarge,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(vertical = 12.dp)
                        )
                    }
                } else if (uiState?.isLoadingSchool == false && uiState?.isLoadingClasses == false &&
                    uiState?.error == null && uiState?.currentSchoolId != null
                ) {
                    // Reached only when there are no classes, both loads are finished, there is no
                    // error and a school id is set, so the message never shows during loading,
                    // after a failure or before a school exists.
                    Text(
                        text = stringResource(R.string.home_info_no_classes_found),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(vertical = 12.dp)
                    )
                }
                // Trailing gap after whichever content branch was drawn.
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
            }
        }
    }
    // The dialog lists whatever classes are loaded, or none when uiState is null. Each action
    // clears the flag before navigating so the dialog does not reappear on return.
    if (showClassPicker.value) {
        ClassSelectionDialog(
            classes = uiState?.classList ?: emptyList(),
            onClassSelected = { classId ->
                showClassPicker.value = false
                navController.navigate("class/$classId/add_student?studentId=0")
            },
            onAddNewClass = {
                showClassPicker.value = false
                navController.navigate("create_class/{classId}".replace("{classId}", "0"))
            },
            onDismiss = { showClassPicker.value = false }
        )
    }
    // Confirmation for leaving demo mode, opened only from the demo banner.
    if (showConfirmDialog.value) {
        AlertDialog(
            onDismissRequest = { showConfirmDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showConfirmDialog.value = false
                    coroutineScope.launch {
                        // Both calls run in order in the launched coroutine, so navigation to the
                        // school setup route happens only after exitDemoMode returns; if it
                        // throws, the navigation is skipped.
                        viewModel.exitDemoMode(context)
                        navController.navigate(NavRoutes.addSchool(null))
                    }
                }) { Text(stringResource(id = R.string.confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmDialog.value = false }) {
                    Text(
                        stringResource(
                            id = R.string.cancel
                        )
                    )
                }
            },
            title = { Text(stringResource(R.string.home_exit_demo_title)) },
            text = { Text(stringResource(R.string.home_exit_demo_message)) }
        )
    }
}
