package com.albeno.app

/** Total usage of one day. */
data class HistoryEntry(
    val log_date: String,
    val total_seconds: Double
)
