/*
 * Posts a username and password to the login endpoint on the IO dispatcher and parses a
 * LoginResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun login(username: String, password: String): LoginResult = withContext(Dispatchers.IO) {
    val body = ApiClient.post("/api/auth/login", mapOf("username" to username, "password" to password))
    ApiClient.gson.fromJson(body, LoginResult::class.java)
}
