// Part of the stand-in for the native "stream" transport (not to be had): the frame codec that the
// client here and a server stand-in both use.
//
// Framing. Each request, response and push is one frame on one TCP (or TLS) connection:
//   u32 length         big-endian byte count of everything after this field
//   u8  type           1 = request (client to server), 2 = response, 3 = push (server to client)
//   u32 id             request id; a response carries its request's id; a push carries 0
//   u32 headersLength  byte count of the headers
//   headers            UTF-8 JSON object of string to string (a request's headers; a response with
//                      an "error" header reports that error instead of a body)
//   body               the remaining bytes (request body, response body or push payload)
package com.im.common.net.stream.stream

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException

class StreamFrame(
    val type: Int,
    val id: Int,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    companion object {
        const val REQUEST = 1
        const val RESPONSE = 2
        const val PUSH = 3

        private val gson = Gson()
        private val headersType = object : TypeToken<Map<String, String>>() {}.type

        /** Writes one frame and flushes. */
        fun write(out: DataOutputStream, frame: StreamFrame) {
            val headers = gson.toJson(frame.headers).toByteArray(Charsets.UTF_8)
            out.writeInt(1 + 4 + 4 + headers.size + frame.body.size)
            out.writeByte(frame.type)
            out.writeInt(frame.id)
            out.writeInt(headers.size)
            out.write(headers)
            out.write(frame.body)
            out.flush()
        }

        /** Reads one frame; null when the peer closed the connection between frames. */
        fun read(input: DataInputStream): StreamFrame? {
            val length = try {
                input.readInt()
            } catch (e: EOFException) {
                return null
            }
            val type = input.readUnsignedByte()
            val id = input.readInt()
            val headers = ByteArray(input.readInt()).also { input.readFully(it) }
            val body = ByteArray(length - 9 - headers.size).also { input.readFully(it) }
            val map: Map<String, String> = gson.fromJson(String(headers, Charsets.UTF_8), headersType) ?: emptyMap()
            return StreamFrame(type, id, map, body)
        }
    }
}
