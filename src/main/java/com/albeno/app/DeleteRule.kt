/*
 * Deletes one rule by its numeric id with an HTTP DELETE, then parses the reply as a SimpleResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteRule(ruleId: Int): SimpleResult {
    // A rule id, not a device id, fills the /api/rules path here.
    val resp = withContext(Dispatchers.IO) { ApiClient.delete("/api/rules/$ruleId") }
    return ApiClient.gson.fromJson(resp, SimpleResult::class.java)
}
