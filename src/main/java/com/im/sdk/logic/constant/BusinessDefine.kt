/*
 * Numeric business-type codes for red packets, transfers, deposits and withdrawals. Lists group
 * the red-packet, transfer and withdraw codes, so a code's category can be tested with contains.
 */
package com.im.sdk.logic.constant

object BusinessDefine {
    // 红包
    const val BUSINESS_RED_PACKET_SEND_USER = 20

    const val BUSINESS_RED_PACKET_RECEIVE_USER = 21

    const val BUSINESS_RED_PACKET_REFUND_USER = 22

    const val BUSINESS_RED_PACKET_SEND_GROUP = 23

    const val BUSINESS_RED_PACKET_RECEIVE_GROUP = 24

    const val BUSINESS_RED_PACKET_REFUND_GROUP = 25


    // 转账
    const val BUSINESS_TRANSFER_ONE_TO_ONE = 30

    const val BUSINESS_TRANSFER_BY_ADDRESS = 40


    // 充值提现
    // 充值
    const val BUSINESS_REAL_CURRENCY = 1

    const val BUSINESS_VIRTUAL_CURRENCY = 2

    const val BUSINESS_DEPOSIT = 10

    // 提现
    const val BUSINESS_WITHDRAW_CHARGE = 50

    const val BUSINESS_WITHDRAW_REFUND = 51

    const val BUSINESS_WITHDRAW_SERVICE_CHARGE = 52

    const val BUSINESS_WITHDRAW_SERVICE_CHARGE_REFUND = 53

    /**
     * Holds all six red-packet codes, 20 through 25, so a code such as 23 falls in this group.
     */
    val BUSINESS_RED = listOf(
        BUSINESS_RED_PACKET_SEND_USER,
        BUSINESS_RED_PACKET_RECEIVE_USER,
        BUSINESS_RED_PACKET_REFUND_USER,
        BUSINESS_RED_PACKET_SEND_GROUP,
        BUSINESS_RED_PACKET_RECEIVE_GROUP,
        BUSINESS_RED_PACKET_REFUND_GROUP
    )

    /**
     * Holds transfer codes 30 and 40 only; the recharge codes 1, 2 and 10 are in no list.
     */
    val BUSINESS_TRANSFER =
        listOf(BUSINESS_TRANSFER_ONE_TO_ONE, BUSINESS_TRANSFER_BY_ADDRESS)

    /**
     * Holds the four withdraw codes, 50 to 53.
     */
    val BUSINESS_WITHDRAW = listOf(
        BUSINESS_WITHDRAW_CHARGE,
        BUSINESS_WITHDRAW_REFUND,
        BUSINESS_WITHDRAW_SERVICE_CHARGE,
        BUSINESS_WITHDRAW_SERVICE_CHARGE_REFUND
    )
}
