/*
 * Builds Aliyun OSSClient instances and caches one per bucket base host, behind a lazily created
 * singleton. A client is made the first time its host is asked for and is reused after that. Its
 * credentials come on demand from a provider that re-reads the remote bucket info to get fresh STS
 * values.
 */
package com.im.common.oss.api.factory.client

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.google.gson.Gson
import com.im.common.oss.OSS
import com.im.common.oss.api.StsDto
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.utils.IMUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import java.util.concurrent.ConcurrentHashMap

class ClientFactory private constructor() {
    /**
     * The cache is keyed by base host, so buckets on the same host share one client. They also
     * share its credential provider, which keeps the bucketId of the first model that created it.
     */
    private val mOSSClientMap: ConcurrentHashMap<String, OSSClient> = ConcurrentHashMap()
    fun getOssClient(bucketInfoModel: IMBucketInfoModel, oss: OSS): OSSClient {
        // A null host becomes the empty key, so every bucket without a host shares one cached
        // client.
        val baseHost = bucketInfoModel.baseHost ?: ""
        var client = mOSSClientMap[baseHost]
        if (client == null) {
            val gson = Gson()
            val stsDto = gson.fromJson(bucketInfoModel.sts, StsDto::class.java)
            val credentialProvider: OSSCredentialProvider =
                object : OSSFederationCredentialProvider() {
                    // The SDK calls this when it needs credentials. It blocks the calling thread
                    // until the remote fetch on the IO dispatcher returns, and throws
                    // ClientException when no sts string comes back.
                    override fun getFederationToken(): OSSFederationToken {
                        // 重新拉取bucket信息以获取新的sts
                        val model = CoroutineScope(Dispatchers.IO).future {
                            oss.delegate.getRemoteBucketInfo(bucketInfoModel.bucketId)
                        }.get()
                        val dto: StsDto = model?.sts?.let { Gson().fromJson(it, StsDto::class.java) }
                            ?: throw ClientException("sts not available")
                        return OSSFederationToken(
                            dto.accessKey,
                            dto.accessSecretKey,
                            dto.sessionToken,
                            (dto.expire ?: 0L) / 1000
                        )
                    }
                }
            val conf = ClientConfiguration()
            // Both timeouts are in milliseconds, so each is 60 seconds.
            conf.connectionTimeout = 60 * 1000 // 连接超时
            conf.socketTimeout = 60 * 1000 // socket超时
            conf.maxConcurrentRequest = 10 // 最大并发请求数
            conf.maxErrorRetry = 3 // 失败后最大重试次数
            conf.setHttpDnsEnable(true)
            client = OSSClient(IMUtils.sApp, baseHost, credentialProvider, conf)
            mOSSClientMap[baseHost] = client
        }
        return client
    }

    companion object {

        private var instance: ClientFactory? = null

        /**
         * The instance is checked again inside the lock on the companion object, so threads racing
         * past the first check still create only one ClientFactory.
         */
        fun getInstance(): ClientFactory {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ClientFactory()
                    }
                }
            }
            return instance!!
        }
    }

}
