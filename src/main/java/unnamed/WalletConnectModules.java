/*
 * Packs thirty one-argument functions into one Function1 class: the id given at construction picks
 * which branch of invoke runs, and the static instances fix ids 0 to 29. The branches fall into a
 * few groups: some pass a fixed DAO name to a callback, some read column 0 of a SqlCursor, some
 * are reflection and type-descriptor helpers, and some fill a Koin Module with singleton use-case
 * definitions or WalletConnect sign RPC serializer entries. Each branch casts its argument to the
 * type it expects, so passing the wrong kind of object throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.walletconnect.sign.common.model.vo.clientsync.session.SignRpc;
import com.walletconnect.sign.common.model.vo.clientsync.session.payload.SessionEventVO;
import com.walletconnect.sign.common.model.vo.clientsync.session.payload.SessionRequestVO;
import com.walletconnect.sign.engine.use_case.calls.ApproveSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.ExtendSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.GetSessionsUseCase;
import com.walletconnect.sign.engine.use_case.calls.PairUseCase;
import com.walletconnect.sign.engine.use_case.calls.PingUseCase;
import com.walletconnect.sign.engine.use_case.calls.ProposeSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.RejectSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.RespondSessionRequestUseCase;
import com.walletconnect.sign.engine.use_case.calls.SessionUpdateUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionDeleteUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionEventUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionProposalUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionRequestUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionSettleUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionUpdateUseCase;
import com.walletconnect.utils.UtilFunctionsKt;

import app.cash.sqldelight.db.SqlCursor;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class WalletConnectModules extends Lambda implements Function1
{
    /**
     * Despite its name, this field holds the branch id, not the arity; the real arity goes to the
     * Lambda superclass.
     */
    public final int arity;

    /**
     * The first argument goes to Lambda as the function's arity, and the second selects the branch
     * in invoke. Every static instance passes arity 1 because invoke takes exactly one argument.
     */
    public WalletConnectModules(int arity, int id)
    {
        super(arity);
        this.arity = id;
    }

    @Override
    public final Object invoke(Object p1)
    {
        int id = this.arity;
        Unit unit = Unit.INSTANCE;
        // Ids without a case of their own, including 29 used by stringMapper, fall through to
        // default.
        switch (id)
        {
            default:
            {
                // For example, java/lang/String becomes Ljava/lang/String;, while a one-character
                // string such as I, or an empty string, is returned unchanged.
                String string = (String) p1;

                // wrap names longer than one character as a JVM class descriptor
                return string.length() > 1 ? "L" + string + ";" : string;

            }
            case 28:
            {
                // Registers nine SignRpc payload classes for serialization first, then for
                // deserialization, and finally two JSON adapters. Each step takes the same module
                // that was passed in.
                Module module = (Module) p1;
                ReflectionFactory factory = Reflection.factory;

                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionPropose.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionPing.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionEvent.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionUpdate.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionRequest.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionDelete.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionSettle.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionExtend.class));
                UtilFunctionsKt.addSerializerEntry(module, factory.getKotlinClass(SignRpc.SessionAuthenticate.class));

                // Each of the nine method names maps to a distinct class, and these are the same
                // nine classes registered for serialization just above.
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionPropose", factory.getKotlinClass(SignRpc.SessionPropose.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionSettle", factory.getKotlinClass(SignRpc.SessionSettle.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionRequest", factory.getKotlinClass(SignRpc.SessionRequest.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionDelete", factory.getKotlinClass(SignRpc.SessionDelete.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionPing", factory.getKotlinClass(SignRpc.SessionPing.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionEvent", factory.getKotlinClass(SignRpc.SessionEvent.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionUpdate", factory.getKotlinClass(SignRpc.SessionUpdate.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionExtend", factory.getKotlinClass(SignRpc.SessionExtend.class));
                UtilFunctionsKt.addDeserializerEntry(module, "wc_sessionAuthenticate", factory.getKotlinClass(SignRpc.SessionAuthenticate.class));

                // The event and request value objects get their own JSON adapter functions,
                // registered after all of the RPC entries.
                UtilFunctionsKt.addJsonAdapter(module, SessionEventVO.class, (Function1) SessionEventAdapter.INSTANCE);
                UtilFunctionsKt.addJsonAdapter(module, SessionRequestVO.class, (Function1) SessionRequestAdapter.INSTANCE);
                return unit;

            }
            case 27:
            {

                // Ignores its argument and returns Unit.
                return unit;

            }
            case 26:
            {
                // Calls the callback once with SessionDao and returns Unit. Ids 19, 20 and 24 do
                // the same.
                Function1 emit = (Function1) p1;
                emit.invoke("SessionDao");
                return unit;
            }
            // Cursor readers use column 0 only: ids 21, 22 and 25 read it as a long, and 23 reads
            // it as a string. The cursor must be a SqlCursor, or the cast throws.
            case 25:
            {
                SqlCursor cursor = (SqlCursor) p1;
                return cursor.getLong(0);
            }
            case 24:
            {
                Function1 emit = (Function1) p1;
                emit.invoke("SessionDao");
                return unit;
            }
            case 23:
            {
                SqlCursor cursor = (SqlCursor) p1;
                return cursor.getString(0);
            }
            case 22:
            {
                SqlCursor cursor = (SqlCursor) p1;
                return cursor.getLong(0);
            }
            case 21:
            {
                SqlCursor cursor = (SqlCursor) p1;
                return cursor.getLong(0);
            }
            case 20:
            {
                Function1 emit = (Function1) p1;
                emit.invoke("SessionDao");
                return unit;
            }
            case 19:
            {
                Function1 emit = (Function1) p1;
                emit.invoke("SessionDao");
                return unit;
            }
            case 18:
            {
                // Maps a Java Class to its Kotlin KClass.
                return JvmClassMappingKt.getKotlinClass((Class) p1);
            }
            case 17:
            {
                // Ids 15, 16 and 17 ask the descriptor for a boolean, an int and an any type,
                // respectively.
                DescriptorKind descriptor = (DescriptorKind) p1;
                return descriptor.anyType();

            }
            case 16:
            {

                DescriptorKind descriptor = (DescriptorKind) p1;
                return descriptor.primitiveType(PrimitiveTypeEnum.INT);
            }
            case 15:
            {

                DescriptorKind descriptor = (DescriptorKind) p1;
                return descriptor.primitiveType(PrimitiveTypeEnum.BOOLEAN);
            }
            case 14:
            {
                // Adds one singleton definition, for OnSessionUpdateUseCase, in the root scope
                // with no qualifier and no secondary types. Its factory comes from
                // RequestsModuleFactories.
                Module module = (Module) p1;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // Kind.Singleton makes Koin build one instance on first request and reuse it
                // afterwards.
                Kind kind = Kind.Singleton;

                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(OnSessionUpdateUseCase.class), null, RequestsModuleFactories.onSessionUpdate, kind, CollectionsKt.emptyList()), module);
                return unit;

            }
            case 13:
            {
                // Adds singletons for the proposal, settle, request, delete and event request use
                // cases, each with its own RequestsModuleFactories factory. Together with id 14,
                // this covers the six request use cases imported here.
                Module module = (Module) p1;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Singleton;
                ReflectionFactory factory = Reflection.factory;

                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(OnSessionProposalUseCase.class), null, RequestsModuleFactories.onSessionPropose, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(OnSessionSettleUseCase.class), null, RequestsModuleFactories.onSessionSettle, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(OnSessionRequestUseCase.class), null, RequestsModuleFactories.onSessionRequest, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(OnSessionDeleteUseCase.class), null, RequestsModuleFactories.onSessionDelete, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(OnSessionEventUseCase.class), null, RequestsModuleFactories.onSessionEvent, kind, CollectionsKt.emptyList()), module);
                return unit;

            }
            case 12:
            {
                // Only GetSessionsUseCase is registered here; the other nine call use cases are
                // registered by id 11.
                Module module = (Module) p1;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Singleton;

                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, Reflection.factory.getKotlinClass(GetSessionsUseCase.class), null, CallsModuleFactories.getSessions, kind, CollectionsKt.emptyList()), module);
                return unit;

            }
            case 11:
            {
                // Registers nine call use cases, from proposing a session to disconnecting, as
                // root-scope singletons. Each is bound to its matching CallsModuleFactories
                // factory and has no secondary types.
                Module module = (Module) p1;
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Singleton;
                ReflectionFactory factory = Reflection.factory;

                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(ProposeSessionUseCase.class), null, CallsModuleFactories.proposeSession, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(PairUseCase.class), null, CallsModuleFactories.pair, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(RejectSessionUseCase.class), null, CallsModuleFactories.rejectSession, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(ApproveSessionUseCase.class), null, CallsModuleFactories.approveSession, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(SessionUpdateUseCase.class), null, CallsModuleFactories.updateSession, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(ExtendSessionUseCase.class), null, CallsModuleFactories.extendSession, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(RespondSessionRequestUseCase.class), null, CallsModuleFactories.respondRequest, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(PingUseCase.class), null, CallsModuleFactories.ping, kind, CollectionsKt.emptyList()), module);
                ModuleRegistry.registerSingle(new BeanDefinition(qualifier, factory.getKotlinClass(DisconnectSessionUseCase.class), null, CallsModuleFactories.disconnect, kind, CollectionsKt.emptyList()), module);
                return unit;

            }
            case 10:
            {
                // Ids 9 and 10 both map a ValueParameter to the name TypeNames.nameOf gives for
                // its type.
                ValueParameter parameter = (ValueParameter) p1;
                TypeRenderer renderer = TypeNames.renderer;
                AnnotatedType type = parameter.type;
                return TypeNames.nameOf(type);
            }
            case 9:
            {
                ValueParameter parameter = (ValueParameter) p1;
                TypeRenderer renderer = TypeNames.renderer;
                AnnotatedType type = parameter.type;
                return TypeNames.nameOf(type);
            }
            case 8:
            {
                // Returns null when UnderlyingName.isValidIdentifier rejects the simple name;
                // otherwise it returns the identifier built from that name.
                String simpleName = ((Class) p1).getSimpleName();
                if (!UnderlyingName.isValidIdentifier(simpleName))
                {
                    simpleName = null;
                }
                return simpleName != null ? UnderlyingName.identifier(simpleName) : null;
            }
            case 7:
            {
                // getSimpleName is empty for an anonymous class, so this gives true for one and
                // false for a named class such as String.
                String simpleName = ((Class) p1).getSimpleName();
                return simpleName.length() == 0;
            }
            case 6:
            {
                // For Map<String, Integer>, this gives the list [String, Integer], in declaration
                // order.
                return ArraysKt.toList(((ParameterizedType) p1).getActualTypeArguments());
            }
            case 5:
            {
                ParameterizedType type = (ParameterizedType) p1;
                Type ownerType = type.getOwnerType();
                // For Outer<String>.Inner<Integer>, the result is Outer<String>. A top-level type
                // such as List<String> has no owner, and a non-generic owner is not a
                // ParameterizedType, so both give null.
                ParameterizedType result = ownerType instanceof ParameterizedType ? (ParameterizedType) ownerType : null;

                return result;
            }
            case 4:
            {
                // Adds the prefix to the text, so List becomes (raw) List.
                return "(raw) ".concat((String) p1);
            }
            case 3:
            {
                // Ids 1, 2 and 3 each call the callback with ProposalNamespaceDao, while id 0
                // below uses ProposalDao.
                Function1 emit = (Function1) p1;
                emit.invoke("ProposalNamespaceDao");
                return unit;
            }
            case 2:
            {
                Function1 emit = (Function1) p1;
                emit.invoke("ProposalNamespaceDao");
                return unit;
            }
            case 1:
            {
                Function1 emit = (Function1) p1;
                emit.invoke("ProposalNamespaceDao");
                return unit;
            }
            case 0:
            {
                Function1 emit = (Function1) p1;
                emit.invoke("ProposalDao");
                return unit;
            }
        }
    }

    /**
     * Each instance fixes one branch id. Only the second constructor argument decides what invoke
     * does; the field names play no part.
     */
    public static final WalletConnectModules proposalDaoEmitter = new WalletConnectModules(1, 0);
    public static final WalletConnectModules proposalNamespaceDaoEmitter = new WalletConnectModules(1, 1);
    public static final WalletConnectModules proposalNamespaceDaoEmitter2 = new WalletConnectModules(1, 2);
    public static final WalletConnectModules proposalNamespaceDaoEmitter3 = new WalletConnectModules(1, 3);
    public static final WalletConnectModules rawStringMapper = new WalletConnectModules(1, 4);
    public static final WalletConnectModules parameterizedOwnerMapper = new WalletConnectModules(1, 5);
    public static final WalletConnectModules typeArgumentsMapper = new WalletConnectModules(1, 6);
    public static final WalletConnectModules simpleNameEmptyCheck = new WalletConnectModules(1, 7);
    public static final WalletConnectModules simpleNameMapper = new WalletConnectModules(1, 8);
    public static final WalletConnectModules typeMapper = new WalletConnectModules(1, 9);
    public static final WalletConnectModules typeMapper2 = new WalletConnectModules(1, 10);
    /**
     * The registrars for ids 11 to 14 each take a Koin Module and add singleton definitions to it.
     */
    public static final WalletConnectModules moduleRegistrar = new WalletConnectModules(1, 11);
    public static final WalletConnectModules sessionModuleRegistrar = new WalletConnectModules(1, 12);
    public static final WalletConnectModules cursorModuleRegistrar = new WalletConnectModules(1, 13);
    public static final WalletConnectModules moduleRegistrar2 = new WalletConnectModules(1, 14);
    public static final WalletConnectModules booleanTypeMapper = new WalletConnectModules(1, 15);
    public static final WalletConnectModules intTypeMapper = new WalletConnectModules(1, 16);
    public static final WalletConnectModules anyTypeMapper = new WalletConnectModules(1, 17);
    public static final WalletConnectModules classMapper = new WalletConnectModules(1, 18);
    public static final WalletConnectModules sessionEmitter = new WalletConnectModules(1, 19);
    public static final WalletConnectModules sessionEmitter2 = new WalletConnectModules(1, 20);
    public static final WalletConnectModules sessionCursorLongMapper = new WalletConnectModules(1, 21);
    public static final WalletConnectModules sessionCursorLongMapper2 = new WalletConnectModules(1, 22);
    public static final WalletConnectModules sessionCursorStringMapper = new WalletConnectModules(1, 23);
    public static final WalletConnectModules sessionEmitter3 = new WalletConnectModules(1, 24);
    public static final WalletConnectModules sessionCursorLongMapper3 = new WalletConnectModules(1, 25);
    public static final WalletConnectModules sessionEmitter4 = new WalletConnectModules(1, 26);
    public static final WalletConnectModules unitMapper = new WalletConnectModules(1, 27);
    /**
     * Runs id 28, which registers the sign RPC serializers, deserializers and adapters.
     */
    public static final WalletConnectModules rpcModuleRegistrar = new WalletConnectModules(1, 28);
    /**
     * Id 29 has no case of its own, so this instance runs the default string wrapping.
     */
    public static final WalletConnectModules stringMapper = new WalletConnectModules(1, 29);

}
