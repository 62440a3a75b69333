package com.albeno.app

import android.widget.Button
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start screen: login and the ways to the settings screens. */
class MainActivityTest : StubServerTest() {

    private fun login(username: String, password: String): MainActivity {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.usernameInput).setText(username)
        screen.findViewById<EditText>(R.id.passwordInput).setText(password)
        screen.findViewById<Button>(R.id.loginBtn).performClick()
        return screen
    }

    @Test
    fun blankFieldOrWrongPasswordKeepsNothing() {
        signUp("mom", "parent")
        val blank = login("mom", " ")
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast())
        assertTrue(blank.findViewById<Button>(R.id.loginBtn).isEnabled)

        val wrong = login("mom", "wrong")
        waitFor { wrong.text(R.id.statusText) != "登录中..." }
        assertEquals("登录失败：密码错误", wrong.text(R.id.statusText))
        assertNull(app.prefs.getString("auth_token", null))
    }

    @Test
    fun parentLoginKeepsTokenAndUserThenOpensSettings() {
        signUp("mom", "parent")
        ApiClient.updateToken(null)
        val screen = login("mom", "secret1")
        waitFor { screen.text(R.id.statusText) == "已登录：mom" }

        // ApiClient falls back to the kept token
        ApiClient.updateToken(null)
        assertEquals("mom", runBlocking { ApiClient.getMe() }.username)
        assertEquals("mom-nick", app.prefs.getString("user_nickname", null))
        assertEquals("parent", app.prefs.getString("user_role", null))
        assertNull(app.prefs.getString("device_id", null))

        screen.findViewById<Button>(R.id.btnAppSettings).performClick()
        assertEquals(AppSettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        screen.findViewById<Button>(R.id.btnParentSettings).performClick()
        assertEquals(ParentSettingsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun childLoginRegistersThisDevice() {
        signUp("kid", "child")
        val screen = login("kid", "secret1")
        waitFor { screen.text(R.id.statusText) == "已登录：kid" }
        val deviceId = app.prefs.getString("device_id", null)
        assertNotNull(deviceId)

        signUp("mom", "parent")
        runBlocking { ApiClient.bindChild("kid", "小明") }
        assertEquals(deviceId, runBlocking { ApiClient.getChildren() }.children.single().device_id)
    }
}
