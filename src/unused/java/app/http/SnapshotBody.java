/*
 * Response body read from a cached snapshot. The content type and length come from stored header
 * strings, and the data comes from the snapshot's second source, wrapped so that closing it also
 * closes the snapshot.
 */
package app.http;

import app.layout.j4_2;

public final class SnapshotBody extends N {
  public SnapshotBody(e6.e snapshot, String contentTypeHeader, String contentLengthHeader) {
    this.snapshot = snapshot;
    this.contentTypeHeader = contentTypeHeader;
    this.contentLengthHeader = contentLengthHeader;
    // Index 1 of snapshot.d is used as the data source; the wrapper is made once and returned on
    // every source() call.
    this.bodySource = j4_2.g(new SnapshotSource((q6.B_2)snapshot.d.get(1), this));
  }

  public final e6.e snapshot;
  public final String contentTypeHeader;
  public final String contentLengthHeader;
  public final q6.v_2 bodySource;

  @Override
  public final long contentLength() {
    final String header = contentLengthHeader;

    // A missing header reports -1, an unknown length.
    if (header == null) {
      return -1;
    }

      byte[] bytes = d6.a_2.a;
      try {
          // "1024" gives 1024; a non-numeric value such as "abc" falls through to -1.
          return Long.parseLong(header);
      } catch (NumberFormatException e) {
          return -1;
      }
  }

  @Override
  public final y contentType() {
    final String header = contentTypeHeader;
    // A null header yields a null content type.
    return header == null ? null : x6.b.U(header);
  }

  @Override
  public final q6.k_2 source() {
    return bodySource;
  }
}
