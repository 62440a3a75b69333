package com.albeno.app

data class OverviewResult(
    val total_children: Int,
    val online_count: Int,
    val locked_count: Int,
    val total_usage_seconds: Double,
    val total_rules: Int
)
