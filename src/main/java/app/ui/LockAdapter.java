/*
 * Binds an array of asset names to square image cells in a grid. Each row is inflated once, and
 * its two image views are cached in a ViewHolder on the row's tag. Each bind reads the asset's
 * bytes through AssetLoader and loads them into the cell with Glide, bypassing both Glide caches.
 * The lock icon is hidden on every row. The public holder field keeps whichever holder was bound
 * last, and the fragments clear it on teardown.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.velronex.resample.SquareImageView;

import util.AssetLoader;

import fight.battle.editor.injury.effects.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Objects;

@SuppressLint("InflateParams")
public class LockAdapter extends BaseAdapter {

    public ViewHolder holder = null;
    public Context context;
    public String items[];


    /**
     * prefs is accepted but not kept, and the items array is held by reference, so changes to its
     * elements show on the next redraw.
     */
    public LockAdapter(Context context, String[] items, SharedPreferences prefs) {
        this.context = context;
        this.items = items;
        LayoutInflater.from(context);
    }

    public class ViewHolder {

        public SquareImageView itemImage;

        public ImageView lockImage;

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    /**
     * Every position reports id 0, so row ids cannot tell items apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // A fresh row is inflated only when the grid has no recycled view to offer; recycled rows
        // bring back their holder through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.lock_element, null);

            holder = new ViewHolder();

            holder.itemImage = rowView
                    .findViewById(R.id.dimention1);

            holder.lockImage = rowView.findViewById(R.id.lockFitImg);

            // Storing the holder on the row lets a recycled row skip the findViewById lookups.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }
        String item = items[position];
        SquareImageView itemImage = holder.itemImage;


        RequestManager reqManager = com.bumptech.glide.Glide
                .with(context);

        // The asset bytes are read synchronously on each bind, on the thread that calls getView.
        byte[] assetBytes = AssetLoader.readAsset(context,item);

        // DiskCacheStrategy.NONE and skipMemoryCache(true) make every bind decode the bytes again;
        // thumbnail(0.1f) first shows a version at one tenth of the size.
        RequestBuilder<Drawable> thumbRequest = reqManager.load(assetBytes).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).thumbnail(0.1f);

        Objects.requireNonNull(thumbRequest);


        RequestBuilder<Drawable> request = thumbRequest.dontAnimate();

        Objects.requireNonNull(request);

        // centerCrop fills the square cell, and pic_loader is shown both while loading and on
        // failure.
        request = request
                .centerCrop()
                .placeholder(R.drawable.pic_loader)
                .error(R.drawable.pic_loader);

        // into on a recycled image view replaces any earlier Glide request still attached to it,
        // so fast scrolling does not show stale images.
        request.into(itemImage);



        // The lock indicator is hidden for every position, whatever the item.
        holder.lockImage.setVisibility(View.GONE);

        return rowView;
    }

}
