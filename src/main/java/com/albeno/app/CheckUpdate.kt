/*
 * Asks the update endpoint about the given version code with a GET, then parses the reply as
 * UpdateInfo.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkUpdate(currentVersionCode: Int): UpdateInfo {
    // The version code travels as a query parameter, so the request has no body.
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/app/check-update?current_version_code=$currentVersionCode") }
    return ApiClient.gson.fromJson(resp, UpdateInfo::class.java)
}
