// Stand-in for the ad SDK's view hierarchy flag (on unless set off).
package ads.adapter;

import com.google.android.gms.internal.ads.d0_2;

public final class ViewHierarchyFlags {
    public static final d0_2<Boolean> ENABLED = d0_2.j("view_hierarchy", true);
}
