/*
 * Posts a child username and nickname to the bind-child endpoint on the IO dispatcher, then parses
 * the reply as a SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindChild(childUsername: String, nickname: String): SimpleResult {
    // Body keys are snake_case here, not the camelCase the rule endpoint reads.
    val resp = withContext(Dispatchers.IO) { ApiClient.post("/api/parent/bind-child", mapOf(
        "child_username" to childUsername, "nickname" to nickname
    )) }
    return ApiClient.gson.fromJson(resp, SimpleResult::class.java)
}
