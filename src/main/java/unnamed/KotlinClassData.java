package unnamed;

/**
 * The class data of a Kotlin class as its metadata annotation keeps it: the encoded descriptor
 * (d1) and the string table (d2).
 */
public final class KotlinClassData {
    public final String[] data;
    public final String[] strings;

    public KotlinClassData(String[] data, String[] strings) {
        this.data = data;
        this.strings = strings;
    }
}
