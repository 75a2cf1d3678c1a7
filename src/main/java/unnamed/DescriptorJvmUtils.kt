package unnamed

/**
 * JVM-side helpers of the reflection descriptors: annotation arguments read through Java
 * reflection, class literals, erased method descriptors and signatures, and type substitution.
 */
object DescriptorJvmUtils {
    @JvmStatic
    fun getJavaTypeForKotlin(possiblyPrimitiveType: Any, box: Boolean): Any {
        var result = possiblyPrimitiveType
        // Without box the input is returned unchanged.
        if (box) {
            result = result as lr2
            if (result is kr2) {
                val primitiveType = result.i
                if (primitiveType != null) {
                    val internalName = dq2.c(primitiveType.e()).e()
                    result = n90.p(internalName)
                }
            }
        }
        return result
    }

    @JvmStatic
    fun visitAnnotation(nx: nx2, annotation: Annotation) {
        val annotationType = annotation.annotationClass.java
        val annotationVisitor: lx2 =
            nx.e(qj4.a(annotationType), pj4(annotation)) ?: return
        visitAnnotationArguments(annotationVisitor, annotation, annotationType)
    }

    @JvmStatic
    fun visitAnnotationArguments(visitor: lx2, annotation: Annotation, annotationType: Class<*>) {
        annotationType.declaredMethods.forEach { method ->
            val value = try {
                // A member that throws IllegalAccessException is skipped, and the remaining
                // members are still visited.
                method.invoke(annotation)!!
            } catch (e: IllegalAccessException) {
                return@forEach
            }

            val name = fl3.e(method.name)
            var clazz: Class<*> = value.javaClass
            when {
                clazz == Class::class.java -> {
                    visitor.o(name, mapClassToKotlinType(value as Class<*>))
                }
                clazz in uk4.a -> {
                    visitor.s(name, value)
                }
                Enum::class.java.isAssignableFrom(clazz) -> {
                    // An enum constant with its own body is an instance of an anonymous subclass
                    // whose isEnum is false. The declaring enum is then taken from enclosingClass.
                    if (!clazz.isEnum) {
                        clazz = clazz.enclosingClass
                    }
                    visitor.q(name, qj4.a(clazz), fl3.e((value as Enum<*>).name))
                }
                Annotation::class.java.isAssignableFrom(clazz) -> {
                    // The annotation type is taken from the interfaces of the value's class, not
                    // from the class itself.
                    val annotationClass = um.L0(clazz.interfaces) as Class<*>
                    visitor.r(qj4.a(annotationClass), name)?.let {
                        visitAnnotationArguments(it, value as Annotation, annotationClass)
                    }
                }
                clazz.isArray -> {
                    visitor.p(name)?.let { arrayVisitor ->
                        val kind = clazz.componentType
                        if (kind.isEnum) {
                            val enumType = qj4.a(kind)
                            for (arrayValue in value as Array<*>) {
                                arrayVisitor.f0(enumType, fl3.e((arrayValue as Enum<*>).name))
                            }
                        } else if (kind == Class::class.java) {
                            for (arrayValue in value as Array<*>) {
                                arrayVisitor.r0(mapClassToKotlinType(arrayValue as Class<*>))
                            }
                        } else if (Annotation::class.java.isAssignableFrom(kind)) {
                            for (annotationValue in value as Array<*>) {
                                val elementVisitor = arrayVisitor.T(qj4.a(kind))
                                if (elementVisitor != null) {
                                    visitAnnotationArguments(
                                        elementVisitor,
                                        annotationValue as Annotation,
                                        kind
                                    )
                                }
                            }
                        } else {
                            for (arrayValue in value as Array<*>) {
                                arrayVisitor.e0(arrayValue)
                            }
                        }
                        arrayVisitor.n()
                    }
                }
                else -> {
                    throw UnsupportedOperationException(
                        "Unsupported annotation argument value ($clazz): $value"
                    )
                }
            }
        }
        // Each visitor, and each array visitor, is closed with n() once all its members are
        // written.
        visitor.n()
    }

