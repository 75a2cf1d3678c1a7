/*
 * Gson fills the public fields by matching their names to JSON keys, so the field names must stay
 * as they are. Every value stays text and must be parsed by the reader, including the paging
 * counts and the contract's precision and total supply.
 */
package com.taltalor.app.entity.okx;

import java.util.ArrayList;
import java.util.List;

/**
 * OKLink's token-list answer, read with Gson: data[0].tokenList[0] describes the contract that was
 * asked for.
 */
public class TokenListReponse
{
    public String code;
    public String msg;
    /**
     * Starts as an empty list, so a reply with no data key leaves it empty rather than null.
     */
    public List<Data> data = new ArrayList<>();

    public static class Data
    {
        public String page;
        public String limit;
        public String totalPage;
        public List<TokenDetails> tokenList = new ArrayList<>();
    }

    public static class TokenDetails
    {
        public String tokenFullName;
        public String token;
        public String precision;
        public String tokenContractAddress;
        public String protocolType;
        public String totalSupply;
    }
}
