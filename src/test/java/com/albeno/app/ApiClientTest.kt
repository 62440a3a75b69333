package com.albeno.app

import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Each API job through ApiClient, against the server stand-in. */
class ApiClientTest : StubServerTest() {

    private fun report(family: Family, vararg logs: UsageLogEntry) = runBlocking {
        ApiClient.updateToken(family.kidToken)
        ApiClient.reportUsage(family.deviceId, logs.toList())
        ApiClient.updateToken(family.momToken)
    }

    @Test
    fun accounts() = runBlocking {
        val mom = signUp("mom", "parent")
        assertEquals(UserInfo("mom", "mom-nick", "parent"), mom.user)
        assertEquals("child", ApiClient.register("kid", "pw1234", "child", "小明").user.role)

        ApiClient.updateToken(ApiClient.login("mom", "secret1").token)
        assertEquals(mom.user, ApiClient.getMe())
        ApiClient.changePassword("secret1", "newpass1")
        assertEquals("mom", ApiClient.login("mom", "newpass1").user.username)
        assertEquals("密码错误", failure { ApiClient.login("mom", "secret1") })
    }

    @Test
    fun deviceRegistersOnceAndReports() = runBlocking {
        signUp("kid", "child")
        val id = ApiClient.registerDevice("Pixel", "token-1").device_id
        assertEquals(id, ApiClient.registerDevice("Pixel", "token-1").device_id)
        assertNotEquals(id, ApiClient.registerDevice("Tablet", "token-2").device_id)
        assertEquals(HeartbeatResult(false, null), ApiClient.heartbeat(id))
        ApiClient.reportUsage(id, listOf(UsageLogEntry("com.game", "Game", 90.0)))
        assertEquals(listOf(90.0), ApiClient.getUsage(id).usage.map { it.total_seconds })
    }

    @Test
    fun parentSeesBoundChildrenAndFigures() = runBlocking {
        val family = family()
        ApiClient.updateToken(family.kidToken)
        ApiClient.heartbeat(family.deviceId)
        report(family, UsageLogEntry("com.game", "Game", 120.0), UsageLogEntry("com.video", "Video", 60.0))
        ApiClient.register("kid2", "pw1234", "child", "kid2")
        ApiClient.bindChild("kid2", "小红")
        ApiClient.addRule(family.deviceId, "com.game", "Game", 30)

        val children = listOf(ChildInfo("kid", "小明", family.deviceId, false, true), ChildInfo("kid2", "小红", null, false, false))
        assertEquals(children, ApiClient.getChildren().children)
        val dashboard = ApiClient.getDashboard()
        assertEquals(children, dashboard.children)
        assertEquals(listOf(UsageToday("com.game", "Game", 120.0), UsageToday("com.video", "Video", 60.0)), dashboard.usage_today)
        assertEquals(OverviewResult(2, 1, 0, 180.0, 1), ApiClient.getOverview())
        assertEquals("孩子账号不存在", failure { ApiClient.bindChild("nobody", "x") })
    }

    @Test
    fun lockAndUnlockAreLogged() = runBlocking {
        val family = family()
        ApiClient.lockDevice(family.deviceId, "写作业")
        ApiClient.updateToken(family.kidToken)
        assertEquals(HeartbeatResult(true, "写作业"), ApiClient.heartbeat(family.deviceId))
        ApiClient.updateToken(family.momToken)
        ApiClient.unlockDevice(family.deviceId)
        ApiClient.lockDevice(family.deviceId, "睡觉")

        val logs = ApiClient.getLockLogs(family.deviceId, 2).logs
        assertEquals(listOf("lock" to "睡觉", "unlock" to null), logs.map { it.action to it.reason })
        assertEquals(1, ApiClient.getOverview().locked_count)
    }

    @Test
    fun rules() = runBlocking {
        val family = family()
        val game = ApiClient.addRule(family.deviceId, "com.game", "Game", 30).id
        val video = addRule(family.deviceId, "com.video", "Video", 60).id
        report(family, UsageLogEntry("com.game", "Game", 90.0))
        assertEquals(
            listOf(AppRule(game, family.deviceId, "com.game", "Game", 30, 1.5, 1),
                AppRule(video, family.deviceId, "com.video", "Video", 60, 0.0, 1)),
            ApiClient.getRules(family.deviceId).rules
        )

        ApiClient.updateRule(game, dailyLimitMinutes = 45)
        updateRule(game, isActive = 0)
        ApiClient.deleteRule(video)
        val rule = ApiClient.getRules(family.deviceId).rules.single()
        assertEquals(Triple(game, 45, 0), Triple(rule.id, rule.daily_limit_minutes, rule.is_active))
    }

    @Test
    fun addRuleLeavesTheMainThreadFree() {
        val answer = CountDownLatch(1)
        withServer(200, """{"id":7,"message":"ok"}""", { answer.await(5, TimeUnit.SECONDS) }) {
            val rule = CoroutineScope(Dispatchers.Main).async { addRule("1", "com.game", "Game", 30) }
            shadowOf(Looper.getMainLooper()).idle()
            // The main looper is idle while the server has not answered yet
            assertFalse(rule.isCompleted)
            answer.countDown()
            waitFor { rule.isCompleted }
            assertEquals(7, runBlocking { rule.await() }.id)
        }
    }

    @Test
    fun usageOfADayAndHistory() = runBlocking {
        val family = family()
        report(family, UsageLogEntry("com.video", "Video", 30.0), UsageLogEntry("com.game", "Game", 100.0))
        report(family, UsageLogEntry("com.video", "Video", 200.0))

        val today = LocalDate.now()
        val usage = ApiClient.getUsage(family.deviceId, today.toString())
        assertEquals(listOf("com.video" to 230.0, "com.game" to 100.0), usage.usage.map { it.package_name to it.total_seconds })
        assertTrue(ApiClient.getUsage(family.deviceId, today.minusDays(1).toString()).usage.isEmpty())
        assertEquals(
            listOf(HistoryEntry(today.minusDays(2).toString(), 0.0), HistoryEntry(today.minusDays(1).toString(), 0.0),
                HistoryEntry(today.toString(), 330.0)),
            ApiClient.getUsageHistory(family.deviceId, 3).history
        )
    }

    @Test
    fun errorPaths() {
        // Without a token the stand-in answers 401, and its error field is the message
        assertEquals("未登录", failure { ApiClient.getMe() })
        assertEquals("用户不存在", failure { ApiClient.login("nobody", "x") })
        signUp("mom", "parent")
        assertEquals("旧密码错误", failure { ApiClient.changePassword("wrong", "newpass1") })
        assertEquals("规则不存在", failure { ApiClient.deleteRule(99) })

        // A body that is not JSON, from a server that also records the Authorization header
        val headers = mutableListOf<String?>()
        withServer(502, "<html>Bad Gateway</html>", { headers += it.requestHeaders.getFirst("Authorization") }) {
            assertEquals("API Error: 502", failure { ApiClient.lockDevice("1", "x") })
            ApiClient.updateToken(null)
            assertEquals("API Error: 502", failure { ApiClient.getOverview() })
            assertTrue(headers[0]!!.startsWith("Bearer "))
            assertEquals(null, headers[1])
        }
    }

    /**
     * Runs [block] with the app pointed at a server that answers every request with [status] and
     * [body], after handing the request to [beforeAnswer].
     */
    private fun withServer(status: Int, body: String, beforeAnswer: (HttpExchange) -> Unit, block: () -> Unit) {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            beforeAnswer(exchange)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            useServer("http://127.0.0.1:${server.address.port}")
            block()
        } finally {
            server.stop(0)
        }
    }
}
