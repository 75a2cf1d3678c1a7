/*
 * Wraps a native descriptor public key, reached through a Long handle, in a Kotlin object that
 * counts its references. Every method goes through callWithHandle, which raises callCounter and
 * hands the block a newly cloned handle. The block then lowers the arguments, checks the call
 * status and lifts the native result with the FfiConverter types. callCounter starts at 1 for the
 * object itself, and destroy or close takes that unit away once. Whichever decrement reaches zero
 * runs the registered cleaner, which frees the native key. Objects built with NoHandle carry
 * handle 0 and no cleaner.
 */
package org.pelrador

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class DescriptorPublicKey: Disposable, AutoCloseable, DescriptorPublicKeyInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?
    
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1, the unit held by the object itself, and each call in flight adds one. Example:
    // during one call it is 2; destroy lowers it to 1, and that call's finally lowers it to 0 and
    // cleans, so the handle is never freed mid-call.
    private val callCounter: AtomicLong = AtomicLong(1)

    // compareAndSet lets only the first destroy or close drop the initial unit, so repeated calls
    // cannot push the count below the calls still in flight.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Once the counter has hit 0, the loop refuses to increment from 0, so no later call proceeds
    // and the object cannot be revived.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a cloned handle rather than this.handle. uniffiCloneHandle throws
            // for a NoHandle object, and the finally still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // A nested class, so the clean action holds no reference to this object.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle belongs to a NoHandle object, which has nothing native to free.
            if (handle == 0L) {
                return
            }
            val _status = UniffiRustCallStatus()
            UniffiLib.uniffi_bdkffi_fn_free_descriptorpublickey(handle, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val _status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_bdkffi_fn_clone_descriptorpublickey(handle, _status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        return result
    }

    
    companion object {
    
        /**
         * Parses the string natively and raises a failure status through DescriptorKeyException;
         * otherwise the returned handle is lifted into a new wrapper.
         */
        fun `fromString`(`publicKey`: kotlin.String): DescriptorPublicKey {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_bdkffi_fn_constructor_descriptorpublickey_from_string(
                FfiConverterString.lower(`publicKey`), _status)
            uniffiCheckCallStatus(DescriptorKeyException, _status)
            return FfiConverterTypeDescriptorPublicKey.lift(result)
        }
    
    }
    
    // The result is a separate DescriptorPublicKey lifted from the handle the native call returns,
    // and errors surface as DescriptorKeyException.
    override fun `addWildcard`(): org.pelrador.DescriptorPublicKey {
        return FfiConverterTypeDescriptorPublicKey.lift(
            callWithHandle {
                val _status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_bdkffi_fn_method_descriptorpublickey_add_wildcard(
                    it, _status)
                uniffiCheckCallStatus(DescriptorKeyException, _status)
                result
            }
        )
    }

    // derive and extend share this shape: the path is lowered first, and the status is checked
    // against DescriptorKeyException before the result is lifted.
    override fun `derive`(`path`: org.pelrador.DerivationPath): DescriptorPublicKey {
        return FfiConverterTypeDescriptorPublicKey.lift(
            callWithHandle {
                val _status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_bdkffi_fn_method_descriptorpublickey_derive(
                    it, FfiConverterTypeDerivationPath.lower(`path`), _status)
                uniffiCheckCallStatus(DescriptorKeyException, _status)
                result
            }
        )
    }

    override fun `extend`(`path`: org.pelrador.DerivationPath): DescriptorPublicKey {
        return FfiConverterTypeDescriptorPublicKey.lift(
            callWithHandle {
                val _status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_bdkffi_fn_method_descriptorpublickey_extend(
                    it, FfiConverterTypeDerivationPath.lower(`path`), _status)
                uniffiCheckCallStatus(DescriptorKeyException, _status)
                result
            }
        )
    }

    // Unlike the methods that return a key, this one and masterFingerprint check the status with
    // the null handler rather than DescriptorKeyException.
    override fun `isMultipath`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
            callWithHandle {
                val _status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_bdkffi_fn_method_descriptorpublickey_is_multipath(
                    it, _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                result
            }
        )
    }

    override fun `masterFingerprint`(): kotlin.String {
        return FfiConverterString.lift(
            callWithHandle {
                val _status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_bdkffi_fn_method_descriptorpublickey_master_fingerprint(
                    it, _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                result
            }
        )
    }

    
    // The text comes from the native display call, so toString on a destroyed object throws
    // IllegalStateException from callWithHandle.
    override fun toString(): kotlin.String {
        return FfiConverterString.lift(
            callWithHandle {
                val _status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_bdkffi_fn_method_descriptorpublickey_uniffi_trait_display(
                    it, _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                result
            }
        )
    }
}
