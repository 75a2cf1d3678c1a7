// Stand-in for the bdkffi native library behind this uniffi binding (not to be had here): Esplora (HTTP) and Electrum (JSON-RPC over TCP/TLS) clients in plain Kotlin.
package org.pelrador

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.net.ssl.SSLSocketFactory

class EsploraException(message: String) : Exception(message)

class ElectrumException(message: String) : Exception(message)

/** The script hash both servers index by: SHA-256 of the script, byte-reversed, in hex. */
internal fun scriptHash(script: Script): String = Btc.hex(Btc.sha256(script.toBytes()).reversedArray())

/** An Esplora REST server, such as the one at https://host/api. */
class EsploraClient(url: String, @Suppress("UNUSED_PARAMETER") proxy: String? = null) : AutoCloseable {
    /**
     * The proxy argument is ignored in this stub, so every request goes straight to the server,
     * whereas the library client sends its requests through the given proxy.
     */
    private val base = url.trim().trimEnd('/')

    private fun request(path: String, method: String = "GET", body: String? = null): String {
        val conn = URL(base + path).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10_000
            conn.readTimeout = 20_000
            conn.requestMethod = method
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "text/plain")
                conn.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = conn.responseCode
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            if (code !in 200..299) throw EsploraException("HTTP $code: $text")
            return text
        } finally {
            conn.disconnect()
        }
    }

    fun getHeight(): UInt = request("/blocks/tip/height").trim().toUInt()

    fun getTx(txid: Txid): Transaction = Transaction(Btc.unhex(request("/tx/$txid/hex").trim()))

    fun broadcast(transaction: Transaction) {
        request("/tx", "POST", Btc.hex(transaction.serialize()))
    }

    /** Confirmation target in blocks to fee rate in sat/vB. */
    fun getFeeEstimates(): Map<UShort, Double> =
        JsonParser.parseString(request("/fee-estimates")).asJsonObject.entrySet()
            .associate { it.key.toUShort() to it.value.asDouble }

    /**
     * Each script's full history (mempool first, then confirmed pages of 25 via /txs/chain), then
     * each transaction's raw form once.
     */
    @JvmName("sync_2TYgG_w")
    fun sync(request: SyncRequest, @Suppress("UNUSED_PARAMETER") parallelRequests: ULong): Update {
        // parallelRequests is ignored in this stub, which fetches one script history page or
        // transaction at a time, whereas the library client runs up to that many requests at once.
        val positions = LinkedHashMap<String, ChainPosition>()
        for (spk in request.spks) {
            var page: JsonArray = JsonParser.parseString(request("/scripthash/${scriptHash(spk)}/txs")).asJsonArray
            while (true) {
                var lastConfirmed: String? = null
                var confirmedCount = 0
                for (e in page) {
                    val o = e.asJsonObject
                    val txid = o.get("txid").asString
                    val status = o.getAsJsonObject("status")
                    if (status != null && status.get("confirmed")?.asBoolean == true) {
                        confirmedCount++
                        lastConfirmed = txid
                        positions[txid] = ChainPosition.Confirmed(
                            ConfirmationBlockTime(
                                BlockId(status.get("block_height").asLong.toUInt(), status.get("block_hash")?.asString ?: ""),
                                status.get("block_time")?.asLong?.toULong() ?: 0UL,
                            ),
                            null,
                        )
                    } else {
                        positions.putIfAbsent(txid, ChainPosition.Unconfirmed(System.currentTimeMillis().toULong() / 1000UL))
                    }
                }
                if (confirmedCount < 25 || lastConfirmed == null) break
                page = JsonParser.parseString(request("/scripthash/${scriptHash(spk)}/txs/chain/$lastConfirmed")).asJsonArray
            }
        }
        return Update(positions.map { (txid, position) -> getTx(Txid.fromString(txid)) to position })
    }

    override fun close() {}
}

/** An Electrum server at ssl://host:port or tcp://host:port, one connection per client. */
class ElectrumClient(url: String, @Suppress("UNUSED_PARAMETER") socks5: String? = null) : AutoCloseable {
    /**
     * The socks5 argument is ignored in this stub, so the socket connects directly to the server
     * instead of through the given SOCKS5 proxy.
     */
    private val socket: Socket
    private val reader: BufferedReader
    private val writer: OutputStreamWriter
    private var nextId = 0

