package com.albeno.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Start screen: logs in and opens the two settings screens. A child's login also registers this
 * device, whose id the services send with.
 */
class MainActivity : AppCompatActivity() {

    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private lateinit var app: GuardianApp
    private lateinit var usernameInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var loginBtn: Button
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        app = application as GuardianApp
        usernameInput = findViewById(R.id.usernameInput)
        passwordInput = findViewById(R.id.passwordInput)
        loginBtn = findViewById(R.id.loginBtn)
        statusText = findViewById(R.id.statusText)

        app.prefs.getString("username", null)?.let { statusText.text = "已登录：$it" }

        loginBtn.setOnClickListener { performLogin() }
        findViewById<Button>(R.id.btnAppSettings).setOnClickListener {
            startActivity(Intent(this, AppSettingsActivity::class.java))
        }
        findViewById<Button>(R.id.btnParentSettings).setOnClickListener {
            startActivity(Intent(this, ParentSettingsActivity::class.java))
        }
    }

    private fun performLogin() {
        val username = usernameInput.text.toString().trim()
        val password = passwordInput.text.toString().trim()
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show()
            return
        }

        loginBtn.isEnabled = false
        statusText.text = "登录中..."
        scope.launch {
            try {
                val result = ApiClient.login(username, password)
                app.prefs.edit()
                    .putString("auth_token", result.token)
                    .putString("username", result.user.username)
                    .putString("user_nickname", result.user.nickname)
                    .putString("user_role", result.user.role)
                    .apply()
                ApiClient.updateToken(result.token)

                if (result.user.role == "child") {
                    val device = ApiClient.registerDevice("${Build.MANUFACTURER} ${Build.MODEL}", deviceToken())
                    app.prefs.edit().putString("device_id", device.device_id).apply()
                }
                statusText.text = "已登录：${result.user.username}"
            } catch (e: Exception) {
                statusText.text = "登录失败：${e.message}"
            } finally {
                loginBtn.isEnabled = true
            }
        }
    }

    // One token per install, so logging in again registers the same device
    private fun deviceToken(): String = app.prefs.getString("device_token", null)
        ?: UUID.randomUUID().toString().also { app.prefs.edit().putString("device_token", it).apply() }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
