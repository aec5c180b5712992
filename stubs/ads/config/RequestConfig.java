// Stand-in for the ad SDK's global request configuration: holds the test device ids.
package ads.config;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfig {
    public final List<String> testDeviceIds = new ArrayList<>();
}