    init {
        val uri = URI(url.trim())
        val host = uri.host ?: throw ElectrumException("Invalid Electrum URL: $url")
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "tcp") 50001 else 50002
        socket = if (uri.scheme == "tcp") {
            Socket().apply { connect(InetSocketAddress(host, port), 10_000) }
        } else {
            val plain = Socket().apply { connect(InetSocketAddress(host, port), 10_000) }
            SSLSocketFactory.getDefault().let { it as SSLSocketFactory }.createSocket(plain, host, port, true)
        }
        socket.soTimeout = 30_000
        reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
        writer = OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8)
    }

    @Synchronized
    private fun call(method: String, vararg params: Any): JsonElement {
        val id = ++nextId
        val req = JsonObject()
        req.addProperty("jsonrpc", "2.0")
        req.addProperty("id", id)
        req.addProperty("method", method)
        req.add("params", JsonArray().apply {
            params.forEach { p -> if (p is Number) add(p) else if (p is Boolean) add(p) else add(p.toString()) }
        })
        writer.write(req.toString() + "\n")
        writer.flush()
        while (true) {
            val line = reader.readLine() ?: throw ElectrumException("Electrum server closed the connection")
            val res = JsonParser.parseString(line).asJsonObject
            if (!res.has("id") || res.get("id").isJsonNull || res.get("id").asInt != id) continue
            val error = res.get("error")
            if (error != null && !error.isJsonNull) {
                throw ElectrumException(if (error.isJsonObject) error.asJsonObject.get("message")?.asString ?: error.toString() else error.toString())
            }
            return res.get("result")
        }
    }

    private val headerTimes = HashMap<Long, Pair<String, Long>>()

    /** Block hash (display order) and timestamp at a height, from the 80-byte header. */
    private fun blockAt(height: Long): Pair<String, Long> = headerTimes.getOrPut(height) {
        val header = Btc.unhex(call("blockchain.block.header", height).asString)
        val time = ByteBuffer.wrap(header, 68, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffffffffL
        Btc.hex(Btc.hash256(header).reversedArray()) to time
    }

    fun transactionBroadcast(tx: Transaction): Txid = Txid.fromString(call("blockchain.transaction.broadcast", Btc.hex(tx.serialize())).asString)

    /** BTC per kB for confirmation within the number of blocks; -1 when the server can't tell. */
    fun estimateFee(number: ULong): Double = call("blockchain.estimatefee", number.toLong()).asDouble

    fun ping() {
        call("server.ping")
    }

    @JvmName("sync_z13BHRw")
    fun sync(request: SyncRequest, @Suppress("UNUSED_PARAMETER") batchSize: ULong, @Suppress("UNUSED_PARAMETER") fetchPrevTxouts: Boolean): Update {
        // batchSize and fetchPrevTxouts are ignored in this stub: each script and each transaction
        // takes its own call, and previous outputs are never fetched, whereas the library client
        // batches its requests and, when asked, fetches previous outputs so that fees can be
        // worked out.
        val positions = LinkedHashMap<String, ChainPosition>()
        for (spk in request.spks) {
            for (e in call("blockchain.scripthash.get_history", scriptHash(spk)).asJsonArray) {
                val o = e.asJsonObject
                val height = o.get("height").asLong
                positions[o.get("tx_hash").asString] = if (height > 0) {
                    val (hash, time) = blockAt(height)
                    ChainPosition.Confirmed(ConfirmationBlockTime(BlockId(height.toUInt(), hash), time.toULong()), null)
                } else {
                    ChainPosition.Unconfirmed(System.currentTimeMillis().toULong() / 1000UL)
                }
            }
        }
        return Update(positions.map { (txid, position) ->
            Transaction(Btc.unhex(call("blockchain.transaction.get", txid).asString)) to position
        })
    }

    override fun close() {
        try {
            socket.close()
        } catch (ignored: Exception) {
        }
    }
}