    @JvmStatic
    fun mapClassToKotlinType(klass: Class<*>): wh0 {
        var c = klass
        var n = 0
        while (c.isArray) {
            // n counts the array dimensions, so int[][] gives n = 2 and component int.
            n++
            c = c.componentType
        }

        if (c.isPrimitive) {
            if (c == Void.TYPE) {
                return wh0(th0.j(tg5.d.g()), n)
            }

            val primitiveType = qq2.b(c.name).d()
            // For a primitive component, one dimension is absorbed into the primitive-array id,
            // leaving n - 1.
            return if (n > 0) {
                wh0(th0.j((primitiveType.t as cz2).value as uv1), n - 1)
            } else {
                wh0(th0.j((primitiveType.s as cz2).value as uv1), n)
            }
        }

        val classId = qj4.a(c)
        val mapped = gj2.h.get(classId.b().i()) as th0?
        return wh0(mapped ?: classId, n)
    }

    @JvmStatic
    fun substituteTypeRecursive(type: xx2, set: HashSet<c56>): xx2? {
        val i0 = gg4.i0
        val constructor = i0.n0(type)
        // A constructor already in the set returns null, which stops a cycle of recursive
        // substitutions.
        if (set.add(constructor)) {
            val parameter = up6.R(constructor)
            if (parameter == null) {
                if (up6.c0(constructor)) {
                    if (type !is tx2) {
                        throw IllegalArgumentException(
                            "ClassicTypeSystemContext couldn't handle: $type, ${type::class}"
                        )
                    }
                    val gb = ae2.f(type) ?: return null
                    val substituted = substituteTypeRecursive(gb, set) ?: return null
                    if (!up6.h0(type)) {
                        return substituted
                    }
                    if (!up6.h0(substituted) && (substituted !is jb5 || !up6.j0(substituted))) {
                        return i0.z0(substituted)
                    }
                }
                return type
            }
            val tx = by0.K(parameter)
            val substituted = substituteTypeRecursive(tx, set)
            if (substituted != null) {
                val isTypeAlias =
                    up6.c0(i0.n0(tx)) || tx is jb5 && up6.j0(tx)
                return when {
                    substituted is jb5 && up6.j0(substituted) && up6.h0(type) && isTypeAlias -> i0.z0(tx)
                    !up6.h0(substituted) && type is jb5 && up6.f0(type) -> i0.z0(substituted)
                    else -> substituted
                }
            }
        }
        return null
    }

    @JvmStatic
    val tx2.isLocalClassType: Boolean
        get() {
            val mi = r0().b()
            if (mi == null || !ae2.b(mi) || o41.g(mi as nh0) == ug5.g) {
                val parameter = r0().b() as? d66
                if (parameter == null || !by0.K(parameter).isLocalClassType) {
                    return false
                }
            }
            return true
        }

    @JvmStatic
    fun buildMethodDescriptor(descriptor: oz1, flags: Int): String {
        // Bit 1 adds the return type and bit 2 adds the name. Constructors (xp0) are named <init>
        // and always return V.
        val createReturnTypeDescriptor = (flags and 1) != 0
        val build = (flags and 2) != 0
        val s = StringBuilder()
        if (build) {
            s.append(if (descriptor is xp0) "<init>" else (descriptor as jz0).name.b())
        }
        s.append("(")
        fun StringBuilder.appendErasedType(type: tx2) {
            val asmType = hg5.Q(type, b66.k, yz1.e)
            this.append(asmType as lr2)
        }

        descriptor.J()?.let { s.appendErasedType(it.type) }
        for (param in descriptor.C()) {
            s.appendErasedType((param as kc6).type)
        }
        s.append(")")

        if (createReturnTypeDescriptor) {
            if (descriptor !is xp0) {
                if (gx2.D(descriptor.returnType!!, tg5.d) &&
                    !t66.e(descriptor.returnType!!) && descriptor !is a84
                ) {
                    s.append("V")
                } else {
                    s.appendErasedType(descriptor.returnType!!)
                }
            } else {
                s.append("V")
            }
        }
        return s.toString()
    }

    @JvmStatic
    val cc0.jvmSignature: String?
        get() {
            if (!m41.o(this)) {
                val owner = g_2() as? nh0
                if (owner != null && !owner.name.m) {
                    val callable = this.a() as? wa5
                    if (callable != null) {
                        // Flags 3 ask for both the name and the return type.
                        return fd.K(owner, buildMethodDescriptor(callable, 3))
                    }
                }
            }
            return null
        }
}
