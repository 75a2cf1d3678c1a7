package unnamed;

public final class EventStreamMapper extends wk1 {
    public final fd3 fileSource;
    public final uk1 mapper = uk1.g;

    public EventStreamMapper(fd3 fileSource) {
        this.fileSource = fileSource;
    }

    @Override
    public final wa3 a(final qk1 event) {
        zf2.k(event, "event");
        final wa3 call = mapper.a(event);
        gf0 firstFunction = new gf0(24);
        za3 firstStage = new za3(call, firstFunction, 0);
        j2 callback = new j2(this, 14);
        a1 secondFunction = new a1(callback, 18);
        return new za3(firstStage, secondFunction, 1);
    }
}
