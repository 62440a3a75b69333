/*
 * Updates one rule with a PUT on the IO dispatcher and parses the reply as a SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Only the fields that are given are sent
suspend fun updateRule(ruleId: Int, dailyLimitMinutes: Int? = null, isActive: Int? = null): SimpleResult = withContext(Dispatchers.IO) {
    // If both arguments are null, the map stays empty and the PUT carries no fields; updateRule(5,
    // isActive = 0) sends only isActive.
    val body = mutableMapOf<String, Any>()
    if (dailyLimitMinutes != null) body["dailyLimitMinutes"] = dailyLimitMinutes
    if (isActive != null) body["isActive"] = isActive
    val resp = ApiClient.put("/api/rules/$ruleId", body)
    ApiClient.gson.fromJson(resp, SimpleResult::class.java)
}
