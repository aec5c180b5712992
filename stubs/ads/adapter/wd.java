// Stand-in for the ad SDK's response wd: holds its message.
package ads.adapter;

public final class wd {
    public String j;
}
