/*
 * Immutable value pairing a nonzero int status with a wait time in milliseconds. equals, hashCode
 * and toString use both fields, with the status handled through the EditTextUtils helpers.
 */
package unnamed;

public final class BackendResponse {
    public final long nextRequestWaitMillis;
    public final int status;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // Zero is the only status rejected, and it fails with a NullPointerException carrying
        // "Null status".
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendResponse)) {
            return false;
        }
        BackendResponse backendResponse = (BackendResponse) obj;
        return EditTextUtils.statusEquals(this.status, backendResponse.status) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis;
    }

    @Override
    public final int hashCode() {
        // The long is folded by XOR-ing its upper and lower 32 bits, then XOR-ed with the status
        // part. For example, a wait of 5 folds to 5, giving ((statusHash ^ 1000003) * 1000003) ^
        // 5.
        int hash = (EditTextUtils.statusHashCode(this.status) ^ 1000003) * 1000003;
        long waitMillis = this.nextRequestWaitMillis;
        return ((int) (waitMillis ^ (waitMillis >>> 32))) ^ hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackendResponse{status=");
        sb.append(EditTextUtils.statusName(this.status));
        sb.append(", nextRequestWaitMillis=");
        return EditTextUtils.appendWithSuffix(sb, this.nextRequestWaitMillis, "}");
    }
}
