/*
 * Creates an account by posting username, password, role and nickname, then parses the reply as a
 * LoginResult, the same type login returns.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun register(username: String, password: String, role: String, nickname: String): LoginResult = withContext(Dispatchers.IO) {
    val body = ApiClient.post("/api/auth/register",
        mapOf("username" to username, "password" to password, "role" to role, "nickname" to nickname))
    ApiClient.gson.fromJson(body, LoginResult::class.java)
}
