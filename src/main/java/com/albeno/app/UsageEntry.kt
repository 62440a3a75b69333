/*
 * Holds one app's accumulated usage time in seconds, with an optional date.
 */
package com.albeno.app

data class UsageEntry(
    val package_name: String,
    val app_name: String,
    val total_seconds: Double,
    val log_date: String?
)
