package unnamed;

import java.util.Map;

public class LazyAnnotationDescriptor implements AnnotationModel, JavaAnnotationMarker {
  public final SourceElement source;

  public final UnderlyingTypeRef type$delegate;

  public final ClassName fqName;

  public final AnnotationArgument firstArgument;

  public static final PropertyHandle[] PROPERTIES;

  public LazyAnnotationDescriptor(
      RequestBuilder c,
      JavaAnnotationElement javaAnnotation,
      ClassName fqName) {
    ResolverComponents module = (ResolverComponents) c.components;
    this.fqName = fqName;
    // Without a Java annotation element, source is NO_SOURCE and firstArgument is null.
    this.source =
        javaAnnotation != null ? module.sourceElementFactory.sourceFor(javaAnnotation) : SourceElement.NO_SOURCE;
    // The type is not computed here; the delegate produces it on first access through getType.
    this.type$delegate = new UnderlyingTypeRef(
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
  public final TypeModel getType() {
    // PROPERTIES[0] is the "type" handle registered in the static block, and it must stay at index
    // 0.
    return (SimpleTypeModel) ErrorReporter.getValue(type$delegate, PROPERTIES[0]);
  }

  @Override
  public Map getAllValueArguments() {
    // This always returns an empty map, whatever arguments the annotation element has.
    return EmptyValueMap.INSTANCE;
  }

  static {
    ReflectionProvider provider = ProviderHolder.INSTANCE;
    ClassHandle declaring = provider.classReference(LazyAnnotationDescriptor.class);
    PROPERTIES = new PropertyHandle[] {
      provider.property(new PropertyHandleImpl(declaring, "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;"))
    };
  }
}
