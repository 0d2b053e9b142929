package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ImViewPayMessageBinding
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.logic.constant.BusinessDefine
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.util.IMCoin
import com.im.sdk.view.vm.IMPayChatViewModel
import com.im.sdk.view.vo.IMMessageVo

/**
 * A ConstraintLayout that inflates the pay-message layout once, then fills the title, counterpart
 * label, counterpart text, time and amount from one IMMessageVo each time bind is called, so a
 * list can reuse it across messages.
 */
class IMPayMessageView : ConstraintLayout {
    /**
     * Created in the constructor and attached to this view. bind only rewrites the text of its
     * views, so each field must be set or cleared on every bind, or it keeps the previous
     * message's value.
     */
    private var mBinding: ImViewPayMessageBinding

    /**
     * Assigned on each bind from the context's ViewModelStore, so all views sharing one context
     * get the same instance. It is read only after that assignment.
     */
    private lateinit var mViewModel: IMPayChatViewModel

    /** The sender lookup of the message this view shows; a rebind stops observing it. */
    private var userInfo: LiveData<UserInfo?>? = null

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that Java callers and
     * XML inflation use.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing true for attachToParent adds the inflated layout as children of this view.
        mBinding = ImViewPayMessageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Sets the time for every message and clears the amount. Acts that are 10 or in none of the
     * transfer, red or withdraw sets leave the other texts unchanged.
     */
    internal fun bind(data: IMMessageVo, imContext: IMSdk.IMSDKContext) {
        // Without a store owner there is nothing to get the view model from. The view then keeps
        // whatever the previous bind wrote, including the old amount.
        if (context !is ViewModelStoreOwner) {
            return
        }
        mViewModel = ViewModelProvider((context as ViewModelStoreOwner)).get(IMPayChatViewModel::class.java)
        // Drops the observers of the previous sender lookup before any branch below adds a new
        // one. Without this, a lookup started for an earlier message could later overwrite the
        // name of the message now bound.
        userInfo?.removeObservers(context as LifecycleOwner)
        // Cleared first because only some branches set the amount. Without this, a reused view
        // would keep the amount of the message it showed before.
        mBinding.tvPayMessageAmount.text = ""
        val me = imContext.me
        // When me is not an IMShareMeModel, the uid is the empty string, so the self checks below
        // match only an empty fromId.
        val uid = (me as? IMShareMeModel)?.uid ?: ""
        // A missing createTime is passed as 0L.
        mBinding.tvPayMessageTimeContent.text =
            IMChatTime.getDetailTimeSpanString(data.imPayMessageContent?.createTime ?: 0L)


        // 是否是转账
        val isTransfer =
            data.imPayMessageContent?.fromId == uid && data.imPayMessageContent?.toId != uid

        // isTransfer is true only when the current user sent to someone else. For example, uid
        // "u1", fromId "u1" and toId "u2" give true, while fromId and toId both "u1" give false
        // and fall to the receive texts. Act 10 is tested before the set lookups, so it takes this
        // branch even if a set also holds 10.
        if (data.imPayMessageContent?.act == 10) {
            mBinding.tvPayMessageTitle.text =
                StringUtils.getString(R.string.string_wallet_receive)
            mBinding.tvPayMessageFromOrToTitle.text =
                StringUtils.getString(R.string.string_wallet_order_details_txid)
            // The raw fromId is shown under the txid label, and no user lookup is made for act 10.
            mBinding.tvPayMessageFromOrToContent.text =
                data.imPayMessageContent?.fromId
            //是否显示金额
            if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                    ?: 0) > 0
            ) {
                // Set only when both amount and decimal are positive; otherwise it stays empty.
                mBinding.tvPayMessageAmount.text =
                    "+ ${
                        IMCoin.valueOf(
                            data.imPayMessageContent?.amount ?: 0L,
                            data.imPayMessageContent?.decimal ?: 0
                        ).toPlainString()
                    } ${
                        data.imPayMessageContent?.coinName
                    }"
            }
        } else if (data.imPayMessageContent?.act in BusinessDefine.BUSINESS_TRANSFER) {//转账
            // Outgoing transfers get a minus amount and a fixed counterpart text. Incoming
            // transfers get a plus amount and the sender.
            if (isTransfer) {
                mBinding.tvPayMessageTitle.text =
                    StringUtils.getString(R.string.string_virtual_currency_transfer_result_success)
                mBinding.tvPayMessageFromOrToTitle.text =
                    StringUtils.getString(R.string.string_wallet_order_details_to)
                mBinding.tvPayMessageFromOrToContent.text =
                    StringUtils.getString(R.string.string_wallet_transfer)

                //是否显示金额
                if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                        ?: 0) > 0
                ) {
                    mBinding.tvPayMessageAmount.text =
                        "- ${
                            IMCoin.valueOf(
                                data.imPayMessageContent?.amount ?: 0L,
                                data.imPayMessageContent?.decimal ?: 0
                            ).toPlainString()
                        } ${
                            data.imPayMessageContent?.coinName
                        }"
                }
            } else {
                mBinding.tvPayMessageTitle.text =
                    StringUtils.getString(R.string.string_wallet_receive)
                mBinding.tvPayMessageFromOrToTitle.text =
                    StringUtils.getString(R.string.string_wallet_order_details_from)
                // fromId is shown at once as a placeholder. The observer below replaces it with
                // the looked-up name when the LiveData emits.
                mBinding.tvPayMessageFromOrToContent.text = data.imPayMessageContent?.fromId

                //获取转账用户
                mViewModel.getUserInfo(data.imPayMessageContent?.fromId, imContext).also { userInfo = it }
                    .observe((context as LifecycleOwner)) {
                        mBinding.tvPayMessageFromOrToContent.text = it?.showName
                    }

                //是否显示金额
                if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                        ?: 0) > 0
                ) {
                    mBinding.tvPayMessageAmount.text =
                        "+ ${
                            IMCoin.valueOf(
                                data.imPayMessageContent?.amount ?: 0L,
                                data.imPayMessageContent?.decimal ?: 0
                            ).toPlainString()
                        } ${
                            data.imPayMessageContent?.coinName
                        }"
                }
            }
        } else if (data.imPayMessageContent?.act in BusinessDefine.BUSINESS_RED) {//红包
            // Acts 22 and 25 are refunds. They are shown as incoming with a plus amount, whatever
            // isTransfer is.
            if (data.imPayMessageContent?.act == 22 || data.imPayMessageContent?.act == 25) {
                //退款
                mBinding.tvPayMessageTitle.text =
                    StringUtils.getString(R.string.gift_refund)
                mBinding.tvPayMessageFromOrToTitle.text =
                    StringUtils.getString(R.string.string_remark)

                mBinding.tvPayMessageFromOrToContent.text = if (data.imPayMessageContent?.act == 22) {
                    StringUtils.getString(R.string.string_pay_red_packet_not_received)
                } else {
                    // For act 25, equal amount and totalAmount pick the not-received text. For
                    // example, amount 300 of totalAmount 500 picks the not-received-complete text.
                    // Two nulls also count as equal.
                    if (data.imPayMessageContent?.amount == data.imPayMessageContent?.totalAmount) {
                        StringUtils.getString(R.string.string_pay_red_packet_not_received)
                    } else {
                        StringUtils.getString(R.string.string_pay_red_packet_not_received_complete)
                    }
                }

                //是否显示金额
                if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                        ?: 0) > 0
                ) {
                    mBinding.tvPayMessageAmount.text =
                        "+ ${
                            IMCoin.valueOf(
                                data.imPayMessageContent?.amount ?: 0L,
                                data.imPayMessageContent?.decimal ?: 0
                            ).toPlainString()
                        } ${
                            data.imPayMessageContent?.coinName
                        }"

                }
            } else {
                // Red acts that are not refunds split on isTransfer, the same way as the transfer
                // branch.
                if (isTransfer) {
                    mBinding.tvPayMessageTitle.text =
                        StringUtils.getString(R.string.string_virtual_currency_transfer_result_success)
                    mBinding.tvPayMessageFromOrToTitle.text =
                        StringUtils.getString(R.string.string_wallet_order_details_to)
                    // Act 20 gets the red packet title. Every other outgoing red act that is not a
                    // refund gets the group gift text.
                    mBinding.tvPayMessageFromOrToContent.text = if (data.imPayMessageContent?.act == 20) {
                        StringUtils.getString(R.string.string_red_packet_title)
                    } else {
                        StringUtils.getString(R.string.string_wallet_transaction_group_gift)
                    }

                    //是否显示金额
                    if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                            ?: 0) > 0
                    ) {
                        mBinding.tvPayMessageAmount.text =
                            "- ${
                                IMCoin.valueOf(
                                    data.imPayMessageContent?.amount ?: 0L,
                                    data.imPayMessageContent?.decimal ?: 0
                                ).toPlainString()
                            } ${
                                data.imPayMessageContent?.coinName
                            }"
                    }
                } else {
                    mBinding.tvPayMessageTitle.text =
                        StringUtils.getString(R.string.string_wallet_receive)
                    mBinding.tvPayMessageFromOrToTitle.text =
                        StringUtils.getString(R.string.string_wallet_order_details_from)

                    // Here isTransfer is false, so fromId equal to uid also means toId equals uid:
                    // the user received their own packet. A fixed text is shown and no lookup is
                    // made.
                    if (data.imPayMessageContent?.fromId == uid){
                        mBinding.tvPayMessageFromOrToContent.text =
                            StringUtils.getString(R.string.string_red_packet_luck_you)
                    }else{
                        // Until the lookup emits, the last half of fromId is shown. For example, a
                        // length of 9 gives substring(4, 9), the last five characters.
                        mBinding.tvPayMessageFromOrToContent.text =
                            data.imPayMessageContent?.fromId?.substring(data.imPayMessageContent?.fromId?.length?.div(2)!!, data.imPayMessageContent?.fromId?.length!!)

                        //获取转账用户
                        mViewModel.getUserInfo(data.imPayMessageContent?.fromId, imContext).also { userInfo = it }
                            .observe((context as LifecycleOwner)) {
                                mBinding.tvPayMessageFromOrToContent.text = it?.showName
                            }
                    }

                    //是否显示金额
                    if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                            ?: 0) > 0
                    ) {
                        mBinding.tvPayMessageAmount.text =
                            "+ ${
                                IMCoin.valueOf(
                                    data.imPayMessageContent?.amount ?: 0L,
                                    data.imPayMessageContent?.decimal ?: 0
                                ).toPlainString()
                            } ${
                                data.imPayMessageContent?.coinName
                            }"
                    }
                }
            }
        } else if (data.imPayMessageContent?.act in BusinessDefine.BUSINESS_WITHDRAW) {
            // Acts 51 and 53 are withdraw refunds, shown as incoming with a fixed failure remark.
            if (data.imPayMessageContent?.act == 51
                || data.imPayMessageContent?.act == 53
            ) {
                //退款
                mBinding.tvPayMessageTitle.text =
                    StringUtils.getString(R.string.withdraw_refund)
                mBinding.tvPayMessageFromOrToTitle.text =
                    StringUtils.getString(R.string.string_remark)

                mBinding.tvPayMessageFromOrToContent.text =
                    StringUtils.getString(R.string.withdraw_fail)

                //是否显示金额
                if (((data.imPayMessageContent?.amount ?: 0L) + (data.imPayMessageContent?.associated?.getOrNull(
                        0
                    )?.amount ?: 0L)) > 0L && (data.imPayMessageContent?.decimal ?: 0) > 0
                ) {
                    mBinding.tvPayMessageAmount.text =
                        "+ ${
                            IMCoin.valueOf(
                                (data.imPayMessageContent?.amount ?: 0L) + (data.imPayMessageContent?.associated?.getOrNull(
                                    0
                                )?.amount ?: 0L), data.imPayMessageContent?.decimal ?: 0
                            ).toPlainString()
                        } ${
                            data.imPayMessageContent?.coinName
                        }"
                }
            } else {
                // A bizType of "apply" shows the started title. Any other value, including null,
                // shows the success title.
                mBinding.tvPayMessageTitle.text =
                    if (data.imPayMessageContent?.bizType == "apply") StringUtils.getString(R.string.string_pay_withdraw_start)
                    else StringUtils.getString(R.string.string_pay_withdraw_success)

                mBinding.tvPayMessageFromOrToTitle.text =
                    StringUtils.getString(R.string.string_wallet_order_details_to)

                mBinding.tvPayMessageFromOrToContent.text = data.imPayMessageContent?.fromId
                // The withdraw address is the text that remains under the to label, since it is
                // set last.
                mBinding.tvPayMessageFromOrToContent.text =
                    data.imPayMessageContent?.withDrawAddress

                //是否显示金额
                if ((data.imPayMessageContent?.amount ?: 0L) > 0L && (data.imPayMessageContent?.decimal
                        ?: 0) > 0
                ) {
                    // Withdrawals that are not refunds always show a minus amount, using the same
                    // positive amount and decimal check as the other branches.
                    mBinding.tvPayMessageAmount.text =
                        "- ${
                            IMCoin.valueOf(
                                data.imPayMessageContent?.amount ?: 0L,
                                data.imPayMessageContent?.decimal ?: 0
                            ).toPlainString()
                        } ${
                            data.imPayMessageContent?.coinName
                        }"
                }
            }
        }
    }
}
