// Stand-in for the OKLink explorer API (www.oklink.com): address holdings (ERC-20 and NFTs) and token lists, read from the chain nodes' ledgers.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * oklink.json names the host whose chains.json seeds the chain nodes ("ledger") and OKLink's short
 * name of each chain ("chains"). An answer is code "0" and one data entry whose tokenList holds
 * the tokens asked for.
 */
final class OkLinkExplorer {

    private static final String HOLDINGS = "/api/v5/explorer/address/token-balance";
    private static final String TOKEN_LIST = "/api/v5/explorer/token/token-list";

    private OkLinkExplorer() {
    }

    /** Answers a GET on a host that has an oklink.json; false for any other host. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seed = new File(hostDir, "oklink.json");
        if (!seed.isFile()) {
            return false;
        }
        int status = 200;
        String body;
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            body = answer(config, new File(hostDir.getParentFile(), config.getString("ledger")), exchange.getRequestURI().getPath(),
                    PriceFeed.query(exchange.getRequestURI().getRawQuery()));
            if (body == null) {
                status = 404;
                body = "{\"code\":\"404\",\"msg\":\"not found\",\"data\":[]}";
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":\"500\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + ",\"data\":[]}";
        }
        PriceFeed.send(exchange, status, "application/json", body);
        return true;
    }

    /** The JSON body for the path and query, or null for a path this API has not got. */
    static String answer(JSONObject config, File ledgerHost, String path, Map<String, String> query) throws Exception {
        String shortName = query.getOrDefault("chainShortName", "");
        if (!config.getJSONObject("chains").has(shortName)) {
            return envelope(null, "chainShortName is not supported");
        }
        JSONObject chains = new JSONObject(new String(Files.readAllBytes(new File(ledgerHost, "chains.json").toPath()),
                StandardCharsets.UTF_8));
        ChainNode node = ChainNode.forChain(config.getJSONObject("chains").getLong(shortName), chains);
        JSONArray list = new JSONArray();
        if (HOLDINGS.equals(path)) {
            String protocol = query.getOrDefault("protocolType", "token_20");
            if ("token_721".equals(protocol) || "token_1155".equals(protocol)) {
                // One entry per NFT held, with its id and the units of it held.
                for (Map.Entry<String, Map<BigInteger, BigInteger>> held : node.nftHoldings(query.getOrDefault("address", ""),
                        "token_721".equals(protocol) ? "erc721" : "erc1155").entrySet()) {
                    for (Map.Entry<BigInteger, BigInteger> id : held.getValue().entrySet()) {
                        list.put(new JSONObject().put("symbol", node.nft(held.getKey()).optString("symbol"))
                                .put("tokenContractAddress", held.getKey()).put("tokenType", protocol.replace("token_", "ERC"))
                                .put("tokenId", id.getKey().toString()).put("holdingAmount", id.getValue().toString()));
                    }
                }
            }
            if ("token_20".equals(protocol)) {
                for (Map.Entry<String, BigInteger> held : node.tokenHoldings(query.getOrDefault("address", "")).entrySet()) {
                    JSONObject token = node.token(held.getKey());
                    list.put(new JSONObject()
                            .put("symbol", token.optString("symbol"))
                            .put("tokenContractAddress", held.getKey())
                            .put("holdingAmount", new BigDecimal(held.getValue(), token.optInt("decimals", 18)).toPlainString()));
                }
            }
        } else if (TOKEN_LIST.equals(path)) {
            String contract = query.getOrDefault("tokenContractAddress", "");
            JSONObject token = node.token(contract) != null ? node.token(contract) : node.nft(contract);
            if (token != null) {
                String standard = token.optString("standard", "erc20");
                list.put(new JSONObject()
                        .put("tokenFullName", token.optString("name"))
                        .put("token", token.optString("symbol"))
                        .put("precision", String.valueOf(token.optInt("decimals", standard.equals("erc20") ? 18 : 0)))
                        .put("tokenContractAddress", contract.toLowerCase())
                        .put("protocolType", standard.replace("erc", "token_")));
            }
        } else {
            return null;
        }
        return envelope(list, "");
    }

    /** OKLink's answer: one data entry holding the list; with no list, an error code and the message. */
    private static String envelope(JSONArray list, String message) throws Exception {
        JSONArray data = new JSONArray();
        if (list != null) {
            data.put(new JSONObject().put("tokenList", list));
        }
        return new JSONObject().put("code", list == null ? "1" : "0").put("msg", message).put("data", data).toString();
    }
}
