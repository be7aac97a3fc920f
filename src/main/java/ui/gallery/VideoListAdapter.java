/*
 * Fills a list of VideoItems with square thumbnails and duration labels. Each cell's image is
 * sized to itemSize from the base class. Glide loads the thumbnail from the video's path, with
 * video_placeholder shown until it loads. The label shows the duration as mm:ss in Raleway
 * Regular. The Typeface is kept in a field and reused by recycled rows.
 */
package ui.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import model.VideoItem;

import snap.infinitevideo.boomerangloopvideo.R;

public class VideoListAdapter extends ItemListAdapter<VideoItem> {
    public Typeface tf;

    public static class VideoViewHolder {
        public TextView durationText;
        public ImageView thumbImage;

        public VideoViewHolder() {
        }
    }

    public VideoListAdapter(Context context, ArrayList<VideoItem> arrayList) {
        super(context, arrayList);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        VideoViewHolder videoViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_video, null);
            videoViewHolder = new VideoViewHolder();
            // The font is loaded again whenever a new row is inflated and stored in the shared
            // field that recycled rows then use.
            this.tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/Raleway-Regular.ttf");
            videoViewHolder.thumbImage = view.findViewById(R.id.image_view_image_select);
            videoViewHolder.durationText = view.findViewById(R.id.duration);
            view.setTag(videoViewHolder);
        } else {
            videoViewHolder = (VideoViewHolder) view.getTag();
        }
        // Width and height both take itemSize, so the caller must set it before the list is shown,
        // or the thumbnails have no size.
        videoViewHolder.thumbImage.getLayoutParams().width = this.itemSize;
        videoViewHolder.thumbImage.getLayoutParams().height = this.itemSize;

        // A Glide failure is caught and logged, so the duration label below is still filled in for
        // that row.
        try {
            Glide.with(videoViewHolder.thumbImage);
            Glide.with(this.context).load(this.items.get(position).path).placeholder(R.drawable.video_placeholder).into(videoViewHolder.thumbImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long durationMillis = this.items.get(position).duration;
        int hours = (int) TimeUnit.MILLISECONDS.toHours(durationMillis) % 24;
        // Example: 3,725,000 ms is 62 minutes and 3725 seconds; 62 % 60 = 2 and 3725 % 60 = 5, so
        // the label reads "02:05" and the hour is not shown.
        videoViewHolder.durationText.setText(String.format("%02d:%02d", (int) TimeUnit.MILLISECONDS.toMinutes(durationMillis) % 60, (int) TimeUnit.MILLISECONDS.toSeconds(durationMillis) % 60));
        videoViewHolder.durationText.setTypeface(this.tf);
        return view;
    }
}
