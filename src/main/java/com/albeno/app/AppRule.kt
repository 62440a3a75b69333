package com.albeno.app

/** Rule for a single monitored app. */
data class AppRule(
    val id: Int,
    val device_id: String,
    val package_name: String,
    val app_name: String,
    val daily_limit_minutes: Int,
    val used_minutes_today: Double,
    val is_active: Int
)
