package com.albeno.app

data class DashboardResult(
    val children: List<ChildInfo>,
    val usage_today: List<UsageToday>
)
