/*
 * Serves as a shared base for several small adapters that each keep one object in the public value
 * field and read it back with a cast. That object is one of: an annotation introspector for
 * building annotation sets with their meta-annotations, a string list for array-argument visiting,
 * a bounded deque of queued events, a lookup source for building a resolver, or a non-null
 * annotation collection or annotated type. The constructor chosen decides which methods work. A
 * method whose cast does not fit the stored object throws ClassCastException. Hooks left
 * unimplemented throw UnsupportedOperationException until a subclass overrides them.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.util.ArrayDeque;
import java.util.ArrayList;

public abstract class AbstractAnnotationVisitor implements ArrayArgumentVisitor, AnnotatedElementHolder, ResolverFactory, TypedValue {
    public static final TypeEntry[] EMPTY_TYPE_ARRAY = new TypeEntry[0];
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];
    /**
     * Holds whichever object the constructor received, and each method casts it to the type it
     * needs, so a subclass must only call methods that match what it stored.
     */
    public Object value;

    public AbstractAnnotationVisitor(Object contextualType) {
        value = contextualType;
    }

    /**
     * Mode 6 prepares the string list that visitElement fills and visitEnd drains; any other mode
     * prepares the deque used by offerBounded, sized to its 20-element cap.
     */
    public AbstractAnnotationVisitor(int mode) {
        switch (mode) {
            case 6:
                value = new ArrayList();
                break;
            default:
                char[] chars = CharTable.CHARS;
                value = new ArrayDeque(20);
                break;
        }
    }

    public TelemetryFeatures addAnnotations(TelemetryFeatures existingAnnotations, Annotation[] newAnnotations) {
        TelemetryFeatures result = existingAnnotations;

        for(Annotation annotation : newAnnotations) {
            result = result.plus(annotation);
            if(((AnnotationIntrospector)value).m0(annotation)) {
                result = this.addMetaAnnotations(result, annotation);
            }
        }

        return result;
    }

    public TelemetryFeatures addMetaAnnotations(TelemetryFeatures existingAnnotations, Annotation annotation) {
        TelemetryFeatures result = existingAnnotations;

        for(Annotation metaAnnotation : ExceptionUtils.annotationsOf(annotation.annotationType())) {
            if(!(metaAnnotation instanceof Target) && !(metaAnnotation instanceof Retention)) {
                if(((AnnotationIntrospector)value).m0(metaAnnotation)) {
                    // The contains check ends the recursion on cycles: @Documented is itself
                    // annotated @Documented, so without it expansion would never stop.
                    if(!result.contains(metaAnnotation)) {
                        result = this.addMetaAnnotations(result.plus(metaAnnotation), metaAnnotation);
                    }
                }
                else {
                    // Meta-annotations that m0 rejects are added but not expanded further.
                    result = result.plus(metaAnnotation);
                }
            }
        }

        return result;
    }

    public AbstractAnnotationVisitor() {
    }

    /**
     * Works like addAnnotations but starts from AnnotationSets.EMPTY, so an empty array yields
     * that empty set.
     */
    public TelemetryFeatures buildAnnotations(Annotation[] an) {
        TelemetryFeatures result = AnnotationSets.EMPTY;

        for(Annotation annotation : an) {
            result = result.plus(annotation);
            if(((AnnotationIntrospector)value).m0(annotation)) {
                result = this.addMetaAnnotations(result, annotation);
            }
        }

        return result;
    }

    /**
     * Unlike addAnnotations, this skips any annotation or meta-annotation already present, so a
     * repeated one is neither added again nor re-expanded. The first meta level is expanded
     * inline, and deeper levels go through addMetaAnnotations.
     */
    public TelemetryFeatures addAnnotationsWithMeta(TelemetryFeatures ctxtAnnotations, Annotation[] newAnnotations) {
        AnnotationIntrospector ai = (AnnotationIntrospector)value;
        TelemetryFeatures curr = ctxtAnnotations;

        for(Annotation ann : newAnnotations) {
            if(!curr.contains(ann)) {
                curr = curr.plus(ann);
                if(ai.m0(ann)) {
                    for(Annotation metaAnnotation : ExceptionUtils.annotationsOf(ann.annotationType())) {
                        if(!(metaAnnotation instanceof Target) && !(metaAnnotation instanceof Retention)) {
                            if(!curr.contains(metaAnnotation)) {
                                curr = curr.plus(metaAnnotation);
                                if(ai.m0(metaAnnotation)) {
                                    curr = this.addMetaAnnotations(curr, metaAnnotation);
                                }
                            }
                        }
                    }
                }
            }
        }

        return curr;
    }

    public AbstractAnnotationVisitor(ItemCollection annotations) {
        // throwAnnotationsError always throws, so a null argument never reaches the assignment.
        if(annotations == null) {
            AbstractAnnotationVisitor.throwAnnotationsError(0);
        }

        value = annotations;
    }

    public AbstractAnnotationVisitor(AnnotatedType receiverType) {
        if(receiverType == null) {
            AbstractAnnotationVisitor.throwReceiverTypeError(0);
        }

        value = receiverType;
    }

    /**
     * Always throws. Kind 1 reports a null return from getAnnotations as IllegalStateException
     * with two format arguments. Every other kind reports a null constructor argument named
     * annotations as IllegalArgumentException with three.
     */
    public static void throwAnnotationsError(int kind) {
        String template = kind != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[kind != 1 ? 3 : 2];
        if(kind != 1) {
            args[0] = "annotations";
        }
        else {
            args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }

        if(kind != 1) {
            args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        else {
            args[1] = "getAnnotations";
        }

        if(kind != 1) {
            args[2] = "<init>";
        }

        String message = String.format(template, args);
        throw kind != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /** Visitors that read no class name don't override this. */
    public String readClassName() {
        throw new UnsupportedOperationException();
    }

    public static void throwReceiverTypeError(int kind) {
        // Kinds 1 and 2 report a null return as IllegalStateException, naming getType or
        // getOriginal respectively; any other kind reports a null receiverType constructor
        // argument as IllegalArgumentException.
        String template = kind != 1 && kind != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[kind != 1 && kind != 2 ? 3 : 2];
        if(kind != 1 && kind != 2) {
            args[0] = "receiverType";
        }
        else {
            args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }

        if(kind != 1) {
            if(kind != 2) {
                args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
            }
            else {
                args[1] = "getOriginal";
            }
        }
        else {
            args[1] = "getType";
        }

        if(kind != 1 && kind != 2) {
            args[2] = "<init>";
        }

        String message = String.format(template, args);
        throw kind != 1 && kind != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /** Visitors built without the string list don't override this. */
    public void handleStrings(String[] values) {
        throw new UnsupportedOperationException();
    }

    /** Visitors that take no builder don't override this. */
    public void visitValue(MapBuilder builder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitConverter(ClassIdConverter handler) {
    }

    @Override
    public void visitNamed(ClassIdConverter handler, UnderlyingName name) {
    }

    @Override
    public NestedVisitor visitNested(ClassIdConverter handler) {
        return null;
    }

    @Override
    public void visitElement(Object value) {
        // Collects only String elements into the mode-6 list; values of other types are ignored.
        if(value instanceof String) {
            ArrayList strings = (ArrayList)this.value;
            strings.add(((String)value));
        }
    }

    @Override
    public ModelResolver build(MapBuilder handler) {
        return new IndexedResolver(((LookupSource)value), 2);
    }

    @Override
    public void visitEnd() {
        // Copies the collected strings into an array in visit order and passes them to
        // handleStrings, which a subclass must override.
        String[] strings = (String[])((ArrayList)this.value).toArray(new String[0]);
        this.handleStrings(strings);
    }

    public void offerBounded(QueuedEvent e) {
        ArrayDeque dq = (ArrayDeque)value;
        // When 20 events are already queued, the new event is dropped rather than an old one
        // evicted, so the earliest 20 are kept.
        if(dq.size() < 20) {
            dq.offer(e);
        }
    }

    @Override
    public AnnotatedType getType() {
        AnnotatedType type = (AnnotatedType)value;
        // Null here means value was left or set to null after construction, since the
        // AnnotatedType constructor rejects null.
        if(type == null) {
            AbstractAnnotationVisitor.throwReceiverTypeError(1);
        }

        return type;
    }

    @Override
    public ItemCollection getAnnotations() {
        ItemCollection annotations = (ItemCollection)value;
        if(annotations == null) {
            AbstractAnnotationVisitor.throwAnnotationsError(1);
        }

        return annotations;
    }
}
