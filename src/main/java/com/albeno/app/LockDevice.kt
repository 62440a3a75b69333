/*
 * Asks the server to lock a device, with the reason in the POST body, and parses a SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun lockDevice(deviceId: String, reason: String): SimpleResult = withContext(Dispatchers.IO) {
    val body = ApiClient.post("/api/parent/lock/$deviceId", mapOf("reason" to reason))
    ApiClient.gson.fromJson(body, SimpleResult::class.java)
}
