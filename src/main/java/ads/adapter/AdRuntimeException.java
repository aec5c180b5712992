/*
 * Unchecked exception that carries only a message, with no cause.
 */
package ads.adapter;

public final class AdRuntimeException extends RuntimeException {
    public AdRuntimeException(String message) {
        super(message);
    }
}
