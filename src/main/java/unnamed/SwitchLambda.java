/*
 * Serves as thirty shared Function1 objects built from one class. Each public constant fixes a
 * kind from 0 to 29, and invoke casts its single argument to the type that kind expects before
 * running the matching case. The cases cover descriptor and class helpers, text for map entries
 * and parameters, tests and extractors over lifecycle and WebSocket events, and Koin module
 * builders. SIGN_MODULE and AUTH_MODULE create nested modules from SIGN_USE_CASES_MODULE and
 * AUTH_USE_CASES_MODULE before adding their own singletons. A non-null argument of another type
 * throws ClassCastException.
 */
package unnamed;

import com.tinder.scarlet.Lifecycle;
import com.walletconnect.android.internal.common.di.AndroidCommonDITags;
import com.walletconnect.android.internal.common.signing.cacao.CacaoVerifier;
import com.walletconnect.android.push.notifications.DecryptMessageUseCaseInterface;
import com.walletconnect.auth.json_rpc.domain.GetPendingJsonRpcHistoryEntriesUseCaseInterface;
import com.walletconnect.auth.use_case.calls.FormatMessageUseCaseInterface;
import com.walletconnect.auth.use_case.calls.GetVerifyContextUseCaseInterface;
import com.walletconnect.auth.use_case.calls.RespondAuthRequestUseCaseInterface;
import com.walletconnect.auth.use_case.calls.SendAuthRequestUseCaseInterface;
import com.walletconnect.sign.engine.domain.SignEngine;
import com.walletconnect.sign.engine.use_case.calls.ApproveSessionAuthenticateUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ApproveSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.EmitEventUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ExtendSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.FormatAuthenticateMessageUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetListOfVerifyContextsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetNamespacesFromReCaps;
import com.walletconnect.sign.engine.use_case.calls.GetPairingForSessionAuthenticateUseCase;
import com.walletconnect.sign.engine.use_case.calls.GetPairingsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetPendingAuthenticateRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetSessionProposalsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetSessionsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetVerifyContextByIdUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.PairUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.PingUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ProposeSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.RejectSessionAuthenticateUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.RejectSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.RespondSessionRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.SessionAuthenticateUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.SessionRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.SessionUpdateUseCaseInterface;
import com.walletconnect.sign.json_rpc.domain.DeleteRequestByIdUseCase;
import com.walletconnect.sign.json_rpc.domain.GetPendingJsonRpcHistoryEntryByIdUseCase;
import com.walletconnect.sign.json_rpc.domain.GetPendingRequestsUseCaseByTopicInterface;
import com.walletconnect.sign.json_rpc.domain.GetPendingSessionAuthenticateRequest;
import com.walletconnect.sign.json_rpc.domain.GetPendingSessionRequestByTopicUseCaseInterface;
import com.walletconnect.sign.json_rpc.domain.GetPendingSessionRequests;
import com.walletconnect.sign.json_rpc.domain.GetSessionAuthenticateRequest;
import com.walletconnect.sign.json_rpc.domain.GetSessionRequestByIdUseCase;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;

import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Several one-argument lambdas merged into one class; {@code kind} selects the body.
 */
public final class SwitchLambda extends Lambda implements Function1 {

    /**
     * Kind is the only field and it is final, so one shared instance per kind serves all callers.
     * Every constant passes arity 1, matching Function1.
     */
    public static final SwitchLambda EXECUTE = new SwitchLambda(1, 0);
    public static final SwitchLambda ENTRY_TO_STRING = new SwitchLambda(1, 1);
    public static final SwitchLambda EMIT_AUTHENTICATE_RESPONSE_TOPIC_DAO = new SwitchLambda(1, 2);
    public static final SwitchLambda CONVERT_ELEMENT = new SwitchLambda(1, 3);
    public static final SwitchLambda IS_LISTED_CALLABLE = new SwitchLambda(1, 4);
    public static final SwitchLambda IS_LISTED_FUNCTION = new SwitchLambda(1, 5);
    /**
     * WRAP_CLASS_FIRST and WRAP_CLASS_SECOND take the same Java Class input and differ only in the
     * wrapper they return.
     */
    public static final SwitchLambda WRAP_CLASS_FIRST = new SwitchLambda(1, 6);
    public static final SwitchLambda WRAP_CLASS_SECOND = new SwitchLambda(1, 7);

