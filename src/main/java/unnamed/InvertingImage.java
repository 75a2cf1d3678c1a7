package unnamed;

/**
 * Presents another greyscale image as its negative, computing 255 minus each source byte on every
 * call instead of storing a copy; rotation is delegated to the source and the result is wrapped
 * again.
 */
public final class InvertingImage extends LuminanceImage {
	public final LuminanceImage source;
	
	/**
	* @param source
	*          A greyscale bitmap to invert.
	*/
	public InvertingImage(LuminanceImage source) {
		super(source.width, source.height, 3); 
		this.source = source;
	}
	
	// Overrides of the base image, with (255 - source) for every pixel.
	
	@Override public byte[] matrix() {
		byte[] row = source.matrix();
		byte[] bytes = new byte[width * height];
		for (int k = 0; k < bytes.length; ++k) {
			// Masking with 0xff reads the byte as 0..255, so 0 becomes 255 (stored as -1) and 255
			// becomes 0.
			bytes[k] = (byte)(255 - (row[k] & 0xff));
		}
		return bytes;
	}

	@Override public byte[] row(int y, byte[] row) {
		// The source fills the row buffer, which is then inverted in place over its first width
		// bytes.
		row = source.row(y, row);
		for (int k = 0; k < width; ++k) {
			row[k] = (byte)(255 - (row[k] & 0xff));
		}
		return row;
	}
	
	@Override public LuminanceImage rotated() {
		return new InvertingImage(source.rotated());
	}
	
	@Override public boolean supportsRotation() {
		return source.supportsRotation();
	}
}
