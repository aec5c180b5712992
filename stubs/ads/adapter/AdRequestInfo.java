// Stand-in for the ad SDK's request parcel: holds the 24 values it is given.
package ads.adapter;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

public final class AdRequestInfo {
    public final int version;
    public final long birthday;
    public final Bundle extras;
    public final int gender;
    public final List<String> keywords;
    public final boolean testMode;
    public final int childDirectedTreatment;
    public final boolean flag8;
    public final Object ref9;
    public final Object ref10;
    public final Location location;
    public final Object ref12;
    public final Bundle networkExtras;
    public final Bundle customTargeting;
    public final List<String> categoryExclusions;
    public final Object ref16;
    public final String callerClass;
    public final boolean designedForFamilies;
    public final Object ref19;
    public final int value20;
    public final String maxContentRating;
    public final List<String> neighboringContentUrls;
    public final int httpTimeoutMillis;
    public final Object ref24;

    public AdRequestInfo(int version, long birthday, Bundle extras, int gender, List<String> keywords,
            boolean testMode, int childDirectedTreatment, boolean flag8, Object ref9, Object ref10,
            Location location, Object ref12, Bundle networkExtras, Bundle customTargeting,
            List<String> categoryExclusions, Object ref16, String callerClass,
            boolean designedForFamilies, Object ref19, int value20, String maxContentRating,
            List<String> neighboringContentUrls, int httpTimeoutMillis, Object ref24) {
        this.version = version;
        this.birthday = birthday;
        this.extras = extras;
        this.gender = gender;
        this.keywords = keywords;
        this.testMode = testMode;
        this.childDirectedTreatment = childDirectedTreatment;
        this.flag8 = flag8;
        this.ref9 = ref9;
        this.ref10 = ref10;
        this.location = location;
        this.ref12 = ref12;
        this.networkExtras = networkExtras;
        this.customTargeting = customTargeting;
        this.categoryExclusions = categoryExclusions;
        this.ref16 = ref16;
        this.callerClass = callerClass;
        this.designedForFamilies = designedForFamilies;
        this.ref19 = ref19;
        this.value20 = value20;
        this.maxContentRating = maxContentRating;
        this.neighboringContentUrls = neighboringContentUrls;
        this.httpTimeoutMillis = httpTimeoutMillis;
        this.ref24 = ref24;
    }
}
