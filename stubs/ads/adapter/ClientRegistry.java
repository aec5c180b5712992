// Stand-in for the ad SDK's client registry: holds one ClientUtil.
package ads.adapter;

public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public final ClientUtil clientUtil = new ClientUtil();
}
