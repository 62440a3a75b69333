package com.albeno.app

suspend fun changePassword(oldPassword: String, newPassword: String): SimpleResult {
    // This call uses PUT, while addRule and bindChild send POST.
    val resp = ApiClient.put("/api/auth/change-password", mapOf(
        "old_password" to oldPassword, "new_password" to newPassword
    ))
    return ApiClient.gson.fromJson(resp, SimpleResult::class.java)
}
