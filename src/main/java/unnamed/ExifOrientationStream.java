/*
 * Wraps an image stream and splices a fixed byte table plus one orientation byte into it, right
 * after the stream's first two bytes. position counts bytes handed to the caller. Positions 0 to 1
 * come from the wrapped stream. Positions 2 up to ORIENTATION_POSITION-1 come from EXIF_HEADER
 * without consuming input. ORIENTATION_POSITION yields the orientation, and everything after it
 * passes through. Mark and reset are refused because position only moves forward.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds an orientation to an EXIF header in an image's input stream
 */
public final class ExifOrientationStream extends FilterInputStream {
  public static final byte[] EXIF_HEADER =
      new byte[] {
        (byte) 0xFF,
        (byte) 0xE1,
        (byte) 0x00,
        (byte) 0x1C,
        (byte) 0x45,
        (byte) 0x78,
        (byte) 0x69,
        (byte) 0x66,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x4D,
        (byte) 0x4D,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x08,
        (byte) 0x00,
        (byte) 0x01,
        (byte) 0x01,
        (byte) 0x12,
        (byte) 0x00,
        (byte) 0x02,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x01,
        (byte) 0x00,
      };

  /**
   * The table starts at position 2, so the orientation byte follows its last entry. For example,
   * position 2 maps to EXIF_HEADER[0].
   */
  public static final int ORIENTATION_POSITION = 2 + EXIF_HEADER.length;
  // JPEG magic bytes
  private static final int SEGMENT_START_POSITION = 2;
  public final byte orientation;
  public int position;

  public ExifOrientationStream(InputStream in, int orientation) {
    super(in);
    // Accepts only -1 through 8; anything else fails at construction.
    if (orientation < -1 || orientation > 8) {
      throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
    }
    this.orientation = (byte) orientation;
  }

  @Override
  public void mark(int readLimit) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read() throws IOException {
    final int result;
    if (position < SEGMENT_START_POSITION || position > ORIENTATION_POSITION) {
      result = super.read();
    } else if (position == ORIENTATION_POSITION) {
      result = orientation;
    } else {
      // Masks to 0..255 so that table bytes above 0x7F are not returned as negative values, which
      // callers would read as end of stream.
      result = EXIF_HEADER[position - SEGMENT_START_POSITION] & 0xFF;
    }
    // End of stream leaves position unchanged.
    if (result != -1) {
      ++position;
    }
    return result;
  }

  @Override
  public void reset() {
    throw new UnsupportedOperationException();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long skipped = super.skip(byteCount);
    if (skipped > 0) {
      position = (int) (position + skipped);
    }
    return skipped;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    final int result;
    if (position > ORIENTATION_POSITION) {
      result = super.read(buffer, byteOffset, byteCount);
    } else if (position == ORIENTATION_POSITION) {
      buffer[byteOffset] = orientation;
      result = 1;
    } else if (position < SEGMENT_START_POSITION) {
      // Reads at most up to position 2, so a bulk read never runs past the splice point in one
      // call.
      int numberOfBytes = SEGMENT_START_POSITION - position;
      int read = super.read(buffer, byteOffset, numberOfBytes);
      result = read;
    } else {
      int bytesRemaining = ORIENTATION_POSITION - position;
      // Copies only the remaining table bytes, capped by byteCount. From position 2 with a large
      // buffer, this returns the whole table, and the next call delivers the orientation.
      int numberOfBytes = Math.min(bytesRemaining, byteCount);
      int exifOffset = position - SEGMENT_START_POSITION;
      System.arraycopy(EXIF_HEADER, exifOffset, buffer, byteOffset, numberOfBytes);
      result = numberOfBytes;
    }
    if (result > 0) {
      position += result;
    }
    return result;
  }
}
