/*
 * Adapts a reflective Method so that a bound receiver fills its first parameter. The declared
 * parameter types leave out that first parameter. call puts the receiver in front of the caller's
 * arguments and invokes the method with no target object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ReflectiveCallable extends MethodCall implements ArgsCallable {
   public final Object receiver;

   public ReflectiveCallable(Method method, Object receiver) {
      super(method, false, genericParameterTypesAfterFirst(method));
      this.receiver = receiver;
   }

   // Drops the first generic parameter type, which is taken by the bound receiver.
   private static Type[] genericParameterTypesAfterFirst(Method method) {
      Type[] genericParameterTypes = method.getGenericParameterTypes();
      Intrinsics.checkNotNullExpressionValue(genericParameterTypes, "method.genericParameterTypes");
      // Example: generic parameters (Foo, int, String) become [int, String]. A method with zero or
      // one parameter gives an empty array.
      return (Type[]) (genericParameterTypes.length <= 1 ? new Type[0]
            : java.util.Arrays.copyOfRange(genericParameterTypes, 1, genericParameterTypes.length));
   }

   @Override
   public Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(args, "args");
      ProcessNameUtils.checkArgumentCount(this, args);
      ArgsBuilder builder = new ArgsBuilder(2);
      builder.add(this.receiver);
      builder.addSpread(args);
      ArrayList list = builder.list;
      Object[] target = new Object[list.size()];
      Object[] arguments = list.toArray(target);
      // The call has a null target and the receiver is passed as the first argument. Arguments [5]
      // become [receiver, 5].
      return this.callMethod(null, arguments);
   }
}
