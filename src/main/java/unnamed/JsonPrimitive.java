package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A JSON string, number or boolean. Numbers read from text keep their text, so large or precise
 * values are not rounded until a caller asks for a particular type.
 */
public final class JsonPrimitive extends JsonValue {
    public final Object value;

    public JsonPrimitive(Boolean bool) {
        if (bool == null) {
            throw new NullPointerException("bool == null");
        }
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        if (number == null) {
            throw new NullPointerException("number == null");
        }
        this.value = number;
    }

    public JsonPrimitive(String string) {
        if (string == null) {
            throw new NullPointerException("string == null");
        }
        this.value = string;
    }

    public boolean isBoolean() {
        return this.value instanceof Boolean;
    }

    public boolean isNumber() {
        return this.value instanceof Number;
    }

    public boolean isString() {
        return this.value instanceof String;
    }

    /**
     * A string is true only when it says "true", ignoring case.
     */
    @Override
    public boolean asBoolean() {
        return isBoolean() ? (Boolean) this.value : Boolean.parseBoolean(asString());
    }

    /**
     * A string is parsed as a number, which throws NumberFormatException for other text.
     */
    public Number asNumber() {
        if (this.value instanceof Number) {
            return (Number) this.value;
        }
        if (this.value instanceof String) {
            return new LazilyParsedNumber((String) this.value);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    @Override
    public String asString() {
        if (this.value instanceof String) {
            return (String) this.value;
        }
        return isNumber() ? asNumber().toString() : this.value.toString();
    }

    @Override
    public double asDouble() {
        return isNumber() ? asNumber().doubleValue() : Double.parseDouble(asString());
    }

    @Override
    public long asLong() {
        return isNumber() ? asNumber().longValue() : Long.parseLong(asString());
    }

    @Override
    public int asInt() {
        return isNumber() ? asNumber().intValue() : Integer.parseInt(asString());
    }

    public BigDecimal asBigDecimal() {
        return this.value instanceof BigDecimal ? (BigDecimal) this.value : new BigDecimal(asString());
    }

    public BigInteger asBigInteger() {
        return this.value instanceof BigInteger ? (BigInteger) this.value : new BigInteger(asString());
    }

    private static boolean isIntegral(JsonPrimitive primitive) {
        Object value = primitive.value;
        return value instanceof BigInteger || value instanceof Long || value instanceof Integer
                || value instanceof Short || value instanceof Byte;
    }

    /**
     * Numbers compare by value, so 1 read from text equals the Integer 1; integral numbers compare
     * as longs and the rest as doubles.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonPrimitive)) {
            return false;
        }
        JsonPrimitive that = (JsonPrimitive) other;
        if (isIntegral(this) && isIntegral(that)) {
            return this.value instanceof BigInteger || that.value instanceof BigInteger
                    ? asBigInteger().equals(that.asBigInteger())
                    : asNumber().longValue() == that.asNumber().longValue();
        }
        if (this.value instanceof Number && that.value instanceof Number) {
            if (this.value instanceof BigDecimal && that.value instanceof BigDecimal) {
                return asBigDecimal().compareTo(that.asBigDecimal()) == 0;
            }
            double a = asDouble();
            double b = that.asDouble();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        return this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        if (isIntegral(this)) {
            long value = asNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (this.value instanceof Number) {
            // A whole number hashes as the integral one it equals ("1" read from text as the Integer 1).
            double number = asNumber().doubleValue();
            long value = number == Math.rint(number) && !Double.isInfinite(number) ? (long) number : Double.doubleToLongBits(number);
            return (int) (value ^ (value >>> 32));
        }
        return this.value.hashCode();
    }
}
