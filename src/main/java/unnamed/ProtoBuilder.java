/*
 * Builder holding a MessageLite default instance; clone delegates to cloneBuilder and
 * getDefaultInstanceForType returns the stored default.
 */
package unnamed;

public final class ProtoBuilder extends ProtoListBase implements DefaultInstanceOwner {
	@Override
	public final Object clone() {
		return cloneBuilder();
	}

	@Override
	public final MessageLite getDefaultInstanceForType() {
		return defaultInstance;
	}

	public ProtoBuilder(MessageLite defaultInstance) {
		super(defaultInstance);
	}
}
