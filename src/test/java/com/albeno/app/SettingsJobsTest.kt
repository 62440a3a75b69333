/*
 * Drives the app settings and parent settings screens under Robolectric against a fresh stub
 * server that StubServerTest starts before each test, clicking buttons and reading back toasts,
 * started intents, started services and shared preferences. Network replies arrive off the main
 * thread, so tests that wait on one call waitFor, which idles the paused main looper until the
 * screen's state changes. Tests that need an account call signUp and store its token in app.prefs
 * before building the activity.
 */
package com.albeno.app

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/** The jobs of the app settings and parent settings screens. */
class SettingsJobsTest : StubServerTest() {

    /**
     * setup runs the activity through create, start and resume, so each call gives a new, fully
     * shown screen.
     */
    private fun appSettings() = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()

    private fun AppSettingsActivity.testConnection(url: String): String? {
        findViewById<EditText>(R.id.etServerUrl).setText(url)
        findViewById<Button>(R.id.btnTestConnection).performClick()
        // The click first shows the in-progress toast, so waiting until the latest toast differs
        // from it yields the result; a blank address toasts its prompt at once, which also ends
        // the wait.
        waitFor { ShadowToast.getTextOfLatestToast() != "正在测试连接..." }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun saveServerUrlIgnoresBlank() {
        val screen = appSettings()
        // A whitespace-only address must leave app.serverUrl at the URL that startServer set.
        screen.findViewById<EditText>(R.id.etServerUrl).setText("  ")
        screen.findViewById<Button>(R.id.btnSaveServer).performClick()
        assertEquals(server.url, app.serverUrl)

        screen.findViewById<EditText>(R.id.etServerUrl).setText("http://guardian.example:9000")
        screen.findViewById<Button>(R.id.btnSaveServer).performClick()
        assertEquals("服务器地址已保存", ShadowToast.getTextOfLatestToast())
        assertEquals("http://guardian.example:9000", app.serverUrl)
        // Kept in prefs, so a restart keeps it
        assertEquals("http://guardian.example:9000", app.prefs.getString("server_url", null))
    }

    @Test
    fun testConnection() {
        val screen = appSettings()
        assertEquals("连接成功（服务器响应正常）", screen.testConnection(server.url))
        // Port 0 makes the OS pick a free port, and closing the socket at once leaves nothing
        // listening there, so the connection fails.
        val deadPort = ServerSocket(0).use { it.localPort }
        assertTrue(screen.testConnection("http://127.0.0.1:$deadPort")!!.startsWith("连接失败："))
        assertEquals("请先输入服务器地址", screen.testConnection(""))
    }

    @Test
    fun opensAppDetails() {
        val screen = appSettings()
        screen.findViewById<Button>(R.id.btnOpenAppDetail).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI is "package:" plus this app's package name, which opens this app's own
        // details page.
        assertEquals("package:com.albeno.app", intent.dataString)
    }

    @Test
    fun restartServicesNeedsCorePermissions() {
        val screen = appSettings()
        // Without usage-stats access and overlay permission, the click only toasts: no service
        // starts and the screen stays open.
        screen.findViewById<Button>(R.id.btnRestartService).performClick()
        assertEquals("请先授予核心权限", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedService)
        assertFalse(screen.isFinishing)

        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Grants the usage-stats app-op for this uid and package, then overlay permission, the two
        // grants the second click needs here.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        screen.findViewById<Button>(R.id.btnRestartService).performClick()
        // Each nextStartedService call takes the next queued start, and comparing as a set accepts
        // the two services in either order.
        val started = listOf(shadowOf(app).nextStartedService, shadowOf(app).nextStartedService)
        assertEquals(
            setOf(UsageTrackingService::class.java.name, HeartbeatService::class.java.name),
            started.map { it.component?.className }.toSet()
        )
        assertTrue(screen.isFinishing)
    }

    @Test
    fun parentSettingsRefreshesTheUser() {
        val mom = signUp("mom", "parent")
        // The stored username "old" is stale; the wait below passes only once the screen shows the
        // server's "mom".
        app.prefs.edit().putString("auth_token", mom.token).putString("username", "old").apply()
        val screen = Robolectric.buildActivity(ParentSettingsActivity::class.java).setup().get()
        waitFor { screen.text(R.id.tvUsername) == "mom" }
        assertEquals("家长", screen.text(R.id.tvRole))
        // signUp registers the nickname "$username-nick", so "mom-nick" in prefs shows that the
        // fetched user was written back.
        assertEquals("mom-nick", app.prefs.getString("user_nickname", null))
    }

    @Test
    fun changePassword() {
        val mom = signUp("mom", "parent")
        app.prefs.edit().putString("auth_token", mom.token).apply()
        val screen = Robolectric.buildActivity(ParentSettingsActivity::class.java).setup().get()
        fun submit(old: String, new: String, confirm: String): String? {
            screen.findViewById<EditText>(R.id.etOldPassword).setText(old)
            screen.findViewById<EditText>(R.id.etNewPassword).setText(new)
            screen.findViewById<EditText>(R.id.etConfirmPassword).setText(confirm)
            screen.findViewById<Button>(R.id.btnChangePassword).performClick()
            // Waits until the button is enabled again; for a failure caught before any request
            // this holds at once.
            waitFor { screen.findViewById<Button>(R.id.btnChangePassword).isEnabled }
            return ShadowToast.getTextOfLatestToast()
        }

        // Cases go in order: empty old password, a new password of 5 characters, a mismatched
        // confirmation, then a wrong old password that only the server rejects, since signUp's
        // default is "secret1".
        assertEquals("请输入旧密码", submit("", "newpass1", "newpass1"))
        assertEquals("新密码至少6位", submit("secret1", "short", "short"))
        assertEquals("两次输入的新密码不一致", submit("secret1", "newpass1", "newpass2"))
        assertEquals("修改失败: 旧密码错误", submit("wrong1", "newpass1", "newpass1"))
        assertEquals("密码修改成功", submit("secret1", "newpass1", "newpass1"))
        assertEquals("", screen.text(R.id.etOldPassword))
        // Logging in with the new password shows the change reached the server, not just the
        // screen.
        assertEquals("mom", runBlocking { ApiClient.login("mom", "newpass1") }.user.username)
    }
}
