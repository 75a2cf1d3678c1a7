package unnamed;

/**
 * JSON model. The field names differ from the keys "iconurl" and "appurl".
 */
public class DappInfo {
    @JsonField("name")
    public String name;
    @JsonField("iconurl")
    public String iconUrl;
    @JsonField("appurl")
    public String appUrl;
}
