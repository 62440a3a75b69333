/*
 * Fetches the parent's children with a GET on the IO dispatcher, then parses the reply as a
 * ChildrenResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getChildren(): ChildrenResult {
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/parent/children") }
    // Only the request runs on Dispatchers.IO, and Gson parsing runs back on the caller's
    // dispatcher.
    return ApiClient.gson.fromJson(resp, ChildrenResult::class.java)
}
