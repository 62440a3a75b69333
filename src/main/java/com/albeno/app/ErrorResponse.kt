package com.albeno.app

/** Body of every error answer: {"error": "..."}. */
data class ErrorResponse(val error: String?)
