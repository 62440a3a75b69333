/*
 * Fetches a device's usage history for the given number of days, off the caller's thread, as a
 * UsageHistoryResult.
 */
package com.albeno.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getUsageHistory(deviceId: String, days: Int): UsageHistoryResult = withContext(Dispatchers.IO) {
    val body = ApiClient.get("/api/usage/$deviceId/history?days=$days")
    ApiClient.gson.fromJson(body, UsageHistoryResult::class.java)
}
