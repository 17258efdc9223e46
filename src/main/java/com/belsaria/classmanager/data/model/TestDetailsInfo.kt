package com.belsaria.classmanager.data.model

import androidx.room.Embedded

// --- POJO Classes for Relational Data ---
data class TestDetailsInfo(
    @Embedded val test: Test,
    val className: String,
    val schoolName: String
)
