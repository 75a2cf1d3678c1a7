/*
 * Builds MessageData objects with three repeated lists and two optional sub-messages. Bits 0–2 of
 * bitField mark lists the builder owns as mutable copies, and bits 3–4 mark that typeInfo and
 * fieldInfo were set. mergeFromImpl adopts or appends data, and buildPartial freezes the owned
 * lists and hands them to the result. build adds an initialization check. Any list shared with
 * another message is copied before the builder appends to it.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder extends FieldSetMerger
{
    public List items;
    public List options;
    public List extras;
    public TypeTableProto typeInfo;
    public FieldInfoProto fieldInfo;
    public int bitField;

    public static MessageBuilder create()
    {
        // Every list starts as the shared immutable empty list with its owner bit clear, so the
        // first merge can adopt another message's list without copying.
        MessageBuilder builder = new MessageBuilder();
        List empty = Collections.emptyList();
        builder.items = empty;
        builder.options = empty;
        builder.extras = empty;
        builder.typeInfo = TypeTableProto.DEFAULT_INSTANCE;
        builder.fieldInfo = FieldInfoProto.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final BaseMessageBuilder mergeFromMessage(ProtoMessageView msg)
    {
        mergeFromImpl((MessageData) msg);
        return this;
    }

    @Override
    public final BaseMessageBuilder mergeFromInput(StreamReader message, ExtensionRegistryLite extensions)
          throws MessageParseException
    {
        // If parsing fails, the partly parsed message carried by the exception is still merged in
        // the finally block before the exception propagates. A full parse is merged the same way.
        MessageData parsed = null;
        try
        {
            parsed = new MessageData(message, extensions);
        }
        catch (MessageParseException e)
        {
            parsed = (MessageData) e.unfinishedMessage;
            throw e;
        }
        finally
        {
            if (parsed != null)
            {
                mergeFromImpl(parsed);
            }
        }
        return this;
    }

    @Override
    public final Object clone()
    {
        // Builds a partial message and merges it into a fresh builder. Because buildPartial
        // freezes this builder's lists, later appends here copy them first.
        MessageBuilder builder = create();
        builder.mergeFromImpl(buildPartial());
        return builder;
    }

    @Override
    public final ProtoMessageView build()
    {
        MessageData result = buildPartial();
        // Throws IncompleteMessageException when the result is not initialized. buildPartial
        // skips this check.
        if (!result.isInitialized())
        {
            throw new IncompleteMessageException();
        }
        return result;
    }

    public final MessageData buildPartial()
    {
        MessageData result = new MessageData(this);
        // Bits are read before the list bits are cleared, and bits 3 and 4 map to result bits 0
        // and 1. Example: bitField 0b11001 freezes items, clears bit 0 and gives result.bitField
        // 3.
        int from_bitField = bitField;
        if ((bitField & 0x00000001) == 0x00000001)
        {
            // The result and the builder now share one unmodifiable list. With bit 0 cleared,
            // mergeFromImpl copies the list before appending again.
            items = Collections.unmodifiableList(items);
            bitField = (bitField & ~0x00000001);
        }
        result.items = items;
        if ((bitField & 0x00000002) == 0x00000002)
        {
            options = Collections.unmodifiableList(options);
            bitField = (bitField & ~0x00000002);
        }
        result.options = options;
        if ((bitField & 0x00000004) == 0x00000004)
        {
            extras = Collections.unmodifiableList(extras);
            bitField = (bitField & ~0x00000004);
        }
        result.extras = extras;
        int to_bitField = 0;
        if ((from_bitField & 0x00000008) == 0x00000008)
        {
            to_bitField = 1;
        }
        // typeInfo and fieldInfo are assigned whether or not they were set. Only result.bitField
        // records whether each is present.
        result.typeInfo = typeInfo;
        if ((from_bitField & 0x00000010) == 0x00000010)
        {
            to_bitField = (to_bitField | 2);
        }
        result.fieldInfo = fieldInfo;
        result.bitField = to_bitField;
        return result;
    }

    public final void mergeFromImpl(MessageData other)
    {
        // Merging the default instance changes nothing, and its unknown fields are skipped as
        // well.
        if (other == MessageData.DEFAULT_INSTANCE)
        {
            return;
        }
        if (!other.items.isEmpty())
        {
            // An empty builder list adopts the other message's list as it is, with the owner bit
            // cleared, so a later append copies it instead of changing the other message.
            if (items.isEmpty())
            {
                items = other.items;
                bitField = (bitField & ~0x00000001);
            }
            else
            {
                // Example: the builder shares [a] and the other message holds [b]. The list is
                // copied to a new ArrayList, bit 0 is set, and appending gives [a, b].
                if ((bitField & 0x00000001) != 0x00000001)
                {
                    items = new ArrayList(items);
                    bitField = (bitField | 0x00000001);
                }
                items.addAll(other.items);
            }
        }
        if (!other.options.isEmpty())
        {
            if (options.isEmpty())
            {
                options = other.options;
                bitField = (bitField & ~0x00000002);
            }
            else
            {
                if ((bitField & 0x00000002) != 0x00000002)
                {
                    options = new ArrayList(options);
                    bitField = (bitField | 0x00000002);
                }
                options.addAll(other.options);
            }
        }
        if (!other.extras.isEmpty())
        {
            if (extras.isEmpty())
            {
                extras = other.extras;
                bitField = (bitField & ~0x00000004);
            }
            else
            {
                if ((bitField & 0x00000004) != 0x00000004)
                {
                    extras = new ArrayList(extras);
                    bitField = (bitField | 0x00000004);
                }
                extras.addAll(other.extras);
            }
        }
        // Bit 0 of other.bitField marks typeInfo as present in the other message, while bit 3 of
        // bitField marks it as present here.
        if ((other.bitField & 0x00000001) == 0x00000001)
        {
            TypeTableProto other_typeInfo = other.typeInfo;
            // When both sides hold a non-default value they are merged field by field. Otherwise
            // the other message's value replaces this one.
            if ((bitField & 0x00000008) == 0x00000008 && typeInfo != TypeTableProto.DEFAULT_INSTANCE)
            {
                TypeTableBuilder typeBuilder = TypeTableProto.newBuilder(typeInfo);
                typeBuilder.mergeFrom(other_typeInfo);
                typeInfo = typeBuilder.buildPartial();
            }
            else
            {
                typeInfo = other_typeInfo;
            }
            bitField = (bitField | 0x00000008);
        }
        if ((other.bitField & 0x00000002) == 0x00000002)
        {
            FieldInfoProto other_fieldInfo = other.fieldInfo;
            if ((bitField & 0x00000010) == 0x00000010 && fieldInfo != FieldInfoProto.DEFAULT_INSTANCE)
            {
                // The temporary builder starts with an empty entry list, takes the current
                // fieldInfo, then the other's, so the other's values are applied last.
                FieldInfoBuilder fieldBuilder = new FieldInfoBuilder(2);
                fieldBuilder.entries = Collections.EMPTY_LIST;
                fieldBuilder.mergeFrom(fieldInfo);
                fieldBuilder.mergeFrom(other_fieldInfo);
                fieldInfo = fieldBuilder.buildPartial();
            }
            else
            {
                fieldInfo = other_fieldInfo;
            }
            bitField = (bitField | 0x00000010);
        }
        // The superclass merge runs next, and the other message's unknown fields are appended
        // after this builder's own.
        mergeFrom(other);
        unknownFields = unknownFields.concat(other.unknownFields);
    }
}
