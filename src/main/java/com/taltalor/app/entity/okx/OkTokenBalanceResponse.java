package com.taltalor.app.entity.okx;

import java.util.ArrayList;
import java.util.List;

/**
 * OKLink's address holdings answer, read with Gson: data[0].tokenList holds one entry per token
 * the address holds.
 */
public class OkTokenBalanceResponse
{
    public List<Data> data = new ArrayList<>();

    public static class Data
    {
        public List<OkToken> tokenList = new ArrayList<>();
    }
}
