/*
 * Fetches the parent dashboard with a GET on the IO dispatcher, then parses the reply as a
 * DashboardResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDashboard(): DashboardResult {
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/parent/dashboard") }
    return ApiClient.gson.fromJson(resp, DashboardResult::class.java)
}
