package com.albeno.app

// === Parent ===

suspend fun getDashboard(): DashboardResult {
    val resp = ApiClient.get("/api/parent/dashboard")
    // Parses straight into DashboardResult, unlike getMe, which unwraps a "user" key.
    return ApiClient.gson.fromJson(resp, DashboardResult::class.java)
}
