package com.im.common

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

private val gson = Gson()

/**
 * The receiver as a Gson tree; a null receiver gives JsonNull, whose text is "null".
 */
fun Any?.toJson(): JsonElement = gson.toJsonTree(this)

fun stringListToJson(list: List<String>): String = gson.toJson(list)

fun toJsonArray(set: Set<String>): JsonArray = JsonArray().apply { set.forEach { add(it) } }
