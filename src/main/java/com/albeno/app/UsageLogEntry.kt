/*
 * Records one usage span for an app as a duration in seconds.
 */
package com.albeno.app

data class UsageLogEntry(
    val package_name: String,
    val app_name: String,
    val duration_seconds: Double
)
