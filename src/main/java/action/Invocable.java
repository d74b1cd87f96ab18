package action;

/**
 * A continuation run once, such as the step after the subscription screen closes.
 */
public interface Invocable {
    Object invoke();
}
