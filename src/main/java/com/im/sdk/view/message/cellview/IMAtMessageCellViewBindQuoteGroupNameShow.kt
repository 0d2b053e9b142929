/*
 * Shows a group member's quote name by passing the quote-name view to showQuoteName.
 */
package com.im.sdk.view.message.cellview

import com.im.sdk.view.vo.IMMessageVo

fun IMAtMessageCellView.showQuoteGroupName(message: IMMessageVo) {
    showQuoteName(message, tvQuoteMessageName)
}
