package com.taltalor.app.repository;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;

import java.math.BigInteger;
import java.util.concurrent.Callable;

/**
 * Asks the chain whether the token's wallet has let go of one token id: true once the id is no
 * longer among the ids the wallet holds, which is the moment its balances are worth reading again.
 */
public final class BalanceFetcher implements Callable<Boolean> {
    public final ChainRepository chainRepository;
    public final Token token;
    public final BigInteger tokenId;

    public BalanceFetcher(ChainRepository chainRepository, Token token, BigInteger tokenId) {
        this.chainRepository = chainRepository;
        this.token = token;
        this.tokenId = tokenId;
    }

    @Override
    public Boolean call() {
        Wallet wallet = new Wallet(token.getWallet());
        return !chainRepository.getTokenIds(token.tokenInfo.chainId, wallet, token.getAddress()).contains(tokenId);
    }
}
