package com.bumptech.glide.r;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class h extends FilterInputStream {
  // Bytes still allowed since the last mark; Integer.MIN_VALUE means no limit.
  private int b = Integer.MIN_VALUE;

  public h(InputStream in) {
    super(in);
  }

  @Override
  public int available() throws IOException {
    // While a mark limit is active, available() is capped to the remaining allowance.
    return b == Integer.MIN_VALUE ? super.available() :
        Math.min(b, super.available());
  }

  @Override
  public synchronized void mark(int readlimit) {
    super.mark(readlimit);
    // Each mark starts a fresh allowance equal to readlimit.
    b = readlimit;
  }

  @Override
  public int read() throws IOException {
    long allowed = c(1 /*requestedCount*/);
    int count = -1;
    // With no allowance left, this reports end of stream without touching the wrapped stream.
    if (allowed != -1L) {
      count = super.read();
      i(1);
    }
    return count;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    // The cast keeps the value, because c() returns byteCount, the int allowance or -1.
    int allowed = (int) c(byteCount);
    int count = -1;
    if (allowed != -1L) {
      count = super.read(buffer, byteOffset, allowed);
      i(count);
    }
    return count;
  }

  @Override
  public synchronized void reset() throws IOException {
    super.reset();
    // Reset lifts the limit until the next mark.
    b = Integer.MIN_VALUE;
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long allowed = c(byteCount);
    long count = 0L;
    if (allowed != -1L) {
      count = super.skip(allowed);
      i(count);
    }
    return count;
  }

  /**
   * For example, an allowance of 10 gives 4 for a request of 4 and 10 for a request of 20. An
   * allowance of 0 gives -1.
   */
  private long c(long requestedCount) {
    long allowed;
    if (b == 0) {
      allowed = -1L;
    } else if (b == Integer.MIN_VALUE || requestedCount <= b) {
      allowed = requestedCount;
    } else {
      allowed = b;
    }
    return allowed;
  }

  private void i(long consumed) {
    // An end-of-stream result of -1 is not subtracted, so it cannot raise the allowance.
    if (b != Integer.MIN_VALUE && consumed != -1L) {
      b -= consumed;
    }
  }
}