    // Registers the sign use cases
    public static final SwitchLambda SIGN_USE_CASES_MODULE =
            new SwitchLambda(1, 8);

    // Registers the auth use cases
    public static final SwitchLambda AUTH_USE_CASES_MODULE =
            new SwitchLambda(1, 9);

    public static final SwitchLambda IS_MATCHING_TYPE = new SwitchLambda(1, 10);
    /**
     * The three NULL_RESULT constants behave identically. They exist as separate instances with
     * kinds 11, 12 and 13.
     */
    public static final SwitchLambda NULL_RESULT_FIRST = new SwitchLambda(1, 11);
    public static final SwitchLambda NULL_RESULT_SECOND = new SwitchLambda(1, 12);
    public static final SwitchLambda NULL_RESULT_THIRD = new SwitchLambda(1, 13);
    public static final SwitchLambda MAP_CALLABLE = new SwitchLambda(1, 14);
    public static final SwitchLambda CONVERT_ANNOTATIONS = new SwitchLambda(1, 15);
    public static final SwitchLambda WHERE_VALUE_EQUALS = new SwitchLambda(1, 16);
    public static final SwitchLambda WHERE_VALUE_IS_INSTANCE = new SwitchLambda(1, 17);
    public static final SwitchLambda WHERE_EVENT_IS_INSTANCE = new SwitchLambda(1, 18);
    /**
     * EMPTY_TEXT and ELLIPSIS_TEXT both ignore the parameter they receive. They differ only in the
     * constant string returned.
     */
    public static final SwitchLambda EMPTY_TEXT = new SwitchLambda(1, 19);
    public static final SwitchLambda IDENTITY_TYPE_FIRST = new SwitchLambda(1, 20);
    public static final SwitchLambda ELLIPSIS_TEXT = new SwitchLambda(1, 21);
    public static final SwitchLambda IDENTITY_TYPE_SECOND = new SwitchLambda(1, 22);
    public static final SwitchLambda GET_CONTAINER = new SwitchLambda(1, 23);

    // Sign module: includes the sign use cases and registers further sign definitions
    public static final SwitchLambda SIGN_MODULE = new SwitchLambda(1, 24);

    // Auth module: includes the auth use cases and registers further auth definitions
    public static final SwitchLambda AUTH_MODULE = new SwitchLambda(1, 25);

    public static final SwitchLambda GET_TYPE = new SwitchLambda(1, 26);
    public static final SwitchLambda UNWRAP_VALUE_FIRST = new SwitchLambda(1, 27);
    public static final SwitchLambda UNWRAP_VALUE_SECOND = new SwitchLambda(1, 28);
    public static final SwitchLambda UNWRAP_EVENT_VALUE = new SwitchLambda(1, 29);

    /**
     * Picks the case in invoke. Values 0 to 28 have their own case; 29 and any other value,
     * including ones outside 0 to 29 passed to the public constructor, reach the default.
     */
    public final int kind;

