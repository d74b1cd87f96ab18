/*
 * Request body backed by a slice of a byte array, which reports the given length and content type
 * and writes only that slice to the sink.
 */
package app.http;

public final class ByteArrayBody extends H {
  /**
   * The length comes before the offset here, unlike the write call's order.
   */
  public ByteArrayBody(y contentType, byte[] content, int length, int offset) {
    this.contentType = contentType;
    this.length = length;
    this.content = content;
    this.offset = offset;
  }

  public final y contentType;
  public final int length;
  public final byte[] content;
  public final int offset;

  @Override
  public final long contentLength() {
    return length;
  }

  @Override
  public final y contentType() {
    return contentType;
  }

  @Override
    public final void writeTo(q6.j_2 sink) {
      sink.write(content, offset, length);
  }
}
