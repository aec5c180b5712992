// Stand-in for the ad SDK's content ratings: orders G < PG < T < MA, unknown (and null) lowest.
package ads.adapter;

import java.util.Arrays;
import java.util.Comparator;

public final class ContentRatings {
    public static final Comparator<String> MAX_RATING_ORDER = Comparator.comparingInt(Arrays.asList("G", "PG", "T", "MA")::indexOf);
}
