/*
 * Returns the first argument unless it is null, otherwise the second, which may be null.
 */
package ads.adapter;

public final class FirstNonNullResolver extends StringResolver {

	@Override
    public final String firstNonNull(String firstValue, String secondValue) {
        if (firstValue != null) {
            return firstValue;
        }
        return secondValue;
    }
	
}
