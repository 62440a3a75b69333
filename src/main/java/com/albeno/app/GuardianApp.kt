package com.albeno.app

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Holds what the screens and ApiClient share. The server URL is kept in prefs, so a saved one
 * survives a restart.
 */
class GuardianApp : Application() {

    val gson = Gson()
    lateinit var prefs: SharedPreferences

    var serverUrl: String
        get() = prefs.getString("server_url", DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        set(value) = prefs.edit().putString("server_url", value).apply()

    override fun onCreate() {
        super.onCreate()
        prefs = getSharedPreferences("guardian_prefs", MODE_PRIVATE)
        ApiClient.init(this)
    }

    companion object {
        const val DEFAULT_SERVER_URL = "http://localhost:8080"
    }
}
