/*
 * Declares per-position queries, beyond GroupListener, that a chat decoration asks about a row's
 * message kind, sender views and uid; most answers are nullable.
 */
package com.im.sdk.view.recyclerview.listener

import android.view.View

interface ChatAvatarDecorationListener : GroupListener {

   fun getSeeHistoryView(position: Int): Boolean

   fun isTransMessage(position: Int): Boolean?

   fun isMeMessage(position: Int): Boolean?

   fun isGroup(position: Int): Boolean?

   fun getUserImageView(position: Int): View?

   fun getUserNameView(position: Int): View?

   fun getUidView(position: Int): String?

   fun getGroupView(position: Int): View?

   fun lastIsUser(position: Int): Boolean?

}
