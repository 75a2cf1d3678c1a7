// Stand-in for the Mailchimp SDK's Contact model (the Mailchimp service is not available here).
package com.mailchimp.sdk.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An audience contact: an email address and the tags it carries.
 */
public final class Contact {
    private final String emailAddress;
    private final List<String> tags;

    private Contact(String emailAddress, List<String> tags) {
        this.emailAddress = emailAddress;
        this.tags = Collections.unmodifiableList(tags);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Builds a contact; a builder made from a contact starts with its address and tags.
     */
    public static final class Builder {
        private final String emailAddress;
        private final Set<String> tags = new LinkedHashSet<>();

        public Builder(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public Builder(Contact contact) {
            this.emailAddress = contact.emailAddress;
            this.tags.addAll(contact.tags);
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Contact build() {
            return new Contact(emailAddress, new ArrayList<>(tags));
        }
    }
}
