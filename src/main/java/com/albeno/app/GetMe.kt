package com.albeno.app

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMe(): UserInfo {
    val resp = withContext(Dispatchers.IO) { ApiClient.get("/api/auth/me") }
    // The user object is wrapped under the "user" key
    val map: Map<String, UserInfo> = ApiClient.gson.fromJson(resp, UserMapTypeToken().type)
    // A missing or null "user" entry raises IOException instead of returning null.
    return map["user"] ?: throw IOException("Failed to get user info")
}
