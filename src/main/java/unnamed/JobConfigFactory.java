/*
 * A javax.inject Provider whose kind picks what get builds: kind 0 a wrapped single-thread
 * executor, any other kind a scheduling configuration mapping each job priority to a
 * PriorityConfig of two long values and a flag set, paired with a new clock. Nothing is cached, so
 * each get call returns a fresh object.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.inject.Provider;

public final class JobConfigFactory implements Provider {
    public final int kind;

    public JobConfigFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // kind 0 builds the executor, any other kind the per-priority scheduling configuration
        switch (this.kind) {
            case 0:
                // Each call creates its own single-thread executor, so two gets yield two separate
                // worker threads.
                return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 0);
            default:
                ClockSource clock = new ClockSource();
                HashMap hashMap = new HashMap();
                // DEFAULT and HIGHEST share the immutable empty flag set; only VERY_LOW carries a
                // flag, DEVICE_IDLE.
                Set set = Collections.EMPTY_SET;
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                // DEFAULT and HIGHEST differ only in the first value, 30000 against 1000, and
                // share 86400000 as the second, which VERY_LOW uses for both values.
                PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, set);
                hashMap.put(JobPriority.DEFAULT, defaultConfig);
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, set);
                hashMap.put(JobPriority.HIGHEST, highestConfig);
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(JobFlag.DEVICE_IDLE)));
                if (unmodifiableSet == null) {
                    throw new NullPointerException("Null flags");
                }
                PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, unmodifiableSet);
                hashMap.put(JobPriority.VERY_LOW, veryLowConfig);
                // Throws unless every JobPriority constant has an entry; with three entries this
                // passes only while JobPriority has at most three constants, so a new constant
                // must also be configured here.
                if (hashMap.keySet().size() < JobPriority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                new HashMap();
                return new PriorityScheduleConfig(clock, hashMap);
        }
    }
}
