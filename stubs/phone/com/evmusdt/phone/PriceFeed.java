// Stand-in for the price APIs the app reads (CoinGecko, Binance ticker, Jupiter price v6 and token search, Yahoo chart, Grandtrunk exchange rates): one market seeded from prices.json.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every asset has a USD price now and its change over 24 hours, 7, 30 and 365 days. Its price at
 * any earlier moment follows the path through those points (log-linear between them, with a
 * swing that is zero at each of them), so a chart, the 24 h change, the 24 h high and low and the
 * quotes of every host agree. Other currencies are the USD figures times the seed's rate; a
 * Binance or Jupiter pair is the ratio of the two assets' USD prices.
 */
final class PriceFeed {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long[] ANCHOR_AGES = {0, DAY, 7 * DAY, 30 * DAY, 365 * DAY};
    private static final String[] ANCHOR_KEYS = {null, "change_24h", "change_7d", "change_30d", "change_1y"};
    private static final Map<String, PriceFeed> MARKETS = new HashMap<>();

    /** One coin, token or share: its ids on each host and its price path. */
    private static final class Asset {
        final JSONObject seed;
        final double[] anchors = new double[ANCHOR_AGES.length];

        Asset(JSONObject seed, double usd) {
            this.seed = seed;
            priceNow(usd);
        }

        /** The price now, with the past path through the same changes ending in it. */
        void priceNow(double usd) {
            for (int i = 0; i < anchors.length; i++) {
                double change = i == 0 ? 0 : seed.optDouble(ANCHOR_KEYS[i], 0);
                anchors[i] = usd / (1 + change / 100);
            }
        }

        String id() {
            return seed.optString("id");
        }

        String symbol() {
            return seed.optString("symbol").toUpperCase(Locale.ROOT);
        }

        /** The symbol as the token's own chain writes it (AAPLx), else the upper-case one. */
        String tokenSymbol() {
            return seed.optString("token_symbol", symbol());
        }

        /** The USD price at a moment {@code age} ms before now. */
        double usdAt(long age) {
            age = Math.max(0, age);
            int last = ANCHOR_AGES.length - 1;
            if (age >= ANCHOR_AGES[last]) {
                // Older than a year: the year-ago price with the same swing, repeating yearly.
                return anchors[last] * Math.exp(swing((double) (age % ANCHOR_AGES[last]) / ANCHOR_AGES[last]));
            }
            int i = 0;
            while (age > ANCHOR_AGES[i + 1]) {
                i++;
            }
            double f = (double) (age - ANCHOR_AGES[i]) / (ANCHOR_AGES[i + 1] - ANCHOR_AGES[i]);
            double log = Math.log(anchors[i]) + f * (Math.log(anchors[i + 1]) - Math.log(anchors[i]));
            return Math.exp(log + swing(f));
        }

        /**
         * Zero at both ends of a span: a sum of whole half-waves with weights drawn once from the
         * asset's id, scaled by the seed's volatility (percent).
         */
        private double swing(double f) {
            if (weights == null) {
                java.util.Random random = new java.util.Random(id().hashCode());
                weights = new double[12];
                for (int k = 2; k < weights.length; k++) {
                    weights[k] = (random.nextDouble() * 2 - 1) / Math.pow(k, 0.7);
                }
            }
            double sum = 0;
            for (int k = 2; k < weights.length; k++) {
                sum += weights[k] * Math.sin(Math.PI * k * f);
            }
            return seed.optDouble("volatility", 1.0) / 100 * sum;
        }

        private double[] weights;

        double change24h() {
            return (anchors[0] / anchors[1] - 1) * 100;
        }

        /** Highest and lowest price of the last 24 hours, sampled every five minutes. */
        double[] range24h() {
            double high = 0;
            double low = Double.MAX_VALUE;
            for (long age = 0; age <= DAY; age += 5 * MINUTE) {
                double price = usdAt(age);
                high = Math.max(high, price);
                low = Math.min(low, price);
            }
            return new double[] {high, low};
        }
    }

