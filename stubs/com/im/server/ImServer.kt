// Stand-in for the SDK's server, which can't be had: the listeners in front of ImServerLogic, on
// loopback. The stream transport (the 5-argument IMConfig): TCP frames of the transport stand-in's
// StreamFrame codec; a request frame's "api" header names the path, its reply goes back as the
// response frame's body, and pushes go out as push frames on the connection that called /conn.
// Plain HTTP POST <path> (JSON body, headers as the OkHttp client sends them) answers the
// 4-argument IMConfig's path; the reply body is the envelope. POST /backend/<call> is the app's backend
// (ImServerLogic.backend: postMessage, setTemplate).
// Settings (system property im.server.<name> or env IM_SERVER_<NAME>): port (stream, default
// 7522), httpPort (default 7523), and those of ImServerLogic. Run: see README.md, "Stand-ins".
package com.im.server

import com.im.common.net.stream.stream.StreamFrame
import com.sun.net.httpserver.HttpServer
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket

class ImServer(
    val logic: ImServerLogic = ImServerLogic(),
    private val port: Int = setting("port", "7522").toInt(),
    private val httpPort: Int = setting("httpPort", "7523").toInt(),
) {
    private var http: HttpServer? = null
    private var stream: ServerSocket? = null

    /** Starts listening; a port of 0 picks a free one (see [boundPort], [boundHttpPort]). */
    fun start(): ImServer {
        val listener = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        stream = listener
        Thread({
            while (!listener.isClosed) {
                val socket = try {
                    listener.accept()
                } catch (e: IOException) {
                    break
                }
                Thread({ serve(socket) }, "im-server-conn").apply { isDaemon = true }.start()
            }
        }, "im-server-accept").apply { isDaemon = true }.start()
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0).apply {
            createContext("/") { ex ->
                val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                val path = ex.requestURI.path
                val reply = (if (path.startsWith("/backend/")) logic.backend(path, body) else logic.handle(path, headers, body)).toByteArray(Charsets.UTF_8)
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, reply.size.toLong())
                ex.responseBody.use { it.write(reply) }
            }
            start()
        }
        return this
    }

    /** One connection: answers its request frames in order; pushes for it go out as push frames. */
    private fun serve(socket: Socket) {
        val out = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
        fun send(frame: StreamFrame) = synchronized(out) { StreamFrame.write(out, frame) }
        val sink = PushSink { json ->
            try {
                send(StreamFrame(StreamFrame.PUSH, 0, emptyMap(), json.toByteArray(Charsets.UTF_8)))
            } catch (e: IOException) {
                socket.close()
            }
        }
        try {
            val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
            while (true) {
                val frame = StreamFrame.read(input) ?: break
                if (frame.type != StreamFrame.REQUEST) continue
                val reply = logic.handle("/" + frame.headers["api"].orEmpty(), frame.headers, String(frame.body, Charsets.UTF_8), sink)
                send(StreamFrame(StreamFrame.RESPONSE, frame.id, emptyMap(), reply.toByteArray(Charsets.UTF_8)))
            }
        } catch (e: IOException) {
            // The client went away; forgotten below.
        } finally {
            logic.disconnect(sink)
            socket.close()
        }
    }

    val boundPort: Int get() = stream?.localPort ?: -1
    val boundHttpPort: Int get() = http?.address?.port ?: -1

    fun stop() {
        stream?.close()
        http?.stop(0)
    }
}

fun main() {
    val server = ImServer().start()
    println("im server stand-in: stream on 127.0.0.1:${server.boundPort}, http on 127.0.0.1:${server.boundHttpPort}")
}
