/*
 * Annotation instances obtained through Java reflection are replayed into visitor callbacks,
 * recursing into nested annotations and arrays, and Java Class objects become class literals that
 * carry an array dimension count. Types are rewritten through type-parameter upper bounds and
 * inline-class underlying types, with a caller-supplied set that stops cycles. Function
 * descriptors are erased into JVM method descriptor strings, which jvmSignature joins to the
 * owning class. The object keeps no state, so each function only depends on its arguments.
 */
package unnamed

/**
 * JVM-side helpers of the reflection descriptors: annotation arguments read through Java
 * reflection, class literals, erased method descriptors and signatures, and type substitution.
 */
object DescriptorJvmUtils {
    /**
     * With box set, the input must be a JvmType or the cast throws. A primitive that has a
     * jvmPrimitiveType becomes an object type named after its wrapper class. Non-primitive types,
     * and primitives without a mapping, come back unchanged.
     */
    @JvmStatic
    fun getJavaTypeForKotlin(possiblyPrimitiveType: Any, box: Boolean): Any {
        var result = possiblyPrimitiveType
        // Without box the input is returned unchanged.
        if (box) {
            result = result as JvmType
            if (result is JvmType.Primitive) {
                val primitiveType = result.jvmPrimitiveType
                if (primitiveType != null) {
                    val internalName = JvmType.internalName(primitiveType.wrapperFqName)
                    result = JvmType.ObjectType(internalName)
                }
            }
        }
        return result
    }

    /**
     * When the visitor returns null for this annotation class, the annotation is skipped and none
     * of its arguments are read.
     */
    @JvmStatic
    fun visitAnnotation(nx: AnnotationVisitor, annotation: Annotation) {
        val annotationType = annotation.annotationClass.java
        val annotationVisitor: AnnotationArgumentVisitor =
            nx.visitAnnotation(ReflectClassIds.classId(annotationType), ReflectAnnotationSource(annotation)) ?: return
        visitAnnotationArguments(annotationVisitor, annotation, annotationType)
    }

    /**
     * Each declared method of the annotation type is one argument, and its value is read by
     * invoking it on the instance. Reflection returns declaredMethods in no set order, so the
     * visitor must not rely on argument order. The runtime class of each value picks which visitor
     * callback receives it.
     */
    @JvmStatic
    fun visitAnnotationArguments(visitor: AnnotationArgumentVisitor, annotation: Annotation, annotationType: Class<*>) {
        annotationType.declaredMethods.forEach { method ->
            val value = try {
                // A member that throws IllegalAccessException is skipped, and the remaining
                // members are still visited.
                method.invoke(annotation)!!
            } catch (e: IllegalAccessException) {
                return@forEach
            }

            val name = UnderlyingName.identifier(method.name)
            // This is a var because the enum branch may replace it with the declaring enum class
            // before building the class id.
            var clazz: Class<*> = value.javaClass
            when {
                clazz == Class::class.java -> {
                    visitor.visitClassLiteral(name, mapClassToKotlinType(value as Class<*>))
                }
                // Values whose class is in SIMPLE_VISIT_TYPES are handed to visit as they are,
                // without conversion.
                clazz in ReflectClassIds.SIMPLE_VISIT_TYPES -> {
                    visitor.visit(name, value)
                }
                Enum::class.java.isAssignableFrom(clazz) -> {
                    // An enum constant with its own body is an instance of an anonymous subclass
                    // whose isEnum is false. The declaring enum is then taken from enclosingClass.
                    if (!clazz.isEnum) {
                        clazz = clazz.enclosingClass
                    }
                    visitor.visitEnum(name, ReflectClassIds.classId(clazz), UnderlyingName.identifier((value as Enum<*>).name))
                }
                Annotation::class.java.isAssignableFrom(clazz) -> {
                    // The annotation type is taken from the interfaces of the value's class, not
                    // from the class itself.
                    val annotationClass = clazz.interfaces.single() as Class<*>
                    // Annotation values at runtime are proxy objects implementing exactly one
                    // annotation interface, which is why single() is used. A null nested visitor
                    // skips that argument; otherwise the recursion visits its members and ends
                    // that visitor.
                    visitor.visitAnnotation(name, ReflectClassIds.classId(annotationClass))?.let {
                        visitAnnotationArguments(it, value as Annotation, annotationClass)
                    }
                }
                clazz.isArray -> {
                    // A null array visitor skips the whole array. The component type decides the
                    // per-element callback: enum constants by name, Class elements as class
                    // literals, annotations through nested visitors, and anything else raw.
                    visitor.visitArray(name)?.let { arrayVisitor ->
                        val kind = clazz.componentType
                        if (kind.isEnum) {
                            val enumType = ReflectClassIds.classId(kind)
                            for (arrayValue in value as Array<*>) {
                                arrayVisitor.visitNamed(enumType, UnderlyingName.identifier((arrayValue as Enum<*>).name))
                            }
                        } else if (kind == Class::class.java) {
                            for (arrayValue in value as Array<*>) {
                                arrayVisitor.visitClassLiteral(mapClassToKotlinType(arrayValue as Class<*>))
                            }
                        } else if (Annotation::class.java.isAssignableFrom(kind)) {
                            for (annotationValue in value as Array<*>) {
                                // Each array element gets its own nested visitor, so a null one
                                // skips only that element.
                                val elementVisitor = arrayVisitor.visitNested(ReflectClassIds.classId(kind))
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
                                arrayVisitor.visitElement(arrayValue)
                            }
                        }
                        arrayVisitor.visitEnd()
                    }
                }
                else -> {
                    // Any other runtime class aborts the walk: the remaining members, and this
                    // visitor's visitEnd, are never reached.
                    throw UnsupportedOperationException(
                        "Unsupported annotation argument value ($clazz): $value"
                    )
                }
            }
        }
        // Each visitor, and each array visitor, is closed with visitEnd() once all its members are
        // written.
        visitor.visitEnd()
    }

