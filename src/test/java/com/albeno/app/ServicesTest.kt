package com.albeno.app

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The protection services, run as the host runs them, against the server stand-in. */
class ServicesTest : StubServerTest() {

    private lateinit var family: Family

    /** A child's device, bound to a parent and kept as this one; the services start with the child's token. */
    private fun childDevice() {
        family = family()
        ApiClient.updateToken(family.kidToken)
        app.prefs.edit().putString("device_id", family.deviceId).apply()
    }

    private fun <T> asParent(call: suspend () -> T): T = runBlocking {
        ApiClient.updateToken(family.momToken)
        call()
    }

    private fun <S : GuardianService> start(service: Class<S>) =
        Robolectric.buildService(service).create().startCommand(0, 1)

    @Test
    fun heartbeatMarksTheDeviceOnline() {
        childDevice()
        start(HeartbeatService::class.java)
        waitFor { asParent { ApiClient.getDashboard() }.children.single().is_online }
    }

    @Test
    fun usageTrackingSendsForegroundTimeSinceItsLastReport() {
        childDevice()
        val usageStats = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        usageStats.addEvent("com.game", now - 90_000, UsageEvents.Event.ACTIVITY_RESUMED)
        usageStats.addEvent("com.game", now - 30_000, UsageEvents.Event.ACTIVITY_PAUSED)
        usageStats.addEvent("com.video", now - 20_000, UsageEvents.Event.ACTIVITY_RESUMED)

        fun usage() = asParent { ApiClient.getUsage(family.deviceId) }.usage.associate { it.package_name to it.total_seconds }
        start(UsageTrackingService::class.java)
        waitFor { app.prefs.contains("usage_reported_until") }
        var seconds = usage()
        assertEquals(60.0, seconds["com.game"]!!, 0.001)
        val video = seconds["com.video"]!!
        assertTrue(video in 20.0..25.0)

        // A minute on, only the app still in front has new time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        val reportedUntil = app.prefs.getLong("usage_reported_until", 0)
        waitFor { app.prefs.getLong("usage_reported_until", 0) != reportedUntil }
        seconds = usage()
        assertEquals(60.0, seconds["com.game"]!!, 0.001)
        assertTrue(seconds["com.video"]!! > video)
    }
}
