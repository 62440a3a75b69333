/*
 * Bundles a list of UsageEntry totals with an optional date string.
 */
package com.albeno.app

data class UsageResult(val usage: List<UsageEntry>, val date: String?)
