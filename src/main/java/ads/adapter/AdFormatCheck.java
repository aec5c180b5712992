/*
 * Accepts an int code only if it is one of the twelve ad initiator codes, 0 through 11, and shares
 * one FORMAT_CHECK instance for all callers.
 */
package ads.adapter;

public final class AdFormatCheck implements ValueVerifier {
    /**
     * The class keeps no state, so this single instance can be reused everywhere.
     */
    public static final ValueVerifier FORMAT_CHECK = new AdFormatCheck();

    // A value is valid only if it maps to a known ad initiator.
    @Override
    public final boolean isValidFormat(int value) {
        com.google.android.gms.internal.ads.j5_2 initiator;
        // Each case only picks a j5_2 constant to feed the null test below. The constant itself is
        // never returned.
        switch (value) {
            case 0:
                initiator = com.google.android.gms.internal.ads.j5_2.AD_INITIATER_UNSPECIFIED;
                break;
            case 1:
                initiator = com.google.android.gms.internal.ads.j5_2.BANNER;
                break;
            case 2:
                initiator = com.google.android.gms.internal.ads.j5_2.DFP_BANNER;
                break;
            case 3:
                initiator = com.google.android.gms.internal.ads.j5_2.INTERSTITIAL;
                break;
            case 4:
                initiator = com.google.android.gms.internal.ads.j5_2.DFP_INTERSTITIAL;
                break;
            case 5:
                initiator = com.google.android.gms.internal.ads.j5_2.NATIVE_EXPRESS;
                break;
            case 6:
                initiator = com.google.android.gms.internal.ads.j5_2.AD_LOADER;
                break;
            case 7:
                initiator = com.google.android.gms.internal.ads.j5_2.REWARD_BASED_VIDEO_AD;
                break;
            case 8:
                initiator = com.google.android.gms.internal.ads.j5_2.BANNER_SEARCH_ADS;
                break;
            case 9:
                initiator = com.google.android.gms.internal.ads.j5_2.GOOGLE_MOBILE_ADS_SDK_ADAPTER;
                break;
            case 10:
                initiator = com.google.android.gms.internal.ads.j5_2.APP_OPEN;
                break;
            case 11:
                initiator = com.google.android.gms.internal.ads.j5_2.REWARDED_INTERSTITIAL;
                break;
            // Any code outside 0 to 11 lands here, for example -1 or 12, and leaves initiator
            // null.
            default:
                initiator = null;
                break;
        }
        // So 3 maps to INTERSTITIAL and gives true, while 12 falls to default and gives false.
        return initiator != null;
    }
}
