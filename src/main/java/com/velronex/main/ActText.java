/*
 * Builds a screen for styling a block of text. A preview TextView inside a frame follows an
 * EditText, and seek bars, a font strip, two colour dialogs and a gravity dialog change how it
 * looks. The shadow listeners share the fields shadowRadius, shadowDx, shadowDy and shadowColor,
 * and each change re-applies all four to the preview. The apply button and the done icon draw the
 * frame into a bitmap with captureView and pass it to BitmapTask. BitmapTask stores the bitmap in
 * AppUtils.textBitmap and returns the text settings to the caller. Picked images come back through
 * onActivityResult, where a request-code-3 result is blurred into backgroundImage.
 */
package com.velronex.main;

import android.annotation.SuppressLint;
import android.app.ActionBar.LayoutParams;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import colorcallback.ShadowColorCallback;
import colorcallback.TextColorCallback;

import fight.battle.editor.injury.effects.R;

import yuku.ambilwarna.AmbilWarnaDialog;

import helpers.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Views and style values are public fields so that the inner listener classes and BitmapTask can
 * read and change them after onCreate has built them.
 */
public class ActText extends Activity {

    public Bundle extras;
    public FrameLayout textFrame;
    public TextView previewText;
    public Button applyButton;
    /**
     * Static, so every instance shares these values. onCreate sets them from the default display,
     * and onActivityResult reads screenWidth to cap the width of a picked image.
     */
    public static int                   screenWidth,
                                        screenHeight;
    public LinearLayout                 backgroundLayout,
                                        topLayout,
                                        editLayout;
    public RelativeLayout               rootLayout;
    public ImageView                    backgroundImage,
                                        behindImage,
                                        colorImage,
                                        gravityImage,
                                        shadowImage,
                                        doneImage;
    public Button                       cameraButton,
                                        galleryButton,
                                        noopButton;
    public TextView                     sizeLabel,
                                        shadowLabel,
                                        shadowXLabel,
                                        shadowYLabel;
    /**
     * Starting colour given to both AmbilWarnaDialog instances. Nothing in this class assigns it
     * again, so each dialog opens at this value.
     */
    public int                          pickedColor         = 0xFFAC3342;
    /**
     * BitmapTask compares this with "" to decide whether the apply path may close the screen. It
     * starts empty and no method of this class assigns it.
     */
    public String                       pendingText         = "";
    public ProgressDialog               progressDialog;

