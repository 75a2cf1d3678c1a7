/*
 * Gson-mapped record of a dapp's name, icon URL and app URL, read from lowercase JSON keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class DappInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("iconurl")
    public String iconUrl;
    @SerializedName("appurl")
    public String appUrl;
}
