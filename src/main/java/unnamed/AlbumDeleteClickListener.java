/*
 * Keeps the adapter, the picture's URI and the row position given at creation. A click passes the
 * URI as a string, together with that position, to the adapter's deleteImage.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

/**
 * The album row's delete button: deletes that row's picture through the adapter.
 */
public class AlbumDeleteClickListener implements View.OnClickListener {
    public ImageAlbumAdapter adapter;
    public Uri uri;
    /**
     * Fixed when the listener is made, so it is the row's position at that time.
     */
    public int position;

    public AlbumDeleteClickListener(ImageAlbumAdapter adapter, Uri uri, int position) {
        this.adapter = adapter;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteImage(String.valueOf(uri), position);
    }
}
