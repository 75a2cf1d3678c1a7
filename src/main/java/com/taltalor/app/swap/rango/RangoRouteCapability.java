/*
 * Sorts assets into four address families and decides whether a source/destination pair is
 * executable and which address validator applies. family returns null for a null or unrecognized
 * asset, and isExecutable treats null as not executable.
 */
package com.taltalor.app.swap.rango;

public final class RangoRouteCapability {
    public enum Family { EVM, BITCOIN, TRON, SOLANA }

    public enum AddressType { EVM, BITCOIN, TRON, SOLANA }

    private RangoRouteCapability() {
    }

    public static Family family(RangoAsset asset) {
        if (asset == null) return null;
        if (asset.isEvm()) return Family.EVM;
        if (asset.isBitcoin()) return Family.BITCOIN;
        if (asset.isTron()) return Family.TRON;
        if (asset.isSolana()) return Family.SOLANA;
        return null;
    }

    /** EVM-to-EVM routes need different chains; any cross-family pair is executable. */
    public static boolean isExecutable(RangoAsset source, RangoAsset destination) {
        if (source == null || destination == null) return false;
        Family sourceFamily = family(source);
        Family destinationFamily = family(destination);
        if (sourceFamily == null || destinationFamily == null) return false;
        // Two EVM assets pass only when their blockchains differ, compared ignoring case, so two
        // assets on one chain are rejected. Any other same-family pair, such as TRON to TRON, is
        // also rejected.
        if (sourceFamily == Family.EVM && destinationFamily == Family.EVM) {
            return !source.blockchain.equalsIgnoreCase(destination.blockchain);
        }
        return sourceFamily != destinationFamily;
    }

    /** Validates an address against the given address type. */
    public static boolean isValidAddress(AddressType type, String address) {
        if (type == AddressType.EVM) return RangoExecutionPolicy.isEvmAddress(address);
        if (type == AddressType.BITCOIN) return RangoExecutionPolicy.isBitcoinAddress(address);
        if (type == AddressType.TRON) return RangoExecutionPolicy.isTronAddress(address);
        // Any type not matched above, including null, falls through to the Solana check.
        return RangoExecutionPolicy.isSolanaAddress(address);
    }

    public static AddressType addressType(Family family) {
        if (family == Family.EVM) return AddressType.EVM;
        if (family == Family.BITCOIN) return AddressType.BITCOIN;
        if (family == Family.TRON) return AddressType.TRON;
        // A null family maps to SOLANA, matching the fallthrough in isValidAddress.
        return AddressType.SOLANA;
    }
}
