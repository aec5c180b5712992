package adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import app.ui.InjuryFragment;
import app.ui.PiercingFragment;

/**
 * Pages the item categories: type 1 the injury grids, type 0 the piercing grids. Each page is told
 * its category through the "categoryName" argument.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Any value other than 1 gives the piercing grids.
     */
    public int type;
    public String[] titles;
    /**
     * The fragment each page shows, so that getItem hands back the live one.
     */
    public Fragment[] pages;

    public TabPagerAdapter(Context context, FragmentManager fm, int type) {
        super(fm);
        this.type = type;
        if (type == 1) {
            titles = new String[]{"BLOOD", "BROW", "EYE", "KNIFE", "SCAR", "INJURY"};
        } else {
            titles = new String[]{"Ball", "Barbells", "Circular", "Ear", "Flesh", "Labret",
                    "Navel", "Nose", "Scaffold", "Tongue"};
        }
        // One slot per title, all null until instantiateItem records the fragment the pager shows.
        pages = new Fragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        // A page seen before is handed back as recorded, so its arguments are not set again.
        if (pages[position] != null) {
            return pages[position];
        }
        Fragment fragment = type == 1 ? new InjuryFragment() : new PiercingFragment();
        Bundle bundle = new Bundle();
        // The tab title doubles as the category name, so renaming a title changes what that page
        // loads.
        bundle.putString("categoryName", titles[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may reattach a fragment its manager already holds, so the page is recorded
        // here rather than in getItem.
        pages[position] = (Fragment) super.instantiateItem(container, position);
        return pages[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
