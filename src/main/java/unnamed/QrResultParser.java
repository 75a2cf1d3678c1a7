package unnamed;

import com.taltalor.app.entity.EIP681Type;
import com.taltalor.app.entity.QRResult;
import com.taltalor.token.tools.ParseMagicLink;

import java.util.Locale;

/**
 * Tells what a scanned code asks for: a WalletConnect pairing ("wc:"), an EIP-681 request
 * ("ethereum:<address>[@chain][/function][?params]": a payment, a token transfer or another
 * function call), a plain 0x address, a magic link, a web page, or something else.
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
            return new QRResult(rest, chainId, EIP681Type.PAYMENT);
        }
        QRResult result = new QRResult(rest, chainId,
                "transfer".equals(function) && query.contains("address=") ? EIP681Type.TRANSFER : EIP681Type.FUNCTION_CALL);
        result.setFunction("transfer".equals(function) ? "transfer(address,uint256)" : function);
        return result;
    }

    private static boolean isAddress(String text) {
        return text.matches("0x[0-9a-fA-F]{40}");
    }
}
