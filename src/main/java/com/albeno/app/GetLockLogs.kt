/*
 * Fetches lock logs for one device, with its id in the path and limit as a query parameter, then
 * parses them as LockLogsResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getLockLogs(deviceId: String, limit: Int): LockLogsResult {
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/parent/lock-logs/$deviceId?limit=$limit") }
    return ApiClient.gson.fromJson(resp, LockLogsResult::class.java)
}
