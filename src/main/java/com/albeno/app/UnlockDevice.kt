/*
 * Asks the server to unlock a device and parses a SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockDevice(deviceId: String): SimpleResult = withContext(Dispatchers.IO) {
    // Unlike lockDevice, no reason is sent, so the body is an empty map.
    val body = ApiClient.post("/api/parent/unlock/$deviceId", emptyMap<String, String>())
    ApiClient.gson.fromJson(body, SimpleResult::class.java)
}
