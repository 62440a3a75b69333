package com.albeno.app

/**
 * 版本更新数据模型
 */
data class UpdateInfo(
    val has_update: Boolean,
    val version_name: String?,
    val version_code: Int,
    val changelog: String?,
    val force_update: Boolean,
    val file_size: Long,
    val download_url: String?,
    val created_at: String?
)
