/*
 * Wraps a stream so that, after mark(), callers can never read, skip or be told of more bytes than
 * the readlimit passed to it. Every reading method first asks getBytesToRead how much it may take
 * from the wrapped stream. It then calls the wrapped stream with that amount and charges what came
 * back through updateAvailableBytesAfterRead. The allowance in availableBytes is shared by all of
 * these methods, and only mark() and reset() set or clear it. Between a mark and its reset, reads
 * can therefore not pass the span the mark covers.
 */
package com.bumptech.glide.r;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkEnforcingInputStream extends FilterInputStream {
  // Bytes still allowed since the last mark; Integer.MIN_VALUE means no limit.
  private int availableBytes = Integer.MIN_VALUE;

  public MarkEnforcingInputStream(InputStream in) {
    super(in);
  }

  @Override
  public int available() throws IOException {
    // While a mark limit is active, available() is capped to the remaining allowance.
    return availableBytes == Integer.MIN_VALUE ? super.available() :
        Math.min(availableBytes, super.available());
  }

  @Override
  public synchronized void mark(int readlimit) {
    super.mark(readlimit);
    // Each mark starts a fresh allowance equal to readlimit.
    availableBytes = readlimit;
  }

  @Override
  public int read() throws IOException {
    // A single byte is asked for, so the allowance is either at least 1 or used up.
    long allowed = getBytesToRead(1 /*requestedCount*/);
    int count = -1;
    // With no allowance left, this reports end of stream without touching the wrapped stream.
    if (allowed != -1L) {
      count = super.read();
      updateAvailableBytesAfterRead(1);
    }
    return count;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    // The cast keeps the value, because getBytesToRead() returns byteCount, the int allowance or
    // -1.
    int allowed = (int) getBytesToRead(byteCount);
    int count = -1;
    if (allowed != -1L) {
      // The request is cut to the allowance, so with 3 bytes left a request for 8 reads at most 3.
      count = super.read(buffer, byteOffset, allowed);
      // The wrapped stream may return fewer bytes than allowed, and only those are charged.
      updateAvailableBytesAfterRead(count);
    }
    return count;
  }

  @Override
  public synchronized void reset() throws IOException {
    super.reset();
    // Reset lifts the limit until the next mark.
    availableBytes = Integer.MIN_VALUE;
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long allowed = getBytesToRead(byteCount);
    long count = 0L;
    // An exhausted allowance makes skip report 0 bytes skipped rather than -1.
    if (allowed != -1L) {
      count = super.skip(allowed);
      // Only the bytes the wrapped stream actually skipped come off the allowance.
      updateAvailableBytesAfterRead(count);
    }
    return count;
  }

  /**
   * For example, an allowance of 10 gives 4 for a request of 4 and 10 for a request of 20. An
   * allowance of 0 gives -1.
   */
  private long getBytesToRead(long requestedCount) {
    long allowed;
    // -1 is a marker that every caller checks for, never a byte count.
    if (availableBytes == 0) {
      allowed = -1L;
    } else if (availableBytes == Integer.MIN_VALUE || requestedCount <= availableBytes) {
      allowed = requestedCount;
    } else {
      allowed = availableBytes;
    }
    return allowed;
  }

  private void updateAvailableBytesAfterRead(long consumed) {
    // An end-of-stream result of -1 is not subtracted, so it cannot raise the allowance.
    if (availableBytes != Integer.MIN_VALUE && consumed != -1L) {
      availableBytes -= consumed;
    }
  }
}
