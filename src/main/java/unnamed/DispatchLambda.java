/*
 * Bundles twenty-eight zero-argument bodies behind one Kotlin Lambda. The constructor stores a
 * dispatch id, a target and a captured argument, and invoke() switches on the id to pick a body
 * that casts both objects to the types that case expects. Ids 0 to 26 have their own cases, and
 * every other id, negative ones included, falls to the default body. The cases cover SQLite
 * access, annotation rendering, type and descriptor resolution, WalletConnect session cleanup and
 * forwarding of events to Function1 callbacks. A mismatched id and object pair fails with
 * ClassCastException when invoke() runs, not at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.walletconnect.android.internal.common.model.WCRequest;
import com.walletconnect.android.internal.common.crypto.kmr.KeyManagementRepository;
import com.walletconnect.foundation.common.model.Topic;
import com.walletconnect.foundation.util.Logger;
import com.walletconnect.sign.engine.domain.SignEngine;

import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KVariance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementing ResultSupplier as well as extending Lambda lets the same instance be passed where
 * either type is expected.
 */
public final class DispatchLambda extends Lambda implements ResultSupplier {

    // Selects which body invoke() runs.
    public final int i;
    /**
     * Each case casts this to its own receiver type, for example SqlDatabaseDriver for ids 0 and
     * 1, or Function1 for ids 3 and 21 to 24.
     */
    public final Object target;
    /**
     * The second input of each case; id 13 tests it for null, and id 0 reads it only as a
     * fallback.
     */
    public final Object capturedArg;

