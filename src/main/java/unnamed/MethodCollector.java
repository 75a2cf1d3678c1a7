/*
 * Gathers the instance methods of a class into a caller-supplied LinkedHashMap keyed by MethodKey.
 * Each entry holds a method, its TypeContext and its collected annotations. collectMethods first
 * merges annotations declared in a mix-in's supertypes through collectInheritedMethods, then walks
 * the class's own declared methods, adding new entries or updating existing ones. Mix-in methods
 * create entries with a null method, which a matching method of the class later fills in.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class MethodCollector extends AbstractAnnotationVisitor {
    public final boolean mergeAnnotations;
    public final AnnotationSource annotationProvider;

    public MethodCollector(AnnotationIntrospector annotationIntrospector, AnnotationSource annotationSource, boolean merge) {
        super(annotationIntrospector);
        // The annotation source is kept only when an introspector is given; without one it stays
        // null.
        this.annotationProvider = annotationIntrospector == null ? null : annotationSource;
        this.mergeAnnotations = merge;
    }

    /**
     * Accepts only non-static, non-synthetic, non-bridge methods with zero, one or two parameters,
     * so a three-parameter method is never collected.
     */
    public static boolean isCollectable(Method method) {
        return !Modifier.isStatic(method.getModifiers()) && !method.isSynthetic() && !method.isBridge() && method.getParameterTypes().length <= 2;
    }

    public final void collectMethods(TypeContext context, Class type, LinkedHashMap methods, Class mixIn) {
        // Mix-in annotations are gathered first so that the class's own methods, processed
        // afterwards, find those entries and either fill in their missing method or merge into
        // them.
        if(mixIn != null) {
            this.collectInheritedMethods(context, type, methods, mixIn);
        }
        if(type != null) {
            for(Method method : ClassHelper.declaredMethodsOf(type)) {
                if(!MethodCollector.isCollectable(method)) {
                    continue;
                }
                MethodKey key = new MethodKey(method);
                MethodEntry entry = (MethodEntry)methods.get(key);
                if(entry == null) {
                    // When value is null no annotations are built and the shared empty set is used
                    // instead.
                    TelemetryFeatures annotations = this.value == null ? AnnotationSets.EMPTY : this.buildAnnotations(method.getDeclaredAnnotations());
                    methods.put(key, new MethodEntry(context, method, annotations));
                }
                else {
                    // With merging on, annotations of a method whose key is already present are
                    // added to the entry's existing set.
                    if(this.mergeAnnotations) {
                        entry.annotations = this.addAnnotationsWithMeta(entry.annotations, method.getDeclaredAnnotations());
                    }
                    Method existing = entry.method;
                    // A null method marks an entry created from a mix-in; the first real method
                    // fills it but keeps the entry's original context.
                    if(existing == null) {
                        entry.method = method;
                    }
                    else if(Modifier.isAbstract(existing.getModifiers()) && !Modifier.isAbstract(method.getModifiers())) {
                        entry.method = method;
                        entry.context = context;
                    }
                }
            }
        }
    }

    public final void collectInheritedMethods(TypeContext context, Class type, LinkedHashMap methods, Class mixIn) {
        // Nothing is gathered when value is null, the same condition under which collectMethods
        // skips building annotations.
        if(this.value == null) {
            return;
        }
        Annotation[] noAnnotations = ClassHelper.EMPTY_ANNOTATIONS;
        List superTypes;
        // Supertypes are gathered only for a mix-in that is neither the target type itself nor
        // Object; in those cases the loop below has nothing to visit.
        if(mixIn != null && mixIn != type && mixIn != Object.class) {
            ArrayList found = new ArrayList(8);
            superTypes = found;
            ClassHelper.addSuperTypes(mixIn, type, found);
        }
        else {
            superTypes = Collections.EMPTY_LIST;
        }
        for(Object superType: superTypes) {
            for(Method method: ((Class)superType).getDeclaredMethods()) {
                if(!MethodCollector.isCollectable(method)) {
                    continue;
                }
                MethodKey key = new MethodKey(method);
                MethodEntry entry = (MethodEntry)methods.get(key);
                Annotation[] declaredAnnotations = method.getDeclaredAnnotations();
                if(entry == null) {
                    // The new entry gets a null method so that collectMethods can attach the
                    // target class's real method later.
                    methods.put(key, new MethodEntry(context, null, this.buildAnnotations(declaredAnnotations)));
                }
                else {
                    // Unlike collectMethods, this merge happens whether or not mergeAnnotations is
                    // set.
                    entry.annotations = this.addAnnotationsWithMeta(entry.annotations, declaredAnnotations);
                }
            }
        }
    }
}
