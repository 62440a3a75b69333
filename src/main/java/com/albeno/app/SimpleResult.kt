package com.albeno.app

data class SimpleResult(val message: String)
