// Stand-in for the ad SDK's value check interface.
package ads.adapter;

public interface ValueVerifier {
    boolean isValidFormat(int value);
}
