/*
 * Mixin that keeps subscriptions in the list from getSubscriptions and closes them together.
 * addSubscription skips null and Subscription.NONE. release closes the stored subscriptions in
 * order and then empties the list. If a close throws, the throwable is rethrown unchecked, and the
 * remaining closes and the clear are skipped.
 */
package app.subscription;

import disposables.Subscription;

import core.Releasable;

import java.util.Iterator;
import java.util.List;

public interface SubscriptionManager extends Releasable {
    default void addSubscription(Subscription disposable) {
        if (disposable == null || disposable == Subscription.NONE) {
            return;
        }
        getSubscriptions().add(disposable);
    }

    default void clearSubscriptions() {
        try {
            Iterator it = getSubscriptions().iterator();
            while (it.hasNext()) {
                ((Subscription) it.next()).close();
            }
            // The list is cleared only after all closes succeed, so a failure leaves it as it was.
            getSubscriptions().clear();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    List getSubscriptions();

    @Override
    default void release() {
        clearSubscriptions();
    }

    // Rethrows any throwable without having to declare it.
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
