// Stand-in for the bdkffi native library behind this uniffi binding (not to be had here): its calls run on the JVM, objects live in a handle table.
package org.pelrador

import java.lang.ref.Cleaner
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The library side of the binding. Each object crossing the boundary gets a handle here; a
 * method call consumes the cloned handle it is given, and free drops the object's own one.
 */
object UniffiLib {
    val CLEANER: UniffiCleaner = UniffiCleaner.create()

    /**
     * Library objects live in this JVM map, keyed by handles counted up from 1, not in native
     * memory; an object stays reachable until its handle is taken or removed.
     */
    private val objects = ConcurrentHashMap<Long, Any>()
    private val nextHandle = AtomicLong(1)

    fun register(value: Any): Long {
        val handle = nextHandle.getAndIncrement()
        objects[handle] = value
        return handle
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(handle: Long): T = (objects[handle] ?: throw InternalException("Unknown handle $handle")) as T

    @Suppress("UNCHECKED_CAST")
    fun <T> take(handle: Long): T = (objects.remove(handle) ?: throw InternalException("Unknown handle $handle")) as T

    /** Runs a call, putting any failure into the status as the caller's error text. */
    private inline fun <R> call(status: UniffiRustCallStatus, fallback: R, block: () -> R): R =
        try {
            block()
        } catch (e: Exception) {
            // Every exception becomes a CALL_ERROR that carries its message as plain text, whereas
            // uniffi's scaffolding reports panics under a separate status code and passes errors
            // as serialized buffers.
            status.code = UniffiRustCallStatus.UNIFFI_CALL_ERROR
            status.errorMessage = e.message ?: e.toString()
            fallback
        }

    fun uniffi_bdkffi_fn_free_descriptorpublickey(handle: Long, status: UniffiRustCallStatus) {
        call(status, Unit) { objects.remove(handle); Unit }
    }

    fun uniffi_bdkffi_fn_clone_descriptorpublickey(handle: Long, status: UniffiRustCallStatus): Long =
        call(status, 0L) { register(get<DescriptorKeyCore>(handle)) }

    fun uniffi_bdkffi_fn_constructor_descriptorpublickey_from_string(publicKey: RustBuffer, status: UniffiRustCallStatus): Long =
        call(status, 0L) { register(DescriptorKeyCore.parse(FfiConverterString.lift(publicKey), false)) }

    fun uniffi_bdkffi_fn_method_descriptorpublickey_add_wildcard(handle: Long, status: UniffiRustCallStatus): Long =
        call(status, 0L) { register(take<DescriptorKeyCore>(handle).withWildcard()) }

    fun uniffi_bdkffi_fn_method_descriptorpublickey_derive(handle: Long, path: Long, status: UniffiRustCallStatus): Long =
        call(status, 0L) { register(take<DescriptorKeyCore>(handle).derive(take<DerivationPath>(path).indexes)) }

    fun uniffi_bdkffi_fn_method_descriptorpublickey_extend(handle: Long, path: Long, status: UniffiRustCallStatus): Long =
        call(status, 0L) { register(take<DescriptorKeyCore>(handle).extend(take<DerivationPath>(path).indexes)) }

    fun uniffi_bdkffi_fn_method_descriptorpublickey_is_multipath(handle: Long, status: UniffiRustCallStatus): Byte =
        call(status, 0.toByte()) { take<DescriptorKeyCore>(handle); 0.toByte() }

    fun uniffi_bdkffi_fn_method_descriptorpublickey_master_fingerprint(handle: Long, status: UniffiRustCallStatus): RustBuffer =
        call(status, RustBuffer(ByteArray(0))) { FfiConverterString.lower(take<DescriptorKeyCore>(handle).masterFingerprint()) }

    fun uniffi_bdkffi_fn_method_descriptorpublickey_uniffi_trait_display(handle: Long, status: UniffiRustCallStatus): RustBuffer =
        call(status, RustBuffer(ByteArray(0))) { FfiConverterString.lower(take<DescriptorKeyCore>(handle).toString()) }
}

/** Bytes passed across the boundary by value. */
class RustBuffer(val data: ByteArray) {
    fun asByteBuffer(): ByteBuffer = ByteBuffer.wrap(data)
}

class UniffiRustCallStatus {
    var code: Byte = UNIFFI_CALL_SUCCESS
    var errorMessage: String = ""

