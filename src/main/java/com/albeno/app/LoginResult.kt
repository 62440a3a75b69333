package com.albeno.app

/** Returned by both login and register. */
data class LoginResult(
    val token: String,
    val user: UserInfo
)
