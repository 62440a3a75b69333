package com.albeno.app

import com.google.gson.reflect.TypeToken

// Generic type of the /api/auth/me response body
internal class UserMapTypeToken : TypeToken<Map<String, UserInfo>>()
