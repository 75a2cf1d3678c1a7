/*
 * Read-only view of a function declaration. It exposes the name, receiver parameters, value and
 * type parameters, return type, overridden descriptors and suspend flag. It also supports visitor
 * dispatch through accept and duplication through copy.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface FunctionDescriptor extends DeclarationDescriptor, VisibilityOwner, Annotated {
    Object accept(DeclarationDescriptorVisitor declarationDescriptorVisitor);

    FunctionDescriptor copy();

    UnderlyingName getName();

    ReceiverParameterDescriptor getDispatchReceiverParameter();

    List getContextReceiverParameters();

    ReceiverParameterDescriptor getExtensionReceiverParameter();

    List getValueParameters();

    AnnotatedType getReturnType();

    List getTypeParameters();

    Collection getOverriddenDescriptors();

    boolean isSuspend();
}
