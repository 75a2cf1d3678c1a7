/*
 * Packs twenty-three unrelated single-argument bodies into one Kotlin Function1: invoke switches
 * on kind and casts the argument and the captured first and second values to what that branch
 * expects. Kinds 0 to 5 resolve Java types and classes, kinds 7 to 11, 14, 15 and 17 map one
 * SQLDelight cursor row through a captured mapper, and kinds 6, 12, 13 and 16 log errors. Kinds 18
 * to 21 and the default forward a captured Wallet parameter object to a captured callback. No
 * field changes after construction, and a kind paired with the wrong captured types fails only as
 * a ClassCastException inside invoke.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function6;
import kotlin.Unit;

import com.walletconnect.android.internal.common.model.TransportType;
import com.walletconnect.android.internal.common.model.WCRequest;
import com.walletconnect.sign.client.Sign;
import com.walletconnect.sign.engine.use_case.calls.ProposeSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.SessionAuthenticateUseCase;
import com.walletconnect.sign.engine.use_case.calls.SessionRequestUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionDeleteUseCase;
import com.walletconnect.sign.storage.data.dao.optionalnamespaces.OptionalNamespaceDaoQueries;
import com.walletconnect.sign.storage.data.dao.proposal.ProposalDaoQueries;
import com.walletconnect.sign.storage.data.dao.proposalnamespace.ProposalNamespaceDaoQueries;
import com.walletconnect.sign.storage.data.dao.session.SessionDaoQueries;
import com.walletconnect.sign.storage.data.dao.temp.TempNamespaceDaoQueries;
import com.walletconnect.web3.wallet.client.Wallet;

import app.cash.sqldelight.ColumnAdapter;
import app.cash.sqldelight.db.SqlCursor;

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
    /**
     * Values 0 to 21 pick a branch by number. Any other value, including a negative one, runs the
     * default branch, which requires a Sign.Params.Response argument.
     */
    public final int kind;
    /**
     * Its type depends on kind: a lookup table, scope, use case, row mapper or callback, cast anew
     * on each call.
     */
    public final Object first;
    /**
     * Its type also depends on kind: a fallback array, owner, resolver context, queries object,
     * callback or Wallet parameter object.
     */
    public final Object second;

    public DispatchFunction2(int kind, Object first, Object second) {
        // Arity 1 tells the Kotlin Lambda base that this function takes exactly one argument.
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only branch 1 uses this. Starting at false means every path there that finds no TYPE_USE
        // entry returns false.
        boolean result = false;
        // This is the shared return value of the logging and forwarding branches, which have no
        // result of their own.
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0: {
                // The argument must be a Number, and its int value is the index. A null table, or
                // a null hit in lookup.a, falls through to the array below.
                int intValue = ((Number) obj).intValue();
                TypeEnhancementInfo lookup = (TypeEnhancementInfo) first;
                JavaTypeQualifiers value;
                if (lookup != null) {
                    value = (JavaTypeQualifiers) lookup.a.get(intValue);
                    if (value != null) {
                        return value;
                    }
                }
                JavaTypeQualifiers[] values = (JavaTypeQualifiers[]) second;
                // An out-of-range index returns JavaTypeQualifiers.e instead of throwing. With a 3-element array,
                // indices 0 to 2 hit the array and 3 or -1 give JavaTypeQualifiers.e; an empty array always gives
                // JavaTypeQualifiers.e.
                if (intValue >= 0 && intValue <= values.length - 1) {
                    value = values[intValue];
                } else {
                    value = JavaTypeQualifiers.e;
                }
                return value;
            }
            case 1: {
                zf2.k(obj, "$this$extractNullability");
                SignatureParts owner = (SignatureParts) first;
                JavaResolverContext context = owner.d;
                // The annotated type can be null. That skips the TYPE_USE check, so only the
                // descriptor test above can make the result true.
                AnnotatedType type = ((EnhancedTypeHolder) second).a;
                AnnotationModel annotation = (AnnotationModel) obj;
                // An LazyJavaAnnotationDescriptor annotation gives true at once when its g flag is set or owner.e is
                // TYPE_PARAMETER_BOUNDS; the type check below is then skipped.
                if (annotation instanceof LazyJavaAnnotationDescriptor) {
                    if (((LazyJavaAnnotationDescriptor) annotation).g || owner.e == AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                        result = true;
                        return result;
                    }
                }
                // Otherwise the result is true only if the type is non-null, its descriptor
                // resolves through PrimitiveArrayTypes.r, the annotation has a JvmAnnotationNames.t argument, and that argument's
                // list contains "TYPE_USE". An absent argument or an empty list gives false.
                if (type != null) {
                    UnderlyingTypeRef simpleType = (UnderlyingTypeRef) type;
                    // A null root stops the check and gives false, as does a null result from
                    // PrimitiveArrayTypes.r.
                    DescriptorNode descriptor = simpleType.getTypeConstructor().getRoot();
                    if (descriptor != null && PrimitiveArrayTypes.r(descriptor) != null) {
                        Object argument = AnnotationArgumentReader.c(annotation, JvmAnnotationNames.t);
                        if (argument != null) {
                            ArrayList list = AnnotationArgumentReader.a(argument, false);
                            if (!list.isEmpty()) {
                                Iterator iterator = list.iterator();
                                // The loop stops at the first match. For example, ["FIELD",
                                // "TYPE_USE"] gives true on the second entry, and ["FIELD"] leaves
                                // false.
                                while (iterator.hasNext()) {
                                    String entry = (String) iterator.next();
                                    if (zf2.b(entry, "TYPE_USE")) {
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
                UnderlyingName name = (UnderlyingName) obj;
                zf2.k(name, "name");
                EnumEntryTable members = (EnumEntryTable) first;
                // Entries are looked up by name in members.m. A name with no entry yields null,
                // and no descriptor is built.
                MetadataEnumEntry member = (MetadataEnumEntry) ((LinkedHashMap) members.m).get(name);
                EnumEntryClassDescriptor descriptor;
                if (member != null) {
                    DeserializedClassDescriptor owner = (DeserializedClassDescriptor) second;
                    DeserializationContext components = owner.i0;
                    // The new descriptor uses the deserialization storage, the owning class, the
                    // entry name and members.t. Its annotations come from an AnnotationsIterable
                    // over an EnumEntryAnnotationsSupplier of kind 6 for this owner and entry. It
                    // carries no source element.
                    descriptor = EnumEntryClassDescriptor.f0(((DeserializationComponents) components.a).a, owner, name, (LazyStoredValue) members.t, new AnnotationsIterable(((DeserializationComponents) components.a).a, new EnumEntryAnnotationsSupplier(6, owner, member)), SourceElement.NO_SOURCE);
                } else {
                    descriptor = null;
                }
                return descriptor;
            }
            case 3: {
                UnderlyingName accessorName = (UnderlyingName) obj;
                JavaClassMemberScope scope = (JavaClassMemberScope) second;
                zf2.k(accessorName, "accessorName");
                CallableMemberDescriptor function = (PlainFunctionDescriptor) first;
                Collection collection;
                // When the function's own name matches, only that function is returned. Otherwise
                // the results of JavaClassMemberScope.w and JavaClassMemberScope.v for the accessor name are combined.
                if (zf2.b(function.getName(), accessorName)) {
                    collection = kotlin.collections.CollectionsKt.listOf(function);
                } else {
                    // v is called before w, yet w's items come first in the combined collection.
                    // Keep that call order in mind if either call has side effects.
                    ArrayList list = JavaClassMemberScope.v(scope, accessorName);
                    collection = kotlin.collections.CollectionsKt.plus(JavaClassMemberScope.w(scope, accessorName), list);
                }
                return collection;
            }
            case 4: {
                UnderlyingName name = (UnderlyingName) obj;
                JavaResolverContext context = (JavaResolverContext) second;
                zf2.k(name, "name");
                JavaClassMemberScope scope = (JavaClassMemberScope) first;
                // Three name sets are tried in order: scope.r for nested Java classes, scope.s for
                // classes made by the synthetic-parts provider, then scope.t for fields. Only the
                // first set that holds the name is used. A name in scope.r whose class cannot be
                // loaded returns null without trying the other two.
                LazyStoredValue classNames = scope.r;
                ClassDescriptor ownerDescriptor = scope.n;
                if (((Set) classNames.invoke()).contains(name)) {
                    ReflectKotlinClassFinder finder = (ReflectKotlinClassFinder) context.components.classFinder;
                    NestedClassId ownerId = DescriptorUtils.f(ownerDescriptor);
                    zf2.h(ownerId);
                    NestedClassId classId = ownerId.d(name);
                    finder.getClass();
                    ClassName packageName = classId.g();
                    zf2.j(packageName, "classId.packageFqName");
                    // Nested names become binary names by turning '.' into '$'. For example,
                    // Outer.Inner in package a.b is loaded as "a.b.Outer$Inner". When
                    // packageName is the root, no package prefix is added.
                    String relativeName = kotlin.text.StringsKt.replace(classId.h().asString(), '.', '$', false);
                    // A null result from ClassLoadingHelpers.a0 leaves javaClass null, and this
                    // branch then ends in the null return at the bottom.
                    Class found = ClassLoadingHelpers.a0(!packageName.isRoot() ? packageName.asString() + "." + relativeName : relativeName, finder.a);
                    JavaClassRef javaClass;
                    if (found != null) {
                        javaClass = new JavaClassRef(found);
                    } else {
                        javaClass = null;
                    }
                    if (javaClass != null) {
                        return new LazyJavaClassDescriptor(context, ownerDescriptor, javaClass, null);
                    }
                } else if (((Set) scope.s.invoke()).contains(name)) {
                    List builder = kotlin.collections.CollectionsKt.createListBuilder();
                    ((SyntheticJavaPartsProvider) context.components.partProvider).c(context, ownerDescriptor, name, builder);
                    // The provider fills the list for this owner and name. An empty list returns
                    // null, one class is returned, and two or more throw an IllegalStateException
                    // that lists them all.
                    List generated = kotlin.collections.CollectionsKt.build(builder);
                    int count = generated.size();
                    if (count != 0) {
                        if (count != 1) {
                            String message = ("Multiple classes with same name are generated: " + generated).toString();
                            throw new IllegalStateException(message);
                        }
                        return (ClassDescriptor) kotlin.collections.CollectionsKt.single(generated);
                    }
                } else {
                    // A name in none of the three sets, or one with no field in scope.t, yields
                    // null.
                    ReflectJavaField field = (ReflectJavaField) ((Map) scope.t.invoke()).get(name);
                    if (field != null) {
                        ResolverComponents components = context.components;
                        StorageManagerRef storageManager = components.storage;
                        ScopeMemberNamesSupplier compute = new ScopeMemberNamesSupplier(scope, 2);
                        LockingStorage lockBasedStorage = (LockingStorage) storageManager;
                        lockBasedStorage.getClass();
                        // compute is wrapped with the storage manager into a lazy value here
                        // instead of being run directly.
                        LazyStoredValue values = new LazyStoredValue(lockBasedStorage, compute);
                        // A reflected field is its own source element.
                        return EnumEntryClassDescriptor.f0(components.storage, scope.n, name, values, ClassLoadingHelpers.S(context, field), field);
                    }
                }
                return null;
            }
            case 5: {
                FindClassRequest request = (FindClassRequest) obj;
                JavaResolverContext context = (JavaResolverContext) second;
                ResolverComponents components = context.components;
                zf2.k(request, "request");
                LazyJavaPackageScope packageScope = (LazyJavaPackageScope) first;
                JavaResolverContext scopeContext = packageScope.b;
                JavaPackageFragment packageFragment = packageScope.o;
                ClassName packageName = packageFragment.Z;
                UnderlyingName name = request.a;
                // The class id joins the fragment's package name with the requested name, and all
                // lookups below use it.
                NestedClassId classId = new NestedClassId(packageName, name);
                JavaClassRef javaClass = request.b;
                ClassFinderResult lookup;
                // When the request carries a Java class, it is loaded directly by that class's own
                // name. Otherwise the class finder searches by the class id under
                // JvmMetadataVersion.g. Either path may yield null, which leaves lookup null.
                if (javaClass != null) {
                    ReflectKotlinClassFinder finder = (ReflectKotlinClassFinder) components.classFinder;
                    JvmMetadataVersion metadataVersion = JvmMetadataVersion.g;
                    finder.getClass();
                    zf2.k(metadataVersion, "jvmMetadataVersion");
                    Class found = ClassLoadingHelpers.a0(javaClass.classId().asString(), finder.a);
                    if (found != null) {
                        // A null from KotlinClassFile.create gives no Kotlin class, so the code
                        // later treats it like a class that was not found.
                        KotlinClassFile foundClass = KotlinClassFile.create(found);
                        if (foundClass != null) {
                            lookup = new ClassFinderResult(foundClass, 20);
                        } else {
                            lookup = null;
                        }
                    } else {
                        lookup = null;
                    }
                } else {
                    ReflectKotlinClassFinder finder = (ReflectKotlinClassFinder) components.classFinder;
                    lookup = finder.a(classId, JvmMetadataVersion.g);
                }
                KotlinClassFile kotlinClass;
                if (lookup != null) {
                    kotlinClass = (KotlinClassFile) lookup.m;
                } else {
                    kotlinClass = null;
                }
                NestedClassId resolvedId;
                if (kotlinClass != null) {
                    resolvedId = LoadedClassIds.a(kotlinClass.klass);
                } else {
                    resolvedId = null;
                }
                // Resolution continues only when no id was resolved, or when the resolved id
                // is top-level (its relative name's parent is the root) and not local. Any other
                // resolved id ends in null.
                if (resolvedId == null || resolvedId.b.packageName().isRoot() && !resolvedId.c) {
                    // This stays KotlinClassNotFound.j when no class was found or a CLASS-kind class gives no
                    // descriptor. A non-CLASS kind sets SyntheticClassResult.j, which ends in null.
                    KotlinClassLookupResult resolution = KotlinClassNotFound.j;
                    if (kotlinClass != null) {
                        // Only CLASS-kind headers are deserialized. A null classData or a null
                        // descriptor keeps the not-found result, so the Java-class fallback below
                        // still runs.
                        if (kotlinClass.header.kind == ClassHeaderKind.CLASS) {
                            DeserializedDescriptorResolver deserializer = (DeserializedDescriptorResolver) scopeContext.components.descriptorResolver;
                            deserializer.getClass();
                            KotlinClassData classData = deserializer.f(kotlinClass);
                            ClassDescriptor descriptor;
                            if (classData == null) {
                                descriptor = null;
                            } else {
                                descriptor = deserializer.a(LoadedClassIds.a(kotlinClass.klass), classData);
                            }
                            if (descriptor != null) {
                                resolution = new KotlinClassFound(descriptor);
                            }
                        } else {
                            resolution = SyntheticClassResult.j;
                        }
                    }
                    if (resolution instanceof KotlinClassFound) {
                        // A deserialized descriptor wins at once, and no Java-class descriptor is
                        // then built.
                        return ((KotlinClassFound) resolution).j;
                    }
                    // KotlinClassFound has already returned, and SyntheticClassResult falls through to null. Only KotlinClassNotFound goes on to
                    // the Java-class fallback; any other type throws UnmatchedBranchError.
                    if (!(resolution instanceof SyntheticClassResult)) {
                        if (!(resolution instanceof KotlinClassNotFound)) {
                            throw new UnmatchedBranchError(8);
                        }
                        // When the request had no Java class, it is looked up by binary name
                        // through the class finder.
                        if (javaClass == null) {
                            ReflectKotlinClassFinder finder = (ReflectKotlinClassFinder) components.classFinder;
                            finder.getClass();
                            ClassName classPackage = classId.g();
                            zf2.j(classPackage, "classId.packageFqName");
                            // The same '.'-to-'$' binary-name rule as branch 4 is applied to the
                            // class id here.
                            String relativeName = kotlin.text.StringsKt.replace(classId.h().asString(), '.', '$', false);
                            Class found = ClassLoadingHelpers.a0(!classPackage.isRoot() ? classPackage.asString() + "." + relativeName : relativeName, finder.a);
                            javaClass = found != null ? new JavaClassRef(found) : null;
                        }
                        ClassName fqName;
                        if (javaClass != null) {
                            // For a request that came with a Java class, this reuses that class
                            // even after the Kotlin lookup above found nothing for it.
                            fqName = javaClass.classId();
                        } else {
                            fqName = null;
                        }
                        // A lazy class is built only when the Java class's name is not the root
                        // and its parent equals this fragment's package; anything else gives null.
                        if (fqName != null && !fqName.isRoot() && fqName.packageName().equals(packageFragment.Z)) {
                            // The descriptor uses the captured resolver context, not the package
                            // scope's own context.
                            return new LazyJavaClassDescriptor(context, packageFragment, javaClass, null);
                        }
                    }
                }
                return null;
            }
            case 6: {
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((OnSessionDeleteUseCase) first).logger.error("Session delete received on topic: " + ((WCRequest) second).getTopic() + " - unsubscribe error " + error);
                return unit;
            }
            case 7: {
                SqlCursor cursor = (SqlCursor) obj;
                com.walletconnect.sign.storage.data.dao.optionalnamespaces.OptionalNamespaceDao.Adapter adapters = ((OptionalNamespaceDaoQueries) second).OptionalNamespaceDaoAdapter;
                zf2.k(cursor, "cursor");
                Lambda mapper = (Lambda) first;
                // Columns 0, 2 and 3 go through zf2.h before use, and methods and events are
                // decoded by their adapters. A null chains column reaches the mapper as null and
                // is not decoded. The four values are passed in column order.
                SqlCursor row = cursor;
                String column0 = row.getString(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                List list = column1 != null ? (List) adapters.chainsAdapter.decode(column1) : null;
                ColumnAdapter column2Adapter = adapters.methodsAdapter;
                String column2 = row.getString(2);
                zf2.h(column2);
                Object value2 = column2Adapter.decode(column2);
                ColumnAdapter column3Adapter = adapters.eventsAdapter;
                String column3 = row.getString(3);
                zf2.h(column3);
                // The mapper was stored as a Lambda and is cast to Function4 only here, so a
                // captured mapper of any other arity fails at this call.
                return ((Function4) mapper).invoke(column0, list, value2, column3Adapter.decode(column3));
            }
            case 8: {
                SqlCursor cursor = (SqlCursor) obj;
                zf2.k(cursor, "cursor");
                Function12 mapper = (Function12) first;
                // The twelve columns are read in order. Columns 7, 9 and 11 may be null, icons in
                // column 5 is always decoded, and properties in column 9 is decoded only when
                // present. The Long in column 11 is passed on without zf2.h.
                SqlCursor row = cursor;
                Long column0 = row.getLong(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                zf2.h(column1);
                String column2 = row.getString(2);
                zf2.h(column2);
                String column3 = row.getString(3);
                zf2.h(column3);
                String column4 = row.getString(4);
                zf2.h(column4);
                com.walletconnect.sign.storage.data.dao.proposal.ProposalDao.Adapter adapters = ((ProposalDaoQueries) second).ProposalDaoAdapter;
                ColumnAdapter column5Adapter = adapters.iconsAdapter;
                String column5 = row.getString(5);
                zf2.h(column5);
                Object value5 = column5Adapter.decode(column5);
                String column6 = row.getString(6);
                zf2.h(column6);
                String column7 = row.getString(7);
                String column8 = row.getString(8);
                zf2.h(column8);
                String column9 = row.getString(9);
                Map map = column9 != null ? (Map) adapters.propertiesAdapter.decode(column9) : null;
                String column10 = row.getString(10);
                zf2.h(column10);
                return mapper.invoke(column0, column1, column2, column3, column4, value5, column6, column7, column8, map, column10, row.getLong(11));
            }
            case 9: {
                SqlCursor cursor = (SqlCursor) obj;
                zf2.k(cursor, "cursor");
                Function12 mapper = (Function12) first;
                // This is the same twelve-column proposal mapping as branch 8, line for line; only
                // the captured mapper and queries differ between instances.
                SqlCursor row = cursor;
                Long column0 = row.getLong(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                zf2.h(column1);
                String column2 = row.getString(2);
                zf2.h(column2);
                String column3 = row.getString(3);
                zf2.h(column3);
                String column4 = row.getString(4);
                zf2.h(column4);
                com.walletconnect.sign.storage.data.dao.proposal.ProposalDao.Adapter adapters = ((ProposalDaoQueries) second).ProposalDaoAdapter;
                ColumnAdapter column5Adapter = adapters.iconsAdapter;
                String column5 = row.getString(5);
                zf2.h(column5);
                Object value5 = column5Adapter.decode(column5);
                String column6 = row.getString(6);
                zf2.h(column6);
                String column7 = row.getString(7);
                String column8 = row.getString(8);
                zf2.h(column8);
                String column9 = row.getString(9);
                Map map = column9 != null ? (Map) adapters.propertiesAdapter.decode(column9) : null;
                String column10 = row.getString(10);
                zf2.h(column10);
                return mapper.invoke(column0, column1, column2, column3, column4, value5, column6, column7, column8, map, column10, row.getLong(11));
            }
            case 10: {
                SqlCursor cursor = (SqlCursor) obj;
                zf2.k(cursor, "cursor");
                Function12 mapper = (Function12) first;
                // This is again the same proposal mapping as branch 8, kept as a third kind.
                SqlCursor row = cursor;
                Long column0 = row.getLong(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                zf2.h(column1);
                String column2 = row.getString(2);
                zf2.h(column2);
                String column3 = row.getString(3);
                zf2.h(column3);
                String column4 = row.getString(4);
                zf2.h(column4);
                com.walletconnect.sign.storage.data.dao.proposal.ProposalDao.Adapter adapters = ((ProposalDaoQueries) second).ProposalDaoAdapter;
                ColumnAdapter column5Adapter = adapters.iconsAdapter;
                String column5 = row.getString(5);
                zf2.h(column5);
                Object value5 = column5Adapter.decode(column5);
                String column6 = row.getString(6);
                zf2.h(column6);
                String column7 = row.getString(7);
                String column8 = row.getString(8);
                zf2.h(column8);
                String column9 = row.getString(9);
                Map map = column9 != null ? (Map) adapters.propertiesAdapter.decode(column9) : null;
                String column10 = row.getString(10);
                zf2.h(column10);
                return mapper.invoke(column0, column1, column2, column3, column4, value5, column6, column7, column8, map, column10, row.getLong(11));
            }
            case 11: {
                // Reads the same columns as branch 7, with adapters taken from the proposal-namespace
                // queries instead of the optional-namespace ones.
                SqlCursor cursor = (SqlCursor) obj;
                com.walletconnect.sign.storage.data.dao.proposalnamespace.ProposalNamespaceDao.Adapter adapters = ((ProposalNamespaceDaoQueries) second).ProposalNamespaceDaoAdapter;
                zf2.k(cursor, "cursor");
                Lambda mapper = (Lambda) first;
                SqlCursor row = cursor;
                String column0 = row.getString(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                List list = column1 != null ? (List) adapters.chainsAdapter.decode(column1) : null;
                ColumnAdapter column2Adapter = adapters.methodsAdapter;
                String column2 = row.getString(2);
                zf2.h(column2);
                Object value2 = column2Adapter.decode(column2);
                ColumnAdapter column3Adapter = adapters.eventsAdapter;
                String column3 = row.getString(3);
                zf2.h(column3);
                return ((Function4) mapper).invoke(column0, list, value2, column3Adapter.decode(column3));
            }
            case 12: {
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((ProposeSessionUseCase) first).logger.error("Failed to send a session proposal: " + error);
                ((Function1) second).invoke(error);
                return unit;
            }
            case 13: {
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((SessionAuthenticateUseCase) first).logger.error("Failed to send a auth request: " + error);
                ((Function1) second).invoke(error);
                return unit;
            }
            case 14: {
                SqlCursor cursor = (SqlCursor) obj;
                com.walletconnect.sign.storage.data.dao.session.SessionDao.Adapter adapters = ((SessionDaoQueries) second).SessionDaoAdapter;
                zf2.k(cursor, "cursor");
                Function12 mapper = (Function12) first;
                // Columns 0 and 2 are Longs and column 8 is a Boolean, all three passed through
                // zf2.h. Columns 4, 5, 7, 10 and 11 may be null. Properties decode to a Map and
                // column 11 decodes to a TransportType, each only when present.
                SqlCursor row = cursor;
                Long column0 = row.getLong(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                zf2.h(column1);
                Long column2 = row.getLong(2);
                zf2.h(column2);
                String column3 = row.getString(3);
                zf2.h(column3);
                String column4 = row.getString(4);
                String column5 = row.getString(5);
                String column6 = row.getString(6);
                zf2.h(column6);
                String column7 = row.getString(7);
                Boolean column8 = row.getBoolean(8);
                zf2.h(column8);
                String column9 = row.getString(9);
                zf2.h(column9);
                String column10 = row.getString(10);
                Map map = column10 != null ? (Map) adapters.propertiesAdapter.decode(column10) : null;
                String column11 = row.getString(11);
                return mapper.invoke(column0, column1, column2, column3, column4, column5, column6, column7, column8, column9, map,
                        column11 != null ? (TransportType) adapters.transport_typeAdapter.decode(column11) : null);
            }
            case 15: {
                SqlCursor cursor = (SqlCursor) obj;
                com.walletconnect.sign.storage.data.dao.session.SessionDao.Adapter adapters = ((SessionDaoQueries) second).SessionDaoAdapter;
                zf2.k(cursor, "cursor");
                Function12 mapper = (Function12) first;
                // This is the same twelve-column session mapping as branch 14.
                SqlCursor row = cursor;
                Long column0 = row.getLong(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                zf2.h(column1);
                Long column2 = row.getLong(2);
                zf2.h(column2);
                String column3 = row.getString(3);
                zf2.h(column3);
                String column4 = row.getString(4);
                String column5 = row.getString(5);
                String column6 = row.getString(6);
                zf2.h(column6);
                String column7 = row.getString(7);
                Boolean column8 = row.getBoolean(8);
                zf2.h(column8);
                String column9 = row.getString(9);
                zf2.h(column9);
                String column10 = row.getString(10);
                Map map = column10 != null ? (Map) adapters.propertiesAdapter.decode(column10) : null;
                String column11 = row.getString(11);
                return mapper.invoke(column0, column1, column2, column3, column4, column5, column6, column7, column8, column9, map,
                        column11 != null ? (TransportType) adapters.transport_typeAdapter.decode(column11) : null);
            }
            case 16: {
                Throwable error = (Throwable) obj;
                zf2.k(error, "error");
                ((SessionRequestUseCase) first).logger.error("Sending session request error: " + error);
                ((Function1) second).invoke(error);
                return unit;
            }
            case 17: {
                SqlCursor cursor = (SqlCursor) obj;
                com.walletconnect.sign.storage.data.dao.temp.TempNamespaceDao.Adapter adapters = ((TempNamespaceDaoQueries) second).TempNamespaceDaoAdapter;
                zf2.k(cursor, "cursor");
                Function6 mapper = (Function6) first;
                // Six columns map to six arguments. Column 0 is a Long, and chains in column 2 may
                // be null and is then not decoded. Accounts, methods and events in columns 3 to 5
                // are always decoded and must be present.
                SqlCursor row = cursor;
                Long column0 = row.getLong(0);
                zf2.h(column0);
                String column1 = row.getString(1);
                zf2.h(column1);
                String column2 = row.getString(2);
                List list = column2 != null ? (List) adapters.chainsAdapter.decode(column2) : null;
                ColumnAdapter column3Adapter = adapters.accountsAdapter;
                String column3 = row.getString(3);
                zf2.h(column3);
                Object value3 = column3Adapter.decode(column3);
                ColumnAdapter column4Adapter = adapters.methodsAdapter;
                String column4 = row.getString(4);
                zf2.h(column4);
                Object value4 = column4Adapter.decode(column4);
                ColumnAdapter column5Adapter = adapters.eventsAdapter;
                String column5 = row.getString(5);
                zf2.h(column5);
                return mapper.invoke(column0, column1, list, value3, value4, column5Adapter.decode(column5));
            }
            case 18: {
                zf2.k((Sign.Params.Approve) obj, "it");
                ((Function1) first).invoke((Wallet.Params.SessionApprove) second);
                return unit;
            }
            case 19: {
                zf2.k((Sign.Params.Disconnect) obj, "it");
                ((Function1) first).invoke((Wallet.Params.SessionDisconnect) second);
                return unit;
            }
            case 20: {
                zf2.k((Sign.Params.Reject) obj, "it");
                ((Function1) first).invoke((Wallet.Params.SessionReject) second);
                return unit;
            }
            case 21: {
                zf2.k((Sign.Params.ApproveAuthenticate) obj, "it");
                ((Function1) first).invoke((Wallet.Params.ApproveSessionAuthenticate) second);
                return unit;
            }
            default: {
                zf2.k((Sign.Params.Response) obj, "it");
                ((Function1) first).invoke((Wallet.Params.SessionRequestResponse) second);
                return unit;
            }
        }
    }

    /**
     * Fixes kind 7, so invoke runs the four-column mapping with adapters from these optional-namespace queries.
     */
    public DispatchFunction2(Function4 mapper, OptionalNamespaceDaoQueries owner) {
        super(1);
        this.kind = 7;
        // The mapper must also be a Lambda for this cast to succeed, and branch 7 casts it back to
        // Function4 when invoked.
        this.first = (Lambda) mapper;
        this.second = owner;
    }

    /**
     * Fixes kind 11, the same mapping as kind 7 but reading adapters from the proposal-namespace queries.
     */
    public DispatchFunction2(Function4 mapper, ProposalNamespaceDaoQueries owner) {
        super(1);
        this.kind = 11;
        // Branch 11 reads this mapper as a Function4, just as branch 7 does.
        this.first = (Lambda) mapper;
        this.second = owner;
    }
}
