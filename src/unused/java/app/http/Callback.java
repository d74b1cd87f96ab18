/*
 * Receives the outcome of a k_2 call, either an IOException or a J response.
 */
package app.http;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface Callback {
  void onFailure(k_2 call, IOException e);
  void onResponse(k_2 call, J response) throws FileNotFoundException;
}
