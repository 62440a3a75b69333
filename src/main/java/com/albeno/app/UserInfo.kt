package com.albeno.app

data class UserInfo(
    val username: String,
    val nickname: String,
    val role: String
)
