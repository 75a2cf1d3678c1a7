package unnamed;

import com.taltalor.app.entity.ActivityMeta;

import java.util.HashMap;
import java.util.Map;

/**
 * One token transfer of an EVM transaction in the activity list: the token contract, the event
 * ("sent", "received", ...) and the event's parameters. The parameters are stored as one text of
 * comma-separated name, type and value triples, such as "from,address,0xab…,amount,uint256,5".
 */
public final class ActivityMetaEvm extends ActivityMeta {
    public final String contractAddress;
    /** The event name, which also tells the direction of the transfer. */
    public final String direction;
    public final String transferDetail;

    public ActivityMetaEvm(String hash, String contractAddress, long chainId, long timeStamp,
                           String eventName, String transferDetail) {
        super(hash, timeStamp, chainId);
        this.contractAddress = contractAddress;
        this.direction = eventName;
        this.transferDetail = transferDetail;
    }

    /** The event's parameters by name; empty when none were stored. */
    public Map<String, ParamValue> getParams() {
        Map<String, ParamValue> params = new HashMap<>();
        if (transferDetail == null || transferDetail.isEmpty()) return params;
        String[] parts = transferDetail.split(",");
        for (int i = 0; i + 2 < parts.length; i += 3) {
            params.put(parts[i].trim(), new ParamValue(parts[i + 1].trim(), parts[i + 2].trim()));
        }
        return params;
    }
}
