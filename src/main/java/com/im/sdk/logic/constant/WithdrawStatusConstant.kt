/*
 * String values for a balance withdrawal's approval status.
 */
package com.im.sdk.logic.constant

object WithdrawStatusConstant {
/* 余额提现审批状态
    apply:申请提现,success:提现成功*/
    const val WITHDRAW_APPLY ="apply"

    const val WITHDRAW_SUCCESS ="success"
}
