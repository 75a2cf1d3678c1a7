/*
 * Holds a class literal used as an annotation argument as a value. Equality and the hash combine
 * the class id with the array depth, so String and Array<String> stay distinct. toString prints
 * the class wrapped in one kotlin/Array per level.
 */
package unnamed;

/**
 * A class literal as an annotation argument: the class, and how many array levels wrap it
 * ("Array<Array<String>>::class" is String with nestedness 2).
 */
public final class ClassLiteralValue {
    public final ClassIdConverter classId;
    public final int arrayNestedness;

    public ClassLiteralValue(ClassIdConverter classId, int arrayNestedness) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClassLiteralValue)) {
            return false;
        }
        ClassLiteralValue that = (ClassLiteralValue) other;
        return this.classId.equals(that.classId) && this.arrayNestedness == that.arrayNestedness;
    }

    @Override
    public int hashCode() {
        return this.classId.hashCode() * 31 + this.arrayNestedness;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // With nestedness 2 and class id kotlin/String, the two loops give
        // "kotlin/Array<kotlin/Array<kotlin/String>>"; with nestedness 0 only the id prints.
        for (int i = 0; i < this.arrayNestedness; i++) {
            text.append("kotlin/Array<");
        }
        text.append(this.classId);
        for (int i = 0; i < this.arrayNestedness; i++) {
            text.append('>');
        }
        return text.toString();
    }
}
