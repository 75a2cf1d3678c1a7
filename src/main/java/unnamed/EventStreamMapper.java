package unnamed;

import io.reactivex.Maybe;

public final class EventStreamMapper extends wk1 {
    public final Converter fileSource;
    public final uk1 mapper = uk1.g;

    public EventStreamMapper(Converter fileSource) {
        this.fileSource = fileSource;
    }

    @Override
    public final Maybe a(final qk1 event) {
        zf2.k(event, "event");
        final Maybe call = mapper.a(event);
        gf0 firstFunction = new gf0(24);
        Maybe firstStage = call.filter(firstFunction);
        j2 callback = new j2(this, 14);
        KotlinFunctionAdapter secondFunction = new KotlinFunctionAdapter(callback, 18);
        return firstStage.map(secondFunction);
    }
}
