/*
 * Shows a grid of piercing items for one of ten category names and passes each tapped name to the
 * hosting activity with the color "colored". Every one of the ten names currently maps to the same
 * bloodNames list. LockAdapter draws the shared items array, and the click handler reads the same
 * array by position. A successful result for request 1018 rebuilds the adapter when
 * "isAdsDisabled" is set. Teardown clears the Glide caches, drops the holder's views and the
 * fragment's references, then requests garbage collection.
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

public class PiercingFragment extends Fragment {


    public SharedPreferences prefs;
    public GridView grid;
    public String[] items;
    /**
     * Every branch in onCreateView sets "colored" again, so the default and the picked color
     * agree.
     */
    public String color="colored";
    public LockAdapter adapter;
    public String category ;
    public ItemPickListener listener;

    public PiercingFragment() {
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        getActivity();

        if (resultCode == Activity.RESULT_OK) {
            // Rebuilds only on RESULT_OK for request 1018 with "isAdsDisabled" true; an absent key
            // reads as false.
            if (requestCode == 1018) {
                boolean isAdsDisabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("isAdsDisabled", false);
                if(isAdsDisabled) {
                    // Reuses the current items array, so the grid redraws the same cells; grid
                    // must still exist.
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
        // The arguments bundle must carry "categoryName"; if it is missing, equals throws
        // NullPointerException.
        category = getArguments().getString("categoryName");

        // Matching is exact and case-sensitive, and only these ten names assign items; there is no
        // fallback branch.
        if (category.equals("Ball")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Barbells")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if(category.equals("Circular")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Ear")) {
            items = OverlayAssets.bloodNames;
            color = "colored";
        }
        else if (category.equals("Flesh")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Labret")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Navel")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Nose")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Scaffold")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        else if (category.equals("Tongue")){
            items= OverlayAssets.bloodNames;
            color="colored";
        }
        // The host activity must implement ItemPickListener, or this cast throws
        // ClassCastException.
        listener = (ItemPickListener) getActivity();
        grid = rootView.findViewById(R.id.gvItems);
        // An empty list leaves the grid without an adapter, so nothing is shown or clickable.
        if(items.length>0){
            adapter = new LockAdapter(getActivity(), items, prefs);
            grid.setAdapter(adapter);
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // The position maps into the same items array the adapter draws; the third
                // argument is always empty.
                listener.onItemPicked(items[position],color,"");

            }
        });

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are cleared first, so releaseResources below sees a null adapter.
        grid=null;
        adapter=null;
        listener=null;
        releaseResources();
    }

    public void releaseResources() {

        try {

            // clearDiskCache must run off the main thread, hence the separate thread; any
            // exception it throws is only printed.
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
            // clearMemory must run on the main thread, which is where this lifecycle call arrives.
            com.bumptech.glide.Glide.get(getActivity()).clearMemory();
            grid = null;
            // If adapter or its holder is already null, as it is when onDestroy or onDestroyView
            // calls this method, this line throws; the catch below prints the exception, and grid
            // has already been cleared.
            adapter.holder.itemImage=null;
            adapter.holder.lockImage=null;
            adapter = null;
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These calls are hints; the runtime decides whether finalization or collection actually
        // happens.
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
                    // Disk clearing gets its own thread for the same main-thread reason.
                    com.bumptech.glide.Glide.get(getActivity()).clearDiskCache();
                    Thread.sleep(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Clears Glide's memory cache before the adapter references are released.
        com.bumptech.glide.Glide.get(getActivity()).clearMemory();
        // Clears the last bound holder so its image view is not kept past the destroyed view.
        if(adapter.holder!=null){
            com.bumptech.glide.Glide.get(getActivity());
            adapter.holder.itemImage=null;
            adapter.holder=null;
        }
        adapter=null;
        grid=null;
        listener=null;
        // releaseResources clears both caches again after the references have already been nulled.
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
