package unnamed;

/**
 * A CharSequence view of a char array that is replaced between uses, so text can be appended from
 * an array without copying it into a String first.
 */
public final class CharArraySequence implements CharSequence {
    public char[] chars;
    public String cachedString;

    @Override
    public int length() {
        return this.chars.length;
    }

    @Override
    public char charAt(int i) {
        return this.chars[i];
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return new String(this.chars, start, end - start);
    }

    @Override
    public String toString() {
        if (this.cachedString == null) {
            this.cachedString = new String(this.chars);
        }
        return this.cachedString;
    }
}
