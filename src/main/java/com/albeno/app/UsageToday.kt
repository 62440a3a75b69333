/*
 * Holds one app's total usage seconds, with no date field.
 */
package com.albeno.app

data class UsageToday(
    val package_name: String,
    val app_name: String,
    val total_seconds: Double
)
