/*
 * Accessor naming strategy for Java record types. On construction it reads the record's component
 * names reflectively through RecordSupport. Afterwards it treats any method whose name equals a
 * component name as a getter for that property. Other methods fall back to the default get and is
 * prefix rules, with no mutator prefix.
 */
package unnamed;

import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.DefaultAccessorNamingStrategy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class RecordNameFilter extends DefaultAccessorNamingStrategy {

    public final Set names;

    public RecordNameFilter(MapperConfig<?> c, AnnotatedClass mixin) {
        super(c, mixin, null, "get", "is", null);
        Class rawTarget = mixin.getRawType();
        // A failure recorded when RecordSupport was set up is rethrown here, so each construction
        // fails while record support is unavailable.
        RuntimeException error = RecordSupport.initError;
        if (error != null) {
            throw error;
        } else {
            Object[] comps = RecordSupport.instance.getRecordComponents(rawTarget);
            String[] names;
            if (comps != null) {
                names = new String[comps.length];
                for (int i = 0; i < comps.length; i++) {
                    Object rc = comps[i];
                    try {
                        names[i] = (String)RecordSupport.instance.nameMethod.invoke(rc);
                    } catch (Exception e) {
                        throw new IllegalArgumentException(
                            String.format(
                                "Failed to access name of field #%d (of %d) of Record type %s",
                                i,
                                comps.length,
                                ExceptionUtils.nameOf(rawTarget)
                            ),
                            e
                        );
                    }
                }
            } else {
                // A null component array leaves the name set empty, so only prefix-based getters
                // are found.
                names = null;
            }
            this.names = (
                names == null ? Collections.EMPTY_SET : new HashSet(Arrays.asList(names))
            );
        }
    }

    @Override
    public final String findNameForRegularGetter(AnnotatedMethod setter, String name) {
        // For a record with a component total, a method total() resolves to property total, while
        // getTotal() still goes through the prefix rules.
        return this.names.contains(name) ? name : super.findNameForRegularGetter(setter, name);
    }
}
