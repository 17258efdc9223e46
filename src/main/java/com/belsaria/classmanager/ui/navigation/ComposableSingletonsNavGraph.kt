package com.belsaria.classmanager.ui.navigation
