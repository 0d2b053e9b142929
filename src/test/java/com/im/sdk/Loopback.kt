package com.im.sdk

import com.im.common.IMConfig
import com.im.common.IMEnvironmentType
import com.im.sdk.db.getIMDataBase
import com.im.sdk.view.status.IMSdkInitSuccessStatus
import com.im.server.ImServer
import com.im.server.ImServerLogic
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import standin.oss.ObjectStore

/** The server and object store stand-ins on loopback, with the SDKs signed in to them (alice and bob). */
class Loopback {
    val store = ObjectStore(0).start()
    val server = ImServer(ImServerLogic(accounts = mapOf("alice" to "a-code", "bob" to "b-code"), ossHost = store.baseHost()), port = 0, httpPort = 0).start()
    private val sdks = ArrayList<IMSdk>()

    /** auid's SDK, asked to sign in with authCode; [delegate] hears what the SDK tells the app. */
    fun login(auid: String, authCode: String, delegate: IMSdk.IMDelegate? = null): IMSdk {
        val config = IMConfig(IMEnvironmentType.ALPHA, "127.0.0.1", server.boundPort, false, "device-$auid")
        val sdk = IMSdk.getInstance(RuntimeEnvironment.getApplication(), "ak-test", config)
        sdks += sdk
        sdk.setDelegate(delegate)
        sdk.setAuthCode(authCode)
        sdk.initUser(auid)
        return sdk
    }

    /** Alice and Bob logged in, sharing chat-1. */
    fun chat(): List<IMSdk> {
        val (alice, bob) = listOf("alice" to "a-code", "bob" to "b-code").map { (auid, code) -> signIn(auid, code) }
        createChat(alice, "chat-1")
        return listOf(alice, bob)
    }

    /** auid's SDK once it has logged in. */
    fun signIn(auid: String, authCode: String) = login(auid, authCode).also { sdk -> waitFor("$auid logged in") { sdk.status is IMSdkInitSuccessStatus } }

    /** alice's chat [aChatId] with bob. */
    fun createChat(alice: IMSdk, aChatId: String) {
        var created = false
        alice.createChat(aChatId, "Alice and Bob", listOf("bob"), object : IMSdk.CreateChatDelegate {
            override fun onError(code: Int?, msg: String?) {}
            override fun onSucc() { created = true }
        })
        waitFor("chat created") { created }
    }

    /** The message amid as sdk stored it, or null. */
    fun stored(sdk: IMSdk, amid: String) =
        runBlocking { sdk.imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByAmid(amid) }

    fun close() {
        runBlocking { sdks.forEach { it.release() } }
        server.stop()
        store.stop()
    }
}
