/*
 * RecyclerView adapter over frame drawable ids. Each holder inflates glass_adapter_theme and keeps
 * its imgTheme view. A bind sets the picture and a click listener that stores the position in
 * SelectionState.selectedPosition and starts the editor. The editor reads that position as an
 * index into ThemeRepository.getThemes(), so the list given here must be in that same order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_EditorActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.util.ArrayList;

/**
 * One frame a cell. A tap records the position in SelectionState and opens the frame editor.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    public Activity activity;
    public ArrayList<Integer> themes;

    public ThemeAdapter(Activity activity, ArrayList<Integer> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.glass_adapter_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        holder.image.setImageResource(themes.get(position));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the value written to SelectionState.
                SelectionState.selectedPosition = position;
                activity.startActivity(new Intent(activity, GLASS_EditorActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgTheme);
        }
    }
}
