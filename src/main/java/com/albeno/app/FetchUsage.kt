/*
 * Fetches one device's usage on the IO dispatcher and parses the JSON reply into a UsageResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getUsage(deviceId: String, date: String? = null): UsageResult = withContext(Dispatchers.IO) {
    // A null date leaves the query string off the path.
    val path = "/api/usage/$deviceId" + if (date != null) "?date=$date" else ""
    val body = ApiClient.get(path)
    ApiClient.gson.fromJson(body, UsageResult::class.java)
}
