package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Picks the states or events a part of a state machine applies to: those of one class that also
 * pass every test added with b.
 */
public final class StateMachineMatcher {
    public final Class clazz;
    public final List<Function1> predicates = new ArrayList<>();

    public StateMachineMatcher(Class clazz) {
        this.clazz = clazz;
    }

    /** Adds a test the value must also pass; returns this matcher, so tests can be chained. */
    public final StateMachineMatcher b(Function1 predicate) {
        predicates.add(predicate);
        return this;
    }

    public final boolean a(Object value) {
        if (!clazz.isInstance(value)) {
            return false;
        }
        for (Function1 predicate : predicates) {
            if (!Boolean.TRUE.equals(predicate.invoke(value))) {
                return false;
            }
        }
        return true;
    }
}
