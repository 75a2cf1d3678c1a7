package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;

import com.walletconnect.android.internal.common.model.TransportType;
import com.walletconnect.android.internal.common.model.WCRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single-argument function holding several bodies; {@code kind} selects which one runs
 * with the two captured values.
 */
public final class DispatchFunction2 extends Lambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind picks the branch invoke runs, and first and second must have the types that branch
     * casts them to, or invoke throws ClassCastException. Kinds 0 to 21 have their own branch; any
     * other value runs the default branch.
     */
    public DispatchFunction2(int kind, Object first, Object second) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only branch 1 sets this; every other branch returns its own value or unit.
        boolean result = false;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                n56 lookup = (n56) first;
                pj2 value;
                // A non-null lookup whose map holds intValue wins; a null lookup or a missing
                // entry falls back to the array.
                if (lookup != null) {
                    value = (pj2) lookup.a.get(intValue);
                    if (value != null) {
                        return value;
                    }
                }
                pj2[] values = (pj2[]) second;
                // An out-of-range index returns pj2.e instead of throwing. With a 3-element array,
                // indices 0 to 2 hit the array and 3 or -1 give pj2.e; an empty array always gives
                // pj2.e.
                if (intValue >= 0 && intValue <= values.length - 1) {
                    value = values[intValue];
                } else {
                    value = pj2.e;
                }
                return value;
            }
            case 1: {
                zf2.k(obj, "$this$extractNullability");
                fg0 owner = (fg0) first;
                k10 context = (k10) owner.d;
                xx2 type = ((u3) second).a;
                bg annotation = (bg) obj;
                // An mz2 annotation gives true at once when its g flag is set or owner.e is
                // TYPE_PARAMETER_BOUNDS; the type check below is then skipped.
                if (annotation instanceof mz2) {
                    ((cj2) context.m).t.getClass();
                    if (((mz2) annotation).g || (gg) owner.e == gg.TYPE_PARAMETER_BOUNDS) {
                        result = true;
                        return result;
                    }
                }
                // Otherwise the result is true only if the type is non-null, its descriptor
                // resolves through gx2.r, the annotation has a tg5.t argument, and that argument's
                // list contains "TYPE". An absent argument or an empty list gives false.
                if (type != null) {
                    tx2 simpleType = (tx2) type;
                    fl3 name = gx2.e;
                    mi0 descriptor = simpleType.r0().b();
                    if (descriptor != null && gx2.r(descriptor) != null) {
                        ((cj2) context.m).q.getClass();
                        Object argument = ig.c(annotation, tg5.t);
                        if (argument != null) {
                            ArrayList list = ig.a(argument, false);
                            if (!list.isEmpty()) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    String entry = (String) iterator.next();
                                    HashMap map = sx2.m;
                                    if (zf2.b(entry, "TYPE")) {
                                        ((cj2) context.m).t.getClass();
                                        result = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                return result;
            }
            case 2: {
                fl3 name = (fl3) obj;
                zf2.k(name, "name");
                m35 members = (m35) first;
                x94 member = (x94) ((LinkedHashMap) members.m).get(name);
                og1 descriptor;
                // A name with no entry in members.m yields null rather than a descriptor.
                if (member != null) {
                    i51 owner = (i51) second;
                    w41 components = owner.i0;
                    descriptor = og1.f0(((u41) components.a).a, owner, name, (y53) members.t, new z41(((u41) components.a).a, new he(6, owner, member)), ze5.o);
                } else {
                    descriptor = null;
                }
                return descriptor;
            }
            case 3: {
                fl3 accessorName = (fl3) obj;
                tz2 scope = (tz2) second;
                zf2.k(accessorName, "accessorName");
                jz0 function = (wa5) first;
                Collection collection;
                // When the function's own name matches, only that function is returned. Otherwise
                // the results of tz2.w and tz2.v for the accessor name are combined.
                if (zf2.b(function.getName(), accessorName)) {
                    collection = (Collection) a80.V(function);
                } else {
                    ArrayList list = tz2.v(scope, accessorName);
                    collection = wk0.i1(tz2.w(scope, accessorName), list);
                }
                return collection;
            }
            case 4: {
                fl3 name = (fl3) obj;
                k10 context = (k10) second;
                zf2.k(name, "name");
                tz2 scope = (tz2) first;
                y53 classNames = scope.r;
                nh0 ownerDescriptor = scope.n;
                // The three sources are checked in this order and only one is used. A name in
                // classNames never reaches the generated-class or field lookups, even when no Java
                // class is found for it.
                if (((Set) classNames.invoke()).contains(name)) {
                    ck4 finder = ((cj2) context.m).b;
                    th0 ownerId = o41.f(ownerDescriptor);
                    zf2.h(ownerId);
                    th0 classId = ownerId.d(name);
                    finder.getClass();
                    uv1 packageName = classId.g();
                    zf2.j(packageName, "classId.packageFqName");
                    // Nested names become binary names by turning '.' into '$'. For example,
                    // Outer.Inner in package a.b is loaded as "a.b.Outer$Inner". When
                    // packageName.d() holds, no package prefix is added.
                    String relativeName = cl5.R0(classId.h().b(), '.', '$');
                    Class found = lu0.a0(!packageName.d() ? packageName.b() + "." + relativeName : relativeName, finder.a);
                    bk4 javaClass;
                    if (found != null) {
                        javaClass = new bk4(found);
                    } else {
                        javaClass = null;
                    }
                    if (javaClass != null) {
                        pz2 lazyClass = new pz2(context, ownerDescriptor, javaClass, null);
                        ((cj2) context.m).s.getClass();
                        return lazyClass;
                    }
                } else if (((Set) scope.s.invoke()).contains(name)) {
                    c43 builder = a80.B();
                    ((um0) ((cj2) context.m).x).c(context, ownerDescriptor, name, builder);
                    e3 generated = a80.f(builder);
                    int count = generated.b();
                    // No generated class gives null, exactly one is returned, and two or more
                    // throw IllegalStateException.
                    if (count != 0) {
                        if (count != 1) {
                            String message = ("Multiple classes with same name are generated: " + generated).toString();
                            throw new IllegalStateException(message);
                        }
                        return (nh0) wk0.l1(generated);
                    }
                } else {
                    ik4 field = (ik4) ((Map) scope.t.invoke()).get(name);
                    if (field != null) {
                        cj2 components = (cj2) context.m;
                        nj5 storageManager = components.a;
                        sz2 compute = new sz2(scope, 2);
                        b63 lockBasedStorage = (b63) storageManager;
                        lockBasedStorage.getClass();
                        // compute is wrapped with the storage manager into a y53 here instead of
                        // being run directly.
                        y53 values = new y53(lockBasedStorage, compute);
                        return og1.f0(components.a, scope.n, name, values, lu0.S(context, field), components.j.A(field));
                    }
                }
                return null;
            }
            case 5: {
                xz2 request = (xz2) obj;
                k10 context = (k10) second;
                cj2 components = (cj2) context.m;
                zf2.k(request, "request");
                b03 packageScope = (b03) first;
                k10 scopeContext = packageScope.b;
                rz3 packageFragment = packageScope.o;
                uv1 packageName = packageFragment.Z;
                fl3 name = request.a;
                th0 classId = new th0(packageName, name);
                bk4 javaClass = request.b;
                zv1 lookup;
                // A request that carries a Java class is loaded by that class's name; otherwise
                // the finder searches by the package-plus-name class id.
                if (javaClass != null) {
                    ck4 finder = components.c;
                    zf2.k(((cj2) scopeContext.m).d.c().c, "<this>");
                    mq2 metadataVersion = mq2.g;
                    finder.getClass();
                    zf2.k(metadataVersion, "jvmMetadataVersion");
                    Class found = lu0.a0(javaClass.c().b(), finder.a);
                    if (found != null) {
                        tk4 foundClass = oy0.l(found);
                        if (foundClass != null) {
                            lookup = new zv1(foundClass, 20);
                        } else {
                            lookup = null;
                        }
                    } else {
                        lookup = null;
                    }
                } else {
                    ck4 finder = components.c;
                    zf2.k(((cj2) scopeContext.m).d.c().c, "<this>");
                    lookup = finder.a(classId, mq2.g);
                }
                tk4 kotlinClass;
                if (lookup != null) {
                    kotlinClass = (tk4) lookup.m;
                } else {
                    kotlinClass = null;
                }
                th0 resolvedId;
                if (kotlinClass != null) {
                    resolvedId = qj4.a(kotlinClass.a);
                } else {
                    resolvedId = null;
                }
                // Resolution continues only when no id was resolved, or when the resolved id
                // passes b.e().d() and has c false. Any other resolved id ends in null.
                if (resolvedId == null || resolvedId.b.e().d() && !resolvedId.c) {
                    // This stays zz2.j when no class was found or a CLASS-kind class gives no
                    // descriptor. A non-CLASS kind sets a03.j, which ends in null.
                    by0 resolution = zz2.j;
                    if (kotlinClass != null) {
                        if ((hx2) kotlinClass.b.d == hx2.CLASS) {
                            l51 deserializer = ((cj2) scopeContext.m).d;
                            deserializer.getClass();
                            kh0 classData = deserializer.f(kotlinClass);
                            nh0 descriptor;
                            if (classData == null) {
                                descriptor = null;
                            } else {
                                descriptor = deserializer.c().t.a(qj4.a(kotlinClass.a), classData);
                            }
                            if (descriptor != null) {
                                resolution = new yz2(descriptor);
                            }
                        } else {
                            resolution = a03.j;
                        }
                    }
                    if (resolution instanceof yz2) {
                        return ((yz2) resolution).j;
                    }
                    // yz2 has already returned, and a03 falls through to null. Only zz2 goes on to
                    // the Java-class fallback; any other type throws UnmatchedBranchError.
                    if (!(resolution instanceof a03)) {
                        if (!(resolution instanceof zz2)) {
                            throw new UnmatchedBranchError(8);
                        }
                        // When the request had no Java class, it is looked up by binary name
                        // through components.b.
                        if (javaClass == null) {
                            ck4 finder = components.b;
                            finder.getClass();
                            uv1 classPackage = classId.g();
                            zf2.j(classPackage, "classId.packageFqName");
                            String relativeName = cl5.R0(classId.h().b(), '.', '$');
                            Class found = lu0.a0(!classPackage.d() ? classPackage.b() + "." + relativeName : relativeName, finder.a);
                            javaClass = found != null ? new bk4(found) : null;
                        }
                        uv1 fqName;
                        if (javaClass != null) {
                            fqName = javaClass.c();
                        } else {
                            fqName = null;
                        }
                        // A lazy class is built only when the Java class's name passes d() as
                        // false and its e() equals this fragment's package; anything else gives
                        // null.
                        if (fqName != null && !fqName.d() && fqName.e().equals(packageFragment.Z)) {
                            pz2 lazyClass = new pz2(context, packageFragment, javaClass, null);
                            components.s.getClass();
                            return lazyClass;
                        }
                    }
                }
                return null;
            }
            case 6: {
                // The error is only logged, never rethrown; the caller always gets unit.
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((yw3) first).d.error("Session delete received on topic: " + ((WCRequest) second).getTopic() + " - unsubscribe error " + error);
                return unit;
            }
            case 7: {
                // Columns 0, 2 and 3 go through zf2.h. Column 1 may be null and is decoded into a
                // list only when present, otherwise null is passed on.
                xf5 cursor = (xf5) obj;
                py3 adapters = ((ry3) second).a;
                zf2.k(cursor, "cursor");
                Lambda mapper = (Lambda) first;
                qd row = (qd) cursor;
                String column0 = row.c(0);
                zf2.h(column0);
                String column1 = row.c(1);
                List list = column1 != null ? (List) adapters.a.decode(column1) : null;
                gl0 column2Adapter = adapters.b;
                String column2 = row.c(2);
                zf2.h(column2);
                Object value2 = column2Adapter.decode(column2);
                gl0 column3Adapter = adapters.c;
                String column3 = row.c(3);
                zf2.h(column3);
                return ((Function4) mapper).invoke(column0, list, value2, column3Adapter.decode(column3));
            }
            case 8: {
                // Columns 7 and 11 are passed on without zf2.h. Column 9 is decoded into a map
                // only when non-null; the other columns go through zf2.h.
                xf5 cursor = (xf5) obj;
                zf2.k(cursor, "cursor");
                z84 mapper = (z84) first;
                qd row = (qd) cursor;
                Long column0 = row.b(0);
                zf2.h(column0);
                String column1 = row.c(1);
                zf2.h(column1);
                String column2 = row.c(2);
                zf2.h(column2);
                String column3 = row.c(3);
                zf2.h(column3);
                String column4 = row.c(4);
                zf2.h(column4);
                r84 adapters = ((w84) second).a;
                gl0 column5Adapter = adapters.a;
                String column5 = row.c(5);
                zf2.h(column5);
                Object value5 = column5Adapter.decode(column5);
                String column6 = row.c(6);
                zf2.h(column6);
                String column7 = row.c(7);
                String column8 = row.c(8);
                zf2.h(column8);
                String column9 = row.c(9);
                Map map = column9 != null ? (Map) adapters.b.decode(column9) : null;
                String column10 = row.c(10);
                zf2.h(column10);
                return mapper.invoke(column0, column1, column2, column3, column4, value5, column6, column7, column8, map, column10, row.b(11));
            }
            case 9: {
                // Reads the same columns as branch 8: 7 and 11 unchecked, 9 decoded into a map
                // only when present.
                xf5 cursor = (xf5) obj;
                zf2.k(cursor, "cursor");
                z84 mapper = (z84) first;
                qd row = (qd) cursor;
                Long column0 = row.b(0);
                zf2.h(column0);
                String column1 = row.c(1);
                zf2.h(column1);
                String column2 = row.c(2);
                zf2.h(column2);
                String column3 = row.c(3);
                zf2.h(column3);
                String column4 = row.c(4);
                zf2.h(column4);
                r84 adapters = ((w84) second).a;
                gl0 column5Adapter = adapters.a;
                String column5 = row.c(5);
                zf2.h(column5);
                Object value5 = column5Adapter.decode(column5);
                String column6 = row.c(6);
                zf2.h(column6);
                String column7 = row.c(7);
                String column8 = row.c(8);
                zf2.h(column8);
                String column9 = row.c(9);
                Map map = column9 != null ? (Map) adapters.b.decode(column9) : null;
                String column10 = row.c(10);
                zf2.h(column10);
                return mapper.invoke(column0, column1, column2, column3, column4, value5, column6, column7, column8, map, column10, row.b(11));
            }
            case 10: {
                // Reads the same columns as branch 8: 7 and 11 unchecked, 9 decoded into a map
                // only when present.
                xf5 cursor = (xf5) obj;
                zf2.k(cursor, "cursor");
                z84 mapper = (z84) first;
                qd row = (qd) cursor;
                Long column0 = row.b(0);
                zf2.h(column0);
                String column1 = row.c(1);
                zf2.h(column1);
                String column2 = row.c(2);
                zf2.h(column2);
                String column3 = row.c(3);
                zf2.h(column3);
                String column4 = row.c(4);
                zf2.h(column4);
                r84 adapters = ((w84) second).a;
                gl0 column5Adapter = adapters.a;
                String column5 = row.c(5);
                zf2.h(column5);
                Object value5 = column5Adapter.decode(column5);
                String column6 = row.c(6);
                zf2.h(column6);
                String column7 = row.c(7);
                String column8 = row.c(8);
                zf2.h(column8);
                String column9 = row.c(9);
                Map map = column9 != null ? (Map) adapters.b.decode(column9) : null;
                String column10 = row.c(10);
                zf2.h(column10);
                return mapper.invoke(column0, column1, column2, column3, column4, value5, column6, column7, column8, map, column10, row.b(11));
            }
            case 11: {
                // Reads the same columns as branch 7, with adapters taken from an x84 owner
                // instead of ry3.
                xf5 cursor = (xf5) obj;
                py3 adapters = ((x84) second).a;
                zf2.k(cursor, "cursor");
                Lambda mapper = (Lambda) first;
                qd row = (qd) cursor;
                String column0 = row.c(0);
                zf2.h(column0);
                String column1 = row.c(1);
                List list = column1 != null ? (List) adapters.a.decode(column1) : null;
                gl0 column2Adapter = adapters.b;
                String column2 = row.c(2);
                zf2.h(column2);
                Object value2 = column2Adapter.decode(column2);
                gl0 column3Adapter = adapters.c;
                String column3 = row.c(3);
                zf2.h(column3);
                return ((Function4) mapper).invoke(column0, list, value2, column3Adapter.decode(column3));
            }
            case 12: {
                // The error is logged first and then passed to the second callback, so the log
                // entry exists even if the callback throws.
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((e94) first).e.error("Failed to send a session proposal: " + error);
                ((Function1) second).invoke(error);
                return unit;
            }
            case 13: {
                // The error is logged first and then passed to the second callback.
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((d25) first).d.error("Failed to send a auth request: " + error);
                ((Function1) second).invoke(error);
                return unit;
            }
            case 14: {
                // Columns 4, 5 and 7 are passed on as read. Columns 10 and 11 are decoded only
                // when present, into a map and a TransportType, and otherwise passed as null.
                xf5 cursor = (xf5) obj;
                r84 adapters = ((t35) second).a;
                zf2.k(cursor, "cursor");
                z84 mapper = (z84) first;
                qd row = (qd) cursor;
                Long column0 = row.b(0);
                zf2.h(column0);
                String column1 = row.c(1);
                zf2.h(column1);
                Long column2 = row.b(2);
                zf2.h(column2);
                String column3 = row.c(3);
                zf2.h(column3);
                String column4 = row.c(4);
                String column5 = row.c(5);
                String column6 = row.c(6);
                zf2.h(column6);
                String column7 = row.c(7);
                Boolean column8 = row.a(8);
                zf2.h(column8);
                String column9 = row.c(9);
                zf2.h(column9);
                String column10 = row.c(10);
                Map map = column10 != null ? (Map) adapters.a.decode(column10) : null;
                String column11 = row.c(11);
                return mapper.invoke(column0, column1, column2, column3, column4, column5, column6, column7, column8, column9, map,
                        column11 != null ? (TransportType) adapters.b.decode(column11) : null);
            }
            case 15: {
                // Reads the same columns as branch 14, decoding 10 and 11 only when present.
                xf5 cursor = (xf5) obj;
                r84 adapters = ((t35) second).a;
                zf2.k(cursor, "cursor");
                z84 mapper = (z84) first;
                qd row = (qd) cursor;
                Long column0 = row.b(0);
                zf2.h(column0);
                String column1 = row.c(1);
                zf2.h(column1);
                Long column2 = row.b(2);
                zf2.h(column2);
                String column3 = row.c(3);
                zf2.h(column3);
                String column4 = row.c(4);
                String column5 = row.c(5);
                String column6 = row.c(6);
                zf2.h(column6);
                String column7 = row.c(7);
                Boolean column8 = row.a(8);
                zf2.h(column8);
                String column9 = row.c(9);
                zf2.h(column9);
                String column10 = row.c(10);
                Map map = column10 != null ? (Map) adapters.a.decode(column10) : null;
                String column11 = row.c(11);
                return mapper.invoke(column0, column1, column2, column3, column4, column5, column6, column7, column8, column9, map,
                        column11 != null ? (TransportType) adapters.b.decode(column11) : null);
            }
            case 16: {
                // The error is logged first and then passed to the second callback.
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((a45) first).g.error("Sending session request error: " + error);
                ((Function1) second).invoke(error);
                return unit;
            }
            case 17: {
                // Column 2 is decoded into a list only when present. Columns 3, 4 and 5 each use
                // their own adapter after zf2.h.
                xf5 cursor = (xf5) obj;
                xl3 adapters = ((yq5) second).a;
                zf2.k(cursor, "cursor");
                e45 mapper = (e45) first;
                qd row = (qd) cursor;
                Long column0 = row.b(0);
                zf2.h(column0);
                String column1 = row.c(1);
                zf2.h(column1);
                String column2 = row.c(2);
                List list = column2 != null ? (List) adapters.a.decode(column2) : null;
                gl0 column3Adapter = adapters.b;
                String column3 = row.c(3);
                zf2.h(column3);
                Object value3 = column3Adapter.decode(column3);
                gl0 column4Adapter = adapters.c;
                String column4 = row.c(4);
                zf2.h(column4);
                Object value4 = column4Adapter.decode(column4);
                gl0 column5Adapter = adapters.d;
                String column5 = row.c(5);
                zf2.h(column5);
                return mapper.invoke(column0, column1, list, value3, value4, column5Adapter.decode(column5));
            }
            case 18: {
                // The argument is only passed to zf2.k and otherwise ignored; first is invoked
                // with the captured second value.
                zf2.k((g85) obj, "it");
                ((m1) first).invoke((qi6) second);
                return unit;
            }
            case 19: {
                zf2.k((l85) obj, "it");
                ((i1) first).invoke((ri6) second);
                return unit;
            }
            case 20: {
                zf2.k((s85) obj, "it");
                ((Function1) first).invoke((si6) second);
                return unit;
            }
            case 21: {
                zf2.k((dq) obj, "it");
                ((Function1) first).invoke((pi6) second);
                return unit;
            }
            default: {
                zf2.k((v85) obj, "it");
                ((Function1) first).invoke((ti6) second);
                return unit;
            }
        }
    }

    /**
     * Fixes kind 7, so invoke runs the four-column mapping with adapters from this ry3 owner.
     */
    public DispatchFunction2(Function4 mapper, ry3 owner) {
        super(1);
        this.kind = 7;
        this.first = (Lambda) mapper;
        this.second = owner;
    }

    /**
     * Fixes kind 11, the same mapping as kind 7 but reading adapters from an x84 owner.
     */
    public DispatchFunction2(Function4 mapper, x84 owner) {
        super(1);
        this.kind = 11;
        this.first = (Lambda) mapper;
        this.second = owner;
    }
}
