package unnamed;

/**
 * A host that tells listeners when it enters or leaves picture-in-picture mode.
 */
public interface PictureInPictureModeProvider {
    void addOnPictureInPictureModeChangedListener(ValueConsumer listener);

    void removeOnPictureInPictureModeChangedListener(ValueConsumer listener);
}
