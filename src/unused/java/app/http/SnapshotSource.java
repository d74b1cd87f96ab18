/*
 * Forwarding source that closes the owning snapshot body's snapshot when it is closed.
 */
package app.http;

import java.io.IOException;

public final class SnapshotSource extends q6.n_2 {
  public SnapshotSource(q6.B_2 source, SnapshotBody snapshot) {
    super(source);
    this.snapshot = snapshot;
  }

  public final SnapshotBody snapshot;

  @Override
  public final void close() throws IOException {
    // The snapshot is closed before the delegate source.
    snapshot.snapshot.close();
    super.close();
  }
}
