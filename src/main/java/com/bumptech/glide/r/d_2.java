package com.bumptech.glide.r;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class d_2 extends InputStream {
  /**
   * Pool of reusable wrappers. Every access is synchronized on it because callers may get and
   * release wrappers from different threads.
   */
  private static final Queue<d_2> b = Util.createQueue(0);
  private InputStream c;
  // Keeps track of exceptions from stream operations while returning fallback values instead.
  private IOException d;

  d_2() {
  }

  /**
   * Reuses a pooled wrapper if one exists. The caller should call release() when done, and must
   * not use the wrapper after that.
   */
  public static d_2 i(InputStream stream) {
    d_2 wrapper;
    synchronized (b) {
      wrapper = b.poll();
    }
    if (wrapper == null) {
      wrapper = new d_2();
    }
    wrapper.w(stream);
    return wrapper;
  }

  void w(InputStream stream) {
    this.c = stream;
  }

  @Override
  public int available() throws IOException {
    return c.available();
  }

  /**
   * Returns any exceptions passed up on from interacting with the stream.
   */
  public IOException c() {
    return d;
  }

  @Override
  public void close() throws IOException {
    c.close();
  }

  @Override
  public void mark(int readLimit) {
    c.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return c.markSupported();
  }

  @Override
  public int read() {
    int value;
    try {
      value = c.read();
    } catch (IOException e) {
      // A failed read reports end of stream, and the exception is kept for c().
      value = -1;
      d = e;
    }
    return value;
  }

  @Override
  public int read(byte[] buffer) {
    int value;
    try {
      value = c.read(buffer);
    } catch (IOException e) {
      value = -1;
      d = e;
    }
    return value;
  }

  @Override
  public int read(byte[] buffer, int offset, int len) {
    int value;
    try {
      value = c.read(buffer, offset, len);
    } catch (IOException e) {
      value = -1;
      d = e;
    }
    return value;
  }

  public void release() {
    // Clears the stored exception and the stream before pooling, so the next user does not see an
    // earlier failure.
    d = null;
    c = null;
    synchronized (b) {
      b.offer(this);
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    c.reset();
  }

  @Override
  public long skip(long byteCount) {
    long value;
    try {
      value = c.skip(byteCount);
    } catch (IOException e) {
      // A failed skip reports zero bytes skipped.
      value = 0;
      d = e;
    }
    return value;
  }
}
