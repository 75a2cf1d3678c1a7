/*
 * Annotation model whose name, source and first argument are fixed at construction, while its type
 * is computed on first access through a lazy, storage-backed value. A null Java annotation gives
 * NO_SOURCE and no first argument.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public class LazyAnnotationDescriptor implements AnnotationModel, JavaAnnotationMarker {
  public final SourceElement source;

  public final LazyStoredValue type$delegate;

  public final ClassName fqName;

  public final AnnotationArgument firstArgument;

  public static final KProperty1[] PROPERTIES;

  public LazyAnnotationDescriptor(
      JavaResolverContext c,
      JavaAnnotationElement javaAnnotation,
      ClassName fqName) {
    ResolverComponents module = c.components;
    this.fqName = fqName;
    this.source =
        javaAnnotation != null ? module.sourceElementFactory.sourceFor(javaAnnotation) : SourceElement.NO_SOURCE;
    // The lambda receives the resolver context and this instance; nothing is computed until
    // getType first reads the value through the storage.
    this.type$delegate = new LazyStoredValue(
        (LockingStorage) module.storage,
        new DispatchLambda(7, c, this));
    this.firstArgument = javaAnnotation != null ? (AnnotationArgument) ListUtils.firstOrNull(javaAnnotation.getArguments()) : null;
  }

  @Override
  public final ClassName getFqName() {
    return fqName;
  }

  @Override
  public final SourceElement getSource() {
    return source;
  }

  @Override
  public final UnderlyingTypeRef getType() {
    // PROPERTIES[0] describes the type property and is passed together with the delegate to read
    // the stored value.
    return (UnderlyingTypeRef) ErrorReporter.getValue(type$delegate, PROPERTIES[0]);
  }

  @Override
  public Map getAllValueArguments() {
    // Always empty, whatever arguments the annotation has; firstArgument is the only argument
    // kept.
    return kotlin.collections.MapsKt.emptyMap();
  }

  static {
    PROPERTIES = new KProperty1[] {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LazyAnnotationDescriptor.class), "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))
    };
  }
}
