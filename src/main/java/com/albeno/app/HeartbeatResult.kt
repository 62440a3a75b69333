package com.albeno.app

data class HeartbeatResult(
    val is_locked: Boolean,
    val lock_reason: String?
)
