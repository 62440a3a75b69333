package com.albeno.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A foreground service of the protection pair. It runs [tick] with this device's id at start and
 * then once a minute, until onDestroy cancels the loop. Without a device id nothing is sent.
 */
abstract class GuardianService : Service() {

    protected abstract val channelId: String
    protected abstract val channelName: Int
    protected abstract val notificationId: Int

    protected val app get() = application as GuardianApp
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    protected abstract suspend fun tick(deviceId: String)

    override fun onCreate() {
        super.onCreate()
        val name = getString(channelName)
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(name)
            .setOngoing(true)
            .build()
        startForeground(notificationId, notification)

        scope.launch {
            while (isActive) {
                val deviceId = app.prefs.getString("device_id", null)
                if (deviceId != null) {
                    try {
                        tick(deviceId)
                    } catch (e: Exception) {
                        // The next minute tries again
                        Log.w(javaClass.simpleName, "tick failed: ${e.message}")
                    }
                }
                delay(60_000)
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
