package com.taltalor.app.entity;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

/**
 * One token id of a ticket token as the range list shows it. Elements sort by time, then by id,
 * so ids of one event sit together in ascending order.
 */
public class TicketRangeElement
{
    public final BigInteger id;
    /**
     * The event time the element is grouped by. Ids carry none of their own, so it is 0 until a
     * token script gives one; all elements then fall into ranges by consecutive ids alone.
     */
    public long time;

    public TicketRangeElement(AssetDefinitionService assetService, Token token, BigInteger id)
    {
        this.id = id;
    }

    public static void sortElements(List<TicketRangeElement> elements)
    {
        Collections.sort(elements, (a, b) -> a.time != b.time ? Long.compare(a.time, b.time) : a.id.compareTo(b.id));
    }
}
