package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * How members are written in reflection's error messages.
 */
public final class RenderLambdas {
    /** A function as its declaration and its JVM signature: "fun get(I)Ljava/lang/Object; | get(I)Ljava/lang/Object;". */
    public static final Function1 MEMBER_RENDERER = member ->
            member + " | " + SignatureMapper.mapSignature((FunctionDecl) member).asString();

    private RenderLambdas() {
    }
}
