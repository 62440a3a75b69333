/*
 * Shows an available app update built from intent extras, downloads the APK in a coroutine while
 * showing percent and speed, then starts installation. onCreate binds the views, reads the extras
 * and wires the buttons. The download button leads to startDownload, which stores the finished
 * file in downloadedApk and then calls installUpdate. If install permission is missing there, the
 * settings screen opens and installPermissionRequested is set, and onResume uses that flag to
 * retry once. forceUpdate hides the close and skip buttons and also blocks their handlers.
 */
package com.albeno.app

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 版本更新 Activity
 * 支持：应用内下载、进度显示、安装APK
 */
class UpdateActivity : AppCompatActivity() {

    private lateinit var btnClose: Button
    private lateinit var tvVersionName: TextView
    private lateinit var tvFileSize: TextView
    private lateinit var tvChangelog: TextView
    private lateinit var progressLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var tvProgressPercent: TextView
    private lateinit var tvProgressSpeed: TextView
    private lateinit var tvStatus: TextView
    private lateinit var btnDownload: Button
    private lateinit var btnInstall: Button
    private lateinit var btnSkip: Button

    private var forceUpdate = false
    private var downloadUrl = ""
    /**
     * Stays null until a download succeeds; installUpdate and onResume both depend on it.
     */
    private var downloadedApk: File? = null
    /**
     * Set only by installUpdate when it sends the user to settings, and cleared by onResume after
     * one retry.
     */
    private var installPermissionRequested = false
    /**
     * The Main dispatcher lets the progress callback and result handling write to views directly;
     * the Job lets onDestroy cancel a running download.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)

        // Views must be bound before loadIntentData writes to them, or the lateinit fields would
        // throw.
        bindViews()
        loadIntentData()
        setupListeners()
    }

    private fun bindViews() {
        btnClose = findViewById(R.id.btnClose)
        tvVersionName = findViewById(R.id.tvVersionName)
        tvFileSize = findViewById(R.id.tvFileSize)
        tvChangelog = findViewById(R.id.tvChangelog)
        progressLayout = findViewById(R.id.progressLayout)
        progressBar = findViewById(R.id.progressBar)
        tvProgressPercent = findViewById(R.id.tvProgressPercent)
        tvProgressSpeed = findViewById(R.id.tvProgressSpeed)
        tvStatus = findViewById(R.id.tvStatus)
        btnDownload = findViewById(R.id.btnDownload)
        btnInstall = findViewById(R.id.btnInstall)
        btnSkip = findViewById(R.id.btnSkip)
    }

    private fun loadIntentData() {
        val versionName = intent.getStringExtra("version_name") ?: ""
        val changelog = intent.getStringExtra("changelog") ?: "修复已知问题，优化性能"
        // A missing size defaults to 0, which formatFileSize shows as "--"; the speed line then
        // also reads "--/s".
        val fileSize = intent.getLongExtra("file_size", 0)
        forceUpdate = intent.getBooleanExtra("force_update", false)
        downloadUrl = intent.getStringExtra("download_url") ?: ""

        tvVersionName.text = "v$versionName"
        tvFileSize.text = formatFileSize(fileSize)
        tvChangelog.text = changelog

        if (forceUpdate) {
            btnClose.visibility = View.GONE
            btnSkip.visibility = View.GONE
        }
    }

    private fun setupListeners() {
        btnClose.setOnClickListener {
            // forceUpdate is checked again here, so these handlers never close the screen in
            // forced mode.
            if (!forceUpdate) finish()
        }

        btnSkip.setOnClickListener {
            if (!forceUpdate) finish()
        }

        btnDownload.setOnClickListener {
            startDownload()
        }

        btnInstall.setOnClickListener {
            installUpdate()
        }
    }

    private fun startDownload() {
        if (downloadUrl.isEmpty()) {
            showStatus("下载地址无效")
            return
        }

        val fullUrl = ApiClient.getDownloadUrl(downloadUrl)

        // 检查权限
        if (!AppUpdateChecker.hasInstallPermission(this)) {
            // This returns without setting installPermissionRequested, so onResume will not
            // continue on its own; the user must tap download again.
            showStatus("需要安装权限才能更新，请在设置中开启")
            AppUpdateChecker.openInstallPermissionSettings(this)
            return
        }

        // 禁用下载按钮、显示进度条
        btnDownload.isEnabled = false
        // Disabling the button keeps a second download from starting alongside this one.
        btnDownload.text = "下载中..."
        progressLayout.visibility = View.VISIBLE
        tvStatus.visibility = View.GONE

        val startTime = System.currentTimeMillis()

        scope.launch {
            try {
                // progress is treated as a fraction, so 0.42 shows as 42%.
                val file = AppUpdateChecker.downloadApk(this@UpdateActivity, fullUrl) { progress ->
                    val percent = (progress * 100).toInt()
                    progressBar.progress = percent
                    tvProgressPercent.text = "$percent%"

                    // 计算下载速度
                    val elapsed = (System.currentTimeMillis() - startTime) / 1000.0f
                    // elapsed is in seconds; the guard avoids dividing by zero right at the start.
                    if (elapsed > 0 && progress > 0) {
                        val totalSize = intent.getLongExtra("file_size", 0)
                        // With file_size 10485760, progress 0.5 and 4 s elapsed, downloaded is
                        // 5242880 and speed is 1310720 B/s, shown as "1.25 MB/s".
                        val downloaded = (totalSize * progress).toLong()
                        val speed = downloaded / elapsed
                        tvProgressSpeed.text = formatFileSize(speed.toLong()) + "/s"
                    }
                }

                // On success, install replaces download as the visible action, and installation is
                // started at once.
                downloadedApk = file
                btnDownload.visibility = View.GONE
                btnInstall.visibility = View.VISIBLE
                progressLayout.visibility = View.GONE
                tvProgressPercent.text = "下载完成"
                // 自动弹出安装
                installUpdate()

            } catch (e: Exception) {
                // Any exception restores the download button so the user can retry, and the
                // exception's message is shown.
                btnDownload.isEnabled = true
                btnDownload.text = "⬇️ 重新下载"
                progressLayout.visibility = View.GONE
                showStatus("下载失败: ${e.message}")
            }
        }
    }

    private fun installUpdate() {
        val apk = downloadedApk
        // The file is re-checked because it may no longer exist since the download.
        if (apk == null || !apk.exists()) {
            showStatus("APK 文件不存在，请重新下载")
            return
        }

        // Permission is checked again because it may not have been granted yet.
        if (!AppUpdateChecker.hasInstallPermission(this)) {
            showStatus("需要安装权限，请在设置中开启后重试")
            installPermissionRequested = true
            AppUpdateChecker.openInstallPermissionSettings(this)
            return
        }

        AppUpdateChecker.installApk(this, apk)
    }

    private fun showStatus(msg: String) {
        tvStatus.text = msg
        tvStatus.visibility = View.VISIBLE
    }

    private fun formatFileSize(bytes: Long): String {
        // Zero or negative sizes show "--" instead of a number.
        if (bytes <= 0) return "--"
        val df = DecimalFormat("#.##")
        return when {
            // Units step at powers of 1024, and "#.##" keeps at most two decimals, so 1536 becomes
            // "1.5 KB".
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "${df.format(bytes / 1024.0)} KB"
            bytes < 1024 * 1024 * 1024 -> "${df.format(bytes / (1024.0 * 1024))} MB"
            else -> "${df.format(bytes / (1024.0 * 1024 * 1024))} GB"
        }
    }

    override fun onResume() {
        super.onResume()
        // 从安装权限设置返回时，检查权限并自动安装
        downloadedApk?.let { apk ->
            if (apk.exists() && AppUpdateChecker.hasInstallPermission(this)) {
                // The retry needs both the settings trip from installUpdate and a visible install
                // button, meaning a finished download; the flag is cleared first so later resumes
                // don't reinstall.
                if (installPermissionRequested && btnInstall.visibility == View.VISIBLE) {
                    installPermissionRequested = false
                    installUpdate()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops an in-flight download from updating views after the activity is gone.
        scope.cancel()
        super.onDestroy()
    }
}
