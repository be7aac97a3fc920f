/*
 * Posted to the UI thread after a successful audio copy. It shows AudioFragment's remove-audio
 * button and sets the selected-song text to the copied item's title.
 */
package ui.gallery;

import android.annotation.SuppressLint;
import android.view.View;

import app.speed.AudioFragment;

public class ShowTitleRunnable implements Runnable {
    public final AudioListAdapter.CopyAudioTask task;

    public ShowTitleRunnable(AudioListAdapter.CopyAudioTask task) {
        this.task = task;
    }

    @SuppressLint("WrongConstant")
    public void run() {
        AudioFragment.btnRemoveAudio.setVisibility(View.VISIBLE);
        // Reads the title through the task's list and position, so it shows the same item the task
        // copied.
        AudioFragment.txtSelectedSong.setText(this.task.audioList.get(this.task.position).title);
    }
}
