// Stand-in for the ad SDK's request data: fields the app's request carries, empty by default.
package ads.adapter;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AdRequestData {
    public Date birthday;
    public int gender;
    public Set<String> keywords = new HashSet<>();
    public Collection<String> testDevices = new HashSet<>();
    public Location location;
    public Bundle networkExtras = new Bundle();
    public boolean designedForFamilies;
    public int childDirectedTreatment;
    public Collection<String> neighboringContentUrls = new ArrayList<>();
    public Bundle customTargeting = new Bundle();
    public Set<String> categoryExclusions = new HashSet<>();
    public int httpTimeoutMillis;
}
