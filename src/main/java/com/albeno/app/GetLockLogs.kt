package com.albeno.app

suspend fun getLockLogs(deviceId: String, limit: Int): LockLogsResult {
    // limit is passed on unchecked, so zero or negative values are sent as they are.
    val resp = ApiClient.get("/api/parent/lock-logs/$deviceId?limit=$limit")
    return ApiClient.gson.fromJson(resp, LockLogsResult::class.java)
}
