/*
 * Kotlin four-argument function, shared through INSTANCE, that pairs a key with a
 * Namespace.Proposal built from methods, the second list and events.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function4;
import com.walletconnect.android.internal.common.model.Namespace;

import java.util.List;

public final class NamespaceProposalFactory extends Lambda implements Function4 {
    public static final NamespaceProposalFactory INSTANCE = new NamespaceProposalFactory(4);

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        String key = (String) first;
        List<String> list = (List) second;
        List<String> methods = (List) third;
        List<String> events = (List) fourth;
        // Only key, methods and events go through zf2.k with their names, and the second list is
        // passed through unchecked.
        zf2.k(key, "key");
        zf2.k(methods, "methods");
        zf2.k(events, "events");
        return new Pair(key, new Namespace.Proposal(methods, list, events));
    }

    /**
     * The value 4 given to Lambda is the arity that matches Function4.
     */
    public NamespaceProposalFactory(int i) {
        super(i);
    }
}
