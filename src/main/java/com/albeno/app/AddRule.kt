package com.albeno.app

suspend fun addRule(deviceId: String, packageName: String, appName: String, dailyLimitMinutes: Int): AddRuleResult {
    // Keys are sent as written, in snake_case, not as the Kotlin parameter names.
    val resp = ApiClient.post("/api/rules", mapOf(
        "device_id" to deviceId, "package_name" to packageName,
        "app_name" to appName, "daily_limit_minutes" to dailyLimitMinutes
    ))
    return ApiClient.gson.fromJson(resp, AddRuleResult::class.java)
}
