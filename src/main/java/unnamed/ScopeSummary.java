/*
 * Builds space-separated text from scope entries. The constructor fixes the initial entries into
 * scopes, and describeAll appends whatever the ScopeStore holds at call time.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ScopeSummary
{
    public final String scopes;
    public final ScopeStore store;

    public ScopeSummary(Set set, ScopeStore store)
    {
        this.scopes = joinScopes(set);
        this.store = store;
    }

    // Joins the entries as "name/detail", separated by single spaces
    public static String joinScopes(Set set)
    {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            ScopeEntry entry = (ScopeEntry)iterator.next();
            builder.append(entry.name);
            builder.append('/');
            builder.append(entry.detail);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String describeAll()
    {
        String base = this.scopes;
        ScopeStore store = this.store;
        Set set;
        // Copies the store's set while holding its lock, so the iteration below works on a
        // snapshot; LinkedHashSet keeps the store's order.
        synchronized (store.scopes) {
            set = Collections.unmodifiableSet(new LinkedHashSet(store.scopes));
        }
        // With an empty store only the base text is returned. Otherwise one space joins the base
        // and the store entries, so "a/x" plus {b/y} gives "a/x b/y".
        if (set.isEmpty()) {
            return base;
        }
        StringBuilder builder = new StringBuilder().append(base).append(' ');
        return builder.append(joinScopes(set)).toString();
    }
}
