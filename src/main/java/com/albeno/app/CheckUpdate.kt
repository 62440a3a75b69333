package com.albeno.app

// === App update ===

suspend fun checkUpdate(currentVersionCode: Int): UpdateInfo {
    // The version code is sent as a query parameter; an Int needs no escaping.
    val resp = ApiClient.get("/api/app/check-update?current_version_code=$currentVersionCode")
    return ApiClient.gson.fromJson(resp, UpdateInfo::class.java)
}
