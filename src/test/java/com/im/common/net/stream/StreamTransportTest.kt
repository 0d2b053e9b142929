/*
 * Runs ClientKt against a one-connection loopback server thread that speaks StreamFrame. The
 * server reads one request, writes a push, then writes the response under the request's id, and
 * closes. The test checks that Send returns the echoed body with no error and that the request
 * headers arrive intact. It also checks that the push reaches OnPush and the close reaches
 * OnPeerClosed.
 */
package com.im.common.net.stream

import com.im.common.net.stream.stream.ClientKt
import com.im.common.net.stream.stream.Host
import com.im.common.net.stream.stream.OnPeerClosed
import com.im.common.net.stream.stream.OnPush
import com.im.common.net.stream.stream.Port
import com.im.common.net.stream.stream.Send
import com.im.common.net.stream.stream.StreamFrame
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamTransportTest {

    @Test
    fun carriesRequestResponseAndPushOverLoopback() {
        // Port 0 lets the system pick a free port, a backlog of 1 fits the single client, and
        // binding to loopback keeps the socket local.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Futures carry values from the server thread and the client callbacks to the test thread,
        // and each get has a timeout.
        val requestHeaders = CompletableFuture<Map<String, String>>()
        thread {
            server.accept().use { s ->
                val input = DataInputStream(BufferedInputStream(s.getInputStream()))
                val output = DataOutputStream(s.getOutputStream())
                // read gives a nullable frame, and !! makes a missing one fail the server thread
                // here.
                val request = StreamFrame.read(input)!!
                requestHeaders.complete(request.headers)
                // The push goes out with id 0 before the response, so it arrives while Send is
                // still waiting.
                StreamFrame.write(output, StreamFrame(StreamFrame.PUSH, 0, emptyMap(), "{\"cmd\":\"new_msg\"}".toByteArray()))
                // Embeds the request body as it came, e.g. {"a":1} yields
                // {"code":200,"echo":{"a":1}}.
                val reply = "{\"code\":200,\"echo\":${String(request.body)}}"
                StreamFrame.write(output, StreamFrame(StreamFrame.RESPONSE, request.id, emptyMap(), reply.toByteArray()))
            }
            // Leaving use closes the accepted socket, and that close is what the last assertion
            // waits for.
            server.close()
        }
        val client = ClientKt(Host(server.inetAddress.hostAddress!!), Port(server.localPort))
        val push = CompletableFuture<String>()
        val closed = CompletableFuture<Boolean>()
        // Both callbacks are set before Send, so neither the push nor the close can arrive before
        // a listener exists.
        client.OnPush { push.complete(String(it)) }
        client.OnPeerClosed { closed.complete(true) }

        // Send gives a body and error pair, taken apart here.
        val (body, error) = runBlocking { Send(client, "{\"a\":1}".toByteArray(), mapOf("api" to "login")) }

        assertNull(error)
        assertEquals("{\"code\":200,\"echo\":{\"a\":1}}", String(body!!))
        assertEquals("login", requestHeaders.get(5, TimeUnit.SECONDS)["api"])
        assertEquals("{\"cmd\":\"new_msg\"}", push.get(5, TimeUnit.SECONDS))
        assertTrue(closed.get(5, TimeUnit.SECONDS))
    }
}
