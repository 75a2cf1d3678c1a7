/*
 * Shares parser feature bit masks and character tables as static constants. It exposes a public
 * codec field through getCodec, reports a fixed format version of 5 and returns DEFAULT_SCHEMA as
 * the default schema. Subclasses test a feature by ANDing the int features value with one of these
 * masks. isAllowedControlChar shows the pattern.
 */
package unnamed;

import com.fasterxml.jackson.core.io.IOContext;

/**
 * Intermediate base class for parser implementations, holding the feature
 * masks and character tables they share.
 */
public abstract class TextParserBase extends JsonParserBaseCore
{
    /**
     * Each mask is copied from its feature when the class initializes, so a check is one AND:
     * (features & ALLOW_COMMENTS_MASK) != 0 is true exactly when that bit is set.
     */
    public final static int ALLOW_TRAILING_COMMA_MASK = ParserFeature.ALLOW_TRAILING_COMMA.mask;
    public final static int ALLOW_NUMERIC_LEADING_ZEROS_MASK = ParserFeature.ALLOW_NUMERIC_LEADING_ZEROS.mask;
    public final static int ALLOW_NON_NUMERIC_NUMBERS_MASK = ParserFeature.ALLOW_NON_NUMERIC_NUMBERS.mask;
    public final static int ALLOW_MISSING_VALUES_MASK = ParserFeature.ALLOW_MISSING_VALUES.mask;
    public final static int ALLOW_RS_CONTROL_CHAR_MASK = ParserFeature.ALLOW_RS_CONTROL_CHAR.mask;
    public final static int ALLOW_SINGLE_QUOTES_MASK = ParserFeature.ALLOW_SINGLE_QUOTES.mask;
    public final static int ALLOW_UNQUOTED_FIELD_NAMES_MASK = ParserFeature.ALLOW_UNQUOTED_FIELD_NAMES.mask;
    public final static int ALLOW_COMMENTS_MASK = ParserFeature.ALLOW_COMMENTS.mask;
    public final static int ALLOW_YAML_COMMENTS_MASK = ParserFeature.ALLOW_YAML_COMMENTS.mask;

    /**
     * Character code table for Latin-1 input.
     */
    public final static int[] LATIN1_TABLE = CharCodeTables.LATIN1_CODES;

    /**
     * Character code table for UTF-8 input.
     */
    public final static int[] UTF8_TABLE = CharCodeTables.UTF8_CODES;

    /**
     * Public and mutable, and null until assigned; getCodec returns whatever it currently holds.
     */
    public ParserCodec codec;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public TextParserBase(int features, IOContext ctxt) {
        super(features, ctxt);
    }

    @Override
    public final ParserCodec getCodec() {
        return codec;
    }

    @Override
    public final int getFormatVersion() {
        return 5;
    }

    @Override
    public final Schema getDefaultSchema() {
        return DEFAULT_SCHEMA;
    }

    /*
    /**********************************************************
    /* Helper method
    /**********************************************************
     */

    // The record separator (0x1e) is allowed only when its feature is enabled
    public final boolean isAllowedControlChar(int ch) {
        // For example, 0x1e with the mask bit set returns true, 0x1e without it returns false, and
        // any other character, such as 0x1f, returns false whatever the features are.
        return ch == 0x1e && (this.features & ALLOW_RS_CONTROL_CHAR_MASK) != 0;
    }
}
