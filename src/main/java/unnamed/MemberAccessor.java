package unnamed;

import java.lang.reflect.Member;

/**
 * Calls a constructor or method found by introspection.
 */
public abstract class MemberAccessor {
    public final Member member;

    public MemberAccessor(Member member) {
        this.member = member;
    }

    /** Calls the member: a constructor makes a new instance, a method is called on the target. */
    public abstract Object call(Object target, Object... args) throws Exception;
}
