/*
 * Bundles an integer id and a message into one value compared by both fields.
 */
package com.albeno.app

data class AddRuleResult(
    val id: Int,
    val message: String
)
