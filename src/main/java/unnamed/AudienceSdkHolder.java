/*
 * Puts two state sources and a lazily built audience SDK behind one object that implements all
 * three contracts. The four state getters forward directly to the primary or secondary source
 * given at construction, so the holder adds no caching or checks of its own. The SDK object is not
 * created during construction; it is built on the first read of audienceSdk by an SdkInitializer
 * that receives this holder.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

public final class AudienceSdkHolder implements AudienceSdkContract, PrimaryStateSource, SecondaryStateSource {
    public static AudienceSdkHolder instance;
    public static final KProperty1[] delegatedProperties;
    public static final SharedCompanion companion;

    public final kotlin.Lazy audienceSdk;
    public final JProvider config;
    public final PrimaryStateSource primary;
    public final SecondaryStateSource secondary;

    static {
        KClass owner = Reflection.getOrCreateKotlinClass(AudienceSdkHolder.class);
        // Records a Kotlin property reference for the delegated audienceSdkContract property, so
        // the delegate can be looked up by index 0 of this array.
        delegatedProperties = new KProperty1[]{Reflection.property1(new PropertyReference1Impl(owner, "audienceSdkContract",
                "getAudienceSdkContract()Lcom/mailchimp/sdk/audience/WorkManagerAudienceSdk;"))};
        companion = new SharedCompanion(14);
    }

    public AudienceSdkHolder(PrimaryStateSource primary, SecondaryStateSource secondary, JProvider config) {
        this.primary = primary;
        this.secondary = secondary;
        this.config = config;
        // Only the lazy wrapper is made here, so constructing the holder does no SDK work and
        // needs no SDK dependencies to be ready yet.
        this.audienceSdk = kotlin.LazyKt.lazy(new SdkInitializer(this, 2));
    }

    @Override
    public PrimaryStateValue getPrimaryState() {
        return this.primary.getPrimaryState();
    }

    @Override
    public PrimaryInfoValue getPrimaryInfo() {
        return this.primary.getPrimaryInfo();
    }

    @Override
    public SecondaryStateValue getSecondaryState() {
        return this.secondary.getSecondaryState();
    }

    @Override
    public SecondaryInfoValue getSecondaryInfo() {
        return this.secondary.getSecondaryInfo();
    }
}
