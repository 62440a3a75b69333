package com.albeno.app

data class RegisterDeviceResult(val device_id: String)
