package com.taltalor.token.tools;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.ContractInfo;
import com.taltalor.token.entity.TSAction;

/**
 * A TokenScript file read into what the wallet uses of it: the token's names, its contracts and
 * which of them holds the tokens, the attributes, the action cards with the attributes each
 * reads, the views it renders, whether it listens for events, and its attestation, if any.
 * Elements are matched by local name, so any namespace prefix works.
 */
public class TokenDefinition
{
    public final Map<String, ContractInfo> contracts = new LinkedHashMap<>();
    public final Map<String, Attribute> attributes = new LinkedHashMap<>();
    public String holdingToken;

    private final Map<String, TSAction> actions = new LinkedHashMap<>();
    private final List<String> views = new ArrayList<>();
    /** The HTML of the token card's view of each kind, as the script gives it. */
    private final Map<String, String> viewContent = new LinkedHashMap<>();
    /** Plural form ("one", "other", or "" for a plain name) to name. */
    private final Map<String, String> names = new LinkedHashMap<>();
    private boolean events;
    private AttestationDefinition attestation;
    /** The year and month in the script's namespace ("…/2020/06/…" gives 202006); 0 when none. */
    private int schemaDate;

    /** An empty definition: a token without a script. */
    public TokenDefinition()
    {
    }

    public TokenDefinition(InputStream in, Locale locale) throws IOException, SAXException
    {
        Document document;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // A script is untrusted input: no DTDs, so no external entities are fetched.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(in);
        }
        catch (ParserConfigurationException e)
        {
            throw new IOException(e);
        }
        Element root = document.getDocumentElement();
        schemaDate = parseSchemaDate(root.getNamespaceURI());
        readNames(root, locale);
        readContracts(root);
        readOrigins(root);
        for (Element attr : descendants(root, "attribute"))
        {
            // Attributes inside action cards belong to those actions, not to the token.
            if (insideCard(attr)) continue;
            attributes.put(attr.getAttribute("name"), attribute(attr));
        }
        for (Element card : descendants(root, "card"))
        {
            readCard(card);
        }
        events = !descendants(root, "event").isEmpty();
        List<Element> attestations = descendants(root, "attestation");
        if (!attestations.isEmpty())
        {
            attestation = new AttestationDefinition(attestations.get(0));
        }
    }

    public Map<String, TSAction> getActions()
    {
        return actions;
    }

    /** The view kinds the script renders, such as "view" and "item-view". */
    public List<String> getViews()
    {
        return views;
    }

    /** The HTML of the token card's view of that kind ("view" or "item-view"); null when it has none. */
    public String getView(String kind)
    {
        return viewContent.get(kind);
    }

    /** The token's names, one per line, as stored with the script. */
    public String getTokenNameList()
    {
        return String.join("\n", names.values());
    }

    public boolean hasEvents()
    {
        return events;
    }

    public AttestationDefinition getAttestation()
    {
        return attestation;
    }

    public String getAttestationSchemaUID()
    {
        return attestation == null ? "" : attestation.schemaUID;
    }

    /**
     * The name for count tokens: the "one" plural for a single token, "other" for any other
     * count, falling back to whichever name the script gives.
     */
    public String getTokenName(int count)
    {
        String name = names.get(count == 1 ? "one" : "other");
        if (name == null) name = names.get("");
        if (name == null && !names.isEmpty()) name = names.values().iterator().next();
        return name == null ? "" : name;
    }

    /** Whether the script gives the token a name of its own, replacing the contract's. */
    public boolean isChanged()
    {
        return !names.isEmpty();
    }

    /**
     * A file without a dated TokenScript namespace, including one that could not be read at all,
     * is no script this wallet can use, so the caller replaces it.
     */
    public boolean isSchemaLessThanMinimum()
    {
        return schemaDate == 0;
    }

    private static int parseSchemaDate(String namespace)
    {
        if (namespace == null) return 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(\\d{4})/(\\d{2})/").matcher(namespace);
        return m.find() ? Integer.parseInt(m.group(1)) * 100 + Integer.parseInt(m.group(2)) : 0;
    }

    private void readNames(Element root, Locale locale)
    {
        Element label = firstChild(root, "label");
        if (label == null) label = firstChild(root, "name");
        if (label == null) return;
        String language = locale == null ? "" : locale.getLanguage();
        for (Element string : descendants(label, "string"))
        {
            String lang = string.getAttributeNS("http://www.w3.org/XML/1998/namespace", "lang");
            String quantity = string.getAttribute("quantity");
            // A string in the user's language wins over one in another language.
            if (!names.containsKey(quantity) || language.equals(lang))
            {
                names.put(quantity, string.getTextContent().trim());
            }
        }
    }

    private void readContracts(Element root)
    {
        for (Element contract : descendants(root, "contract"))
        {
            Map<Long, List<String>> addresses = new HashMap<>();
            for (Element address : descendants(contract, "address"))
            {
                long network = parseNetwork(address.getAttribute("network"));
                addresses.computeIfAbsent(network, k -> new ArrayList<>()).add(address.getTextContent().trim());
            }
            contracts.put(contract.getAttribute("name"), new ContractInfo(contract.getAttribute("interface"), addresses));
        }
    }

    /** The contract named by the origins is the one holding the tokens; else the first one. */
    private void readOrigins(Element root)
    {
        Element origins = firstChild(root, "origins");
        if (origins != null)
        {
            for (Element origin : descendants(origins, "ethereum"))
            {
                if (!origin.getAttribute("contract").isEmpty())
                {
                    holdingToken = origin.getAttribute("contract");
                    return;
                }
            }
        }
        if (!contracts.isEmpty())
        {
            holdingToken = contracts.keySet().iterator().next();
        }
    }

    private void readCard(Element card)
    {
        String type = card.getAttribute("type");
        if ("action".equals(type))
        {
            TSAction action = new TSAction();
            List<Element> own = descendants(card, "attribute");
            if (!own.isEmpty())
            {
                action.attributes = new LinkedHashMap<>();
                for (Element attr : own)
                {
                    action.attributes.put(attr.getAttribute("name"), attribute(attr));
                }
            }
            // The transaction the action sends: the element of that name that names a function.
            for (Element tx : descendants(card, "transaction"))
            {
                if (!tx.getAttribute("function").isEmpty())
                {
                    action.function = tx.getAttribute("function");
                    action.args = arguments(tx);
                }
            }
            String name = card.getAttribute("name");
            if (name.isEmpty())
            {
                Element label = firstChild(card, "label");
                name = label == null ? "" : label.getTextContent().trim();
            }
            actions.put(name, action);
        }
        for (String kind : new String[] {"view", "item-view"})
        {
            if (!descendants(card, kind).isEmpty() && !views.contains(kind))
            {
                views.add(kind);
            }
            if (!descendants(card, kind).isEmpty() && !"action".equals(type))
            {
                viewContent.putIfAbsent(kind, descendants(card, kind).get(0).getTextContent().trim());
            }
        }
    }

    private static Attribute attribute(Element element)
    {
        Attribute attribute = new Attribute();
        attribute.name = element.getAttribute("name");
        attribute.tokenIdRef = refersToTokenId(element);
        // A value read from the chain: the contract function called and the type it answers as.
        List<Element> calls = descendants(element, "call");
        if (!calls.isEmpty())
        {
            attribute.function = calls.get(0).getAttribute("function");
            attribute.as = calls.get(0).getAttribute("as");
            attribute.args = arguments(calls.get(0));
        }
        return attribute;
    }

    /**
     * A call's arguments in order, from its data element: each is its type (the element's name)
     * and either a reference (ref, such as "tokenId" or "ownerAddress") or its literal value.
     */
    private static List<String[]> arguments(Element call)
    {
        List<String[]> args = new ArrayList<>();
        for (Element data : descendants(call, "data"))
        {
            for (Node n = data.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element)
                {
                    Element arg = (Element) n;
                    args.add(new String[] {arg.getLocalName(), arg.getAttribute("ref"), arg.getTextContent().trim()});
                }
            }
        }
        return args;
    }

    /** Whether any element below refers to the token id (ref="tokenId"). */
    private static boolean refersToTokenId(Element element)
    {
        NodeList all = element.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++)
        {
            if ("tokenId".equals(((Element) all.item(i)).getAttribute("ref"))) return true;
        }
        return false;
    }

    private static boolean insideCard(Element element)
    {
        for (Node parent = element.getParentNode(); parent != null; parent = parent.getParentNode())
        {
            if ("card".equals(parent.getLocalName())) return true;
        }
        return false;
    }

    /** A network given as "0x…" is hex; a missing or unreadable one is mainnet (1). */
    private static long parseNetwork(String network)
    {
        try
        {
            if (network.startsWith("0x")) return Long.parseLong(network.substring(2), 16);
            return network.isEmpty() ? 1 : Long.parseLong(network);
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
    }

    private static Element firstChild(Element parent, String localName)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    private static List<Element> descendants(Element parent, String localName)
    {
        List<Element> found = new ArrayList<>();
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < list.getLength(); i++)
        {
            found.add((Element) list.item(i));
        }
        return found;
    }

    /**
     * An attestation the script accepts: its schema and the fields that, joined, identify the
     * collection an attestation belongs to.
     */
    public static class AttestationDefinition
    {
        public final String schemaUID;
        public final List<String> collectionFields = new ArrayList<>();

        AttestationDefinition(Element element)
        {
            List<Element> schema = descendants(element, "schemaUID");
            schemaUID = schema.isEmpty() ? "" : schema.get(0).getTextContent().trim();
            Element collection = null;
            List<Element> found = descendants(element, "collectionFields");
            if (!found.isEmpty()) collection = found.get(0);
            if (collection != null)
            {
                for (Node n = collection.getFirstChild(); n != null; n = n.getNextSibling())
                {
                    if (n instanceof Element)
                    {
                        String value = ((Element) n).getTextContent().trim();
                        collectionFields.add(value.isEmpty() ? ((Element) n).getAttribute("name") : value);
                    }
                }
            }
        }

        /** The bytes hashed into the collection id: the schema, then each field, as UTF-8. */
        public byte[] getCollectionIdPreHash()
        {
            StringBuilder sb = new StringBuilder(schemaUID);
            for (String field : collectionFields)
            {
                sb.append(field);
            }
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
