/*
 * Decides how a download may start, depending on Wi-Fi and a stored consent. canDownload gets true
 * on Wi-Fi and false when it proceeds without Wi-Fi. If there is no Wi-Fi and no earlier consent,
 * a confirm dialog using the dialog_im_wifi layout asks the user. Confirming stores the consent in
 * OSSNetLogic, so later calls skip the dialog. Cancelling calls only cancelDownload.
 */
package com.im.sdk.view.util

import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.oss.logic.OSSNetLogic
import com.im.sdk.R
import com.lxj.xpopup.XPopup

/*
* 下载校验提示-wifi状态
*/
object IMDownloadWifiUtils {
    fun checkWifi(
        context: Context,
        canDownload: (Boolean) -> Unit,
        cancelDownload: () -> Unit
    ) {
        // The branches are tried in order, so a Wi-Fi connection wins even after consent was
        // given, and the stored flag matters only without Wi-Fi.
        when {
            NetworkUtils.isWifiConnected() -> {
                //wifi状态可直接下载
                canDownload.invoke(true)
            }
            OSSNetLogic.isAgreeDownloadWithoutWifi -> {
                //流量状态已全局同意流量下载
                canDownload.invoke(false)
            }
            else -> {
                //流量状态不可直接下载，提示弹框
                XPopup.Builder(context)
                    .asConfirm(
                        "",
                        StringUtils.getString(R.string.download_using_traffic),
                        StringUtils.getString(R.string.string_cancel),
                        StringUtils.getString(R.string.download_using_traffic_confirm),
                        {
                            //流量下载全局同意
                            OSSNetLogic.isAgreeDownloadWithoutWifi = true
                            canDownload.invoke(false)
                        },
                        {
                            //取消
                            cancelDownload.invoke()
                        }, false,R.layout.dialog_im_wifi
                    ).show()
            }
        }
    }
}
