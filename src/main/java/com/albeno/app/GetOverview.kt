package com.albeno.app

suspend fun getOverview(): OverviewResult {
    val resp = ApiClient.get("/api/parent/overview")
    // The body is parsed directly into OverviewResult, with no wrapper key.
    return ApiClient.gson.fromJson(resp, OverviewResult::class.java)
}
