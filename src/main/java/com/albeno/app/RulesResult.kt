package com.albeno.app

data class RulesResult(val rules: List<AppRule>)
