package com.belsaria.classmanager.ui.viewmodels

/**
 * Five values returned together, destructured by the caller.
 */
data class Quintuple<A, B, C, D, E>(val first: A, val second: B, val third: C, val fourth: D, val fifth: E)
