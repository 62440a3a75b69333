/*
 * Registers a device by posting its name, token and platform under snake_case keys, then parses a
 * RegisterDeviceResult from the reply, all on the IO dispatcher.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun registerDevice(deviceName: String, deviceToken: String, platform: String): RegisterDeviceResult = withContext(Dispatchers.IO) {
    val body = ApiClient.post("/api/device/register",
        mapOf("device_name" to deviceName, "device_token" to deviceToken, "platform" to platform))
    ApiClient.gson.fromJson(body, RegisterDeviceResult::class.java)
}
