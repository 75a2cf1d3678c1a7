package unnamed;

import com.taltalor.app.entity.EIP681Type;
import com.taltalor.app.entity.EasAttestation;
import com.taltalor.app.entity.QRResult;
import com.taltalor.token.tools.ParseMagicLink;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.zip.Inflater;

import org.json.JSONArray;

/**
 * Tells what a scanned code asks for: a WalletConnect pairing ("wc:"), an EIP-681 request
 * ("ethereum:<address>[@chain][/function][?params]": a payment, a token transfer or another
 * function call), a plain 0x address, a magic link, an EAS attestation link, a web page, or
 * something else.
 */
public final class QrResultParser {
    private static final QrResultParser INSTANCE = new QrResultParser();

    private QrResultParser() {
    }

    public static QrResultParser getInstance() {
        return INSTANCE;
    }

    public static QRResult parse(String code) {
        String text = code == null ? "" : code.trim();
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith("wc:")) {
            return new QRResult(text, 1L, EIP681Type.WALLET_CONNECT);
        }
        if (lower.startsWith("ethereum:")) {
            return parseEip681(text.substring("ethereum:".length()));
        }
        if (isAddress(text)) {
            return new QRResult(text, 1L, EIP681Type.ADDRESS);
        }
        EasAttestation eas = easAttestation(text);
        if (eas != null) {
            return new QRResult(text, eas.chainId, EIP681Type.EAS_ATTESTATION);
        }
        if (text.startsWith(ParseMagicLink.DEFAULT_LINK_HOST)) {
            return new QRResult(text, 1L, EIP681Type.MAGIC_LINK);
        }
        if (lower.startsWith("https://") || lower.startsWith("http://")) {
            return new QRResult(text, 1L, EIP681Type.URL);
        }
        int colon = text.indexOf(':');
        if (colon > 0 && text.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
            return new QRResult(text, 1L, EIP681Type.OTHER_PROTOCOL);
        }
        return new QRResult(text, 1L, EIP681Type.OTHER);
    }

    /** The part after "ethereum:"; a missing chain id means mainnet (1). */
    private static QRResult parseEip681(String body) {
        String rest = body.startsWith("pay-") ? body.substring(4) : body;
        String query = "";
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        String function = null;
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            function = rest.substring(slash + 1);
            rest = rest.substring(0, slash);
        }
        long chainId = 1L;
        int at = rest.indexOf('@');
        if (at >= 0) {
            try {
                chainId = Long.parseLong(rest.substring(at + 1));
            } catch (NumberFormatException e) {
                return new QRResult(body, 1L, EIP681Type.OTHER);
            }
            rest = rest.substring(0, at);
        }
        if (!isAddress(rest)) {
            return new QRResult(body, chainId, EIP681Type.OTHER);
        }
        if (function == null || function.isEmpty()) {
            QRResult payment = new QRResult(rest, chainId, EIP681Type.PAYMENT);
            payment.weiValue = weiValue(query, "value=");
            return payment;
        }
        QRResult result = new QRResult(rest, chainId,
                "transfer".equals(function) && query.contains("address=") ? EIP681Type.TRANSFER : EIP681Type.FUNCTION_CALL);
        result.setFunction("transfer".equals(function) ? "transfer(address,uint256)" : function);
        if (result.type == EIP681Type.TRANSFER) {
            // The token contract is the request's address; the tokens go to "address", "uint256" of them.
            result.recipient = param(query, "address=");
            result.weiValue = weiValue(query, "uint256=");
        }
        return result;
    }

    /** The query's value of a parameter ("name="); null without one. */
    private static String param(String query, String name) {
        for (String param : query.split("&")) {
            if (param.startsWith(name)) {
                return param.substring(name.length());
            }
        }
        return null;
    }

    /**
     * An amount in the smallest unit (a payment's "value" in wei, a transfer's "uint256"), which
     * EIP-681 allows in scientific notation ("3e16"); zero without one.
     */
    private static BigInteger weiValue(String query, String name) {
        try {
            return new BigDecimal(param(query, name)).toBigIntegerExact();
        } catch (RuntimeException e) {
            return BigInteger.ZERO;
        }
    }

    /**
     * The attestation an EAS share link carries in its "attestation" parameter: the compacted
     * offchain attestation (version, chain id, verifying contract, signature, ...) as a JSON
     * array, zlib-deflated and base64-encoded. Null when the text is no such link.
     */
    public static EasAttestation easAttestation(String text) {
        int start = text.indexOf("attestation=");
        if (start < 0 || (start > 0 && "#?&".indexOf(text.charAt(start - 1)) < 0)) {
            return null;
        }
        String value = text.substring(start + "attestation=".length()).split("&")[0];
        try {
            byte[] packed = Base64.getDecoder().decode(URLDecoder.decode(value, "UTF-8"));
            Inflater inflater = new Inflater();
            inflater.setInput(packed);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            JSONArray compact = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            String contract = compact.getString(2);
            return isAddress(contract) ? new EasAttestation(Long.parseLong(compact.getString(1)), contract) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isAddress(String text) {
        return text.matches("0x[0-9a-fA-F]{40}");
    }
}
