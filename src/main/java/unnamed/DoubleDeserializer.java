/*
 * Turns JSON tokens into Double values for Jackson, as either primitive double or boxed Double.
 * Float tokens are read directly, primitive targets go through _parseDoublePrimitive, and boxed
 * targets go through c. c handles arrays, nulls, strings and integers by the context's coercion
 * settings and rejects other tokens. deserializeWithType ignores the type information and follows
 * the same path.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.core.io.NumberInput;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.cfg.CoercionAction;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.type.LogicalType;

import java.io.IOException;
import java.util.Objects;

public final class DoubleDeserializer
    extends NumberDeserializerBase
{
    /**
     * X serves primitive double and Y boxed Double; they differ in the second argument, 0.0 versus
     * null, and both pass 0.0 as the last base-class argument.
     */
    public static final DoubleDeserializer X = new DoubleDeserializer(Double.TYPE, 0.0d);
    public static final DoubleDeserializer Y = new DoubleDeserializer(Double.class, null);

    public DoubleDeserializer(Class cls, Double d) {
        super(cls, LogicalType.Float, d, Double.valueOf(0.0d));
    }

    @Override
    public Object deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // A float token returns at once, so from this path c only sees other tokens.
        if (jsonParser.hasToken(JsonToken.VALUE_NUMBER_FLOAT)) {
            return Double.valueOf(jsonParser.getDoubleValue());
        }
        if (this.primitive) {
            return Double.valueOf(_parseDoublePrimitive(jsonParser, deserializationContext));
        }
        return c(jsonParser, deserializationContext);
    }

    @Override
    public Object deserializeWithType(JsonParser jsonParser, DeserializationContext deserializationContext, TypeDeserializer typeDeserializer) throws IOException {
        if (jsonParser.hasToken(JsonToken.VALUE_NUMBER_FLOAT)) {
            return Double.valueOf(jsonParser.getDoubleValue());
        }
        if (this.primitive) {
            return Double.valueOf(_parseDoublePrimitive(jsonParser, deserializationContext));
        }
        return c(jsonParser, deserializationContext);
    }

    // Handles every token except a plain floating-point value
    public final Double c(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // Jackson token ids: 1 start of object, 3 start of array, 6 string, 7 integer, 8 float, 11
        // null.
        int w = jsonParser.currentTokenId();
        // An object is not unwrapped: after the null check it falls through to
        // handleUnexpectedToken, like any id not matched below.
        if (w == 1) {
            Objects.requireNonNull(deserializationContext);
        } else {
            if (w == 3) {
                return (Double) _deserializeFromArray(jsonParser, deserializationContext);
            }
            if (w == 11) {
                return (Double) getNullValue(deserializationContext);
            }
            Object obj = this.emptyValue;
            CoercionAction coercionAction = CoercionAction.AsEmpty;
            CoercionAction coercionAction2 = CoercionAction.AsNull;
            if (w == 6) {
                String i0 = jsonParser.getText();
                // Spellings recognized by _checkDoubleSpecialValue return before any coercion
                // check.
                Double _checkDoubleSpecialValue = _checkDoubleSpecialValue(i0);
                if (_checkDoubleSpecialValue != null) {
                    return _checkDoubleSpecialValue;
                }
                // Coercion settings decide the string's fate: AsNull yields the null value,
                // AsEmpty the empty value, and anything else goes on to parsing.
                CoercionAction _checkFromStringCoercion = _checkFromStringCoercion(deserializationContext, i0);
                if (_checkFromStringCoercion == coercionAction2) {
                    return (Double) getNullValue(deserializationContext);
                }
                if (_checkFromStringCoercion == coercionAction) {
                    return (Double) obj;
                }
                // Whitespace is trimmed before the textual-null check and parsing, so " 1.5 "
                // reads as 1.5.
                String trim = i0.trim();
                if (_checkTextualNull(deserializationContext, trim)) {
                    return (Double) getNullValue(deserializationContext);
                }
                // Text is parsed only when NumberValidator accepts it, after a length check
                // against the default stream constraints. Invalid text or a failed parse reaches
                // handleWeirdStringValue.
                if (NumberValidator.isValidNumber(trim)) {
                    StreamReadConstraints constraints = StreamReadConstraints.DEFAULT;
                    int length = trim.length();
                    Objects.requireNonNull(constraints);
                    StreamReadConstraints.d(length);
                    try {
                        // The fast parser is used only when the parser has USE_FAST_DOUBLE_PARSER
                        // enabled.
                        return Double.valueOf(NumberInput.parseDouble(trim, jsonParser.isEnabled(StreamReadFeature.USE_FAST_DOUBLE_PARSER)));
                    } catch (IllegalArgumentException unused) {
                    }
                }
                deserializationContext.handleWeirdStringValue(this._valueClass, trim, "not a valid `Double` value", new Object[0]);
                throw null;
            } else if (w != 7) {
                if (w == 8) {
                    return Double.valueOf(jsonParser.getDoubleValue());
                }
            } else {
                // Integers follow the int-to-float coercion setting; when it allows them, 5 is
                // read as 5.0.
                CoercionAction _checkIntToFloatCoercion = _checkIntToFloatCoercion(jsonParser, deserializationContext, this._valueClass);
                if (_checkIntToFloatCoercion == coercionAction2) {
                    return (Double) getNullValue(deserializationContext);
                }
                if (_checkIntToFloatCoercion == coercionAction) {
                    return (Double) obj;
                }
                return Double.valueOf(jsonParser.getDoubleValue());
            }
        }
        deserializationContext.handleUnexpectedToken(getValueType(deserializationContext), jsonParser);
        throw null;
    }
}
