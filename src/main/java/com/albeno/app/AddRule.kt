package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addRule(deviceId: String, packageName: String, appName: String, dailyLimitMinutes: Int): AddRuleResult {
    // The device id goes in the path, and the keys are the camelCase names the rule endpoint reads.
    val resp = withContext(Dispatchers.IO) { ApiClient.post("/api/rules/$deviceId", mapOf(
        "packageName" to packageName, "appName" to appName, "dailyLimitMinutes" to dailyLimitMinutes
    )) }
    return ApiClient.gson.fromJson(resp, AddRuleResult::class.java)
}