    /**
     * Arity goes to the Kotlin Lambda base class and kind is stored unchecked. A new instance with
     * an unlisted kind falls through to the WebSocketEventReceived extractor.
     */
    public SwitchLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override public final Object invoke(Object receiver) {
        // Returned by the side-effect cases 2, 8, 9, 24 and 25, so they give Unit rather than
        // null. This fits the Module-to-Unit shape that the Koin module builder expects.
        Unit unit = Unit.INSTANCE;

        switch(kind) {
            case 0: {
                // Kind 0: the receiver must implement Executable. Whatever execute returns, null
                // included, is passed back unchanged.
                Executable target = (Executable) receiver;
                return target.execute();
            }
            case 1: {
                // Kind 1 formats a map entry as key=value. The key is cast to String, so a
                // non-String key throws ClassCastException, while a null key prints as "null".
                Map.Entry entry = (Map.Entry) receiver;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                String stringValue;
                // Arrays get element text instead of the identity hash their own toString prints.
                // Primitive arrays are tested first because none of them is an Object[]. Nested
                // arrays inside an Object[] still print by identity, since Arrays.toString is not
                // deep. Example: key "ids" with value new int[]{1, 2} gives "ids=[1, 2]".
                if(value instanceof boolean[]) stringValue = Arrays.toString((boolean[]) value);
                else if(value instanceof char[]) stringValue = Arrays.toString((char[]) value);
                else if(value instanceof byte[]) stringValue = Arrays.toString((byte[]) value);
                else if(value instanceof short[]) stringValue = Arrays.toString((short[]) value);
                else if(value instanceof int[]) stringValue = Arrays.toString((int[]) value);
                else if(value instanceof float[]) stringValue = Arrays.toString((float[]) value);
                else if(value instanceof long[]) stringValue = Arrays.toString((long[]) value);
                else if(value instanceof double[]) stringValue = Arrays.toString((double[]) value);
                else if(value instanceof Object[]) stringValue = Arrays.toString((Object[]) value);
                else stringValue = value.toString();
                // A null value matches none of the instanceof tests and reaches value.toString(),
                // which throws NullPointerException. Any other object uses its own toString.
                return key + '=' + stringValue;
            }
            case 2: {
                // Kind 2 passes the fixed text "AuthenticateResponseTopicDao" to the receiver
                // function and discards that function's result.
                Function1 emit = (Function1) receiver;
                emit.invoke("AuthenticateResponseTopicDao");
                return unit;
            }
            case 3: {
                // Kind 3 maps a Kotlin class reference to its Java Class.
                KClass element = (KClass) receiver;
                return JvmClassMappingKt.getJavaClass(element);
            }
            case 4: {
                // Kind 4 answers whether the callable's JVM signature is contained in
                // ErasedCollectionParameterSignatures.f. A receiver that is not a
                // FunctionDescriptor throws ClassCastException here, unlike kind 5.
                FunctionDescriptor callable = (FunctionDescriptor) receiver;
                return Boolean.valueOf(CollectionsKt.contains(ErasedCollectionParameterSignatures.f, DescriptorJvmUtils.getJvmSignature(callable)));
            }
            case 5: {
                // This is the same test as IS_LISTED_CALLABLE, except that a callable that is not
                // a FunctionDescriptor gives false without running the lookup.
                DeclarationDescriptor callable = (DeclarationDescriptor) receiver;
                boolean z = false;
                if (callable instanceof FunctionDescriptor) {
                    if (CollectionsKt.contains(ErasedCollectionParameterSignatures.f, DescriptorJvmUtils.getJvmSignature((FunctionDescriptor) callable))) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
            case 6: {
                // Kind 6 wraps the Java Class in Kotlin's ClassReference, creating a new wrapper
                // on each call.
                Class type = (Class) receiver;
                return new ClassReference(type);
            }
            case 7: {
                Class type = (Class) receiver;
                // Kind 7 wraps the same kind of input in JavaClassRef instead.
                return new JavaClassRef(type);
            }
            case 8: {
                // Each use case is bound as a Singleton under the root scope qualifier and
                // keyed by its interface class. The definition comes from an UseCaseDefinition or EngineBindingDefinition constant.
                Module module = (Module)receiver;
                // Each registration hands BeanDefinition, in order: the scope qualifier, the bound
                // KClass from Reflection.factory.getKotlinClass, an optional name (null except for
                // the decrypt binding), the definition constant, the kind, and an empty list of
                // secondary types.
                UseCaseDefinition proposeSessionDefinition = UseCaseDefinition.X;
                // Fetched once and reused, so every binding in this case belongs to the root
                // scope.
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // This local named kind shadows the field. Inside this case it means the
                // binding kind, not the lambda selector.
                Kind kind = Kind.Singleton;
                // Each pair of lines builds one definition and passes it, with the receiver
                // module, to ModuleRegistry.registerSingle. The next binding starts only after the
                // previous one is registered.
                BeanDefinition proposeSessionFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(ProposeSessionUseCaseInterface.class), null, proposeSessionDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(proposeSessionFactory, module);
                UseCaseDefinition sessionAuthenticateDefinition = UseCaseDefinition.s0;
                BeanDefinition sessionAuthenticateFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(SessionAuthenticateUseCaseInterface.class), null, sessionAuthenticateDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(sessionAuthenticateFactory, module);
                UseCaseDefinition pairDefinition = UseCaseDefinition.u0;
                BeanDefinition pairFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(PairUseCaseInterface.class), null, pairDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(pairFactory, module);
                UseCaseDefinition approveSessionDefinition = UseCaseDefinition.w0;
                BeanDefinition approveSessionFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(ApproveSessionUseCaseInterface.class), null, approveSessionDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(approveSessionFactory, module);
                UseCaseDefinition approveSessionAuthenticateDefinition = UseCaseDefinition.y0;
                BeanDefinition approveSessionAuthenticateFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(ApproveSessionAuthenticateUseCaseInterface.class), null, approveSessionAuthenticateDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(approveSessionAuthenticateFactory, module);
                UseCaseDefinition rejectSessionAuthenticateDefinition = UseCaseDefinition.A0;
                BeanDefinition rejectSessionAuthenticateFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(RejectSessionAuthenticateUseCaseInterface.class), null, rejectSessionAuthenticateDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(rejectSessionAuthenticateFactory, module);
                EngineBindingDefinition rejectSessionDefinition = EngineBindingDefinition.m;
                BeanDefinition rejectSessionFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(RejectSessionUseCaseInterface.class), null, rejectSessionDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(rejectSessionFactory, module);
                EngineBindingDefinition sessionUpdateDefinition = EngineBindingDefinition.s;
                BeanDefinition sessionUpdateFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(SessionUpdateUseCaseInterface.class), null, sessionUpdateDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(sessionUpdateFactory, module);
                EngineBindingDefinition sessionRequestDefinition = EngineBindingDefinition.t;
                BeanDefinition sessionRequestFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(SessionRequestUseCaseInterface.class), null, sessionRequestDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(sessionRequestFactory, module);
                UseCaseDefinition respondSessionRequestDefinition = UseCaseDefinition.t;
                BeanDefinition respondSessionRequestFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(RespondSessionRequestUseCaseInterface.class), null, respondSessionRequestDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(respondSessionRequestFactory, module);
                // This is the only binding in this case with a name. A second
                // DecryptMessageUseCaseInterface binding can therefore live beside it, as kind 9
                // adds under DECRYPT_AUTH_MESSAGE.
                Qualifier decryptQualifier = QualifierKt.named(AndroidCommonDITags.DECRYPT_SIGN_MESSAGE);
                UseCaseDefinition decryptMessageDefinition = UseCaseDefinition.Y;
                BeanDefinition decryptMessageFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(DecryptMessageUseCaseInterface.class), decryptQualifier, decryptMessageDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(decryptMessageFactory, module);
                UseCaseDefinition pingDefinition = UseCaseDefinition.Z;
                BeanDefinition pingFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(PingUseCaseInterface.class), null, pingDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(pingFactory, module);
                UseCaseDefinition emitEventDefinition = UseCaseDefinition.e0;
                BeanDefinition emitEventFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(EmitEventUseCaseInterface.class), null, emitEventDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(emitEventFactory, module);
                UseCaseDefinition extendSessionDefinition = UseCaseDefinition.f0;
                BeanDefinition extendSessionFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(ExtendSessionUseCaseInterface.class), null, extendSessionDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(extendSessionFactory, module);
                UseCaseDefinition disconnectSessionDefinition = UseCaseDefinition.g0;
                BeanDefinition disconnectSessionFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(DisconnectSessionUseCaseInterface.class), null, disconnectSessionDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(disconnectSessionFactory, module);
                UseCaseDefinition getSessionsDefinition = UseCaseDefinition.h0;
                BeanDefinition getSessionsFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetSessionsUseCaseInterface.class), null, getSessionsDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getSessionsFactory, module);
                UseCaseDefinition getPairingsDefinition = UseCaseDefinition.i0;
                BeanDefinition getPairingsFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPairingsUseCaseInterface.class), null, getPairingsDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getPairingsFactory, module);
                // From here on, one definition variable and one factory variable are reused. Each
                // value is registered before it is overwritten, so none is lost.
                UseCaseDefinition definition = UseCaseDefinition.j0;
                // This binding and the next are keyed by concrete classes rather than by an
                // interface. A lookup must ask for those exact classes.
                BeanDefinition factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPairingForSessionAuthenticateUseCase.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = UseCaseDefinition.k0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetNamespacesFromReCaps.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                UseCaseDefinition getPendingRequestsDefinition = UseCaseDefinition.m0;
                BeanDefinition getPendingRequestsFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingRequestsUseCaseByTopicInterface.class), null, getPendingRequestsDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getPendingRequestsFactory, module);
                UseCaseDefinition getPendingSessionRequestDefinition = UseCaseDefinition.n0;
                BeanDefinition getPendingSessionRequestFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingSessionRequestByTopicUseCaseInterface.class), null, getPendingSessionRequestDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getPendingSessionRequestFactory, module);
                UseCaseDefinition getSessionProposalsDefinition = UseCaseDefinition.o0;
                BeanDefinition getSessionProposalsFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetSessionProposalsUseCaseInterface.class), null, getSessionProposalsDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getSessionProposalsFactory, module);
                UseCaseDefinition getVerifyContextByIdDefinition = UseCaseDefinition.p0;
                BeanDefinition getVerifyContextByIdFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetVerifyContextByIdUseCaseInterface.class), null, getVerifyContextByIdDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getVerifyContextByIdFactory, module);
                UseCaseDefinition getListOfVerifyContextsDefinition = UseCaseDefinition.q0;
                BeanDefinition getListOfVerifyContextsFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetListOfVerifyContextsUseCaseInterface.class), null, getListOfVerifyContextsDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getListOfVerifyContextsFactory, module);
                UseCaseDefinition formatAuthenticateMessageDefinition = UseCaseDefinition.r0;
                BeanDefinition formatAuthenticateMessageFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(FormatAuthenticateMessageUseCaseInterface.class), null, formatAuthenticateMessageDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(formatAuthenticateMessageFactory, module);
                // The receiver module is filled in place; nothing is returned but Unit.
                return unit;
            }
            case 9: {
                // Kind 9 registers the auth use cases with the same root scope, Singleton kind and
                // empty secondary-type list as kind 8.
                Module module = (Module)receiver;
                UseCaseDefinition sendAuthRequestDefinition = UseCaseDefinition.l0;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Singleton;
                BeanDefinition sendAuthRequestFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(SendAuthRequestUseCaseInterface.class), null, sendAuthRequestDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(sendAuthRequestFactory, module);
                UseCaseDefinition respondAuthRequestDefinition = UseCaseDefinition.t0;
                BeanDefinition respondAuthRequestFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(RespondAuthRequestUseCaseInterface.class), null, respondAuthRequestDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(respondAuthRequestFactory, module);
                // Named DECRYPT_AUTH_MESSAGE so this DecryptMessageUseCaseInterface binding stays
                // apart from the one kind 8 names DECRYPT_SIGN_MESSAGE.
                Qualifier decryptQualifier = QualifierKt.named(AndroidCommonDITags.DECRYPT_AUTH_MESSAGE);
                UseCaseDefinition decryptMessageDefinition = UseCaseDefinition.v0;
                BeanDefinition decryptMessageFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(DecryptMessageUseCaseInterface.class), decryptQualifier, decryptMessageDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(decryptMessageFactory, module);
                UseCaseDefinition formatMessageDefinition = UseCaseDefinition.x0;
                BeanDefinition formatMessageFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(FormatMessageUseCaseInterface.class), null, formatMessageDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(formatMessageFactory, module);
                UseCaseDefinition getVerifyContextDefinition = UseCaseDefinition.z0;
                BeanDefinition getVerifyContextFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetVerifyContextUseCaseInterface.class), null, getVerifyContextDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getVerifyContextFactory, module);
                UseCaseDefinition getListOfVerifyContextsDefinition = UseCaseDefinition.B0;
                // The fully qualified name selects the auth
                // GetListOfVerifyContextsUseCaseInterface, not the sign one imported above. The
                // two are different classes, so each gets its own key.
                BeanDefinition getListOfVerifyContextsFactory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(com.walletconnect.auth.use_case.calls.GetListOfVerifyContextsUseCaseInterface.class), null, getListOfVerifyContextsDefinition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(getListOfVerifyContextsFactory, module);
                return unit;
            }
            case 10: {
                AnnotatedType type = (AnnotatedType) receiver;
                // True only when unwrap() gives a flexible type; the check is on the result, not on
                // the type itself.
                return Boolean.valueOf(type.unwrap() instanceof FlexibleTypeRef);
            }
            case 11: {
                // The receiver is ignored and null is always returned. The cast still rejects
                // anything that is not a FunctionDescriptor.
                FunctionDescriptor function = (FunctionDescriptor) receiver;
                return null;
            }
            case 12: {
                // Kind 12 repeats kind 11: it casts, then returns null.
                FunctionDescriptor function = (FunctionDescriptor) receiver;
                return null;
            }
            case 13: {
                // Kind 13 repeats kind 11 as well.
                FunctionDescriptor function = (FunctionDescriptor) receiver;
                return null;
            }
            case 14: {
                // Kind 14 returns whatever getOverriddenDescriptors gives, with no further
                // processing here.
                FunctionDescriptor callable = (FunctionDescriptor) receiver;
                return callable.getOverriddenDescriptors();
            }
            case 15: {
                // Kind 15 passes the annotation collection through CollectionsKt.toList, so the
                // caller receives a List whatever type the collection is.
                ItemCollection annotations = (ItemCollection) receiver;
                return CollectionsKt.toList(annotations);
            }
            case 16: {
                // Kind 16 is true only when the event's a field equals
                // Lifecycle.State.Started.INSTANCE. Intrinsics.areEqual tolerates null, so a null
                // a gives false instead of throwing.
                LifecycleStateChange ev = (LifecycleStateChange) receiver;
                return Boolean.valueOf(Intrinsics.areEqual(ev.a, Lifecycle.State.Started.INSTANCE));
            }
            case 17: {
                // Kind 17 tests by type, so any Lifecycle.State.Stopped instance matches whatever
                // it holds. A null a gives false.
                LifecycleStateChange ev = (LifecycleStateChange) receiver;
                return Boolean.valueOf(ev.a instanceof Lifecycle.State.Stopped);
            }
            case 18: {
                // Kind 18 is true when the received event's a field is a ConnectionOpenedEvent.
                // Other event types and null give false.
                WebSocketEventReceived ev = (WebSocketEventReceived) receiver;
                return Boolean.valueOf(ev.a instanceof ConnectionOpenedEvent);
            }
            case 19: {
                // Kind 19 gives the empty string for every ValueParameter; the parameter is cast
                // but never read.
                ValueParameter parameter = (ValueParameter) receiver;
                return "";
            }
            case 20: {
                // Kind 20 returns its argument unchanged, after only checking by cast that it is
                // an UnderlyingTypeRef.
                UnderlyingTypeRef type = (UnderlyingTypeRef) receiver;
                return type;
            }
            case 21: {
                // Kind 21 gives "..." for every ValueParameter, reading nothing from it.
                ValueParameter parameter = (ValueParameter) receiver;
                return "...";
            }
            case 22: {
                // Kind 22 repeats kind 20 as a separate instance.
                UnderlyingTypeRef type = (UnderlyingTypeRef) receiver;
                return type;
            }
            case 23: {
                // Kind 23 returns the receiver's g_2 result. For an InnerCopyTypeParameter, this
                // is the containing declaration it was constructed with.
                DeclarationTreeNode declaration = (DeclarationTreeNode) receiver;
                return declaration.g_2();
            }
            case 24: {
                Module module = (Module) receiver;
                // The nested modules are added to the included modules before this module's own
                // bindings: the call use cases, then the request and response handlers.
                Module[] modules = new Module[]{
                        ModuleDSLKt.module(false, SIGN_USE_CASES_MODULE),
                        SignModules.requests(),
                        SignModules.responses()
                };
                // addAll appends, so any modules already included stay ahead of these three.
                // ModuleDSLKt.module runs SIGN_USE_CASES_MODULE against a new module with
                // createdAtStart false, so each kind-24 call builds its own copy of the use-case
                // bindings.
                CollectionsKt.addAll(module.getIncludedModules(), modules);
                EngineBindingDefinition definition = EngineBindingDefinition.Y;
                // The registrations that follow use the same root scope, Singleton kind and empty
                // secondary types as kind 8.
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Singleton;
                BeanDefinition factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingSessionRequests.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.e0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingAuthenticateRequestUseCaseInterface.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.g0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(DeleteRequestByIdUseCase.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.i0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingJsonRpcHistoryEntryByIdUseCase.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.k0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetSessionRequestByIdUseCase.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.m0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingSessionAuthenticateRequest.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.n0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetSessionAuthenticateRequest.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.o0;
                // CacaoVerifier is also bound by kind 25 under the same root scope and with no
                // name, but with a different definition constant.
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(CacaoVerifier.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.p0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(SignEngine.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                return unit;
            }
            case 25: {
                // Kind 25 mirrors kind 24 for auth. It includes the auth use-case module plus two
                // more built through ModuleDSLKt.module, then registers five singletons on the
                // receiver.
                Module module = (Module) receiver;
                Module[] modules = new Module[]{
                        ModuleDSLKt.module(false, AUTH_USE_CASES_MODULE),
                        ModuleDSLKt.module(false, v84.k0),
                        ModuleDSLKt.module(false, v84.m0)
                };
                CollectionsKt.addAll(module.getIncludedModules(), modules);
                EngineBindingDefinition definition = EngineBindingDefinition.Z;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Singleton;
                BeanDefinition factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetPendingJsonRpcHistoryEntriesUseCaseInterface.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.f0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(t22.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.h0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(u22.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.j0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(CacaoVerifier.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                definition = EngineBindingDefinition.l0;
                factory = new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(oq.class), null, definition, kind, CollectionsKt.emptyList());
                ModuleRegistry.registerSingle(factory, module);
                return unit;
            }
            // Kind 26 returns the parameter's type field as stored, so a null field gives null.
            case 26:
                // The receiver must be a ValueParameter; otherwise the cast throws.
                return ((ValueParameter) receiver).type;
            case 27: {
                // Kind 27 extracts the same a field that kinds 16 and 17 test.
                LifecycleStateChange ev = (LifecycleStateChange) receiver;
                return ev.a;
            }
            case 28: {
                // Kind 28 extracts the a field of a ConnectionStateChangeEvent.
                ConnectionStateChangeEvent ev = (ConnectionStateChangeEvent) receiver;
                return ev.a;
            }
            // Reached by kind 29 and by any value without its own case. The receiver must be an
            // WebSocketEventReceived.
            default: {
                // This extractor pairs with kind 18's test: both read the a field of a
                // WebSocketEventReceived.
                WebSocketEventReceived ev = (WebSocketEventReceived) receiver;
                return ev.a;
            }
        }
    }
}
