/*
 * Wraps a stream together with the byte count the source promised, and turns an early end into an
 * IOException. Every read passes its result through checkReadSoFarOrThrow. That method adds the
 * bytes read and, on -1, compares the running total with the expected length. When the expected
 * length is zero, negative or already reached, end of stream passes through as a normal -1.
 */
package com.bumptech.glide.r;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {
  private final long contentLength;
  /**
   * Counts bytes returned by reads only. skip is not overridden, so skipped bytes are not counted.
   */
  private int readSoFar;

  public static InputStream obtain(InputStream wrapped, long expectedLength) {
    return new ContentLengthInputStream(wrapped, expectedLength);
  }

  private ContentLengthInputStream(InputStream wrapped, long expectedLength) {
    super(wrapped);
    this.contentLength = expectedLength;
  }

  @Override
  public synchronized int available() throws IOException {
    int available = super.available();
    // Reports the larger of the bytes still expected and what the wrapped stream reports. For
    // example, expecting 100 with 40 read and 10 available gives 60.
    return (int) Math.max(contentLength - readSoFar, available);
  }

  @Override
  public synchronized int read() throws IOException {
    int wrappedRead = in.read();
    boolean didRead = wrappedRead >= 0;
    // End of stream is passed on as -1 so that the length check runs; a byte read counts as 1.
    checkReadSoFarOrThrow(didRead ? 1 : -1);
    return wrappedRead;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // Goes through the three-argument read, so these bytes are counted once, there.
    return read(buffer, 0, buffer.length);
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    return checkReadSoFarOrThrow(super.read(buffer, offset, length));
  }

  // Adds to the count of bytes read; at end of stream fails if fewer bytes than expected arrived.
  private int checkReadSoFarOrThrow(int read) throws IOException {
    if (read >= 0) {
      readSoFar += read;
    } else if (contentLength - readSoFar > 0) {
      throw new IOException("Failed to read all expected data"
          + ", expected: " + contentLength
          + ", but read: " + readSoFar);
    }
    return read;
  }
}
