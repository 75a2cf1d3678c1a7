package unnamed;

/**
 * The serializer the client's dependencies are built with, kept for the parts that encode and
 * decode its messages.
 */
public interface ClientSerializer {
}
