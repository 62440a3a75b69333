package com.albeno.app

/** device_id is null while the child has registered no device. */
data class ChildInfo(
    val username: String,
    val nickname: String,
    val device_id: String?,
    val is_locked: Boolean,
    val is_online: Boolean
)
