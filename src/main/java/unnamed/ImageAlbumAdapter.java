/*
 * Binds one row per stored image path, showing the image and a date and time taken from its file
 * name. A tap hands the image to GLASS_CreationActivity, sharing sends a file-provider URI, and
 * deleting goes through AlbumDeleteClickListener. deleteImage removes the MediaStore entry and the
 * list item, then updates the activity. The activity is cast to GLASS_CreationActivity wherever it
 * is called, so it must be one.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_CreationActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists saved images. Each path is used as the display URI and the source of the shown date and
 * time; sharing sends its content URI from the app's file provider.
 */
public class ImageAlbumAdapter extends RecyclerView.Adapter<ImageAlbumAdapter.ImageViewHolder> {

    /**
     * The list passed to the constructor is kept as is, so deleteImage's removals also change the
     * caller's list.
     */
    public ArrayList<String> imagePaths;
    public Activity activity;

    public ImageAlbumAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.glass_adapter_album, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Uri imageUri = Uri.parse(this.imagePaths.get(position));

        holder.image.setImageURI(imageUri);
        String imagePath = this.imagePaths.get(position);
        // Takes the file name between the last '/' and the last '.' and splits it on '_': part 0
        // must be yyyyMMdd and part 1 HHmmss. A name with no '_' has no part 1 and the index
        // throws.
        String[] imageDate = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.lastIndexOf(".")).split("_");
        Date time = null;
        try {
            // If parsing fails, time stays null and is still passed to format below.
            time = new SimpleDateFormat("HHmmss", Locale.ENGLISH).parse(imageDate[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the time in 12-hour form in the default locale; part "143005" is shown as "02:30
        // PM".
        String imageTime = new SimpleDateFormat("hh:mm a").format(time);

        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(imageDate[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The date part is shown as day/month/year.
        String imageOnlyDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
        String dateTime = imageOnlyDate+" "+imageTime;
        holder.dateText.setText(imageOnlyDate + " " + imageTime);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which row was opened before the activity shows it; position is the one
                // this row was bound with.
                SelectionState.selectedPosition = position;
                ((GLASS_CreationActivity)activity).showImage(imageUri,dateTime,position,imagePath);

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The authority is the package name plus ".provider"; FileProvider.getUriForFile
                // throws IllegalArgumentException if no provider with that authority covers the
                // file.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", new File(imagePath)));
                // Lets the app that receives the share read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        // The delete listener gets this adapter, the display URI and the bound position.
        holder.deleteButton.setOnClickListener(new AlbumDeleteClickListener(this, imageUri,position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * After a 100 ms delay on the looper of the thread that calls it, finds the MediaStore row
     * whose DATA column equals path. If one matches, it deletes that row, removes the list item at
     * position, refreshes the list and tells the activity the new count, showing its empty-state
     * text at zero. With no match, neither the list nor the activity changes.
     */
    public void deleteImage(final String path, final int position) {
        /*
         * Run the deletion after a short delay.
         * */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String[] projection = {MediaStore.Images.ImageColumns._ID};

                // Match on the file path
                String selection = MediaStore.Images.ImageColumns.DATA + " = ?";
                // The path must equal the stored DATA value exactly to match.
                String[] selectionArgs = new String[]{path};

                // Query for the ID of the media matching the file path
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = activity.getContentResolver();
                Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                if (c.moveToFirst()) {
                    // Found the ID; delete the item through the content provider
                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    contentResolver.delete(deleteUri, null, null);

                    // remove item at position
                    imagePaths.remove(position);

                    // Rebinds every row, so the positions captured in the click listeners match
                    // the shortened list.
                    notifyDataSetChanged();
                    ((GLASS_CreationActivity) activity).updateDeleteButton(imagePaths.size());
                    if (imagePaths.size() == 0) {
                        ((GLASS_CreationActivity) activity).showNoImageText();
                    }

                }
                // The cursor is closed whether or not a row matched.
                c.close();
            }
        }, 100);
    }


    /**
     * Holds the image, share, delete and date views of one album row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView shareButton;
        public ImageView deleteButton;
        public TextView dateText;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imageView);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            shareButton = itemView.findViewById(R.id.imgShare);
            dateText = itemView.findViewById(R.id.textView);

        }
    }
}