    private final JSONObject fx;
    /** The seed's moves still to come: {"id", "after" (seconds from the market's opening), "usd"}. */
    private final List<JSONObject> moves = new ArrayList<>();
    private final long opened = System.currentTimeMillis();
    private final List<Asset> assets = new ArrayList<>();

    private PriceFeed(JSONObject seed) throws Exception {
        fx = seed.getJSONObject("fx");
        JSONObject stocks = seed.optJSONObject("stocks");
        JSONArray list = seed.getJSONArray("assets");
        for (int i = 0; i < list.length(); i++) {
            JSONObject asset = list.getJSONObject(i);
            // A tokenised share is priced as the share it tracks.
            JSONObject tracked = stocks == null ? null : stocks.optJSONObject(asset.optString("tracks"));
            if (tracked != null) {
                for (String key : ANCHOR_KEYS) {
                    if (key != null && !asset.has(key)) {
                        asset.put(key, tracked.optDouble(key, 0));
                    }
                }
            }
            assets.add(new Asset(asset, tracked != null ? tracked.getDouble("usd") : asset.getDouble("usd")));
        }
        JSONArray planned = seed.optJSONArray("moves");
        for (int i = 0; planned != null && i < planned.length(); i++) {
            moves.add(planned.getJSONObject(i));
        }
        for (String ticker : stocks == null ? new ArrayList<String>() : iterable(stocks.keys())) {
            JSONObject share = stocks.getJSONObject(ticker);
            share.put("stock", ticker);
            assets.add(new Asset(share, share.getDouble("usd")));
        }
    }

    private static List<String> iterable(java.util.Iterator<String> keys) {
        List<String> list = new ArrayList<>();
        keys.forEachRemaining(list::add);
        return list;
    }

