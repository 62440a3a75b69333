/*
 * Shows the signed-in parent's account details and lets them change their password or check for an
 * app update. onCreate binds the views and click handlers, then loadUserInfo fills the labels from
 * shared preferences right away. It replaces them with the server's copy when ApiClient.getMe
 * succeeds, writing that copy back to preferences. Each network call runs in a coroutine on one
 * main-thread scope that onDestroy cancels.
 */
package com.albeno.app

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ParentSettingsActivity : AppCompatActivity() {

    /**
     * Dispatchers.Main starts every launched block on the UI thread. The shared Job lets onDestroy
     * cancel all pending requests with a single call.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private lateinit var app: GuardianApp

    // Views
    private lateinit var btnBack: Button
    private lateinit var tvUsername: TextView
    private lateinit var tvNickname: TextView
    private lateinit var tvRole: TextView
    private lateinit var etOldPassword: EditText
    private lateinit var etNewPassword: EditText
    private lateinit var etConfirmPassword: EditText
    private lateinit var btnChangePassword: Button
    private lateinit var btnCheckUpdate: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_settings)

        app = application as GuardianApp
        // This must run before loadUserInfo, because that method launches ApiClient.getMe.
        ApiClient.init(app)

        bindViews()
        setupListeners()
        loadUserInfo()
    }

    private fun bindViews() {
        btnBack = findViewById(R.id.btnBack)
        tvUsername = findViewById(R.id.tvUsername)
        tvNickname = findViewById(R.id.tvNickname)
        tvRole = findViewById(R.id.tvRole)
        etOldPassword = findViewById(R.id.etOldPassword)
        etNewPassword = findViewById(R.id.etNewPassword)
        etConfirmPassword = findViewById(R.id.etConfirmPassword)
        btnChangePassword = findViewById(R.id.btnChangePassword)
        btnCheckUpdate = findViewById(R.id.btnCheckUpdate)
    }

    private fun setupListeners() {
        btnBack.setOnClickListener { finish() }
        btnChangePassword.setOnClickListener { performChangePassword() }
        btnCheckUpdate.setOnClickListener { checkForUpdate() }
    }

    /**
     * The button stays disabled until checkAndPrompt returns, so repeated taps cannot start
     * overlapping checks.
     */
    private fun checkForUpdate() {
        btnCheckUpdate.isEnabled = false
        btnCheckUpdate.text = "检查中..."
        scope.launch {
            AppUpdateChecker.checkAndPrompt(this@ParentSettingsActivity, false)
            runOnUiThread {
                btnCheckUpdate.isEnabled = true
                btnCheckUpdate.text = "检查更新"
            }
        }
    }

    /**
     * Cached values appear at once, and each label shows an empty string when nothing is stored
     * yet.
     */
    private fun loadUserInfo() {
        val username = app.prefs.getString("username", "") ?: ""
        val nickname = app.prefs.getString("user_nickname", "") ?: ""
        val role = app.prefs.getString("user_role", "") ?: ""

        tvUsername.text = username
        tvNickname.text = nickname
        // Only "parent" and "child" get a localized label; any other role is shown as stored. For
        // example, "admin" displays as "admin".
        tvRole.text = when (role) {
            "parent" -> "家长"
            "child" -> "孩子"
            else -> role
        }

        // Also fetch from API
        scope.launch {
            // If the request throws, the catch does nothing, so the cached preference values stay
            // on screen and in storage.
            try {
                val user = ApiClient.getMe()
                // The coroutine already resumes on the main dispatcher, so this block runs
                // immediately rather than being queued.
                runOnUiThread {
                    tvUsername.text = user.username
                    tvNickname.text = user.nickname
                    tvRole.text = when (user.role) {
                        "parent" -> "家长"
                        "child" -> "孩子"
                        else -> user.role
                    }
                    // Save to prefs
                    app.prefs.edit()
                        .putString("username", user.username)
                        .putString("user_nickname", user.nickname)
                        .putString("user_role", user.role)
                        .apply()
                }
            } catch (e: Exception) {
                // Use local data
            }
        }
    }

    /**
     * Inputs are trimmed before checking, so surrounding spaces do not count. For example, " abc12
     * " becomes "abc12", which has length 5 and fails the six-character minimum. The checks run in
     * order, and the first failure shows a toast and returns without sending anything.
     */
    private fun performChangePassword() {
        val oldPwd = etOldPassword.text.toString().trim()
        val newPwd = etNewPassword.text.toString().trim()
        val confirmPwd = etConfirmPassword.text.toString().trim()

        if (oldPwd.isEmpty()) { Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show(); return }
        if (newPwd.length < 6) { Toast.makeText(this, "新密码至少6位", Toast.LENGTH_SHORT).show(); return }
        if (newPwd != confirmPwd) { Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show(); return }

        // Disabling the button stops a second submit while the first request is in flight.
        btnChangePassword.isEnabled = false
        btnChangePassword.text = "修改中..."

        scope.launch {
            try {
                // The fields are cleared only after the server accepts the change.
                ApiClient.changePassword(oldPwd, newPwd)
                runOnUiThread {
                    btnChangePassword.isEnabled = true
                    btnChangePassword.text = "确认修改"
                    etOldPassword.text.clear()
                    etNewPassword.text.clear()
                    etConfirmPassword.text.clear()
                    Toast.makeText(
                        this@ParentSettingsActivity,
                        "密码修改成功",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // A destroyed screen shows nothing, whether the request failed or was cancelled
                ensureActive()
                // The button is restored so the user can retry, and the exception's message is
                // shown to them.
                runOnUiThread {
                    btnChangePassword.isEnabled = true
                    btnChangePassword.text = "确认修改"
                    Toast.makeText(
                        this@ParentSettingsActivity,
                        "修改失败: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here stops any unfinished getMe, changePassword or update check.
        scope.cancel()
        super.onDestroy()
    }
}