    companion object {
        const val UNIFFI_CALL_SUCCESS: Byte = 0
        const val UNIFFI_CALL_ERROR: Byte = 1
    }
}

/** Turns a failed call's error text into the exception type the call declares. */
interface UniffiRustCallStatusErrorHandler<E : Exception> {
    fun lift(errorMessage: String): E
}

object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorMessage: String) = InternalException(errorMessage)
}

fun <E : Exception> uniffiCheckCallStatus(handler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.code != UniffiRustCallStatus.UNIFFI_CALL_SUCCESS) {
        throw handler.lift(status.errorMessage)
    }
}

class InternalException(message: String) : Exception(message)

object UniffiWithHandle

object NoHandle

interface Disposable {
    fun destroy()
}

/** Frees an object's library side once its Kotlin wrapper is unreachable. */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object {
        fun create(): UniffiCleaner = object : UniffiCleaner {
            private val cleaner = Cleaner.create()
            override fun register(value: Any, cleanUpTask: Runnable): Cleanable {
                val cleanable = cleaner.register(value, cleanUpTask)
                return object : Cleanable {
                    override fun clean() = cleanable.clean()
                }
            }
        }
    }
}

interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)
}

/** Converters for types that cross as a serialized buffer. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer> {
    override fun lift(value: RustBuffer) = read(value.asByteBuffer())

    override fun lower(value: KotlinType): RustBuffer {
        val buf = ByteBuffer.allocate(allocationSize(value).toInt())
        write(value, buf)
        return RustBuffer(buf.array())
    }
}

object FfiConverterString : FfiConverter<String, RustBuffer> {
    override fun lift(value: RustBuffer) = String(value.data, Charsets.UTF_8)
    override fun lower(value: String) = RustBuffer(value.toByteArray(Charsets.UTF_8))
    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return String(bytes, Charsets.UTF_8)
    }
    override fun allocationSize(value: String) = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()
    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray = ByteArray(buf.getInt()).also { buf.get(it) }
    override fun allocationSize(value: ByteArray) = 4UL + value.size.toULong()
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte) = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

object FfiConverterUByte : FfiConverter<UByte, Byte> {
    override fun lift(value: Byte) = value.toUByte()
    override fun lower(value: UByte) = value.toByte()
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: UByte) = 1UL
    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

object FfiConverterInt : FfiConverter<Int, Int> {
    override fun lift(value: Int) = value
    override fun lower(value: Int) = value
    override fun read(buf: ByteBuffer) = buf.getInt()
    override fun allocationSize(value: Int) = 4UL
    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}

object FfiConverterUInt : FfiConverter<UInt, Int> {
    override fun lift(value: Int) = value.toUInt()
    override fun lower(value: UInt) = value.toInt()
    override fun read(buf: ByteBuffer) = lift(buf.getInt())
    override fun allocationSize(value: UInt) = 4UL
    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(lower(value))
    }
}

object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long) = value
    override fun lower(value: Long) = value
    override fun read(buf: ByteBuffer) = buf.getLong()
    override fun allocationSize(value: Long) = 8UL
    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}

object FfiConverterULong : FfiConverter<ULong, Long> {
    override fun lift(value: Long) = value.toULong()
    override fun lower(value: ULong) = value.toLong()
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

object FfiConverterTypeDescriptorPublicKey : FfiConverter<DescriptorPublicKey, Long> {
    override fun lower(value: DescriptorPublicKey) = value.uniffiCloneHandle()
    override fun lift(value: Long) = DescriptorPublicKey(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: DescriptorPublicKey) = 8UL
    override fun write(value: DescriptorPublicKey, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/** A path crosses as a handle to its own copy, which the receiving call consumes. */
object FfiConverterTypeDerivationPath : FfiConverter<DerivationPath, Long> {
    override fun lower(value: DerivationPath) = UniffiLib.register(value)
    override fun lift(value: Long): DerivationPath = UniffiLib.take(value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: DerivationPath) = 8UL
    override fun write(value: DerivationPath, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
