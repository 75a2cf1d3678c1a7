/*
 * Wraps a reflected Java member and bases equality, hashing and text on getMember alone. Two
 * wrappers of the same member are therefore equal, even when they are different subclasses.
 */
package unnamed;

import java.lang.reflect.Member;

/**
 * A Java member (field, method or constructor) read by reflection.
 */
public abstract class ReflectMemberBase implements ModelElement {
    public abstract Member getMember();

    @Override
    public boolean equals(Object other) {
        return other instanceof ReflectMemberBase && getMember().equals(((ReflectMemberBase) other).getMember());
    }

    @Override
    public int hashCode() {
        return getMember().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + getMember();
    }
}
