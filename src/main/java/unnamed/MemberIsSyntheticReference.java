/*
 * Kotlin function reference to java.lang.reflect.Member.isSynthetic, shared through INSTANCE so it
 * can be passed as a one-argument predicate. The name, owner and signature overrides describe the
 * target for Kotlin reflection, and invoke makes the call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import java.lang.reflect.Member;

public final class MemberIsSyntheticReference extends FunctionReference implements Function1 {
   public static final MemberIsSyntheticReference INSTANCE;

   static {
      INSTANCE = new MemberIsSyntheticReference(1);
   }

   public MemberIsSyntheticReference(int arity) {
      super(arity);
   }

   @Override
   public final String getName() {
      return "isSynthetic";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(Member.class);
   }

   @Override
   public final String getSignature() {
      return "isSynthetic()Z";
   }

   @Override
   public final Object invoke(Object value) {
      // Any argument that is not a Member throws ClassCastException here; the boolean result is
      // returned boxed.
      Member member = (Member)value;
      return member.isSynthetic();
   }
}
