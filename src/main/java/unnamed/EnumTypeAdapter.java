/*
 * Converts enum constants to and from JSON strings using three lookup tables filled once by the
 * constructor from the enum's constant fields. Reading tries the serialized name first and then
 * toString; writing emits the serialized name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Maps enum constants to JSON strings, honouring the SerializedName value and its alternate names.
 */
public final class EnumTypeAdapter extends TypeAdapter {
   public static final AdapterFactory INSTANCE = new AdapterFactory();
   public final HashMap constantsByName = new HashMap();
   public final HashMap constantsByToString = new HashMap();
   public final HashMap namesByConstant = new HashMap();

   public EnumTypeAdapter(Class<?> classOfT) {
      try {
         Field[] constantFields = classOfT.getDeclaredFields();
         int constantCount = 0;

         // Packs the enum-constant fields to the front of the same array, and copyOf then trims it
         // to that count, so other declared fields are dropped.
         for(int i = 0; i < constantFields.length; ++i) {
            Field f = constantFields[i];
            if (f.isEnumConstant()) {
               constantFields[constantCount++] = f;
            }
         }

         constantFields = (Field[])Arrays.copyOf(constantFields, constantCount);
         AccessibleObject.setAccessible(constantFields, true);

         for(int fieldIndex = 0; fieldIndex < constantFields.length; ++fieldIndex) {
            Field constantField = constantFields[fieldIndex];
            Enum<?> constant = (Enum)constantField.get(null);
            String name = constant.name();
            String toString = constant.toString();
            SerializedName annotation = constantField.getAnnotation(SerializedName.class);
            if (annotation != null) {
               name = annotation.value();
               String[] altNames = annotation.alternate();
               int altCount = altNames.length;

               // Alternates go in before the primary name, and a later constant overwrites an
               // earlier one on a clashing key; e.g. value "red" with alternate "r" maps both
               // strings to the constant, while namesByConstant keeps only "red".
               for(int altIndex = 0; altIndex < altCount; ++altIndex) {
                  String alt = altNames[altIndex];
                  this.constantsByName.put(alt, constant);
               }
            }

            this.constantsByName.put(name, constant);
            this.constantsByToString.put(toString, constant);
            this.namesByConstant.put(constant, name);
         }

      } catch (IllegalAccessException e) {
         // With access already granted above, this failure is reported as an AssertionError rather
         // than a checked exception.
         throw new AssertionError(e);
      }
   }

   @Override
   public final Object read(JsonStreamReader in) {
      // 9 is the reader's null token
      if (in.peek() == 9) {
         in.nextNull();
         return null;
      } else {
         String key = in.nextString();
         Enum<?> e = (Enum)this.constantsByName.get(key);
         // An unknown string yields null rather than an error.
         if (e == null) {
            e = (Enum)this.constantsByToString.get(key);
         }

         return e;
      }
   }

   @Override
   public final void write(JsonStreamWriter out, Object value) {
      Enum<?> e = (Enum)value;
      // A null constant is written as a JSON null.
      out.value(e == null ? null : (String)this.namesByConstant.get(e));
   }
}
