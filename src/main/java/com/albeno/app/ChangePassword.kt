/*
 * Sends the old and new password in a PUT on the IO dispatcher, then parses the reply as a
 * SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun changePassword(oldPassword: String, newPassword: String): SimpleResult {
    // This call uses PUT, not POST, and both keys are snake_case.
    val resp = withContext(Dispatchers.IO) { ApiClient.put("/api/auth/change-password", mapOf(
        "old_password" to oldPassword, "new_password" to newPassword
    )) }
    return ApiClient.gson.fromJson(resp, SimpleResult::class.java)
}
