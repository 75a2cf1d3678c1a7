package unnamed;

import kotlin.jvm.internal.Lambda;

public final class LazyFacadeClass extends Lambda implements ResultSupplier {
   public final int kind;
   public final PackageData data;
   public final PackageImpl container;

   public LazyFacadeClass(PackageData data, PackageImpl container) {
      super(0);
      this.kind = 1;
      this.data = data;
      this.container = container;
   }

   @Override
   public final Object invoke() {
      try {
         switch (this.kind) {
            case 0: {
               LazySoftValue scope = this.data.scope;
               kotlin.reflect.KProperty property = PackageData.properties[1];
               Object value = scope.invoke();
               // The scope value must not be null; checkNotNullExpressionValue fails otherwise.
               Intrinsics.checkNotNullExpressionValue(value, "<get-scope>(...)");
               SetProvider memberScope = (SetProvider) value;
               return this.container.getMembers(memberScope, 1);
            }
            default: {
               LazySoftValue kotlinClass = this.data.kotlinClass;
               kotlin.reflect.KProperty property = PackageData.properties[0];
               KotlinClassFile classFile = (KotlinClassFile) kotlinClass.invoke();
               String facadeName;
               if (classFile != null) {
                  ClassHeader header = classFile.header;
                  facadeName = (String) header.extraString;
                  // only a multifile class part names its facade class
                  if ((ClassHeaderKind) header.kind != ClassHeaderKind.MULTIFILE_CLASS_PART) {
                     facadeName = null;
                  }
               } else {
                  // With no class file there is no header to read, so no facade class is loaded.
                  facadeName = null;
               }
               // JVM internal names use '/', so kotlin/io/FilesKt becomes kotlin.io.FilesKt before
               // it is loaded through the container class's loader; a null or empty name yields
               // null.
               return facadeName != null && facadeName.length() > 0
                     ? this.container.jClass.getClassLoader().loadClass(kotlin.text.StringsKt.replace(facadeName, '/', '.', false))
                     : null;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public LazyFacadeClass(PackageImpl container, PackageData data) {
      super(0);
      this.kind = 0;
      this.container = container;
      this.data = data;
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
