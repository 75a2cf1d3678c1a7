/*
 * Declares the operations DescriptorPublicKey exposes over its native key, so callers can depend
 * on them without the concrete wrapper.
 */
package org.pelrador

interface DescriptorPublicKeyInterface {
    
    fun `addWildcard`(): org.pelrador.DescriptorPublicKey
    
    fun `derive`(`path`: org.pelrador.DerivationPath): DescriptorPublicKey
    
    fun `extend`(`path`: org.pelrador.DerivationPath): DescriptorPublicKey
    
    fun `isMultipath`(): kotlin.Boolean
    
    fun `masterFingerprint`(): kotlin.String
    
    companion object
}
