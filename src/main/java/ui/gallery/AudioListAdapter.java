/*
 * Shows audio items in a list inside a dialog and turns a tap into the app's selected soundtrack.
 * getView fills each row with the title, the album and album art that Glide loads from the
 * MediaStore album-art URI for the item's id. It also sets the preferences field when a row is
 * first inflated. A tap dismisses the dialog and starts CopyAudioTask. That task shows a progress
 * dialog and copies the chosen file to audio.mp3 under AppPaths.appDir off the UI thread. It then
 * writes the selection to preferences and posts ShowTitleRunnable back to the UI thread. Because
 * the task reads preferences, it relies on getView having run first, which a row tap guarantees.
 */
package ui.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import model.AudioItem;
import storage.AppPaths;
import storage.PrefsHelper;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import snap.infinitevideo.boomerangloopvideo.R;

public class AudioListAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<AudioItem> audioList;

    public MediaPlayer mediaPlayer;
    public Dialog dialog;

    /**
     * Keeps the list, activity and dialog by reference; the dialog is the one dismissed when a row
     * is tapped, and the inflater comes from the activity.
     */
    public AudioListAdapter(Activity activity, ArrayList<AudioItem> audioList, Dialog dialog) {
        // Progress updater that is created but never posted
        new Runnable() {
            public void run() {
                // Reads mediaPlayer, timeText, seekBar and handler, none of which this constructor
                // sets.
                int currentPosition = AudioListAdapter.this.mediaPlayer.getCurrentPosition();
                long positionMillis = (long) currentPosition;
                int hours = (int) TimeUnit.MILLISECONDS.toHours(positionMillis) % 24;
                // Formats the position as mm:ss: 75000 ms gives minutes 1 and seconds 75 % 60 =
                // 15, so "01:15"; whole hours do not appear in the text.
                timeText.setText(String.format("%02d:%02d", (int) TimeUnit.MILLISECONDS.toMinutes(positionMillis) % 60,
                        (int) TimeUnit.MILLISECONDS.toSeconds(positionMillis) % 60));
                seekBar.setProgress(currentPosition);
                // Reschedules itself every 100 ms, so once posted it repeats until removed from
                // the handler.
                handler.postDelayed(this, 100);
            }
        };
        this.audioList = audioList;
        this.activity = activity;
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(this.activity);
    }

    public int getCount() {
        return this.audioList.size();
    }

    public Object getItem(int i) {
        return this.audioList.get(i);
    }

    /**
     * The id is simply the position in audioList.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        AudioViewHolder audioViewHolder;
        if (view == null) {
            // The preferences field is first set here, when a row is inflated; CopyAudioTask
            // writes through it, so it is non-null only after getView has created at least one
            // row.
            this.preferences = new PrefsHelper(this.activity);
            view = this.inflater.inflate(R.layout.item_audio, null);
            Typeface.createFromAsset(this.activity.getAssets(), "fonts/Raleway-Bold.ttf");
            audioViewHolder = new AudioViewHolder();
            audioViewHolder.thumbImage = (ImageView) view.findViewById(R.id.autioThumb);
            audioViewHolder.titleText = (TextView) view.findViewById(R.id.row_title);
            audioViewHolder.albumText = (TextView) view.findViewById(R.id.row_album);
            applyFont((ViewGroup) view.findViewById(R.id.rootLayout));
            // The holder rides in the view's tag so recycled rows skip the findViewById lookups.
            view.setTag(audioViewHolder);
        } else {
            audioViewHolder = (AudioViewHolder) view.getTag();
        }

        RequestManager imageLoader = Glide.with(this.activity);
        Uri parse = Uri.parse("content://media/external/audio/albumart");

        Uri withAppendedId = ContentUris.withAppendedId(parse, this.audioList.get(i).id);
        RequestBuilder<Drawable> request = imageLoader.asDrawable();
        request = request.load(withAppendedId);
        request.placeholder(R.drawable.ic_no_thumb).into(audioViewHolder.thumbImage);
        audioViewHolder.titleText.setText(this.audioList.get(i).title);

        audioViewHolder.albumText.setText(this.audioList.get(i).album);

        // A new listener is set on every bind, so a recycled view always captures the current
        // position i rather than the row it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // The string argument is not read by doInBackground.
                new CopyAudioTask(audioList, i).execute(new String[]{""});
            }
        });
        return view;
    }

    /**
     * Walks the tree depth-first, recursing into nested ViewGroups and giving every TextView leaf
     * Raleway Regular; each TextView gets its own freshly created Typeface.
     */
    public void applyFont(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                applyFont((ViewGroup) childAt);
            } else if (childAt instanceof TextView) {
                ((TextView) childAt).setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "fonts/Raleway-Regular.ttf"));
            }
        }
    }

    public PrefsHelper preferences;
    public SeekBar seekBar;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter.
     */
    public Handler handler = new Handler();
    public TextView timeText;

    /**
     * Copies one chosen item to the app's working audio file and records it as the selected audio;
     * it is created and executed on the UI thread from a row tap.
     */
    public class CopyAudioTask extends AsyncTask<String, Void, Object> {
        public ArrayList<AudioItem> audioList;
        public ProgressDialog progressDialog;
        public int position;

        /**
         * doInBackground returns true after a complete copy and false after an exception, which
         * is told to the user. The dialog is always dismissed.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            this.progressDialog.dismiss();
            if (!(Boolean) result) {
                Toast.makeText(AudioListAdapter.this.activity, "Cannot copy the song", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The progress dialog is shown here, at construction on the UI thread, not in
         * onPreExecute; it is not cancelable, so it stays until onPostExecute.
         */
        public CopyAudioTask(ArrayList<AudioItem> audioList, int position) {
            this.audioList = audioList;
            this.position = position;
            ProgressDialog progressDialog = new ProgressDialog(AudioListAdapter.this.activity);
            this.progressDialog = progressDialog;
            progressDialog.setMessage(AudioListAdapter.this.activity.getResources().getString(R.string.pleasewait));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Object doInBackground(String... strArr) {
            try {
                // The destination path is fixed, so each successful copy replaces the previous
                // one.
                File file = new File(AppPaths.appDir + "/audio.mp3");
                if (file.exists()) {
                    file.delete();
                }
                FileInputStream fileInputStream = new FileInputStream(this.audioList.get(this.position).path);
                FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
                // Copies in 1 KB chunks; the loop ends at the first read that returns no bytes,
                // which is -1 at end of file.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileInputStream.close();
                        fileOutputStream.close();
                        // These writes happen only after both streams are closed. The stored path
                        // is the source file's path, not the copy's. Each key is applied
                        // separately.
                        preferences.preferences.edit().putString("selectedaudiostartposition", "00:01").apply();
                        String value = this.audioList.get(this.position).title;
                        preferences.preferences.edit().putString("selectedaudioname", value).apply();
                        value = this.audioList.get(this.position).path;
                        preferences.preferences.edit().putString("selectedaudiopath", value).apply();
                        preferences.preferences.edit().putBoolean("isaudioselected", true).apply();
                        // Views can only be touched on the UI thread, so the title update is
                        // posted there while this method still runs in the background.
                        AudioListAdapter.this.activity.runOnUiThread(new ShowTitleRunnable(this));
                        return Boolean.valueOf(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only through the catch, for example when the source path cannot be opened or
            // appDir cannot be written.
            return Boolean.valueOf(false);
        }
    }

    /**
     * Caches the row's views, stored in the view tag by getView.
     */
    public static class AudioViewHolder {
        public TextView albumText;
        public ImageView thumbImage;
        public TextView titleText;
    }
}
