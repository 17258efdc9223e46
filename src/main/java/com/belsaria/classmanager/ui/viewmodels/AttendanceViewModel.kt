package com.belsaria.classmanager.ui.viewmodels

import java.time.format.DateTimeFormatter

/**
 * ISO_LOCAL_DATE renders dates as yyyy-MM-dd, for example 2024-03-07.
 */
private val DATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE
