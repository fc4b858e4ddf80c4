/*
 * BaseAdapter over a list of asset paths; each item is its path and each id is its position. A
 * cell is an ImageView made once and then reused. Every bind opens and decodes the whole asset
 * again and closes the stream with try-with-resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid cells for pictures in the app's assets, one a path such as "love/a.png".
 */
public class AssetImageAdapter extends BaseAdapter {

    public ArrayList<String> assetPaths;
    public Context context;

    public AssetImageAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes recycled views come from this adapter, which only makes ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 72 dp as pixels: at density 2 a cell is 144x144.
            int size = Math.round(72 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // If the asset cannot be opened, the trace is printed and the cell keeps whatever picture
        // it showed before.
        try (InputStream in = context.getAssets().open(assetPaths.get(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
