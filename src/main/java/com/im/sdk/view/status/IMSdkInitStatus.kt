package com.im.sdk.view.status

/**
 * sdk状态
 */
interface IMSdkInitStatus {

    /**
     * 登录
     */
    fun login(): IMSdkInitStatus

    /**
     * 成功
     */
    fun success(): IMSdkInitStatus

    /**
     * 升级
     */
    fun updateDb(): IMSdkInitStatus

    /**
     * 失败
     */
    fun fail(): IMSdkInitStatus

    /**
     * token错误
     */
    fun tokenError(): IMSdkInitStatus

    /**
     * 显示不同的提示
     */
    fun showView(view: IMSdkInitShowStatus)

    /**
     * 状态值
     */
    fun value(): Int

}
