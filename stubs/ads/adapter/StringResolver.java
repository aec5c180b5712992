// Stand-in for the ad SDK's string resolver base.
package ads.adapter;

public abstract class StringResolver {
    public abstract String firstNonNull(String first, String second);
}
