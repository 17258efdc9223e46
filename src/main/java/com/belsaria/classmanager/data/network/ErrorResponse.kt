package com.belsaria.classmanager.data.network

// Assuming your backend returns a JSON like { "error": "message" } for errors
data class ErrorResponse(val error: String)
