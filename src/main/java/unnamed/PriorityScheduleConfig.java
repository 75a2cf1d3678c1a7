package unnamed;

import java.util.Map;

/**
 * Upload scheduling for every priority, with the clock the delays are measured on.
 */
public final class PriorityScheduleConfig {
    public final ClockSource clock;
    public final Map configs;

    public PriorityScheduleConfig(ClockSource clock, Map configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
