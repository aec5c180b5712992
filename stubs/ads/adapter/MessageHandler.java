// Stand-in for the ad SDK's message handler interface.
package ads.adapter;

import java.util.Map;

public interface MessageHandler {
    void setAutoPlayFromParams(Object controller, Map params);
}
