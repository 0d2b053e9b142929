// Stand-in for the native "stream" transport library (not to be had) that ClientKt, OptionKt and
// XpHttpStreamClient wrap: Client, Option, Duration, Error, Send, OnPush and OnPeerClosed. One
// client keeps one TCP connection (TLS with the TLS option) to Host:Port, opened on the first Send
// and again after the peer closes it; requests and pushes travel as the frames of StreamFrame.kt.
package com.im.common.net.stream.stream

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A length of time in microseconds. */
class Duration(val microseconds: Long)

/** A transport error. */
class Error(val message: String) {
    override fun toString() = message
}

sealed class Option {
    class ConnectTimeout(val duration: Duration) : Option()
    class Host(val host: String) : Option()
    class Port(val port: Int) : Option()
    class RequestTimeout(val duration: Duration) : Option()
    class TLS : Option()
}

class Client(vararg options: Option) {

    private val host = options.filterIsInstance<Option.Host>().lastOrNull()?.host ?: ""
    private val port = options.filterIsInstance<Option.Port>().lastOrNull()?.port ?: 0
    private val tls = options.any { it is Option.TLS }
    private val connectTimeoutMs =
        options.filterIsInstance<Option.ConnectTimeout>().lastOrNull()?.duration?.microseconds?.div(1000) ?: 10_000L
    private val requestTimeoutMs =
        options.filterIsInstance<Option.RequestTimeout>().lastOrNull()?.duration?.microseconds?.div(1000) ?: 30_000L

    private val nextId = AtomicInteger()
    private val pending = ConcurrentHashMap<Int, CompletableFuture<StreamFrame>>()
    private var socket: Socket? = null
    private var output: DataOutputStream? = null

    @Volatile
    internal var onPush: ((ByteArray) -> Unit)? = null

    @Volatile
    internal var onPeerClosed: (() -> Unit)? = null

    /** Sends one request and blocks until its response, an error or the request timeout. */
    fun send(body: ByteArray, headers: Map<String, String>): Pair<ByteArray?, StError?> {
        val id = nextId.incrementAndGet()
        val response = CompletableFuture<StreamFrame>()
        pending[id] = response
        try {
            synchronized(this) {
                StreamFrame.write(connection(), StreamFrame(StreamFrame.REQUEST, id, headers, body))
            }
            val frame = response.get(requestTimeoutMs, TimeUnit.MILLISECONDS)
            val error = frame.headers["error"]
            return if (error != null) Pair(null, StError(Error(error), false)) else Pair(frame.body, null)
        } catch (e: TimeoutException) {
            return Pair(null, StError(Error("request timeout"), true))
        } catch (e: ExecutionException) {
            return Pair(null, StError(Error(e.cause.toString()), true))
        } catch (e: IOException) {
            return Pair(null, StError(Error(e.toString()), true))
        } finally {
            pending.remove(id)
        }
    }

    private fun connection(): DataOutputStream {
        output?.let { return it }
        val s = if (tls) SSLSocketFactory.getDefault().createSocket() else Socket()
        try {
            s.connect(InetSocketAddress(host, port), connectTimeoutMs.toInt())
            if (s is SSLSocket) {
                s.sslParameters = s.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
                s.startHandshake()
            }
        } catch (e: IOException) {
            s.close()
            throw e
        }
        val out = DataOutputStream(BufferedOutputStream(s.getOutputStream()))
        socket = s
        output = out
        Thread({ read(s) }, "stream-client-reader").apply { isDaemon = true }.start()
        return out
    }

    private fun read(s: Socket) {
        val input = DataInputStream(BufferedInputStream(s.getInputStream()))
        try {
            while (true) {
                val frame = StreamFrame.read(input) ?: break
                when (frame.type) {
                    StreamFrame.RESPONSE -> pending[frame.id]?.complete(frame)
                    StreamFrame.PUSH -> onPush?.invoke(frame.body)
                }
            }
        } catch (e: IOException) {
            // The connection is gone; handled below like a close by the peer.
        }
        synchronized(this) {
            if (socket === s) {
                socket = null
                output = null
            }
        }
        s.close()
        pending.values.forEach { it.completeExceptionally(IOException("peer closed")) }
        onPeerClosed?.invoke()
    }
}

/** Sends body with headers on the client's connection; the second value is set on failure. */
suspend fun Send(client: ClientKt, body: ByteArray, headers: Map<String, String>): Pair<ByteArray?, StError?> =
    withContext(Dispatchers.IO) { client.client.send(body, headers) }

/** Sets the callback for each push the server sends. */
fun ClientKt.OnPush(callback: (ByteArray) -> Unit) {
    client.onPush = callback
}

/** Sets the callback for the server closing the connection. */
fun ClientKt.OnPeerClosed(callback: () -> Unit) {
    client.onPeerClosed = callback
}