    /**
     * Answers the request when the host's folder has a prices.json (one naming another host with
     * "same_as" shares that host's market); returns false for any other host.
     */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seed = new File(hostDir, "prices.json");
        if (!seed.isFile()) {
            return false;
        }
        int status;
        String body;
        try {
            PriceFeed feed = forSeed(seed);
            String[] answer = feed.answer(hostDir.getName(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()), System.currentTimeMillis());
            if (answer == null) {
                return false;
            }
            status = Integer.parseInt(answer[0]);
            body = answer[1];
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        send(exchange, status, "application/json", body);
        return true;
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        System.out.println("== server " + exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static synchronized PriceFeed forSeed(File seed) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        if (json.has("same_as")) {
            seed = new File(new File(seed.getParentFile().getParentFile(), json.getString("same_as")), "prices.json");
            json = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        }
        // The environment's PHONE_PRICES names another seed of the host for a run: a base seed and its planned moves.
        String name = System.getenv("PHONE_PRICES");
        if (name != null && !name.isEmpty() && seed.getName().equals("prices.json") && new File(seed.getParentFile(), name).isFile()) {
            seed = new File(seed.getParentFile(), name);
            JSONObject run = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            json = new JSONObject(new String(Files.readAllBytes(new File(seed.getParentFile(), run.getString("base")).toPath()), StandardCharsets.UTF_8));
            json.put("moves", run.optJSONArray("moves"));
        }
        String key = seed.getCanonicalPath();
        PriceFeed feed = MARKETS.get(key);
        if (feed == null) {
            feed = new PriceFeed(json);
            MARKETS.put(key, feed);
        }
        return feed;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * {status, JSON body} for a GET on {@code host} at {@code path}, priced at time {@code now};
     * null for a path of a host that serves more than prices (lite-api.jup.ag's swaps).
     */
    String[] answer(String host, String path, Map<String, String> query, long now) throws Exception {
        move(now);
        if (host.equals("lite-api.jup.ag")) {
            return path.equals("/tokens/v2/search") ? tokenSearch(query.getOrDefault("query", "")) : null;
        }
        if (host.startsWith("api.binance.")) {
            return binance(path, query);
        }
        if (host.equals("price.jup.ag")) {
            return jupiter(path, query);
        }
        if (host.startsWith("query1.finance.yahoo.") || host.startsWith("query2.finance.yahoo.")) {
            return yahoo(path, query, now);
        }
        if (host.equals("currencies.apps.grandtrunk.net")) {
            return exchangeRate(path);
        }
        return coingecko(path, query, now);
    }

    // --- CoinGecko: /api/v3/simple/price, /simple/token_price/{platform}, /coins/{id}[/market_chart],
    // /coins/{platform}/contract/{address}[/market_chart]

    private String[] coingecko(String path, Map<String, String> query, long now) throws Exception {
        String[] parts = path.replaceFirst("^/api/v3/", "").split("/");
        if (parts.length == 2 && parts[0].equals("simple") && parts[1].equals("price")) {
            JSONObject out = new JSONObject();
            for (String id : list(query.get("ids"))) {
                Asset asset = byId(id);
                if (asset != null) {
                    out.put(id, quote(asset, query));
                }
            }
            return ok(out);
        }
        if (parts.length == 3 && parts[0].equals("simple") && parts[1].equals("token_price")) {
            JSONObject out = new JSONObject();
            for (String address : list(query.get("contract_addresses"))) {
                Asset asset = byContract(parts[2], address);
                if (asset != null) {
                    out.put(address.startsWith("0x") ? address.toLowerCase(Locale.ROOT) : address, quote(asset, query));
                }
            }
            return ok(out);
        }
        if (parts.length >= 2 && parts[0].equals("coins")) {
            boolean contract = parts.length >= 4 && parts[2].equals("contract");
            Asset asset = contract ? byContract(parts[1], parts[3]) : byId(parts[1]);
            int rest = contract ? 4 : 2;
            if (asset == null) {
                return error(404, "coin not found");
            }
            if (parts.length == rest) {
                return ok(detail(asset));
            }
            if (parts.length == rest + 1 && parts[rest].equals("market_chart")) {
                return marketChart(asset, query, now);
            }
        }
        return error(404, "Not Found");
    }

    /** The asked currencies' prices, and their 24 h change when include_24hr_change is true. */
    private JSONObject quote(Asset asset, Map<String, String> query) throws Exception {
        JSONObject out = new JSONObject();
        boolean change = "true".equals(query.get("include_24hr_change"));
        boolean cap = "true".equals(query.get("include_market_cap"));
        boolean volume = "true".equals(query.get("include_24hr_vol"));
        for (String currency : list(query.get("vs_currencies"))) {
            String code = currency.toLowerCase(Locale.ROOT);
            double rate = rate(code);
            if (rate <= 0) {
                continue;
            }
            out.put(code, asset.anchors[0] * rate);
            if (cap) {
                out.put(code + "_market_cap", asset.anchors[0] * asset.seed.optDouble("supply", 0) * rate);
            }
            if (volume) {
                out.put(code + "_24h_vol", asset.seed.optDouble("volume_24h", 0) * rate);
            }
            if (change) {
                out.put(code + "_24h_change", asset.change24h());
            }
        }
        return out;
    }

    /** Coin detail: its market data in every currency the seed has a rate for. */
    private JSONObject detail(Asset asset) throws Exception {
        JSONObject price = new JSONObject();
        JSONObject cap = new JSONObject();
        JSONObject volume = new JSONObject();
        JSONObject high = new JSONObject();
        JSONObject low = new JSONObject();
        double[] range = asset.range24h();
        for (String code : iterable(fx.keys())) {
            double rate = rate(code);
            price.put(code, asset.anchors[0] * rate);
            cap.put(code, asset.anchors[0] * asset.seed.optDouble("supply", 0) * rate);
            volume.put(code, asset.seed.optDouble("volume_24h", 0) * rate);
            high.put(code, range[0] * rate);
            low.put(code, range[1] * rate);
        }
        JSONObject market = new JSONObject().put("current_price", price).put("market_cap", cap)
                .put("total_volume", volume).put("high_24h", high).put("low_24h", low)
                .put("price_change_percentage_24h", asset.change24h());
        return new JSONObject().put("id", asset.id()).put("symbol", asset.seed.optString("symbol"))
                .put("name", asset.seed.optString("name")).put("market_data", market);
    }

    /**
     * Points over the asked days: every 5 minutes for a day or less, hourly up to 90 days, daily
     * (at 00:00 UTC) beyond, with the last point at now.
     */
    private String[] marketChart(Asset asset, Map<String, String> query, long now) throws Exception {
        double rate = rate(query.getOrDefault("vs_currency", "").toLowerCase(Locale.ROOT));
        if (rate <= 0) {
            return error(400, "invalid vs_currency");
        }
        String daysText = query.getOrDefault("days", "");
        double days;
        try {
            days = daysText.equals("max") ? asset.seed.optDouble("listed_days", 2000) : Double.parseDouble(daysText);
        } catch (NumberFormatException e) {
            return error(400, "invalid days");
        }
        if (!(days > 0)) {
            return error(400, "invalid days");
        }
        long span = (long) (days * DAY);
        long step = days <= 1 ? 5 * MINUTE : days <= 90 ? HOUR : DAY;
        JSONArray prices = new JSONArray();
        for (long t = ((now - span) / step + 1) * step; t < now; t += step) {
            prices.put(new JSONArray().put(t).put(asset.usdAt(now - t) * rate));
        }
        prices.put(new JSONArray().put(now).put(asset.anchors[0] * rate));
        return ok(new JSONObject().put("prices", prices));
    }

    // --- Binance: /api/v3/ticker/price[?symbol=X | ?symbols=["X","Y"]]

    private String[] binance(String path, Map<String, String> query) throws Exception {
        if (!path.equals("/api/v3/ticker/price")) {
            return new String[] {"404", ""};
        }
        if (query.containsKey("symbol")) {
            JSONObject pair = pair(query.get("symbol"));
            return pair == null ? binanceError() : ok(pair);
        }
        JSONArray out = new JSONArray();
        if (query.containsKey("symbols")) {
            JSONArray symbols;
            try {
                symbols = new JSONArray(query.get("symbols"));
            } catch (RuntimeException e) {
                return new String[] {"400", new JSONObject().put("code", -1100)
                        .put("msg", "Illegal characters found in parameter 'symbols'.").toString()};
            }
            for (int i = 0; i < symbols.length(); i++) {
                JSONObject pair = pair(symbols.getString(i));
                if (pair == null) {
                    return binanceError();
                }
                out.put(pair);
            }
        } else {
            for (Asset asset : assets) {
                JSONObject pair = asset.seed.optBoolean("binance") ? pair(asset.symbol() + "USDT") : null;
                if (pair != null) {
                    out.put(pair);
                }
            }
        }
        return new String[] {"200", out.toString()};
    }

    /** A pair of two assets listed on Binance, the second one a quote asset; null if not traded. */
    private JSONObject pair(String symbol) throws Exception {
        for (String quote : new String[] {"USDT", "USDC", "FDUSD", "BTC", "ETH", "BNB"}) {
            if (symbol.endsWith(quote) && symbol.length() > quote.length()) {
                Asset base = bySymbol(symbol.substring(0, symbol.length() - quote.length()), true);
                Asset in = bySymbol(quote, true);
                if (base != null && in != null && base != in) {
                    return new JSONObject().put("symbol", symbol)
                            .put("price", String.format(Locale.ROOT, "%.8f", base.anchors[0] / in.anchors[0]));
                }
            }
        }
        return null;
    }

    private static String[] binanceError() throws Exception {
        return new String[] {"400", new JSONObject().put("code", -1121).put("msg", "Invalid symbol.").toString()};
    }

    // --- Jupiter price v6: /v6/price?ids=<mints or symbols>[&vsToken=<mint or symbol>]

    private String[] jupiter(String path, Map<String, String> query) throws Exception {
        if (!path.equals("/v6/price")) {
            return error(404, "Not Found");
        }
        Asset vs = solanaToken(query.getOrDefault("vsToken", "USDC"));
        if (vs == null) {
            return error(400, "vsToken not found");
        }
        JSONObject data = new JSONObject();
        for (String id : list(query.get("ids"))) {
            Asset asset = solanaToken(id);
            if (asset != null) {
                data.put(id, new JSONObject().put("id", mint(asset)).put("mintSymbol", asset.tokenSymbol())
                        .put("vsToken", mint(vs)).put("vsTokenSymbol", vs.tokenSymbol())
                        .put("price", asset.anchors[0] / vs.anchors[0]));
            }
        }
        return ok(new JSONObject().put("data", data).put("timeTaken", 0.001));
    }

    /** Grandtrunk's /getlatest/FROM/TO: units of TO per unit of FROM, as a bare number. */
    private String[] exchangeRate(String path) {
        String[] parts = path.split("/");
        double from = parts.length == 4 && parts[1].equals("getlatest") ? rate(parts[2].toLowerCase(Locale.ROOT)) : 0;
        double to = from > 0 ? rate(parts[3].toLowerCase(Locale.ROOT)) : 0;
        return to > 0 ? new String[] {"200", Double.toString(to / from)} : new String[] {"404", "False"};
    }

    /**
     * Jupiter's token search: the token with that mint, or those whose symbol or name holds the
     * text, with their USD price.
     */
    private String[] tokenSearch(String text) throws Exception {
        JSONArray found = new JSONArray();
        String lower = text.trim().toLowerCase(Locale.ROOT);
        for (Asset asset : assets) {
            String mint = mint(asset);
            if (mint.isEmpty() || lower.isEmpty() || found.length() >= 20) {
                continue;
            }
            if (mint.equals(text.trim()) || asset.symbol().toLowerCase(Locale.ROOT).contains(lower)
                    || asset.seed.optString("name").toLowerCase(Locale.ROOT).contains(lower)) {
                found.put(new JSONObject().put("id", mint).put("name", asset.seed.optString("name"))
                        .put("symbol", asset.tokenSymbol()).put("decimals", asset.seed.optInt("decimals", 6))
                        .put("isVerified", true).put("usdPrice", asset.anchors[0])
                        .put("stats24h", new JSONObject().put("priceChange", asset.change24h())));
            }
        }
        return new String[] {"200", found.toString()};
    }

    /** A Solana token by mint, or by symbol among the tokens that have a mint. */
    private Asset solanaToken(String id) {
        for (Asset asset : assets) {
            if (!mint(asset).isEmpty() && (mint(asset).equals(id) || asset.symbol().equalsIgnoreCase(id))) {
                return asset;
            }
        }
        return null;
    }

    private static String mint(Asset asset) {
        JSONObject platforms = asset.seed.optJSONObject("platforms");
        return platforms == null ? "" : platforms.optString("solana", "");
    }

    // --- Yahoo chart: /v8/finance/chart/{ticker}?interval=..&range=..

    private String[] yahoo(String path, Map<String, String> query, long now) throws Exception {
        String prefix = "/v8/finance/chart/";
        Asset share = null;
        if (path.startsWith(prefix)) {
            String ticker = URLDecoder.decode(path.substring(prefix.length()), StandardCharsets.UTF_8);
            for (Asset asset : assets) {
                if (ticker.equalsIgnoreCase(asset.seed.optString("stock"))) {
                    share = asset;
                }
            }
        }
        if (share == null) {
            return new String[] {"404", new JSONObject().put("chart", new JSONObject().put("result", JSONObject.NULL)
                    .put("error", new JSONObject().put("code", "Not Found")
                            .put("description", "No data found, symbol may be delisted"))).toString()};
        }
        long step = duration(query.getOrDefault("interval", "1d"));
        long span = duration(query.getOrDefault("range", "1d"));
        if (step <= 0 || span <= 0) {
            return new String[] {"400", new JSONObject().put("chart", new JSONObject().put("result", JSONObject.NULL)
                    .put("error", new JSONObject().put("code", "Bad Request")
                            .put("description", "Invalid input - interval or range"))).toString()};
        }
        JSONArray times = new JSONArray();
        JSONArray closes = new JSONArray();
        for (long t = ((now - span) / step + 1) * step; t <= now; t += step) {
            times.put(t / 1000);
            closes.put(share.usdAt(now - t));
        }
        JSONObject meta = new JSONObject().put("currency", "USD").put("symbol", share.seed.getString("stock"))
                .put("regularMarketPrice", share.anchors[0]).put("chartPreviousClose", share.usdAt(span))
                .put("previousClose", share.anchors[1]).put("regularMarketTime", now / 1000)
                .put("dataGranularity", query.getOrDefault("interval", "1d")).put("range", query.getOrDefault("range", "1d"));
        JSONObject result = new JSONObject().put("meta", meta).put("timestamp", times)
                .put("indicators", new JSONObject().put("quote", new JSONArray().put(new JSONObject().put("close", closes))));
        return ok(new JSONObject().put("chart", new JSONObject().put("result", new JSONArray().put(result))
                .put("error", JSONObject.NULL)));
    }

    /** Yahoo's interval and range words (1m, 1h, 1d, 5d, 1wk, 1mo, 1y, ytd, max) in ms. */
    private static long duration(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(m|h|d|wk|mo|y)").matcher(text);
        if (!m.matches()) {
            return text.equals("max") ? 5 * 365 * DAY : 0;
        }
        long n = Long.parseLong(m.group(1));
        switch (m.group(2)) {
            case "m":
                return n * MINUTE;
            case "h":
                return n * HOUR;
            case "d":
                return n * DAY;
            case "wk":
                return n * 7 * DAY;
            case "mo":
                return n * 30 * DAY;
            default:
                return n * 365 * DAY;
        }
    }

    /** The market moves as the seed plans: an asset's price is the move's once its time has come. */
    private synchronized void move(long now) {
        for (java.util.Iterator<JSONObject> it = moves.iterator(); it.hasNext(); ) {
            JSONObject planned = it.next();
            if (now - opened >= planned.optLong("after") * 1000 && byId(planned.optString("id")) != null) {
                byId(planned.optString("id")).priceNow(planned.optDouble("usd"));
                it.remove();
            }
        }
    }

    // --- lookups

    /** The USD price now of a token by its contract on a platform, or of a coin by its id; 0 when unknown. */
    double usd(String platform, String address) {
        move(System.currentTimeMillis());
        Asset asset = byContract(platform, address);
        if (asset == null) {
            asset = byId(address);
        }
        return asset == null ? 0 : asset.anchors[0];
    }

    /** Units of the currency per US dollar: the seed's rate, or one over a coin's price (btc, eth). */
    private double rate(String code) {
        if (fx.has(code)) {
            return fx.optDouble(code, 0);
        }
        for (Asset asset : assets) {
            if (asset.seed.optBoolean("vs_currency") && asset.symbol().equalsIgnoreCase(code)) {
                return 1 / asset.anchors[0];
            }
        }
        return 0;
    }

    /** The USD price now of the asset with this symbol; 0 when the market has none. */
    synchronized double usd(String symbol) {
        move(System.currentTimeMillis());
        Asset asset = bySymbol(symbol, false);
        return asset == null ? 0 : asset.usdAt(0);
    }

    private Asset byId(String id) {
        for (Asset asset : assets) {
            if (asset.id().equals(id)) {
                return asset;
            }
        }
        return null;
    }

    private Asset bySymbol(String symbol, boolean listedOnBinance) {
        for (Asset asset : assets) {
            if (asset.symbol().equalsIgnoreCase(symbol) && (!listedOnBinance || asset.seed.optBoolean("binance"))) {
                return asset;
            }
        }
        return null;
    }

    /** A token by its contract on a platform; EVM (0x) addresses match in any letter case. */
    private Asset byContract(String platform, String address) {
        for (Asset asset : assets) {
            JSONObject platforms = asset.seed.optJSONObject("platforms");
            String contract = platforms == null ? "" : platforms.optString(platform, "");
            if (!contract.isEmpty() && (contract.equals(address)
                    || (address.startsWith("0x") && contract.equalsIgnoreCase(address)))) {
                return asset;
            }
        }
        return null;
    }

    private static List<String> list(String text) {
        List<String> items = new ArrayList<>();
        for (String item : text == null ? new String[0] : text.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String[] ok(JSONObject body) throws Exception {
        return new String[] {"200", body.toString()};
    }

    private static String[] error(int status, String message) throws Exception {
        return new String[] {String.valueOf(status), new JSONObject().put("error", message).toString()};
    }
}
