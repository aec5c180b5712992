/*
 * Shows a grid of overlay item names chosen by the "categoryName" argument and passes each tapped
 * name to the hosting activity through ItemPickListener. LockAdapter turns the shared items array
 * into cells. The same array is read again in the click handler, so positions stay aligned. A
 * successful result for request 1018 rebuilds the adapter when the "isAdsDisabled" preference is
 * set. On view and fragment teardown the Glide caches are cleared and references are dropped: the
 * disk cache on a background thread, the memory cache on the calling thread. Then finalization and
 * garbage collection are requested.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import stickers.ItemPickListener;

import fight.battle.editor.injury.effects.R;

import overlay.assets.OverlayAssets;

public class InjuryFragment extends Fragment {

    public SharedPreferences prefs;
    public GridView grid;
    public String[] items;
    /**
     * Every branch in onCreateView replaces this default with "white", so each pick sends "white".
     */
    public String color="colored";
    public LockAdapter adapter;
    public String category ;
    public ItemPickListener listener;

    public InjuryFragment() {
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        getActivity();

        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK for request code 1018 rebuilds the grid, and only when
            // "isAdsDisabled" is true; if the key is absent, the lookup defaults to false.
            if (requestCode == 1018) {
                boolean isAdsDisabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("isAdsDisabled", false);
                if(isAdsDisabled) {
                    // The new adapter wraps the same items array, so the grid redraws the same
                    // cells; grid must still hold the view created in onCreateView.
                    adapter = new LockAdapter(getActivity(), items, prefs);
                    grid.setAdapter(adapter);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_elements, container,
                false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Requires an arguments bundle carrying "categoryName"; if either is missing, the equals
        // call below throws NullPointerException.
        category = getArguments().getString("categoryName");
        // Matching is exact and case-sensitive. For example, "blood" is not "BLOOD", so it reaches
        // the final else and still gets bloodNames.
        if (category.equals("BLOOD")){
            items= OverlayAssets.bloodNames;
            color="white";
        }
        else if (category.equals("BROW")){
            items= OverlayAssets.browNames;
            color="white";
        }
        else if(category.equals("EYE")){
            items= OverlayAssets.eyeNames;
            color="white";
        }
        else if (category.equals("KNIFE")){
            items= OverlayAssets.knifeNames;
            color="white";
        }
        else if (category.equals("SCAR")){
            items= OverlayAssets.scarNames;
            color="white";
        }
        else if(category.equals("INJURY")){
            // "INJURY" is the one category that uses the combined allNames list.
            items=OverlayAssets.allNames;
            color="white";
        }
        else {
            items = OverlayAssets.bloodNames;
            color="white";
        }
        // The host activity must implement ItemPickListener, or this cast throws
        // ClassCastException.
        listener = (ItemPickListener) getActivity();
        grid = rootView.findViewById(R.id.gvItems);
        // With an empty name list no adapter is set, so the grid shows no cells and no click can
        // reach the handler.
        if(items.length>0){
            adapter = new LockAdapter(getActivity(), items, prefs);
            grid.setAdapter(adapter);
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // position indexes the same items array the adapter draws, so the name matches the
                // tapped cell; the third argument is always empty.
                listener.onItemPicked(items[position],color,"");

            }
        });

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are cleared before releaseResources runs, which sets grid and adapter to null
        // again.
        grid=null;
        adapter=null;
        listener=null;
        releaseResources();
    }

    public void releaseResources() {

        try {

            // Glide's clearDiskCache must not run on the main thread, so it gets its own
            // short-lived thread, and any exception there is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        com.bumptech.glide.Glide.get(getActivity()).clearDiskCache();
                        Thread.sleep(100L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // clearMemory belongs on the main thread, which is where this lifecycle call arrives.
            com.bumptech.glide.Glide.get(getActivity()).clearMemory();
            grid = null;
            adapter = null;
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These calls only ask the runtime to finalize and collect; neither guarantees that memory
        // is reclaimed.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on its own thread for the same main-thread reason as in
                    // releaseResources.
                    com.bumptech.glide.Glide.get(getActivity()).clearDiskCache();
                    Thread.sleep(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Clears Glide's memory cache before the adapter's references are dropped.
        com.bumptech.glide.Glide.get(getActivity()).clearMemory();
        // Drops the adapter's last bound holder and its image view so they no longer point into
        // the destroyed view hierarchy.
        if(adapter.holder!=null){
            com.bumptech.glide.Glide.get(getActivity());
            adapter.holder.itemImage=null;
            adapter.holder=null;
        }
        adapter=null;
        grid=null;
        listener=null;
        // releaseResources repeats both cache clears, so each view teardown clears the Glide
        // caches twice.
        releaseResources();
    }

    /**
     * Only forwards to the superclass; menu visibility gets no extra handling here.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

}
