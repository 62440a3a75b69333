package com.albeno.app

suspend fun getRules(deviceId: String): RulesResult {
    // Rules are read by device id, while deleteRule removes one by rule id.
    val resp = ApiClient.get("/api/rules/$deviceId")
    return ApiClient.gson.fromJson(resp, RulesResult::class.java)
}
