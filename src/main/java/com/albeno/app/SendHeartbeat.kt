/*
 * Sends a heartbeat for one device by POST on the IO dispatcher and parses a HeartbeatResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun heartbeat(deviceId: String): HeartbeatResult = withContext(Dispatchers.IO) {
    val body = ApiClient.post("/api/device/heartbeat", mapOf("device_id" to deviceId))
    ApiClient.gson.fromJson(body, HeartbeatResult::class.java)
}
