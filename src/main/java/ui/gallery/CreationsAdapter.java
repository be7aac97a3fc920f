/*
 * Lists saved creation files as thumbnails in a RecyclerView. Glide loads each path into a row.
 * Every bind attaches Play, Share and Delete click listeners that pass the row position to
 * CreationActionListener. The host implementing that interface carries out the action and keeps
 * the paths list in step.
 */
package ui.gallery;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import snap.infinitevideo.boomerangloopvideo.R;

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationViewHolder> {
    public Context context;
    public ArrayList<String> paths;
    public ArrayList<String> selected = new ArrayList<>();
    public CreationActionListener listener;

    /**
     * Each callback receives the adapter position the row had when it was last bound.
     */
    public interface CreationActionListener {
        void onPlay(int i);

        void onShare(int i);

        void onDelete(int i);
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public LinearLayout shareButton;
        public LinearLayout deleteButton;

        public CreationViewHolder(View view) {
            super(view);
            this.thumbImage = view.findViewById(R.id.iv_creationimage);
            this.shareButton = view.findViewById(R.id.imgShare);
            this.deleteButton = view.findViewById(R.id.imgDelete);
        }
    }

    /**
     * The paths list is stored, not copied; changes the host makes to it appear once the adapter
     * is notified.
     */
    public CreationsAdapter(Context context, CreationActionListener creationActionListener, ArrayList<String> paths) {
        this.context = context;
        this.listener = creationActionListener;
        this.paths = paths;
        new SparseBooleanArray(this.selected.size());
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        return new CreationViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_creation, parent, false));
    }

    /**
     * Shows the video's thumbnail; a tap on it plays, the buttons share and delete.
     */
    @Override
    public void onBindViewHolder(CreationViewHolder holder, int position) {
        Glide.with(this.context).load(this.paths.get(position)).placeholder(R.drawable.video_placeholder).into(holder.thumbImage);
        // The position is fixed when the row is bound, so if items shift, a row reports its old
        // position until it is rebound.
        holder.thumbImage.setOnClickListener(new PlayClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }


}
