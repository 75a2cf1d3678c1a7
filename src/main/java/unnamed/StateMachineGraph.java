package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Builds the graph of a state machine: its first state (a), each state's definition keyed by the
 * matcher of its states (b), and the listeners told of every transition (c).
 */
public final class StateMachineGraph {
    public Object a;
    public final Map<StateMachineMatcher, StateDefinitionBuilder.Definition> b = new LinkedHashMap<>();
    public final List<Function1> c = new ArrayList<>();

    /** Defines the states the matcher picks; init is given a fresh builder to fill. */
    public final void a(StateMachineMatcher stateMatcher, Function1 init) {
        StateDefinitionBuilder builder = new StateDefinitionBuilder();
        init.invoke(builder);
        b.put(stateMatcher, builder.a);
    }
}
