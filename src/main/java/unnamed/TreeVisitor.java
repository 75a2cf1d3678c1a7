/*
 * A LegacyStream that writes each element by converting it to DER form and encoding it into this
 * stream, and it returns itself when asked for a legacy stream. Array writes handle elements in
 * order and write nothing for an empty array.
 */
package unnamed;

import java.io.IOException;

public class TreeVisitor extends LegacyStream
{
    public TreeVisitor(Object output, int mode)
    {
        super(output, mode);
    }

    @Override
    public void writeMessages(Asn1Encodable[] observers) throws IOException
    {
        for (Asn1Encodable observer : observers)
        {
            // Each encodable is first reduced with toPrimitive before conversion to DER form.
            observer.toPrimitive().toDerForm().encodeTo(this, true);
        }
    }

    @Override
    public void writeMessage(PayloadResult element) throws IOException
    {
        element.toDerForm().encodeTo(this, true);
    }

    @Override
    public void writeMessagesArray(PayloadResult[] elements) throws IOException
    {
        for (PayloadResult element : elements)
        {
            element.toDerForm().encodeTo(this, true);
        }
    }

    @Override
    public final TreeVisitor newLegacyStream()
    {
        return this;
    }
}