    /**
     * Supplies the font strip with nine rows, each styled with the asset font whose number equals
     * the row position. getItem and getItemId return null and 0, so callers must work from the
     * position alone.
     */
    public BaseAdapter fontAdapter = new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            // Nine rows cover positions 0 to 8, the range the extension rules in getView and in
            // the strip's item listener handle.
            return 9;
        }

        @Override
        public Object getItem ( int position )
        {
            return null;
        }
        
        @Override
        public long getItemId ( int position )
        {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView ( int position, View convertView, ViewGroup parent )
        {
            // A new row is inflated and its typeface loaded from assets on every call, because
            // convertView is never reused.
            View row = LayoutInflater.from ( parent.getContext ()).inflate(R.layout.abcde_element, null);
            TextView text = row.findViewById ( R.id.txtAbcde );

            Typeface tf;
            // The extension depends on the position. Positions 1, 3, 6, 7 and 8 open .ttf,
            // position 2 opens upper-case .TTF, and 0, 4 and 5 open .otf. Asset names are
            // case-sensitive, so position 2 must be spelled exactly "design_font2.TTF". The same
            // table appears in the strip's item listener, and the two must change together.
            if ( position == 1 || position == 3 || position == 6 || position == 7 || position == 8 )
            {
                tf = Typeface.createFromAsset(getAssets(), "fontstyle/design_font" + position + ".ttf");
            }
            else if ( position == 2 )
            {
                tf = Typeface.createFromAsset(getAssets(), "fontstyle/design_font" + position + ".TTF");
            }
            else
            {
                tf = Typeface.createFromAsset(getAssets(), "fontstyle/design_font" + position + ".otf");
            }

            text.setTypeface ( tf );
            // The row's TextView id becomes its position, so ids 0 to 8 repeat across rows.
            text.setId ( position );
            return row;
        }
    };

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The background drawable is
     * painted first, or plain white when the view has none, and then the view draws over it. The
     * view must already be laid out, because a zero width or height makes Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    public static Bitmap captureView ( View view )
    {
        Bitmap bitmap = Bitmap.createBitmap ( view.getWidth (), view.getHeight (), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas ( bitmap );
        Drawable background = view.getBackground ();
        if ( background != null )
            background.draw ( canvas );
        else
            canvas.drawColor ( Color.WHITE );

        view.draw ( canvas );
        return bitmap;
    }

    /**
     * Hands a captured bitmap to AppUtils.textBitmap, then returns the text settings to the
     * caller and closes this screen.
     */
    public class BitmapTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The apply button passes true and the done icon passes false, which decides whether a
         * non-empty pendingText can keep the screen open.
         */
        private boolean keepOpenIfPending;
        private Bitmap bitmap;

        public BitmapTask ( Bitmap bitmap, boolean keepOpenIfPending )
        {
            this.bitmap = bitmap;
            this.keepOpenIfPending = keepOpenIfPending;
            // The dialog is created and shown in the constructor, so it appears on the calling UI
            // thread before execute, and onPostExecute dismisses it.
            progressDialog = new ProgressDialog ( ActText.this, R.style.BlackTheme );
            progressDialog.setMessage ("Please wait..." );
            progressDialog.show ();
        }

        @Override
        protected Void doInBackground ( Void... params )
        {
            // The background step only assigns the static field, so the bitmap is available to
            // other code before onPostExecute runs.
            AppUtils.textBitmap = bitmap;
            return null;
        }

        @Override
        protected void onPostExecute ( Void result )
        {
            super.onPostExecute ( result );
            progressDialog.dismiss ();
            // When keepOpenIfPending is true and pendingText is not empty, the task stops after
            // dismissing the dialog: no result is set and the activity stays open.
            if ( !pendingText.equals ( "" ) && keepOpenIfPending )
                return;

            Intent intent = new Intent ();
            if ( extras == null )
                extras = new Bundle ();

            // The bundle is the launching intent's extras when it had any, so the caller's other
            // keys go back unchanged while these keys are overwritten. Position X and Y are reset
            // to 0.
            extras.putFloat ( "X", 0 );
            extras.putFloat ( "Y", 0 );

            // The returned text is whatever the preview shows: "XYZ" until the EditText changes
            // it, then a copy of the EditText content.
            extras.putString ( "text", previewText.getText ().toString () );
            // textColor starts as Color.WHITE, and alpha is fixed at fully opaque (255).
            extras.putInt ( "tColor", textColor );
            extras.putInt ( "tAlpha", 255 );

            // The shadow colour sent is defaultShadowColor, which nothing in this class changes
            // from Color.WHITE, and shadowProg is fixed at 0.
            extras.putInt ( "shadowColor", defaultShadowColor );
            extras.putInt ( "shadowProg", 0 );

            // The background drawable, background colour and gravity keys carry fixed values,
            // independent of anything the user chose on this screen.
            extras.putString ( "bgDrawable", "0" );
            extras.putInt ( "bgColor", 0 );
            extras.putInt ( "bgAlpha", 255 );

            extras.putString ( "txtGravity", "0" );

            intent.putExtras ( extras );
            // The result must be set before finish so that the caller's onActivityResult receives
            // RESULT_OK together with these extras.
            setResult ( RESULT_OK, intent );
            finish ();
        }
    }

    /**
     * Sorts returned results by request code. A 2000 or 4000 result on request 2000 ends this
     * screen. After that only RESULT_OK goes on: request 2 is ignored, requests 1 and 4 decode the
     * picked file and cap its width at the screen width, and request 3 is blurred into
     * backgroundImage.
     */
    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        // There is no return here, so after finish is requested the checks below still run on the
        // same data.
        if ( resultCode == 2000 && requestCode == 2000 )
        {
            finish ();
        }
        if ( resultCode == 4000 && requestCode == 2000 )
        {
            // Passes result code 4000 on to this screen's own caller, then stops so that no other
            // branch runs.
            setResult ( 4000 );
            finish ();
            return;
        }
        // RESULT_OK is -1, so a cancelled pick (0) and the custom codes above all stop here.
        if ( resultCode != RESULT_OK )
            return;

        // The nesting sends request 1 to the final else, returns for 2, sends 4 into the next
        // branch and 3 into the blur branch; any other code returns.
        if ( requestCode != 1)
        {
            if ( requestCode == 2 )
            {
                return;
            }
            if ( requestCode != 3 )
            {
                if ( requestCode != 4 )
                    return;
                // data.getData() is the content URI of the image picked from the gallery chooser;
                // a null path ends the handler.
                String path = getPathFromUri ( data.getData () );
                if ( path == null )
                    return;

                Bitmap bitmap = BitmapFactory.decodeFile ( path );
                // Keeps the aspect ratio for the downscale. For example, a 2000x1000 image gives
                // 2.0, and on a 1080-pixel-wide screen it becomes 1080x540. Images no wider than
                // the screen keep their size.
                float aspectRatio = bitmap.getWidth () / ( float ) bitmap.getHeight ();
                int width = bitmap.getWidth ();

                if ( bitmap.getWidth () > screenWidth )
                {
                    width = screenWidth;
                    int height = ( int ) ( width / aspectRatio );
                    bitmap = Bitmap.createScaledBitmap ( bitmap, width, height, false );

                }
            }
            else if ( requestCode != 4 )
            {
                // Reached only for request code 3, because the outer else-if tests a value already
                // known to be 3.
                String path = getPathFromUri ( data.getData () );
                if ( path == null )
                    return;
                Bitmap bitmap = BitmapFactory.decodeFile ( path );
                int width = bitmap.getWidth ();
                int height = bitmap.getHeight ();
                // The image is stretched to exactly 900x900 whatever its aspect ratio, so the blur
                // arrays below hold 810000 entries each.
                bitmap = Bitmap.createScaledBitmap ( bitmap, 900, 900, false );
                // A scale factor of 1.0f rounds back to the same 900x900 size.
                bitmap = Bitmap.createScaledBitmap ( bitmap, Math.round ( bitmap.getWidth () * 1.0f ),
                                                Math.round ( bitmap.getHeight () * 1.0f ), false );

                // stack blur of the picked image, horizontal pass then vertical pass
                Bitmap bmp = bitmap.copy ( bitmap.getConfig (), true );
                width = bmp.getWidth ();
                height = bmp.getHeight ();
                // A radius of 40 gives a window of 81 pixels (div) in each direction: first along
                // each row, then along each column.
                int radius = 40;

                // pix holds packed ARGB ints in row-major order, so the pixel at (x, y) is at
                // index y * width + x.
                int[] pix = new int[width * height];
                bmp.getPixels ( pix, 0, width, 0, 0, width, height );

                // wm and hm are the last valid column and row indexes, used to clamp samples that
                // would fall outside the image.
                int wm = width - 1;
                int hm = height - 1;
                int wh = width * height;
                int div = radius + radius + 1;

                int[] r = new int[wh];
                int[] g = new int[wh];
                int[] b = new int[wh];
                int rsum, gsum, bsum, p, x, y, i, yi, yw, yp;
                int vmin[] = new int[Math.max ( width, height )];

                // divsum becomes ((81 + 1) >> 1) squared, which is 41 * 41 = 1681. That is the
                // total of the triangular weights 1, 2, ..., 41, ..., 2, 1.
                int divsum = ( div + 1 ) >> 1;
                divsum *= divsum;
                int temp = 256 * divsum;
                // dv turns a weighted sum into an average by lookup: dv[i] = i / 1681. The largest
                // possible sum, 255 * 1681 = 428655, is below the table size of 256 * 1681 =
                // 430336.
                int dv[] = new int[temp];

                for ( i = 0; i < temp; i++ )
                {
                    dv[i] = ( i / divsum );
                }

                yw = yi = 0;

                // A circular buffer of div RGB triples holding the pixels currently inside the
                // window; stackpointer marks the centre slot.
                int[][] stack = new int[div][3];
                int stackpointer;
                int stackstart;
                int[] sir;
                int rbs;
                int r1 = radius + 1;
                int routsum, goutsum, boutsum;
                int rinsum, ginsum, binsum;

                // Horizontal pass, one row at a time. Its results go into r, g and b, not back
                // into pix, so the vertical pass reads blurred rows.
                for ( y = 0; y < height; y++ )
                {
                    // rsum is the weighted window sum, routsum the plain sum of the centre and
                    // left half, and rinsum the plain sum of the right half. All are reset for
                    // each row.
                    rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
                    for ( i = -radius; i <= radius; i++ )
                    {
                        // Clamping the index to between 0 and wm repeats column 0 for the 40
                        // samples left of the first pixel, so edges are not darkened.
                        p = pix[yi + Math.min ( wm, Math.max ( i, 0 ) )];
                        sir = stack[i + radius];
                        // Only red, green and blue are taken. Alpha is dropped here and restored
                        // from pix when the vertical pass writes its output.
                        sir[0] = ( p & 0xff0000 ) >> 16;
                        sir[1] = ( p & 0x00ff00 ) >> 8;
                        sir[2] = ( p & 0x0000ff );
                        // The weight falls linearly from 41 at the centre to 1 at the ends of the
                        // window.
                        rbs = r1 - Math.abs ( i );
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        // Samples with i greater than 0 go into the incoming (right) sums, and the
                        // centre and the left side go into the outgoing sums.
                        if ( i > 0 )
                        {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        }
                        else
                        {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    }
                    stackpointer = radius;

                    for ( x = 0; x < width; x++ )
                    {

                        // The average for the current pixel is looked up in dv instead of divided.
                        r[yi] = dv[rsum];
                        g[yi] = dv[gsum];
                        b[yi] = dv[bsum];

                        // Moving the window one step right lowers the weight of every sample in
                        // the left half by one, which is the same as subtracting routsum.
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;

                        // Adding div before the modulo keeps the index non-negative. The slot
                        // found is the oldest, leftmost sample; it leaves the sums and its slot is
                        // reused for the pixel entering on the right.
                        stackstart = stackpointer - radius + div;
                        sir = stack[stackstart % div];

                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];

                        // The column of the entering pixel, x + 41 clamped to wm, is the same for
                        // every row, so it is computed only on the first row and cached in vmin.
                        if ( y == 0 )
                        {
                            vmin[x] = Math.min ( x + radius + 1, wm );
                        }
                        // yw is the offset of the current row's first pixel in pix.
                        p = pix[yw + vmin[x]];

                        sir[0] = ( p & 0xff0000 ) >> 16;
                        sir[1] = ( p & 0x00ff00 ) >> 8;
                        sir[2] = ( p & 0x0000ff );

                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];

                        // Adding rinsum raises the weight of every right-half sample by one, which
                        // completes the shift of the triangle.
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;

                        // The centre moves one slot forward. The new centre sample leaves the
                        // incoming sums and joins the outgoing ones.
                        stackpointer = ( stackpointer + 1 ) % div;
                        sir = stack[( stackpointer ) % div];

                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];

                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];

                        yi++;
                    }
                    yw += width;
                }
                // Vertical pass, one column at a time. It reads the horizontally blurred channels
                // and writes the final pixels into pix.
                for ( x = 0; x < width; x++ )
                {
                    rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
                    // yp starts 40 rows above the top, and Math.max(0, yp) turns those rows into
                    // repeats of row 0.
                    yp = -radius * width;
                    for ( i = -radius; i <= radius; i++ )
                    {
                        yi = Math.max ( 0, yp ) + x;

                        sir = stack[i + radius];

                        sir[0] = r[yi];
                        sir[1] = g[yi];
                        sir[2] = b[yi];

                        rbs = r1 - Math.abs ( i );

                        rsum += r[yi] * rbs;
                        gsum += g[yi] * rbs;
                        bsum += b[yi] * rbs;

                        if ( i > 0 )
                        {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        }
                        else
                        {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }

                        // yp stops advancing once i reaches hm, so in an image shorter than the
                        // radius the window's lower samples repeat the last row.
                        if ( i < hm )
                        {
                            yp += width;
                        }
                    }
                    yi = x;
                    stackpointer = radius;
                    for ( y = 0; y < height; y++ )
                    {

                        // The alpha byte of the source pixel is kept, and the three blurred
                        // channels are packed under it.
                        pix[yi] = ( 0xff000000 & pix[yi] ) | ( dv[rsum] << 16 ) | ( dv[gsum] << 8 ) | dv[bsum];

                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;

                        stackstart = stackpointer - radius + div;
                        sir = stack[stackstart % div];

                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];

                        if ( x == 0 )
                        {
                            // vmin is reused here as a row offset, the clamped row index times
                            // width. It is computed at column 0 only, and it fits because vmin was
                            // sized to the larger of width and height.
                            vmin[y] = Math.min ( y + r1, hm ) * width;
                        }
                        p = x + vmin[y];

                        sir[0] = r[p];
                        sir[1] = g[p];
                        sir[2] = b[p];

                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];

                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;

                        stackpointer = ( stackpointer + 1 ) % div;
                        sir = stack[stackpointer];

                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];

                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];

                        yi += width;
                    }
                }

                // The pixels go into bmp, the copy made mutable by copy(config, true), which
                // setPixels needs.
                bmp.setPixels ( pix, 0, width, 0, 0, width, height );
                backgroundImage.setImageBitmap ( bmp );
            }
        }
        else
        {
            // Request code 1 is handled the same way as a gallery pick: the path is resolved and
            // the width is capped at screenWidth.
            String path = getPathFromUri ( data.getData () );
            if ( path == null )
                return;

            Bitmap bitmap = BitmapFactory.decodeFile ( path );
            float aspectRatio = bitmap.getWidth () / ( float ) bitmap.getHeight ();
            int width = bitmap.getWidth ();

            if ( bitmap.getWidth () > screenWidth )
            {
                width = screenWidth;
                int height = ( int ) ( width / aspectRatio );
                bitmap = Bitmap.createScaledBitmap ( bitmap, width, height, false );

            }
        }
    }

    /**
     * Builds most of the screen in code, placing views by absolute X and Y values computed from
     * the screen size. The order of the addView calls sets which views draw on top.
     */
    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );

        // The layout must supply root_layout, frametxt and hscTxt, because they are read as
        // RelativeLayout, FrameLayout and HorizontalView below.
        setContentView ( R.layout.text_activity );

        // These extras are null when the screen is started without any. BitmapTask creates a
        // bundle in that case.
        extras = getIntent ().getExtras ();

        rootLayout = findViewById ( R.id.root_layout );
        rootLayout.setBackgroundColor( Color.parseColor ( "#2a2a2a" ) );

        getIntent ().getIntExtra ( "number_frame", 0 );

        backgroundImage = new ImageView ( this );
        Bitmap bitmapImg = null;
        try
        {
            // If background_1.png cannot be opened, bitmapImg stays null and setImageBitmap(null)
            // leaves the view empty.
            InputStream ims = getAssets ().open ( "Background/background_" +
                                                        1 + ".png" );
            bitmapImg = BitmapFactory.decodeStream( ims );
            ims.close ();
        }
        catch ( IOException ignored )
        {

        }
        backgroundImage.setImageBitmap ( bitmapImg );

        Display display = getWindowManager ().getDefaultDisplay ();
        screenWidth = display.getWidth ();
        screenHeight = display.getHeight ();

        topLayout = new LinearLayout ( this );
        // screenWidth * 16 / 16 equals screenWidth, so this layout is a square the width of the
        // screen.
        LayoutParams topParams = new LayoutParams ( screenWidth, screenWidth * 16 / 16 );
        topLayout.setX ( 0 );
        // Placed a fifth of the way down the screen.
        topLayout.setY ( screenHeight / 5 );
        topLayout.setLayoutParams ( topParams );
        topLayout.setBackgroundColor ( Color.TRANSPARENT );

        backgroundLayout = new LinearLayout ( this );
        LayoutParams backgroundParams = new LayoutParams ( screenWidth, screenWidth * 16 / 16 );
        backgroundLayout.setX ( 0 );
        backgroundLayout.setY ( 0 );
        backgroundLayout.setLayoutParams ( backgroundParams );
        backgroundLayout.setBackgroundColor ( Color.parseColor ( "#98cfaf" ) );

        textFrame = findViewById ( R.id.frametxt );
        textFrame.setY ( 0 );
        textFrame.setX ( 0 );
        textFrame.getLayoutParams ().width = screenWidth;
        // The frame has a 4:3 shape: 1080 pixels wide gives 810 high. This frame is what
        // captureView snapshots.
        textFrame.getLayoutParams ().height = screenWidth * 3 / 4;
        textFrame.setBackgroundColor ( Color.TRANSPARENT );

        behindImage = new ImageView ( this );
        behindImage.setScaleType ( ImageView.ScaleType.FIT_XY );
        LayoutParams behindParams = new LayoutParams ( screenWidth, screenWidth );
        // The square image is moved up by half the height difference so it is centred on the 4:3
        // frame. With a width of 1080 it moves by -(1080 - 810) / 2 = -135.
        behindImage.setY ( -( screenWidth - screenWidth * 3 / 4 ) / 2 );
        behindImage.setX ( 0 );
        behindImage.setLayoutParams ( behindParams );

        bitmapImg = null;
        try
        {
            // The asset number comes from the launching intent and defaults to 0. If the asset
            // cannot be opened, the image stays empty.
            int id_background_behind_text = getIntent().getIntExtra( "id_background_behind_text", 0 );
            InputStream ims = getAssets().open( "Background/background_" +
                    id_background_behind_text + ".jpg");
            bitmapImg = BitmapFactory.decodeStream(ims);
            ims.close();
        }
        catch (IOException ignored) {

        }
        behindImage.setImageBitmap( bitmapImg );

        sizeLabel = new TextView ( this );
        sizeLabel.setText ( "Size" );
        sizeLabel.setTextColor ( Color.WHITE );
        // The labels sit in two columns, at 4% and 54% of the width, and two rows, at 67% and 74%
        // of the height, just above their seek bars.
        sizeLabel.setY ( ( int ) ( screenHeight * 0.74 ) );
        sizeLabel.setX ( ( int ) ( screenWidth * 0.54 ) );
        rootLayout.addView ( sizeLabel );

        shadowLabel = new TextView ( this );
        shadowLabel.setText ( "Shadow" );
        shadowLabel.setTextColor ( Color.WHITE );
        shadowLabel.setY ( ( int ) ( screenHeight * 0.74 ) );
        shadowLabel.setX ( ( int ) ( screenWidth * 0.04 ) );
        rootLayout.addView ( shadowLabel );

        shadowYLabel = new TextView ( this );
        shadowYLabel.setText ( "ShadowY" );
        shadowYLabel.setTextColor ( Color.WHITE );
        shadowYLabel.setY ( ( int ) ( screenHeight * 0.67 ) );
        shadowYLabel.setX ( ( int ) ( screenWidth * 0.54 ) );
        rootLayout.addView ( shadowYLabel );

        shadowXLabel = new TextView ( this );
        shadowXLabel.setText ( "ShadowX" );
        shadowXLabel.setTextColor ( Color.WHITE );
        shadowXLabel.setY ( ( int ) ( screenHeight * 0.67 ) );
        shadowXLabel.setX ( ( int ) ( screenWidth * 0.04 ) );
        rootLayout.addView ( shadowXLabel );

        // Progress runs from 0 to 200 and starts at 70, matching the preview's starting text size
        // of 70.
        SeekBar textSizeBar = new SeekBar ( this );
        textSizeBar.setMax ( 200 );
        textSizeBar.setProgress ( 70 );
        rootLayout.addView ( textSizeBar );
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams ( new ViewGroup.LayoutParams (
                screenWidth * 48 / 100, screenHeight / 20 ) );
        textSizeBar.setY ( ( int ) ( screenHeight * 0.75 ) );
        textSizeBar.setX ( ( int ) ( screenWidth * 0.5 ) );
        textSizeBar.setLayoutParams ( sizeParams );
        textSizeBar.setOnSeekBarChangeListener ( new TextSizeListener () );

        // Progress 0 to 20, starting at 3 to match the initial shadowRadius. With no setX the bar
        // sits at X = 0, under the Shadow label.
        SeekBar shadowRadiusBar = new SeekBar ( this );
        shadowRadiusBar.setMax ( 20 );
        shadowRadiusBar.setProgress ( 3 );
        rootLayout.addView ( shadowRadiusBar );
        RelativeLayout.LayoutParams radiusParams = new RelativeLayout.LayoutParams ( new ViewGroup.LayoutParams (
                                                                                    screenWidth * 48 / 100,
                                                                                    screenHeight / 20 ) );
        shadowRadiusBar.setY ( ( int ) ( screenHeight * 0.75 ) );
        shadowRadiusBar.setLayoutParams ( radiusParams );
        shadowRadiusBar.setOnSeekBarChangeListener ( new ShadowRadiusListener () );

        // Progress 0 to 30 maps to offsets of -15 to 15 in ShadowXListener. The preview keeps
        // shadowDx = 5 until the bar first moves, because setProgress runs before the listener is
        // attached.
        SeekBar shadowXBar = new SeekBar ( this );
        shadowXBar.setMax ( 30 );
        shadowXBar.setProgress ( 17 );
        rootLayout.addView ( shadowXBar );
        RelativeLayout.LayoutParams shadowXParams = new RelativeLayout.LayoutParams ( new ViewGroup.LayoutParams (
                                                                                        screenWidth * 48 / 100,
                                                                                        screenHeight / 20 ) );
        shadowXBar.setY ( ( int ) ( screenHeight * 0.68 ) );
        shadowXBar.setLayoutParams ( shadowXParams );
        shadowXBar.setOnSeekBarChangeListener ( new ShadowXListener () );

        SeekBar shadowYBar = new SeekBar ( this );
        shadowYBar.setMax ( 30 );
        shadowYBar.setProgress ( 17 );
        rootLayout.addView ( shadowYBar );
        RelativeLayout.LayoutParams shadowYParams = new RelativeLayout.LayoutParams ( new ViewGroup.LayoutParams (
                                                                                        screenWidth * 48 / 100,
                                                                                        screenHeight / 20) );
        shadowYBar.setX((int) (screenWidth * 0.5));
        shadowYBar.setY((int) (screenHeight * 0.68));
        shadowYBar.setLayoutParams(shadowYParams);
        shadowYBar.setOnSeekBarChangeListener(new ShadowYListener());

        // The preview starts as white "XYZ" at size 70 with the font from position 0, and every
        // later styling call targets this view.
        previewText = new TextView(this);
        // Passing 0 replaces every paint flag the TextView had set by default.
        previewText.setPaintFlags( 0 );
        previewText.setText( "XYZ" );
        previewText.setTextSize( 70 );
        previewText.setTextColor( Color.WHITE );
        previewText.setGravity( Gravity.CENTER );
        previewText.setOnClickListener(new PreviewClickListener());
        previewText.setTypeface( Typeface.createFromAsset(getAssets(), "fontstyle/design_font0.otf"));
        // The starting shadow uses radius 0, offset 5 by 5, and black.
        previewText.setShadowLayer( 0, 5, 5, Color.BLACK);

        // The preview fills the whole frame, so the gravity chosen in the dialog places the text
        // inside the area that is captured.
        previewText.setLayoutParams( new LayoutParams ( screenWidth, screenWidth * 3 / 4 ) );
        previewText.setGravity( Gravity.CENTER );
        textFrame.addView( previewText );

        galleryButton = new Button( this );
        // The buttons have a 400:237 shape, sized from a twelfth of the screen height: for a
        // 1920-pixel screen, 160 high and 160 * 400 / 237 = 270 wide. Each is centred within its
        // own quarter of the width.
        LayoutParams buttonParams = new LayoutParams ( (screenHeight / 12) * 400 / 237,
                                                            screenHeight / 12 );
        galleryButton.setX(( screenWidth / 4 - (screenHeight / 12) * 400 / 237 ) / 2);
        galleryButton.setY(0);
        galleryButton.setLayoutParams(buttonParams);
        galleryButton.setBackgroundResource(R.drawable.pic_txt_text);
        galleryButton.setOnClickListener(new GalleryClickListener());

        cameraButton = new Button(this);
        cameraButton.setX((screenWidth/4) + (( screenWidth / 4 - (screenHeight / 12) * 400 / 237 ) / 2));
        cameraButton.setY(0);
        cameraButton.setLayoutParams(buttonParams);
        cameraButton.setBackgroundResource(R.drawable.pic_txt_text);
        cameraButton.setOnClickListener(new CameraClickListener());

        noopButton = new Button(this);
        noopButton.setX((screenWidth/2) + (( screenWidth / 4 -  (screenHeight / 12) * 400 / 237 ) / 2));
        noopButton.setY(0);
        noopButton.setLayoutParams(buttonParams);
        noopButton.setBackgroundResource(R.drawable.pic_txt_text);
        noopButton.setOnClickListener( new NoopClickListener());

        applyButton = new Button(this);
        applyButton.setX((screenWidth*3/4) + (( screenWidth / 4 -  (screenHeight / 12) * 400 / 237 ) / 2));
        applyButton.setY(0);
        applyButton.setLayoutParams(buttonParams);
        applyButton.setBackgroundResource(R.drawable.pic_txt_text);
        applyButton.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The frame is captured at the moment of the click, and true lets a non-empty
                // pendingText keep this screen open.
                new BitmapTask(captureView(textFrame), true).execute();
            }
        });

        shadowImage = new ImageView(this);
        // All four bottom icons share these params. Each icon is centred in one quarter of the
        // width (colour, shadow, gravity, done from left to right), at a height of screenHeight
        // minus screenHeight / 9.5.
        LayoutParams iconParams =new LayoutParams(
												screenHeight / 14 * 400 / 218,
												 screenHeight / 16 );
        shadowImage.setX((screenWidth*1/4) +
                (( screenWidth / 4 -  screenHeight / 13 * 400 / 218 ) / 2));
        shadowImage.setY((float) (screenHeight - (screenHeight / 9.5)));
        shadowImage.setLayoutParams(iconParams);
        shadowImage.setImageResource(R.drawable.pic_txt_shadow);
        shadowImage.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The true flag only adds an alpha slider to the dialog; the callback decides that
                // the shadow colour is set.
                new AmbilWarnaDialog(ActText.this, pickedColor, true, new ShadowColorCallback( ActText.this ) ).show();
            }
        });

        gravityImage = new ImageView(this);
        gravityImage.setX((screenWidth*2/4) +
                (( screenWidth*1/4 -  screenHeight / 13 * 400 / 218 ) / 2));
        gravityImage.setY((float) (screenHeight - (screenHeight / 9.5)));
        gravityImage.setLayoutParams(iconParams);
        gravityImage.setImageResource(R.drawable.pic_txt_gradiant);
        gravityImage.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The dialog's three standard buttons are mapped to RIGHT, CENTER and LEFT.
                final AlertDialog dialog = new AlertDialog.Builder(ActText.this, R.style.BlackTheme)
                        .create ();
                dialog.setTitle ("Gravity Position");
                dialog.setButton (DialogInterface.BUTTON_POSITIVE, "RIGHT", new RightGravityListener ());
                dialog.setButton (DialogInterface.BUTTON_NEGATIVE, "CENTER", new CenterGravityListener ());
                dialog.setButton (DialogInterface.BUTTON_NEUTRAL, "LEFT", new LeftGravityListener ());
                dialog.show ();
            }

            public class RightGravityListener implements DialogInterface.OnClickListener
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                    // Gravity.RIGHT alone has no vertical part, so the text moves to the top right
                    // of the frame instead of staying vertically centred.
                    previewText.setGravity (Gravity.RIGHT);
                }
            }

            public class LeftGravityListener implements DialogInterface.OnClickListener
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                    // Gravity.LEFT alone also drops the vertical centring, so the text sits at the
                    // top left.
                    previewText.setGravity (Gravity.LEFT);
                }
            }

            public class CenterGravityListener implements DialogInterface.OnClickListener
            {
                @Override
                public void onClick (DialogInterface dialog, int which)
                {
                    // Gravity.CENTER centres the text on both axes again, as it was at start.
                    previewText.setGravity (Gravity.CENTER);
                }
            }
        });

        colorImage = new ImageView(this);
        colorImage.setX((screenWidth*0/4) +
                (( screenWidth*1/4 - screenHeight / 13 * 400 / 218 ) / 2));
        colorImage.setY((float) (screenHeight - (screenHeight / 9.5)));
        colorImage.setLayoutParams(iconParams);
        colorImage.setImageResource(R.drawable.pic_txt_color);
        colorImage.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick( View v )
            {
                // false opens the picker without an alpha slider.
                new AmbilWarnaDialog(ActText.this, pickedColor, false, new TextColorCallback( ActText.this ) ).show();
            }
        });

        doneImage = new ImageView(this);
        doneImage.setX((screenWidth*3/4) +
                (( screenWidth*1/4 -  screenHeight / 13 * 400 / 218 ) / 2));
        doneImage.setY((float) (screenHeight - (screenHeight/9.5)));
        doneImage.setLayoutParams(iconParams);
        doneImage.setImageResource(R.drawable.pic_txt_done);

        doneImage.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick( View v )
            {
                // With keepOpenIfPending false the task always returns a result and finishes, even
                // when pendingText is not empty.
                new BitmapTask(captureView(textFrame), false).execute();
                // The preference is written right after execute, without waiting for the task to
                // finish. apply() saves it in the background.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ActText.this);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("com.tai.cutout.bubble_id.true", true);
                editor.apply();
            }
        });

        // The layout supplies the strip, which takes fontAdapter below and reports taps by
        // position.
        HorizontalView fontList = findViewById ( R.id.hscTxt );
        fontList.setBackgroundColor ( Color.parseColor ( "#131313" ) );
        fontList.setOnItemClickListener ( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick ( AdapterView<?> parent, View v, int position, long id )
            {
                Typeface tf;
                // Must use the same position-to-extension table as fontAdapter.getView, or a
                // tapped row would try to open a different asset.
                if (position == 1 || position == 3 || position == 6 || position == 7 || position == 8) {
                    tf = Typeface.createFromAsset(getAssets(), "fontstyle/design_font" + position + ".ttf");
                }
                else if (position == 2) {
                    tf = Typeface.createFromAsset(getAssets(), "fontstyle/design_font" + position + ".TTF");
                }
                else {
                    tf = Typeface.createFromAsset(getAssets(), "fontstyle/design_font" + position + ".otf");
                }
                previewText.setTypeface(tf);
            }
        } );

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float height = dm.heightPixels;
        // dp is the screen height in density-independent pixels, so screenHeight / dp * 60 is
        // about 60 dp expressed in pixels. For a height of 1920 at density 3, that is 180, and the
        // strip's Y is 1920 - 160 - 180 = 1580.
        float dp = height / dm.density;

        fontList.setAdapter ( fontAdapter );
        fontList.setBackgroundColor ( Color.parseColor ( "#131313" ) );
        fontList.setY(screenHeight - (screenHeight/12) - screenHeight / dp * 60 );

        editLayout = new LinearLayout ( this );
        // The edit area is 95% of the width and centred: with a width of 1080, it is 1026 wide at
        // X = 27. It starts at the bottom edge of the 4:3 frame.
        LayoutParams editParams = new LayoutParams ( ( int ) (screenWidth * 0.95 ), screenHeight / 5 );
        editLayout.setX((int) ((screenWidth - (screenWidth * 0.95)) / 2));
        editLayout.setY ( screenWidth * 3 / 4 );
        editLayout.setLayoutParams ( editParams );
        editLayout.setBackgroundResource( R.drawable.gradiant_6 );

        final EditText editText = new EditText ( this );
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.clearComposingText();
        editText.setLayoutParams( editParams );
        editText.setHint ( "Click to edit text" );
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each edit re-applies the no-suggestions type and transparent background, then
                // copies the full EditText content into the preview.
                editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.clearComposingText();
                previewText.setText(editText.getText());
            }

            @Override
            public void afterTextChanged(Editable s){}
        });
        editLayout.addView ( editText );

        // The add order sets the drawing order. The icons go on first, then the behind image and
        // the edit area.
        rootLayout.addView ( shadowImage );
        rootLayout.addView ( gravityImage );
        rootLayout.addView ( colorImage );
        rootLayout.addView ( doneImage );
        rootLayout.addView ( behindImage );
        rootLayout.addView ( editLayout );

        // textFrame comes from the inflated layout, so it must be removed before being added
        // again; adding a view that still has a parent throws IllegalStateException. Re-adding it
        // last draws the text frame over behindImage.
        rootLayout.removeView ( textFrame );
        rootLayout.addView ( textFrame );

        backgroundImage.setBackgroundColor(Color.rgb(100, 100, 50));
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy ();
        // System.gc only asks the runtime to collect; it does not promise to free the bitmaps at
        // once.
        System.gc ();
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. If the query
     * returns no cursor, the URI's own path is used; an empty cursor or one without the column
     * gives null.
     */
    public String getPathFromUri ( Uri contentUri )
    {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };

        Cursor cursor = getContentResolver ().query ( contentUri, proj, null, null, null );
        if ( cursor == null )
            return contentUri.getPath ();

        int index = cursor.getColumnIndex( MediaStore.Images.Media.DATA );
        // Only the first row is read. A missing column gives an index of -1, and that case returns
        // null too.
        if ( cursor.moveToFirst () && index >= 0 )
            res = cursor.getString ( index );
        cursor.close ();
        return res;
    }

    public class CameraClickListener implements View.OnClickListener
    {
        @Override
        public void onClick ( View view )
        {
            Intent intent = new Intent ( MediaStore.ACTION_IMAGE_CAPTURE );
            // The camera is asked to write its photo to image.jpg in the public Pictures folder,
            // and the result comes back with request code 2.
            intent.putExtra ( MediaStore.EXTRA_OUTPUT, Uri.fromFile ( new File( 
                                                Environment.getExternalStoragePublicDirectory ( Environment.
                                                DIRECTORY_PICTURES ) + File.separator + "image.jpg" ) ) );
            startActivityForResult ( intent, 2);
        }
    }

    public class GalleryClickListener implements View.OnClickListener
    {
        @Override
        public void onClick ( View v )
        {
            // The gallery pick is wrapped in a chooser and returns with request code 4, which is
            // handled in onActivityResult.
            startActivityForResult ( Intent.createChooser ( new Intent ( Intent.ACTION_PICK,
                                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI ),
                                                            "Select Picture" ), 4 );
        }
    }

    public class NoopClickListener implements View.OnClickListener
    {
        @Override
        public void onClick ( View view )
        {

        }
    }

    public class PreviewClickListener implements View.OnClickListener
    {
        @Override
        public void onClick ( View view )
        {

        }
    }

    /**
     * The three shadow listeners share these fields. Each passes all four to setShadowLayer, so
     * changing one setting keeps the other three.
     */
    public int              shadowColor = Color.BLACK;
    public int              textColor = Color.WHITE;
    public int              shadowDx        = 5,
                            shadowDy        = 5,
                            shadowRadius    = 3;
    /**
     * The shadow colour that BitmapTask sends back to the caller; it differs from shadowColor,
     * which styles the preview.
     */
    public int              defaultShadowColor = Color.WHITE;

    public class TextSizeListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser )
        {
            // The progress is used directly as the text size in scaled pixels, so progress 0
            // shrinks the text to nothing.
            previewText.setTextSize ( progress );
        }

        @Override
        public void onStartTrackingTouch ( SeekBar seekBar )
        {
        }

        @Override
        public void onStopTrackingTouch ( SeekBar seekBar )
        {
        }
    }

    public class ShadowRadiusListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser )
        {
            // Radius values run from 0 to 20, following the bar's maximum.
            shadowRadius = progress;
            previewText.setShadowLayer ( shadowRadius, shadowDx, shadowDy, shadowColor );
        }

        @Override
        public void onStartTrackingTouch ( SeekBar seekBar )
        {

        }

        @Override
        public void onStopTrackingTouch ( SeekBar seekBar )
        {

        }
    }

    public class ShadowXListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser )
        {
            // Subtracting 15 centres the range: progress 0 gives -15, 15 gives 0, 17 gives 2 and
            // 30 gives 15.
            shadowDx = progress - 15;
            previewText.setShadowLayer ( shadowRadius, shadowDx, shadowDy, shadowColor );
        }

        @Override
        public void onStartTrackingTouch ( SeekBar seekBar )
        {

        }

        @Override
        public void onStopTrackingTouch ( SeekBar seekBar )
        {

        }
    }

    public class ShadowYListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser )
        {
            // The same mapping as the X offset: progress 0 to 30 becomes -15 to 15, with positive
            // values moving the shadow down.
            shadowDy = progress - 15;
            previewText.setShadowLayer (shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        @Override
        public void onStartTrackingTouch ( SeekBar seekBar )
        {

        }

        @Override
        public void onStopTrackingTouch ( SeekBar seekBar )
        {

        }
    }
}
