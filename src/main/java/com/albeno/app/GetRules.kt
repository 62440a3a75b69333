/*
 * Fetches the rules of one device with a GET on the IO dispatcher, then parses the reply as a
 * RulesResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getRules(deviceId: String): RulesResult {
    // This is the same path addRule posts to, and only the HTTP method differs.
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/rules/$deviceId") }
    return ApiClient.gson.fromJson(resp, RulesResult::class.java)
}
