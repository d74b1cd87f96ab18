/*
 * Interface fields are static, so all implementers share one StateContainer.
 */
package app.config;

import store.StateContainer;

public interface ConfigStore extends BaseStore {
    final StateContainer state = new StateContainer();
}
