/*
 * Sets a video controller's flag from the "disabled" message parameter.
 */
package ads.adapter;

import java.util.Map;

public final class AutoPlayFlagHandler implements MessageHandler {
    @Override
    public final void setAutoPlayFromParams(Object nativeVideoController, Map params) {

        com.google.android.gms.internal.ads.mh videoController = (com.google.android.gms.internal.ads.mh) nativeVideoController;

        // A missing "disabled" key parses as false, so L0 receives true. Only "true", in any case,
        // turns it off.
        videoController.L0(!Boolean.parseBoolean((String) params.get("disabled")));

    }
}
