/*
 * A singleton client for the app's JSON REST server, built on OkHttp for transport and Gson for
 * parsing. init must run before any request, because it assigns the lateinit gson and client and
 * loads the base URL and the stored "auth_token" from the GuardianApp. The four blocking verb
 * helpers join serverUrl and the path, add a Bearer header when a token exists, and turn non-2xx
 * replies into an IOException that carries the server's error text. Each suspend API method runs
 * one helper on Dispatchers.IO and parses the body into its typed result.
 */
package com.albeno.app

import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object ApiClient {

    /**
     * Every request path is appended to this verbatim, with no separator logic. A base that ends
     * in a slash yields a double slash before "api". Until init or updateServerUrl runs, the URL
     * is just the path.
     */
    private var serverUrl = ""
    /**
     * This is the in-memory bearer token. When it is null or empty, token() rereads prefs before
     * each request, and if that also finds nothing, the request goes out without an Authorization
     * header.
     */
    private var cachedToken: String? = null
    private val JSON = "application/json; charset=utf-8".toMediaType()

    internal lateinit var gson: Gson
    private var appInstance: GuardianApp? = null
    private lateinit var client: OkHttpClient

    /**
     * A repeat call rebuilds the OkHttpClient and reloads the token from prefs, which replaces any
     * value given earlier to updateToken.
     */
    fun init(app: GuardianApp) {
        gson = app.gson
        serverUrl = app.serverUrl
        appInstance = app
        cachedToken = app.prefs.getString("auth_token", null)
        client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The new base applies to requests built afterwards and to getDownloadUrl. Calls already in
     * flight keep the old address.
     */
    fun updateServerUrl(url: String) {
        serverUrl = url
    }

    /**
     * Passing null or empty here does not stop the token from being sent. token() then falls back
     * to the "auth_token" pref, so clearing only sticks if that pref is removed too.
     */
    fun updateToken(token: String?) {
        cachedToken = token
    }

    // Falls back to the stored token when none is cached yet
    private fun token(): String? {
        // This check runs on every request while no token is cached, so prefs are read each time
        // until a non-empty value appears.
        if (cachedToken.isNullOrEmpty() && appInstance != null) {
            cachedToken = appInstance!!.prefs.getString("auth_token", null)
        }
        return cachedToken
    }

    // ---- Generic HTTP Methods ----

    internal fun post(path: String, body: Any?): String {
        // Gson turns a null body into the JSON literal null. heartbeat and unlockDevice therefore
        // send the text null, not an empty body.
        val json = gson.toJson(body)
        val requestBuilder = Request.Builder()
            .url(serverUrl + path)
            .post(json.toRequestBody(JSON))

        token()?.let { requestBuilder.addHeader("Authorization", "Bearer $it") }

        val request = requestBuilder.build()
        // execute() blocks the calling thread, which is why every API method wraps these helpers
        // in withContext(Dispatchers.IO). use closes the response on every path, including the
        // throw below.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val errBody = response.body?.string() ?: "{}"
                val errMsg = try {
                    // The message comes from ErrorResponse.error. If the body is not valid JSON or
                    // lacks that field, it falls back to the status code; for example, a 404 with
                    // an HTML body becomes "API Error: 404".
                    gson.fromJson(errBody, ErrorResponse::class.java)?.error ?: "API Error: ${response.code}"
                } catch (_: Exception) { "API Error: ${response.code}" }
                // Callers get IOException both for network failures raised by execute() and for
                // HTTP error statuses, so the type alone does not tell them apart.
                throw IOException(errMsg)
            }
            // A successful reply with no body becomes "{}", which Gson parses into a result object
            // with no fields set.
            return response.body?.string() ?: "{}"
        }
    }

    /**
     * This has the same URL, header and error handling as post, but sends no request body.
     */
    internal fun get(path: String): String {
        val requestBuilder = Request.Builder()
            .url(serverUrl + path)
            .get()
        token()?.let { requestBuilder.addHeader("Authorization", "Bearer $it") }
        val request = requestBuilder.build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val errBody = response.body?.string() ?: "{}"
                val errMsg = try {
                    gson.fromJson(errBody, ErrorResponse::class.java)?.error ?: "API Error: ${response.code}"
                } catch (_: Exception) { "API Error: ${response.code}" }
                throw IOException(errMsg)
            }
            return response.body?.string() ?: "{}"
        }
    }

    /**
     * This works like post but with PUT. updateRule depends on it to send only the fields it was
     * given.
     */
    internal fun put(path: String, body: Any?): String {
        val json = gson.toJson(body)
        val requestBuilder = Request.Builder()
            .url(serverUrl + path)
            .put(json.toRequestBody(JSON))
        token()?.let { requestBuilder.addHeader("Authorization", "Bearer $it") }
        val request = requestBuilder.build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val errBody = response.body?.string() ?: "{}"
                val errMsg = try {
                    gson.fromJson(errBody, ErrorResponse::class.java)?.error ?: "API Error: ${response.code}"
                } catch (_: Exception) { "API Error: ${response.code}" }
                throw IOException(errMsg)
            }
            return response.body?.string() ?: "{}"
        }
    }

    /**
     * This mirrors get with the DELETE verb; the server's reply body is still returned and parsed
     * by the caller.
     */
    internal fun delete(path: String): String {
        val requestBuilder = Request.Builder()
            .url(serverUrl + path)
            .delete()
        token()?.let { requestBuilder.addHeader("Authorization", "Bearer $it") }
        val request = requestBuilder.build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                val errBody = response.body?.string() ?: "{}"
                val errMsg = try {
                    gson.fromJson(errBody, ErrorResponse::class.java)?.error ?: "API Error: ${response.code}"
                } catch (_: Exception) { "API Error: ${response.code}" }
                throw IOException(errMsg)
            }
            return response.body?.string() ?: "{}"
        }
    }

    // ---- API Methods ----

    // Auth
    suspend fun login(username: String, password: String): LoginResult {
        // Moving the blocking post onto the IO dispatcher lets login be called from the main
        // thread; any IOException from the helper propagates out of the coroutine.
        return withContext(Dispatchers.IO) {
            val json = post("/api/login", mapOf("username" to username, "password" to password))
            gson.fromJson(json, LoginResult::class.java)
        }
    }

    suspend fun register(username: String, password: String, role: String, nickname: String): LoginResult {
        return withContext(Dispatchers.IO) {
            val json = post("/api/register", mapOf(
                "username" to username, "password" to password, "role" to role, "nickname" to nickname
            ))
            gson.fromJson(json, LoginResult::class.java)
        }
    }

    suspend fun getMe(): UserInfo {
        return withContext(Dispatchers.IO) {
            val json = get("/api/me")
            gson.fromJson(json, UserInfo::class.java)
        }
    }

    suspend fun changePassword(oldPassword: String, newPassword: String): SimpleResult {
        return withContext(Dispatchers.IO) {
            val json = put("/api/me/password", mapOf("oldPassword" to oldPassword, "newPassword" to newPassword))
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    // Device
    suspend fun registerDevice(deviceName: String, deviceToken: String, platform: String = "android"): RegisterDeviceResult {
        return withContext(Dispatchers.IO) {
            val json = post("/api/devices/register", mapOf(
                "deviceName" to deviceName,
                "deviceToken" to deviceToken,
                "platform" to platform
            ))
            gson.fromJson(json, RegisterDeviceResult::class.java)
        }
    }

    suspend fun heartbeat(deviceId: String): HeartbeatResult {
        return withContext(Dispatchers.IO) {
            // This posts with a null body, so the request content is the JSON literal null.
            val json = post("/api/devices/$deviceId/heartbeat", null)
            gson.fromJson(json, HeartbeatResult::class.java)
        }
    }

    suspend fun reportUsage(deviceId: String, logs: List<UsageLogEntry>): SimpleResult {
        return withContext(Dispatchers.IO) {
            // The entries are wrapped under a "logs" key, and Gson serializes each UsageLogEntry
            // field by field.
            val json = post("/api/devices/$deviceId/usage", mapOf("logs" to logs))
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    // Dashboard
    suspend fun getDashboard(): DashboardResult {
        return withContext(Dispatchers.IO) {
            val json = get("/api/dashboard")
            gson.fromJson(json, DashboardResult::class.java)
        }
    }

    suspend fun getOverview(): OverviewResult {
        return withContext(Dispatchers.IO) {
            val json = get("/api/overview")
            gson.fromJson(json, OverviewResult::class.java)
        }
    }

    // Children
    suspend fun getChildren(): ChildrenResult {
        return withContext(Dispatchers.IO) {
            val json = get("/api/children")
            gson.fromJson(json, ChildrenResult::class.java)
        }
    }

    suspend fun bindChild(childUsername: String, nickname: String): SimpleResult {
        return withContext(Dispatchers.IO) {
            val json = post("/api/children/bind", mapOf("childUsername" to childUsername, "nickname" to nickname))
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    // Lock
    suspend fun lockDevice(deviceId: String, reason: String): SimpleResult {
        return withContext(Dispatchers.IO) {
            // deviceId and the other path arguments in these methods are inserted as given, with
            // no URL encoding.
            val json = post("/api/lock/$deviceId", mapOf("reason" to reason))
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    suspend fun unlockDevice(deviceId: String): SimpleResult {
        return withContext(Dispatchers.IO) {
            val json = post("/api/unlock/$deviceId", null)
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    suspend fun getLockLogs(deviceId: String, limit: Int = 50): LockLogsResult {
        return withContext(Dispatchers.IO) {
            // The limit always goes into the query string; it defaults to 50.
            val json = get("/api/lock-logs/$deviceId?limit=$limit")
            gson.fromJson(json, LockLogsResult::class.java)
        }
    }

    // Rules
    suspend fun getRules(deviceId: String): RulesResult {
        return withContext(Dispatchers.IO) {
            val json = get("/api/rules/$deviceId")
            gson.fromJson(json, RulesResult::class.java)
        }
    }

    suspend fun addRule(deviceId: String, packageName: String, appName: String, dailyLimitMinutes: Int): AddRuleResult {
        return withContext(Dispatchers.IO) {
            val json = post("/api/rules/$deviceId", mapOf(
                "packageName" to packageName, "appName" to appName, "dailyLimitMinutes" to dailyLimitMinutes
            ))
            gson.fromJson(json, AddRuleResult::class.java)
        }
    }

    suspend fun updateRule(ruleId: Int, dailyLimitMinutes: Int? = null, isActive: Int? = null): SimpleResult {
        return withContext(Dispatchers.IO) {
            // Only non-null arguments become keys. For example, updateRule(5, isActive = 0) sends
            // {"isActive":0} to /api/rules/5, and a call with both arguments null sends {}.
            val body = mutableMapOf<String, Any>()
            dailyLimitMinutes?.let { body["dailyLimitMinutes"] = it }
            isActive?.let { body["isActive"] = it }
            val json = put("/api/rules/$ruleId", body)
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    suspend fun deleteRule(ruleId: Int): SimpleResult {
        return withContext(Dispatchers.IO) {
            val json = delete("/api/rules/$ruleId")
            gson.fromJson(json, SimpleResult::class.java)
        }
    }

    // Usage
    suspend fun getUsage(deviceId: String, date: String? = null): UsageResult {
        return withContext(Dispatchers.IO) {
            // The date query is added only for a non-empty date. Null or "" requests
            // "/api/usage/{deviceId}" with no query string.
            val path = "/api/usage/$deviceId" + if (!date.isNullOrEmpty()) "?date=$date" else ""
            val json = get(path)
            gson.fromJson(json, UsageResult::class.java)
        }
    }

    suspend fun getUsageHistory(deviceId: String, days: Int = 7): UsageHistoryResult {
        return withContext(Dispatchers.IO) {
            // With the default, days=7 is sent.
            val json = get("/api/usage/$deviceId/history?days=$days")
            gson.fromJson(json, UsageHistoryResult::class.java)
        }
    }

    // Update
    suspend fun checkUpdate(currentVersionCode: Int): UpdateInfo {
        return withContext(Dispatchers.IO) {
            // The caller's current version code goes to the server as a query parameter, and the
            // reply is parsed into UpdateInfo.
            val json = get("/api/app/latest?versionCode=$currentVersionCode")
            gson.fromJson(json, UpdateInfo::class.java)
        }
    }

    // Download URL helper
    fun getDownloadUrl(downloadPath: String): String {
        // This is built the same way as request URLs, so it follows the last base set. The
        // returned string holds no token, so fetching it sends no Authorization header unless the
        // downloader adds one.
        return serverUrl + downloadPath
    }
}