    public DispatchLambda(int dispatchId, Object target, Object capturedArg) {
        // Arity 0 matches invoke() taking no arguments.
        super(0);
        this.i = dispatchId;
        this.target = target;
        this.capturedArg = capturedArg;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            // Prefers a writable database from the open helper. capturedArg is used when there is
            // no helper or the helper returns null, and checkNotNull fails if that fallback is
            // null too.
            case 0: {
                SqlDatabaseDriver helper = (SqlDatabaseDriver) target;
                SupportSQLiteDatabase result;
                SupportSQLiteOpenHelper openHelper = helper.openHelper;
                if (openHelper != null) {
                    result = openHelper.getWritableDatabase();
                } else {
                    result = null;
                }
                if (result == null) {
                    result = (SupportSQLiteDatabase) capturedArg;
                    NullCheck.checkNotNull(result);
                }
                return result;
            }

            // Compiles the SQL text in capturedArg against the driver's database and wraps the
            // statement; each invoke compiles a fresh statement.
            case 1: {
                SupportSQLiteStatement compiledStatement =
                        ((SqlDatabaseDriver) target).database().compileStatement((String) capturedArg);
                return new PreparedStatementWrapper(compiledStatement);
            }

            // Renders an annotation as text: '@', then the canonical class name, then the map
            // entries handed to joinTo with ", " as separator and "(" and ")" around them, each
            // entry formatted by SwitchLambda.ENTRY_TO_STRING. getCanonicalName returns null for
            // local and anonymous classes, and StringBuilder then appends the text "null".
            case 2: {
                Class<?> annotationType = (Class<?>) target;
                Map<String, ?> map = (Map<String, ?>) capturedArg;
                StringBuilder sb = new StringBuilder();
                sb.append('@');
                sb.append(annotationType.getCanonicalName());
                ListUtils.joinTo(map.entrySet(), sb, ", ", "(", ")", SwitchLambda.ENTRY_TO_STRING, 48);
                String result2 = sb.toString();
                NullCheck.checkExpressionNotNull(result2, "StringBuilder().apply(builderAction).toString()");
                return result2;
            }

            // Ids 3 and 21 to 24 share one shape: pass capturedArg to the Function1 target and
            // return Unit. They differ only in the cast applied to the argument.
            case 3:
                ((Function1) target).invoke((CallbackData) capturedArg);
                return Unit.INSTANCE;

            // Ids 4 and 5 run the same qualifier resolution. Id 4 first takes the annotations from
            // an AnnotationOwner, while id 5 receives the collection directly.
            case 4: {
                JavaResolverContext builder = (JavaResolverContext) target;
                ItemCollection annotations = ((AnnotationOwner) capturedArg).getAnnotations();
                NullCheck.checkParameterNotNull(builder, "<this>");
                NullCheck.checkParameterNotNull(annotations, "additionalAnnotations");
                // getValue() computes the default qualifiers on first use and returns the stored
                // value on later calls.
                return ((ResolverComponents) builder.components).qualifierResolver.resolve(
                        (TypeQualifiers) ((kotlin.Lazy) builder.lazyDefaultQualifiers).getValue(), annotations);
            }

            case 5: {
                JavaResolverContext builder2 = (JavaResolverContext) target;
                ItemCollection filter = (ItemCollection) capturedArg;
                NullCheck.checkParameterNotNull(builder2, "<this>");
                NullCheck.checkParameterNotNull(filter, "additionalAnnotations");
                return ((ResolverComponents) builder2.components).qualifierResolver.resolve(
                        (TypeQualifiers) ((kotlin.Lazy) builder2.lazyDefaultQualifiers).getValue(), filter);
            }

            // Asks the extension for the functions of the given name in the owner class and copies
            // them into a new list.
            case 6: {
                ClassMemberScope cls = (ClassMemberScope) target;
                UnderlyingName name = (UnderlyingName) capturedArg;
                ScopeComponents ctx = (ScopeComponents) cls.scopeContext.components;
                Iterable memberScopeFunctions = (Iterable) ctx.extension.getFunctions(cls.ownerClass, name);
                return ListUtils.toList(memberScopeFunctions);
            }

            // Looks up the built-in class by the annotation's fully qualified name and returns its
            // default type.
            case 7: {
                JavaResolverContext builder3 = (JavaResolverContext) target;
                LazyAnnotationDescriptor annotation = (LazyAnnotationDescriptor) capturedArg;
                UnderlyingTypeRef result3 = ((ResolverComponents) builder3.components).module.getBuiltIns()
                        .getBuiltInClassByFqName(annotation.fqName).getDefaultType();
                NullCheck.checkExpressionNotNull(result3, "c.module.builtIns.getBui\u2026qName(fqName).defaultType");
                return result3;
            }

            // Builds a synthetic clone member. Its owner is the declaration that containerFactory
            // returns for the module, and it gets a one-element list holding the module's Any
            // type.
            case 8: {
                CloneableScope provider = (CloneableScope) target;
                Function1 moduleFn = provider.containerFactory;
                BuiltInsModule module = provider.module;

                DeclarationDescriptor cloneInterface = (DeclarationDescriptor) moduleFn.invoke(module);

                UnderlyingName cloneName = CloneableScope.cloneName;
                Collection modalityList = (Collection) MiscUtils.listOfSingle(module.builtIns.getAnyType());
                LockingStorage containingClass = (LockingStorage) capturedArg;
                SyntheticClass cloneMethod = new SyntheticClass(cloneInterface, cloneName, 4, 2, modalityList, containingClass);
                // initialize has to run after construction because CloneMethodFactory is given the
                // finished cloneMethod object.
                cloneMethod.initialize(new CloneMethodFactory(containingClass, cloneMethod), kotlin.collections.EmptySet.INSTANCE, null);
                return cloneMethod;
            }

            // Creates a customizer for the mapper's module and the owner scope, with an
            // IndexedLambda built from the mapper and 17. The module is null-checked first.
            case 9: {
                Object operationValues = BuiltInsCustomizer.Companion;
                BuiltInsHolder platformTypeMapper = (BuiltInsHolder) target;
                BuiltInsModule module2 = platformTypeMapper.getBuiltInsModule();
                NullCheck.checkExpressionNotNull(module2, "builtInsModule");
                LockingStorage ownerScope = (LockingStorage) capturedArg;
                IndexedLambda vararg = new IndexedLambda(platformTypeMapper, 17);
                return new BuiltInsCustomizer(module2, ownerScope, vararg);
            }

            // Finds the cloneable class by its class id in the customizer's module and returns its
            // default type. getModuleHolder() is read twice, and both reads supply the same module
            // to findClass and to MapBuilder.
            case 10: {
                BuiltInsCustomizer result4 = (BuiltInsCustomizer) target;
                BuiltInsModule module = result4.getModuleHolder().module;
                CloneableScope.Companion.getClass();
                ClassIdConverter classId = CloneableScope.cloneableClassId;
                LockingStorage containingClass = (LockingStorage) capturedArg;
                BuiltInsModule cloneInterface = result4.getModuleHolder().module;
                return BuiltInsModule.findClass(module, classId, new MapBuilder(containingClass, cloneInterface))
                        .getDefaultType();
            }

            // Re-creates this class declaration under a new resolver. The new resolver copies the
            // outer components field by field and keeps the original parameter resolver and
            // qualifier delegate.
            case 11: {
                JavaClassDeclaration self = (JavaClassDeclaration) target;
                ClassDeclaration containingClass = (ClassDeclaration) capturedArg;
                JavaResolverContext builder4 = (JavaResolverContext) self.context;
                ResolverComponents outerContext = (ResolverComponents) builder4.components;
                // Any field added to ResolverComponents has to be listed in this constructor call
                // as well.
                ResolverComponents innerContext = new ResolverComponents(outerContext.storage, outerContext.finder,
                        outerContext.classFinder, outerContext.descriptorResolver,
                        outerContext.signaturePropagator, outerContext.errorReporter, outerContext.resolverCache,
                        outerContext.propertyEvaluator,
                        outerContext.conversionResolver, outerContext.sourceElementFactory, outerContext.moduleClassResolver,
                        outerContext.partProvider,
                        outerContext.loopChecker, outerContext.module, outerContext.reflectionTypes,
                        outerContext.qualifierResolver,
                        outerContext.typeEnhancement, outerContext.signatureEnhancement, outerContext.classesTracker,
                        outerContext.settings,
                        outerContext.typeChecker, outerContext.enhancementState);
                JavaResolverContext newResolver = new JavaResolverContext(innerContext,
                        (ParameterResolver) builder4.parameterResolver, (kotlin.Lazy) builder4.qualifiersDelegate);
                // The copy keeps the same parent and replacer; only the resolver and the
                // containing class differ.
                DeclarationDescriptor parent = self.getContainingDeclaration();
                NullCheck.checkExpressionNotNull(parent, "containingDeclaration");
                return new JavaClassDeclaration(newResolver, parent, (ITypeReplacer) self.replacer, containingClass);
            }

            // Finds the single function whose mapped JVM signature equals the lookup's stored
            // signature. capturedArg gives the name, and "<init>" selects constructors instead of
            // named functions.
            case 12: {
                JvmFunctionLookup innerScope = (JvmFunctionLookup) target;
                String signature = (String) capturedArg;
                DeclarationContainer allMembers = innerScope.container;
                String jvmSignature = (String) innerScope.signature;
                allMembers.getClass();
                NullCheck.checkParameterNotNull(jvmSignature, "signature");

                Iterable results;
                if (signature.equals("<init>")) {
                    results = (Collection) ListUtils.toList((Iterable) allMembers.getConstructors());
                } else {
                    results = (Iterable) allMembers.getFunctionsByName(UnderlyingName.identifier(signature));
                }

                // Keeps every candidate whose mapped signature string is equal, in the order the
                // candidates came.
                ArrayList filtered = new ArrayList();
                Iterator it = results.iterator();
                while (it.hasNext()) {
                    Object elem = it.next();
                    if (NullCheck.areEqual(SignatureMapper.mapSignature((FunctionDecl) elem).asString(), jvmSignature)) {
                        filtered.add(elem);
                    }
                }

                // Zero matches and several matches both throw. For name foo and signature foo(I)V,
                // two overloads that both map to foo(I)V raise the error just as none would. The
                // message lists every candidate of that name, one per line, not only the matches.
                if (filtered.size() != 1) {
                    String allMembersStr = ListUtils.joinToString(results, "\n", null, null,
                            RenderLambdas.MEMBER_RENDERER, 30);
                    StringBuilder msg = new StringBuilder("Function '");
                    msg.append(signature);
                    msg.append("' (JVM signature: ");
                    msg.append(jvmSignature);
                    msg.append(") not resolved in ");
                    msg.append(allMembers);
                    msg.append(':');
                    // An empty rendering means the container offered no candidates at all.
                    if (allMembersStr.length() == 0) {
                        msg.append(" no members found");
                    } else {
                        msg.append('\n');
                        msg.append(allMembersStr);
                    }
                    throw new ReflectionResolveError(msg.toString());
                }
                return (FunctionDecl) ListUtils.single(filtered);
            }

            // Converts the Kotlin type's arguments into KTypeProjection values in the same order.
            // When there are no arguments it returns the shared empty list.
            case 13: {
                ReflectType type = (ReflectType) target;
                List typeParams = type.kotlinType.getArguments();
                if (typeParams.isEmpty()) {
                    return kotlin.collections.EmptyList.INSTANCE;
                }
                // PUBLICATION mode lets several threads run the initializer at once but keeps only
                // the first result. The same lazy list is handed to every argument's
                // ArgumentTypeLambda.
                kotlin.Lazy mappedList = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new TypeLambda(type, 0));
                Iterable argumentList = (Iterable) typeParams;
                ResultSupplier index = (ResultSupplier) capturedArg;
                int size = CapacityHints.sizeOrDefault(argumentList);
                ArrayList destination = new ArrayList(size);
                int idx = 0;

                for (Object item : argumentList) {
                    int nextIdx = idx + 1;
                    ArgumentTypeLambda argumentType = null;
                    // idx becomes negative only after int overflow, past Integer.MAX_VALUE
                    // elements, and iteration then stops with an exception.
                    if (idx < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ProjectionEntry projection = (ProjectionEntry) item;
                    KTypeProjection mapped;
                    if (projection.isStarProjection()) {
                        // Star projections take the shared star constant and get no ReflectType.
                        mapped = KTypeProjection.star;
                    } else {
                        Object companion = ReflectType.Companion;
                        AnnotatedType annotatedType = projection.getType();
                        NullCheck.checkExpressionNotNull(annotatedType, "typeProjection.type");
                        // With a non-null capturedArg, each argument gets a lazily evaluated type
                        // source tied to its index; with null, the ReflectType gets none.
                        if (index != null) {
                            argumentType = new ArgumentTypeLambda(type, idx, mappedList);
                        }
                        ReflectType typeRef = new ReflectType(annotatedType, argumentType);
                        // Values 0, 1 and 2 map to INVARIANT, IN and OUT, and any other value
                        // throws UnmatchedBranchError. For example, an argument whose value is 2
                        // becomes an OUT projection of its wrapped type.
                        int variance = EditTextUtils.ordinalOf(projection.getProjectionKind());
                        if (variance == 0) {
                            Object star = KTypeProjection.star;
                            mapped = new KTypeProjection(KVariance.INVARIANT, typeRef);
                        } else if (variance == 1) {
                            Object star = KTypeProjection.star;
                            mapped = new KTypeProjection(KVariance.IN, typeRef);
                        } else {
                            if (variance != 2) {
                                throw new UnmatchedBranchError(8);
                            }

                            Object star = KTypeProjection.star;
                            mapped = new KTypeProjection(KVariance.OUT, typeRef);
                        }
                    }

                    destination.add(mapped);
                    idx = nextIdx;
                }
                return destination;
            }

            // Creates a member scope for the given package using the owner's resolver context.
            case 14: {
                Object companion = PackageMemberScope.Companion;
                JavaResolverContext context = ((ScopeOwner) target).context;
                PackageSource containingDeclaration = (PackageSource) capturedArg;
                PackageMemberScope resolved = new PackageMemberScope(context, containingDeclaration);
                return resolved;
            }

            // Reads the class finder and the package name and fails if the name is null; when the
            // check passes, the result is null.
            case 15: {
                PackageFragment moduleDesc = (PackageFragment) capturedArg;
                JavaResolverContext builder5 = (JavaResolverContext) target;
                ClassFinder lineNumberTable = ((ResolverComponents) builder5.components).finder;
                ClassName fqName = (ClassName) moduleDesc.descriptor.fqName;
                NullCheck.checkParameterNotNull(fqName, "packageFqName");
                return null;
            }

            // Calls the holder's type provider on every invoke, checks that the result is
            // non-null, and returns it as an AnnotatedType.
            case 16: {
                TypeMapperHost innerResolver = (TypeMapperHost) target;
                LazyTypeHolder qualifiedName = (LazyTypeHolder) capturedArg;
                ResultSupplier nameFn = (ResultSupplier) qualifiedName.typeProvider;
                JavaTypeRef annotations = (JavaTypeRef) nameFn.invoke();
                innerResolver.getClass();
                NullCheck.checkParameterNotNull(annotations, "type");
                return (AnnotatedType) annotations;
            }

            // Resolves each lazily loaded value against capturedArg, in order. A null lazy value
            // counts as an empty list, so the result is then an empty list.
            case 17: {
                AnnotationGroup annotationGroup = (AnnotationGroup) target;
                TypeMapperHost resolver = (TypeMapperHost) capturedArg;
                kotlin.Lazy annotationsProvider = (kotlin.Lazy) annotationGroup.lazyValues;
                Iterable annotations2 = (Iterable) annotationsProvider.getValue();
                if (annotations2 == null) {
                    annotations2 = (Iterable) kotlin.collections.EmptyList.INSTANCE;
                }
                int size2 = CapacityHints.sizeOrDefault(annotations2);
                ArrayList annotationList = new ArrayList(size2);
                Iterator iter2 = annotations2.iterator();
                while (iter2.hasNext()) {
                    Substitutable annotation = (Substitutable) iter2.next();
                    annotationList.add(annotation.resolveWith(resolver));
                }
                return annotationList;
            }

            // Handles a session delete for the request's topic: it logs receipt first, then
            // removes the topic's keys.
            case 18: {
                SignEngine self = (SignEngine) target;
                WCRequest payload = (WCRequest) capturedArg;
                Logger logger = self.logger;
                StringBuilder logMsg = new StringBuilder("Session delete received on topic: ");
                logMsg.append(payload.getTopic());
                logMsg.append(" - unsubscribe success");
                logger.log(logMsg.toString());
                // An Exception thrown while removing keys is logged and not rethrown, so this case
                // still returns Unit.
                try {
                    KeyManagementRepository keyManager = self.crypto;
                    String topicValue = payload.getTopic().getValue();
                    keyManager.removeKeys(topicValue);
                } catch (Exception error) {
                    Logger logger2 = self.logger;
                    StringBuilder errMsg = new StringBuilder("Remove keys exception:");
                    errMsg.append(error);
                    logger2.error(errMsg.toString());
                }
                return Unit.INSTANCE;
            }

            // Passes the topic's string value to the forwarder's handler.
            case 19:
                ((TopicForwarder) target).topicHandler.handle(((Topic) capturedArg).getValue());
                return Unit.INSTANCE;

            // Removes the topic from the close handler and then removes its keys, returning Unit
            // whether or not either step worked.
            case 20: {
                Unit result6 = Unit.INSTANCE;
                SessionService self2 = (SessionService) target;
                Topic request = (Topic) capturedArg;
                Object closeResult;
                // Any Throwable here becomes a failed Result and is then logged. If
                // closeHandler.remove throws, removeKeys is not reached.
                try {
                    SessionCloseHandler closeHandler = self2.closeHandler;
                    closeHandler.remove(request);
                    KeyManagementRepository keyManager2 = (KeyManagementRepository) self2.keyManager;
                    keyManager2.removeKeys(request.getValue());
                    closeResult = result6;
                } catch (Throwable error3) {
                    closeResult = kotlin.ResultKt.createFailure(error3);
                }
                Throwable error2 = OutcomeUtils.exceptionOrNull(closeResult);
                if (error2 != null) {
                    self2.logger.error(error2);
                }
                return result6;
            }

            case 21:
                ((Function1) target).invoke((ProposalEvent) capturedArg);
                return Unit.INSTANCE;

            case 22:
                ((Function1) target).invoke((RequestEvent) capturedArg);
                return Unit.INSTANCE;

            case 23:
                ((Function1) target).invoke((UpdateEvent) capturedArg);
                return Unit.INSTANCE;

            case 24:
                ((Function1) target).invoke((SessionResponse) capturedArg);
                return Unit.INSTANCE;

            // Computes the cached value from capturedArg only while cached is null. Later calls
            // keep the first non-null result even with a different codec, and a null result is
            // recomputed on the next call.
            case 25: {
                CachedConverter self3 = (CachedConverter) target;
                Base10Codec typeTable = (Base10Codec) capturedArg;
                if (self3.cached == null) {
                    self3.cached = self3.compute(typeTable);
                }
                return Unit.INSTANCE;
            }

            // Builds a constructor for the type alias that wraps the underlying constructor, or
            // returns null when no substitutor can be made.
            case 26: {
                Object companion = TypeAliasConstructor.Companion;
                TypeAliasConstructor owner = (TypeAliasConstructor) target;
                StorageManagerRef storage = owner.storage;
                TypeAliasDecl typeAlias = owner.typeAlias;
                ConstructorDecl descriptor = (ConstructorDecl) capturedArg;
                ItemCollection annotations = ((AnnotationOwner) descriptor).getAnnotations();
                FunctionDeclImpl underlying = (FunctionDeclImpl) (ConstructorDecl) capturedArg;
                int kind = underlying.getKind();
                NullCheck.checkExpressionNotNull(kind, "underlyingConstructorDescriptor.kind");
                TypeAliasDecl typeAliasDecl = owner.typeAlias;
                SourceElement source = ((SourcedDecl) typeAliasDecl).getSource();
                NullCheck.checkExpressionNotNull(source, "typeAliasDescriptor.source");
                // The wrapper is created before the substitutor check and is discarded when that
                // check fails.
                FunctionDeclImpl self4 = new TypeAliasConstructor(storage, typeAlias, descriptor, owner, annotations,
                        kind, source);
                TypeAliasConstructor.Companion.getClass();
                ClassDeclaration superClass = typeAliasDecl.getClassDescriptor();
                ReceiverParam newFieldValue = null;
                Substitutor substitutor;
                // An alias without a class descriptor gives no substitutor, so the result is null.
                if (superClass == null) {
                    substitutor = null;
                } else {
                    substitutor = Substitutor.create(typeAliasDecl.getExpandedType());
                }
                if (substitutor == null) {
                    self4 = null;
                } else {
                    // The dispatch receiver is substituted only when present, and each context
                    // receiver is substituted into a new list in order.
                    ReceiverParam destField = underlying.dispatchReceiver;
                    if (destField != null) {
                        newFieldValue = destField.substitute(substitutor);
                    }
                    List srcParamList = underlying.getContextReceivers();
                    NullCheck.checkExpressionNotNull(srcParamList,
                            "underlyingConstructorDes\u2026contextReceiverParameters");
                    Iterable srcParams = (Iterable) srcParamList;
                    int srcParamSize = CapacityHints.sizeOrDefault(srcParams);
                    ArrayList transformedParams = new ArrayList(srcParamSize);
                    Iterator iter3 = srcParams.iterator();
                    while (iter3.hasNext()) {
                        ReceiverParam param = (ReceiverParam) iter3.next();
                        ReceiverParam transformed = param.substitute(substitutor);
                        transformedParams.add(transformed);
                    }

                    List typeAliasParams = typeAliasDecl.getDeclaredTypeParameters();
                    List paramSource = owner.getValueParameters();
                    // returnType must already be set on the owner; checkNotNull fails otherwise.
                    AnnotatedType receiverType = owner.returnType;
                    NullCheck.checkNotNull(receiverType);
                    self4.initialize(null, newFieldValue, transformedParams, typeAliasParams, paramSource,
                            receiverType, 1, typeAliasDecl.visibility);
                }
                return self4;
            }

            // Every id above 26 or below 0 lands here: the proto type is resolved through the
            // extension using the wrapper's name table.
            default: {
                TypeDeserializerHost self5 = (TypeDeserializerHost) target;
                TypeProto type2 = (TypeProto) capturedArg;
                StorageWrapper storage = self5.wrapper;
                return ((ScopeComponents) storage.components).extension.resolveType(type2,
                        (NameTable) storage.nameTable);
            }
        }
    }
}
