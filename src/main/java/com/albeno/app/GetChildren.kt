package com.albeno.app

suspend fun getChildren(): ChildrenResult {
    val resp = ApiClient.get("/api/parent/children")
    // The whole body maps onto ChildrenResult; no wrapper key is unwrapped here.
    return ApiClient.gson.fromJson(resp, ChildrenResult::class.java)
}
