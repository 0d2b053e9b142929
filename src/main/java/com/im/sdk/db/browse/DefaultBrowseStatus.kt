/*
 * Declares suspend hooks that yield a browse status at startup, after a new maximum sequence, and
 * after login.
 */
package com.im.sdk.db.browse

interface DefaultBrowseStatus {

    // 启动时的状态
    suspend fun startUp(): BaseBrowseStatusStatus?

    // 设置最大序号后的状态
    suspend fun setMaxSequence(sequence: Long): BaseBrowseStatusStatus?

    // 登录成功后的状态
    suspend fun loginSuccess(): BaseBrowseStatusStatus?

    suspend fun getIndex(): Pair<Long, Boolean>

    fun shouldSyncMaxSequence(): Boolean

}
