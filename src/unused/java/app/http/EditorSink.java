/*
 * Forwarding sink that marks its cache entry as closed the first time it is closed, then closes
 * the delegate and calls q on the entry's b_4.
 */
package app.http;

public final class EditorSink extends q6.m_2 {
  public EditorSink(h_2 cache, g_2 entry, q6.z_2 delegate) {
    super(delegate);
    this.cache = cache;
    this.entry = entry;
  }

  public final h_2 cache;
  public final g_2 entry;

  @Override
  public final void close() {
    final h_2 lockCache = cache;
    final g_2 lockEntry = entry;

    // The entry's flag a is tested and set under the cache lock, so only the first close goes on;
    // later calls return at once.
    synchronized (lockCache) {
      if (lockEntry.a) {
        return;
      }
      lockEntry.a = true;
    }

    super.close();
    ((G2.r_2)entry.b_4).q();
  }
}
