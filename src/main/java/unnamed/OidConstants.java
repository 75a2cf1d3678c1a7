package unnamed;

/**
 * Two object identifiers that differ only in the second-to-last arc, 13 and 14.
 */
public interface OidConstants {
    ObjectId oid13 = new ObjectId("0.4.0.127.0.15.1.1.13.0");
    ObjectId oid14 = new ObjectId("0.4.0.127.0.15.1.1.14.0");
}
