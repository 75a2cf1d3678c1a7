/*
 * Immutable value object for a session proposal. It holds proposer metadata (name, description,
 * url, icons, redirect), required and optional namespaces, optional properties, the proposer's
 * public key and relay details. equals, hashCode and toString all follow field declaration order.
 * properties and relayData may be null and are handled null-safely.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SessionProposal extends Checks {
    public final String pairingTopic;
    public final String name;
    public final String description;
    public final String url;
    public final ArrayList icons;
    public final String redirect;
    public final LinkedHashMap requiredNamespaces;
    public final LinkedHashMap optionalNamespaces;
    public final Map properties;
    public final String proposerPublicKey;
    public final String relayProtocol;
    public final String relayData;

    /**
     * Only seven string parameters are null-checked. The collections are stored as given, without
     * copying, so later changes to them change this object's equality and hash.
     */
    public SessionProposal(String pairingTopic, String name, String description, String url, ArrayList icons, String redirect, LinkedHashMap requiredNamespaces, LinkedHashMap optionalNamespaces, Map properties, String proposerPublicKey, String relayProtocol, String relayData) {
        Intrinsics.checkNotNullParameter(pairingTopic, "pairingTopic");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(redirect, "redirect");
        Intrinsics.checkNotNullParameter(proposerPublicKey, "proposerPublicKey");
        Intrinsics.checkNotNullParameter(relayProtocol, "relayProtocol");
        this.pairingTopic = pairingTopic;
        this.name = name;
        this.description = description;
        this.url = url;
        this.icons = icons;
        this.redirect = redirect;
        this.requiredNamespaces = requiredNamespaces;
        this.optionalNamespaces = optionalNamespaces;
        this.properties = properties;
        this.proposerPublicKey = proposerPublicKey;
        this.relayProtocol = relayProtocol;
        this.relayData = relayData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionProposal)) {
            return false;
        }
        SessionProposal otherProposal = (SessionProposal) other;
        // Compares fields in declaration order and returns false at the first difference.
        if (!Intrinsics.areEqual(this.pairingTopic, otherProposal.pairingTopic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, otherProposal.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, otherProposal.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, otherProposal.url)) {
            return false;
        }
        // Compares by content, and icons and both namespace maps must be non-null since equals is
        // called on them directly. ArrayList compares elements in order; LinkedHashMap compares
        // entries regardless of insertion order.
        if (!this.icons.equals(otherProposal.icons)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redirect, otherProposal.redirect)) {
            return false;
        }
        // areEqual treats two nulls as equal, which covers the nullable properties and relayData.
        if (!this.requiredNamespaces.equals(otherProposal.requiredNamespaces) || !this.optionalNamespaces.equals(otherProposal.optionalNamespaces) || !Intrinsics.areEqual(this.properties, otherProposal.properties) || !Intrinsics.areEqual(this.proposerPublicKey, otherProposal.proposerPublicKey) || !Intrinsics.areEqual(this.relayProtocol, otherProposal.relayProtocol) || !Intrinsics.areEqual(this.relayData, otherProposal.relayData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // pairingTopic seeds the chain, and each following field is folded in with factor 31.
        int urlHash = HashCombiner.addHash(HashCombiner.addHash(HashCombiner.addHash(this.pairingTopic.hashCode() * 31, 31, this.name), 31, this.description), 31, this.url);
        int redirectHash = HashCombiner.addHash((this.icons.hashCode() + urlHash) * 31, 31, this.redirect);
        int required = (this.requiredNamespaces.hashCode() + redirectHash) * 31;
        int optional = (this.optionalNamespaces.hashCode() + required) * 31;
        // A null properties map adds 0, which matches equals treating two nulls as equal.
        Map map = this.properties;
        int finalHash = HashCombiner.addHash(HashCombiner.addHash((optional + (map == null ? 0 : map.hashCode())) * 31, 31, this.proposerPublicKey), 31, this.relayProtocol);
        String relayData = this.relayData;
        // relayData is nullable and adds 0 when null; as the last field it is added without a
        // final multiply.
        return finalHash + (relayData != null ? relayData.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Output lists every field in declaration order with its label, starting
        // SessionProposal(pairingTopic=; StringBuilder.append prints a null field as null.
        StringBuilder sb = BuilderFactory.newBuilder("SessionProposal(pairingTopic=", this.pairingTopic, ", name=", this.name, ", description=");
        StringConcatUtils.appendFields(sb, this.description, ", url=", this.url, ", icons=");
        sb.append(this.icons);
        sb.append(", redirect=");
        sb.append(this.redirect);
        sb.append(", requiredNamespaces=");
        sb.append(this.requiredNamespaces);
        sb.append(", optionalNamespaces=");
        sb.append(this.optionalNamespaces);
        sb.append(", properties=");
        sb.append(this.properties);
        sb.append(", proposerPublicKey=");
        sb.append(this.proposerPublicKey);
        sb.append(", relayProtocol=");
        return HashCombiner.appendTail(sb, this.relayProtocol, ", relayData=", this.relayData, ")");
    }
}
