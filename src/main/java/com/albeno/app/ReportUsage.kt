/*
 * Uploads a batch of usage log entries for one device in a single POST and parses a SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportUsage(deviceId: String, logs: List<UsageLogEntry>): SimpleResult = withContext(Dispatchers.IO) {
    val body = ApiClient.post("/api/usage/report", mapOf("device_id" to deviceId, "logs" to logs))
    ApiClient.gson.fromJson(body, SimpleResult::class.java)
}
