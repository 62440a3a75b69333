package com.albeno.app

data class ChildrenResult(val children: List<ChildInfo>)
