/*
 * Wraps a reflective Constructor as a member and reports its generic type parameters, each wrapped
 * in ReflectTypeVariable, in declaration order.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;

public final class ReflectConstructorMember extends ReflectMemberBase implements HasTypeParameters {
    public final Constructor constructor;

    public ReflectConstructorMember(Constructor constructor) {
        // A null constructor fails here and is reported under the name "member".
        Intrinsics.checkNotNullParameter(constructor, "member");
        this.constructor = constructor;
    }

    @Override // unnamed.ReflectMemberBase
    public final Member getMember() {
        return this.constructor;
    }

    @Override // unnamed.HasTypeParameters
    public final ArrayList getTypeParameters() {
        // A non-generic constructor yields an empty list; the list is sized to the exact count.
        Object[] typeParameters = this.constructor.getTypeParameters();
        Intrinsics.checkNotNullExpressionValue(typeParameters, "member.typeParameters");
        ArrayList arrayList = new ArrayList(typeParameters.length);
        for (Object obj : typeParameters) {
            arrayList.add(new ReflectTypeVariable((TypeVariable<?>) obj));
        }
        return arrayList;
    }
}
