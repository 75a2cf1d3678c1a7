package unnamed;

/**
 * A host that tells listeners when it enters or leaves picture-in-picture mode.
 */
public interface PictureInPictureModeProvider {
    void addOnPictureInPictureModeChangedListener(androidx.core.util.Consumer listener);

    void removeOnPictureInPictureModeChangedListener(androidx.core.util.Consumer listener);
}