    /**
     * For example, int[][] gives n = 2 with component int, so the result is int's array-type id
     * with dimension 1. String[] gives n = 1 with String's id, replaced by its Kotlin counterpart
     * when one is mapped. A Void.TYPE component becomes Unit and keeps all n dimensions.
     */
    @JvmStatic
    fun mapClassToKotlinType(klass: Class<*>): ClassLiteralValue {
        var c = klass
        var n = 0
        while (c.isArray) {
            // n counts the array dimensions, so int[][] gives n = 2 and component int.
            n++
            c = c.componentType
        }

        if (c.isPrimitive) {
            if (c == Void.TYPE) {
                return ClassLiteralValue(ClassIdConverter.toClassId(KotlinTypeChecks.UNIT), n)
            }

            val primitiveType = JvmPrimitiveType.get(c.name)
            // For a primitive component, one dimension is absorbed into the primitive-array id,
            // leaving n - 1.
            return if (n > 0) {
                ClassLiteralValue(ClassIdConverter.toClassId(primitiveType.arrayTypeFqName), n - 1)
            } else {
                ClassLiteralValue(ClassIdConverter.toClassId(primitiveType.typeFqName), n)
            }
        }

        val classId = ReflectClassIds.classId(c)
        // A null from the mapping keeps the Java class id.
        val mapped = ReflectClassIds.mapJavaToKotlin(classId.asSingleFqName())
        return ClassLiteralValue(mapped ?: classId, n)
    }

