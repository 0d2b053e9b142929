/*
 * Bit flags packed into one Int message status: bit 0 marks deletion, bits 1 to 5 disable single
 * buttons, and isDelete tests only the deletion bit.
 */
package com.im.sdk.db.constant

//从高位到低位
object MessageDeleteStatus {
    const val NOT_DEL = 0x0        //消息未删除
    const val MESSAGE_STATUS_DELETE = 0x1     //消息删除
    const val MESSAGE_STATUS_DISABLE = 0x2     //使对应按钮不可点击
    const val BUTTON1DISABLE = 0x02   //0000,0010
    const val BUTTON2DISABLE = 0x04   //0000,0100
    const val BUTTON3DISABLE = 0x08   //0000,1000
    const val BUTTON4DISABLE = 0x10   //0001,0000
    const val BUTTON5DISABLE = 0x20   //0010,0000

    /**
     * Combined mask 0x3E, so it never sets the delete bit 0x1.
     */
    const val ALLBUTTONDISABLE =  BUTTON1DISABLE or BUTTON2DISABLE or BUTTON3DISABLE or BUTTON4DISABLE or BUTTON5DISABLE

    /**
     * 判断此状态值是不是删除标志
     * @return true 删除消息  false 未删除
     */
    fun isDelete(fromStatus: Int?): Boolean =
            if (fromStatus == null) {
                // A null status counts as deleted.
                true
            } else fromStatus and MESSAGE_STATUS_DELETE != 0


}
