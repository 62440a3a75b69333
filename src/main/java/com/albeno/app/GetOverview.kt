/*
 * Fetches the parent overview with a GET on the IO dispatcher, then parses the reply as an
 * OverviewResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getOverview(): OverviewResult {
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/parent/overview") }
    return ApiClient.gson.fromJson(resp, OverviewResult::class.java)
}
