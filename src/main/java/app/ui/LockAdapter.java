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

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;
import com.velronex.resample.Dimension1;

import assets.AssetLoader;

import fight.battle.editor.injury.effects.R;

import g2.k_2;

import java.util.Objects;

import w2.f_2;

@SuppressLint("InflateParams")
public class LockAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row most recently bound, not one per row; fragments read it when the
     * view is torn down.
     */
    public ViewHolder holder = null;
    public Context context;
    public String items[];


    /**
     * The prefs argument is not stored.
     */
    public LockAdapter(Context c, String[] items, SharedPreferences prefs) {
        context = c;
        this.items = items;
        LayoutInflater.from(context);
    }

    public class ViewHolder {

        public Dimension1 dimension;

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

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View finalConvertView;
        // A new row inflates the layout and caches its views in a tag; a recycled row gets its
        // holder back from that tag, so the two branches must set the same fields.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            finalConvertView = inflater.inflate(R.layout.lock_element, null);

            holder = new ViewHolder();

            holder.dimension = finalConvertView
                    .findViewById(R.id.dimention1);

            holder.lockImage = finalConvertView.findViewById(R.id.lockFitImg);

            finalConvertView.setTag(holder);
        } else {
            finalConvertView = convertView;
            holder = (ViewHolder) finalConvertView.getTag();
        }
        String item = items[position];
        Dimension1 dimension = holder.dimension;


        i_2 reqManager = com.bumptech.glide.b_2
                .f(context);

        // Each bind loads the item's bytes again, even for a recycled row.
        byte[] array = AssetLoader.loadBytes(context,item);

        h_2 RequestBuilder = new h_2<>(reqManager.i, reqManager, Drawable.class, reqManager.j).C(array);

        // The defaults are added only when the builder does not already carry those flags, so
        // settings made earlier stay in place.
        if (!RequestBuilder.g(4)) {
            RequestBuilder = RequestBuilder.a(f_2.v(k_2.a));
        }

        if (!RequestBuilder.g(256)) {
            // The shared option set is created lazily on first use and then reused for every row.
            if (f_2.I == null) {
                f_2 options = new f_2().q(true);
                options.b();
                f_2.I = options;
            }
            RequestBuilder = RequestBuilder.a(f_2.I);
        }

        w2.a_2 thumbRequest = ((h_2) ((h_2) RequestBuilder.e(k_2.a)).q(true)).E(0.1f);

        Objects.requireNonNull(thumbRequest);


        w2.a_2 request = (h_2) thumbRequest.n(r2.i_2.b, Boolean.TRUE);

        Objects.requireNonNull(request);

        request = (h_2) ((h_2) ((h_2) request
                .t(n2.k_2.c, new n2.h_2()))
                .k(R.drawable.pic_loader))
                .f(R.drawable.pic_loader);

        ((h_2) request).B(dimension);



        // The lock image is hidden on every bind, so a recycled row never shows it.
        holder.lockImage.setVisibility(View.GONE);

        return finalConvertView;
    }

}
