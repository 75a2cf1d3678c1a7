package unnamed;

/**
 * An enum constant that is written as a number in serialized metadata.
 */
public interface EnumNumber {
    int getNumber();
}
