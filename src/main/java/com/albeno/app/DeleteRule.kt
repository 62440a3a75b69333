package com.albeno.app

suspend fun deleteRule(ruleId: Int): SimpleResult {
    // A rule is deleted by its numeric rule id, not by device id.
    val resp = ApiClient.delete("/api/rules/$ruleId")
    return ApiClient.gson.fromJson(resp, SimpleResult::class.java)
}
