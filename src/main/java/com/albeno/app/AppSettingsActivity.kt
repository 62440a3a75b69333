/*
 * A settings screen that shows the saved server address, the stored username and device id, and
 * the device and Android version. It lets the user save a new server address, open the system
 * app-details page, probe the server, restart the two tracking services and check for updates.
 * onCreate binds the views, fills them from the app's prefs and Build, then wires the click
 * listeners. Network work runs in a coroutine scope on the main dispatcher, which onDestroy
 * cancels.
 */
package com.albeno.app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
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
import kotlinx.coroutines.withContext

class AppSettingsActivity : AppCompatActivity() {

    private lateinit var app: GuardianApp
    private lateinit var btnBack: Button
    private lateinit var etServerUrl: EditText
    private lateinit var btnSaveServer: Button
    private lateinit var tvUsername: TextView
    private lateinit var tvDeviceId: TextView
    private lateinit var tvDeviceModel: TextView
    private lateinit var btnOpenAppDetail: Button
    private lateinit var btnTestConnection: Button
    private lateinit var btnRestartService: Button
    private lateinit var btnCheckUpdate: Button
    private lateinit var tvAndroidVer: TextView

    /**
     * The Main dispatcher lets Toasts and button updates after withContext run on the UI thread.
     * The Job lets one cancel in onDestroy stop every coroutine launched from this screen.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // The cast throws ClassCastException if the application object is not a GuardianApp.
        app = application as GuardianApp

        // The order matters: the lateinit view fields must be assigned here before loadData or the
        // listeners read them, or access throws UninitializedPropertyAccessException.
        bindViews()
        loadData()
        setupListeners()
    }

    private fun bindViews() {
        btnBack = findViewById(R.id.btnBack)
        etServerUrl = findViewById(R.id.etServerUrl)
        btnSaveServer = findViewById(R.id.btnSaveServer)
        tvUsername = findViewById(R.id.tvUsername)
        tvDeviceId = findViewById(R.id.tvDeviceId)
        tvDeviceModel = findViewById(R.id.tvDeviceModel)
        btnOpenAppDetail = findViewById(R.id.btnOpenAppDetail)
        btnTestConnection = findViewById(R.id.btnTestConnection)
        btnRestartService = findViewById(R.id.btnRestartService)
        btnCheckUpdate = findViewById(R.id.btnCheckUpdate)
        tvAndroidVer = findViewById(R.id.tvAndroidVer)
    }

    private fun loadData() {
        etServerUrl.setText(app.serverUrl)
        // The fallback text is shown when the key was never stored, for example before any login.
        tvUsername.text = app.prefs.getString("username", "未登录")
        tvDeviceId.text = app.prefs.getString("device_id", "无")
        tvDeviceModel.text = "${Build.MANUFACTURER} ${Build.MODEL}"
        tvAndroidVer.text = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    }

    private fun setupListeners() {
        btnBack.setOnClickListener { finish() }

        btnSaveServer.setOnClickListener {
            val url = etServerUrl.text.toString().trim()
            // Blank or whitespace-only input is ignored without any message. Otherwise the trimmed
            // address is stored on the app and pushed to ApiClient, so later requests use it.
            if (url.isNotEmpty()) {
                app.serverUrl = url
                ApiClient.updateServerUrl(url)
                Toast.makeText(this, "服务器地址已保存", Toast.LENGTH_SHORT).show()
            }
        }

        btnOpenAppDetail.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package: URI tells the system settings which app's detail page to open.
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        }

        btnTestConnection.setOnClickListener {
            val url = etServerUrl.text.toString().trim()
            if (url.isEmpty()) {
                Toast.makeText(this, "请先输入服务器地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            Toast.makeText(this, "正在测试连接...", Toast.LENGTH_SHORT).show()
            scope.launch {
                try {
                    // Testing also saves the typed address, just like the save button, before
                    // ApiClient is re-initialised with it.
                    app.serverUrl = url
                    ApiClient.updateServerUrl(url)
                    ApiClient.init(app)
                    val result = withContext(Dispatchers.IO) {
                        try {
                            // 尝试登录接口来验证服务器连通性
                            ApiClient.login("__test__", "__test__")
                            "连接成功"
                        } catch (e: Exception) {
                            // 接口有响应（即使是错误响应），说明通路正常
                            val msg = e.message ?: ""
                            // The checks run in order, so the first match wins. A message
                            // containing "400" counts as success, since the server answered. A
                            // message such as "HTTP 404" means the host answered but the path is
                            // wrong. Any other message is reported as a failure.
                            if (msg.contains("用户不存在") || msg.contains("密码") || msg.contains("400")) {
                                "连接成功（服务器响应正常）"
                            } else if (msg.contains("404")) {
                                "连接失败：API 路径错误"
                            } else {
                                "连接失败：$msg"
                            }
                        }
                    }
                    Toast.makeText(this@AppSettingsActivity, result, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    // A destroyed screen shows nothing, whether the request failed or was cancelled
                    ensureActive()
                    Toast.makeText(this@AppSettingsActivity, "连接失败: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }

        btnRestartService.setOnClickListener {
            stopService(Intent(this, UsageTrackingService::class.java))
            stopService(Intent(this, HeartbeatService::class.java))
            // This blocks the main thread for 500 ms between stopping and restarting the services.
            Thread.sleep(500)
            // Without the core permissions, both services stay stopped and the screen stays open.
            if (PermissionHelper.hasCorePermissions(this)) {
                startForegroundService(Intent(this, UsageTrackingService::class.java))
                startForegroundService(Intent(this, HeartbeatService::class.java))
                Toast.makeText(this, "保护服务已重启", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "请先授予核心权限", Toast.LENGTH_LONG).show()
            }
        }

        btnCheckUpdate.setOnClickListener {
            // The button is disabled so that a second check cannot start while one is running. It
            // is restored after checkAndPrompt returns.
            btnCheckUpdate.isEnabled = false
            btnCheckUpdate.text = "检查中..."
            scope.launch {
                AppUpdateChecker.checkAndPrompt(this@AppSettingsActivity, false)
                runOnUiThread {
                    btnCheckUpdate.isEnabled = true
                    btnCheckUpdate.text = "🔄 检查更新"
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops any pending connection test or update check before the activity
        // is torn down.
        scope.cancel()
        super.onDestroy()
    }
}
