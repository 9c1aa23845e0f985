/*
 * Turns IOExceptions from a wrapped stream into end-of-stream or zero-skip results, so code that
 * cannot handle exceptions can read to the end and then ask getException what went wrong. Wrappers
 * are recycled: obtain takes one from the shared queue or makes a new one, and release clears it
 * and puts it back. available, close, mark and reset still pass their exceptions through
 * unchanged.
 */
package com.bumptech.glide.r;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream {
  /**
   * Pool of reusable wrappers. Every access is synchronized on it because callers may get and
   * release wrappers from different threads.
   */
  private static final Queue<ExceptionCatchingInputStream> QUEUE = Util.createQueue(0);
  /**
   * Set by obtain and cleared by release.
   */
  private InputStream wrapped;
  // Keeps track of exceptions from stream operations while returning fallback values instead.
  private IOException exception;

  ExceptionCatchingInputStream() {
  }

  /**
   * Reuses a pooled wrapper if one exists. The caller should call release() when done, and must
   * not use the wrapper after that.
   */
  public static ExceptionCatchingInputStream obtain(InputStream stream) {
    ExceptionCatchingInputStream wrapper;
    synchronized (QUEUE) {
      // poll returns null when the pool is empty, and then a new wrapper is made below.
      wrapper = QUEUE.poll();
    }
    if (wrapper == null) {
      wrapper = new ExceptionCatchingInputStream();
    }
    wrapper.setInputStream(stream);
    return wrapper;
  }

  void setInputStream(InputStream stream) {
    this.wrapped = stream;
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  /**
   * Returns any exceptions passed up on from interacting with the stream.
   */
  public IOException getException() {
    // Only the latest failure is kept. A later failure replaces it, and a successful read does not
    // clear it.
    return exception;
  }

  @Override
  public void close() throws IOException {
    // Closing does not put the wrapper back in the pool; release must still be called.
    wrapped.close();
  }

  @Override
  public void mark(int readLimit) {
    wrapped.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read() {
    int value;
    try {
      value = wrapped.read();
    } catch (IOException e) {
      // A failed read reports end of stream, and the exception is kept for getException().
      value = -1;
      exception = e;
    }
    return value;
  }

  @Override
  public int read(byte[] buffer) {
    int value;
    try {
      value = wrapped.read(buffer);
    } catch (IOException e) {
      value = -1;
      exception = e;
    }
    return value;
  }

  @Override
  public int read(byte[] buffer, int offset, int len) {
    int value;
    try {
      value = wrapped.read(buffer, offset, len);
    } catch (IOException e) {
      value = -1;
      exception = e;
    }
    return value;
  }

  public void release() {
    // Clears the stored exception and the stream before pooling, so the next user does not see an
    // earlier failure.
    exception = null;
    wrapped = null;
    synchronized (QUEUE) {
      QUEUE.offer(this);
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) {
    long value;
    try {
      value = wrapped.skip(byteCount);
    } catch (IOException e) {
      // A failed skip reports zero bytes skipped.
      value = 0;
      exception = e;
    }
    return value;
  }
}