    /**
     * The set is filled along one recursion chain and never emptied, so each top-level call needs
     * a fresh set. A plain non-inline class type returns itself. An inline class is replaced by
     * its substituted underlying type. A type parameter is replaced by the substitution of its
     * representative upper bound.
     */
    @JvmStatic
    fun substituteTypeRecursive(type: AnnotatedType, set: HashSet<DescriptorSource>): AnnotatedType? {
        val constructor = type.typeConstructor
        // A constructor already in the set returns null, which stops a cycle of recursive
        // substitutions.
        if (set.add(constructor)) {
            val parameter = constructor.root as? TypeParam
            if (parameter == null) {
                if (KotlinTypeChecks.isInlineClass(constructor)) {
                    val gb = InlineClassUtilsKt.getUnderlyingType(type) ?: return null
                    val substituted = substituteTypeRecursive(gb, set) ?: return null
                    // A non-null inline type always yields the substitution. A nullable one yields
                    // a nullable copy only when the substitution is neither nullable nor
                    // primitive; otherwise execution falls through and the inline type itself is
                    // returned.
                    if (!KotlinTypeChecks.isNullableType(type)) {
                        return substituted
                    }
                    if (!KotlinTypeChecks.isNullableType(substituted) && !KotlinTypeChecks.isPrimitiveType(substituted)) {
                        return TypeUtilsRef.makeNullable(substituted)
                    }
                }
                return type
            }
            val tx = KotlinTypeChecks.representativeUpperBound(parameter)
            val substituted = substituteTypeRecursive(tx, set)
            if (substituted != null) {
                // isTypeAlias is true when the bound itself is an inline class or a primitive.
                val isTypeAlias =
                    KotlinTypeChecks.isInlineClass(tx.typeConstructor) || KotlinTypeChecks.isPrimitiveType(tx)
                return when {
                    // When a nullable parameter resolves to a primitive through such a bound, the
                    // nullable bound is returned rather than the substitution. The next case
                    // checks isMarkedNullable, the explicit question mark, instead of
                    // isNullableType.
                    KotlinTypeChecks.isPrimitiveType(substituted) && KotlinTypeChecks.isNullableType(type) && isTypeAlias -> TypeUtilsRef.makeNullable(tx)
                    !KotlinTypeChecks.isNullableType(substituted) && type.isMarkedNullable -> TypeUtilsRef.makeNullable(substituted)
                    else -> substituted
                }
            }
        }
        return null
    }

    /**
     * True for an inline class type other than the one whose qualified name is RESULT. It is also
     * true for a type parameter whose representative upper bound passes the same test,
     * recursively; every other type is false.
     */
    @JvmStatic
    val AnnotatedType.isLocalClassType: Boolean
        get() {
            val mi = typeConstructor.root
            if (mi !is ClassifierDescriptor || !InlineClassUtilsKt.isInlineClassDescriptor(mi) || ClassifierChecks.getQualifiedName(mi) == KotlinTypeChecks.RESULT) {
                val parameter = typeConstructor.root as? TypeParam
                if (parameter == null || !KotlinTypeChecks.representativeUpperBound(parameter).isLocalClassType) {
                    return false
                }
            }
            return true
        }

    /**
     * For example, fun foo(x: Int): Unit with flags 3 gives "foo(" plus the erased Int, then ")V".
     * Flags 0 give only the parenthesised parameter list.
     */
    @JvmStatic
    fun buildMethodDescriptor(descriptor: FunctionDescriptor, flags: Int): String {
        // Bit 1 adds the return type and bit 2 adds the name. Constructors are named <init>
        // and always return V.
        val createReturnTypeDescriptor = (flags and 1) != 0
        val build = (flags and 2) != 0
        val s = StringBuilder()
        if (build) {
            s.append(if (descriptor is ClassConstructorInfo) "<init>" else descriptor.name.asString())
        }
        s.append("(")
        fun StringBuilder.appendErasedType(type: AnnotatedType) {
            val asmType = JvmType.erase(type)
            this.append(asmType)
        }

        // The extension receiver is erased first, since it takes the leading parameter slot.
        descriptor.extensionReceiverParameter?.let { s.appendErasedType(it.type) }
        for (param in descriptor.valueParameters) {
            s.appendErasedType((param as ValueParameter).type)
        }
        s.append(")")

        if (createReturnTypeDescriptor) {
            if (descriptor !is ClassConstructorInfo) {
                // A getter keeps returning Unit as an object; every other Unit function returns V.
                if (KotlinTypeChecks.isUnit(descriptor.returnType!!) &&
                    !KotlinTypeChecks.isNullableType(descriptor.returnType!!) && !descriptor.name.asString().startsWith("<get-")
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

    /**
     * Null for local functions, for functions whose container is not a class, and for classes with
     * a special short name. original is used so that a substituted copy yields the signature of
     * the declaration it came from.
     */
    @JvmStatic
    val FunctionDescriptor.jvmSignature: String?
        get() {
            if (!ClassifierChecks.isLocalClassifier(this)) {
                val owner = container as? ClassDescriptorBase
                if (owner != null && !ClassifierChecks.getQualifiedName(owner).shortName().special) {
                    val callable = this.original as? FunctionDescriptor
                    if (callable != null) {
                        // Flags 3 ask for both the name and the return type.
                        return JvmType.signature(owner, buildMethodDescriptor(callable, 3))
                    }
                }
            }
            return null
        }
}
