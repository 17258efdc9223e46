package com.belsaria.classmanager.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The 80 tones feed the dark scheme, the 40 tones the light one.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)

// Class cards on Home, one colour a card in turn; light enough for dark text
val GridItem1 = Color(0xFFBBDEFB)
val GridItem2 = Color(0xFFC8E6C9)
val GridItem3 = Color(0xFFFFE0B2)
val GridItem4 = Color(0xFFF8BBD0)
val GridItem5 = Color(0xFFD1C4E9)
