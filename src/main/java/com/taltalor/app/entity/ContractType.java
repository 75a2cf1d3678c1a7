package com.taltalor.app.entity;

/**
 * Interface a token contract implements, as detected or stored. The order is relied on: the
 * balance refresh switches on the ordinal (BalanceFetchTask), so new kinds go at the end.
 */
public enum ContractType
{
    NOT_SET,
    /** The chain's native coin. */
    ETHEREUM,
    ERC20,
    ERC721,
    ERC875_LEGACY,
    ERC875,
    /** A contract whose interface check answered none of the known standards. */
    OTHER,
    CURRENCY,
    DELETED_ACCOUNT,
    ERC721_LEGACY,
    ERC721_TICKET,
    /** Looks like an NFT contract; the interface check decides which one. */
    ERC721_UNDETERMINED,
    DYNAMIC_CONTRACT,
    LEGACY_DYNAMIC_CONTRACT,
    /** Looks like a fungible token; the interface check confirms it. */
    MAYBE_ERC20,
    ERC1155,
    ATTESTATION,
    ERC721_ENUMERABLE
}
