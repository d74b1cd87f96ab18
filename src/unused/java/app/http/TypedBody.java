/*
 * Response body whose content type is either given directly or parsed from a string, as the kind
 * field chooses. Length and source are passed through.
 */
package app.http;

public final class TypedBody extends N {
  // kind 0: body is a y and source a plain q6.k_2; otherwise body is a content type string
  public TypedBody(Object body, long length, q6.k_2 source, int kind) {
    super();
    this.kind = kind;
    this.body = body;
    this.length = length;
    this.source = source;
  }

  public final int kind;
  public final Object body;
  public final long length;
  public final q6.k_2 source;

  @Override
  public final long contentLength() {
    // Both branches return the same stored length.
    switch (kind) {
      case  0: return length;
      default: return length;
    }
  }

  @Override
  public final y contentType() {
    final Object body = this.body;

    switch (kind) {
      case  0: return (y)body;
      // A non-zero kind parses the string through x6.b.U, and a null string gives null.
      default: return body == null ? null : x6.b.U((String)body);
    }
  }

  @Override
  public final q6.k_2 source() {
    switch (kind) {
      case  0: return source;
      // For a non-zero kind the source must be a q6.v_2, or this cast throws ClassCastException.
      default: return (q6.v_2)source;
    }
  }
}
