package com.albeno.app

data class LockLog(
    val action: String,
    val reason: String?,
    val created_at: String
)
