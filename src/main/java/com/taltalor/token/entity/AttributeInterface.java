package com.taltalor.token.entity;

/**
 * Where the results of a token's TokenScript attributes are kept, so a value read from the
 * contract once can be shown again without another call.
 */
public interface AttributeInterface {
}
