/*
 * Value holder pairing a subscription id with its data, compared field by field. equals uses
 * null-aware comparison on both fields, and hashCode and toString cover the same two fields, so
 * equal instances hash alike.
 */
package unnamed;

public final class SubscriptionParams {
    public final String subscriptionId;
    public final SubscriptionData subscriptionData;

    public SubscriptionParams(String subscriptionId, SubscriptionData subscriptionData) {
        this.subscriptionId = subscriptionId;
        this.subscriptionData = subscriptionData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionParams)) {
            return false;
        }
        SubscriptionParams params = (SubscriptionParams) other;
        if (!Intrinsics.areEqual(subscriptionId, params.subscriptionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(subscriptionData, params.subscriptionData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so a null field makes this throw, while equals accepts
        // nulls. With id hash 2 and data hash 5, the result is 2*31+5 = 67.
        int result = subscriptionId.hashCode() * 31;
        return subscriptionData.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Params(subscriptionId=" + subscriptionId + ", subscriptionData=" + subscriptionData + ")";
    }
}
