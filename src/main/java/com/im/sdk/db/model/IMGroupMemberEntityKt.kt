/*
 * Role codes stored in IMGroupMemberEntity.role, whose default is PEOPLE.
 */
@file:JvmName("IMGroupMemberEntityKt")

package com.im.sdk.db.model

//群成员角色 1：群主，2：管理员，3：用户
const val ADMIN = 2
const val OWNER = 1
const val PEOPLE = 3
