/*
 * Robolectric tests of the editing screen, with Media.FfprobeRetriever shadowing metadata reads.
 * open stores operation 3 when none is set, builds VideoEditingActivity and drains the main
 * looper. That way fragment transactions and posted work are done before checks, and shown drains
 * it again before returning the panel in main_container. The tab tests click icons and check
 * panels, icon resources and stored preferences. The save tests trim a generated clip, register
 * the results with ShadowMediaPlayer, press Save and poll with Media.runUntil for the sign that
 * the work has ended.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.speed.AudioFragment;
import app.speed.LoopFragment;
import app.speed.ReverseFragment;
import app.speed.SpeedFragment;
import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;
import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import snap.infinitevideo.boomerangloopvideo.utils.VideoSliceSeekBar;
import storage.AppPaths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.FfprobeRetriever.class)
public class EditingScreenTest {
    /**
     * The screen reads these same default preferences, so a value put here before open sets what
     * it starts with.
     */
    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stands in for the device's player with the real duration of each clip in the work folder. */
    static void registerPlayableClips() throws Exception {
        // listFiles returns null when the folder does not exist, so it must exist before this
        // runs.
        File[] files = MyApplication.externalFilesDir.listFiles((dir, name) -> name.endsWith(".mp4"));
        for (File file : files) {
            // MediaInfo takes milliseconds and a preparation delay of 0. A 2.5 s clip gives
            // round(2500.0) = 2500.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo((int) Math.round(Media.duration(file) * 1000), 0));
        }
    }

    /** Opens the editor; with no clip chosen yet it previews reverse-forward, as the main screen sets. */
    VideoEditingActivity open() {
        // The contains check keeps an operation a test stored before calling open.
        if (!prefs().contains("operation")) {
            prefs().edit().putInt("operation", 3).apply();
        }
        VideoEditingActivity activity = Robolectric.buildActivity(VideoEditingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    Fragment shown(VideoEditingActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    int iconOf(VideoEditingActivity activity, int id) {
        // getCreatedFromResId gives the resource the drawable came from, so the check compares
        // which icon is set, not pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachTabShowsItsPanelAndHighlightsItsIcon() {
        VideoEditingActivity activity = open();
        // With operation 3 the first panel shown is ReverseFragment.
        assertTrue(shown(activity) instanceof ReverseFragment);
        activity.findViewById(R.id.imgVideoSpeefEffect).performClick();
        assertTrue(shown(activity) instanceof SpeedFragment);
        // The selected tab gets its selected icon while the tab left behind returns to its
        // unselected one.
        assertEquals(R.drawable.ic_video_speed_effect_selected, iconOf(activity, R.id.imgVideoSpeefEffect));
        assertEquals(R.drawable.ic_video_reverse_effect_unselected, iconOf(activity, R.id.imgVideoReverseEffect));
        activity.findViewById(R.id.imgVideoFilterEffect).performClick();
        assertTrue(shown(activity) instanceof AudioFragment);
        assertEquals(R.drawable.ic_music_selected, iconOf(activity, R.id.imgVideoFilterEffect));
        activity.findViewById(R.id.imgVideoLoopingEffect).performClick();
        assertTrue(shown(activity) instanceof LoopFragment);
        assertEquals(R.drawable.ic_video_looping_effect_selected, iconOf(activity, R.id.imgVideoLoopingEffect));
    }

    @Test
    public void theReverseTabStoresTheOrderAndSwitchesThePreview() {
        prefs().edit().putInt("operation", 3).apply();
        VideoEditingActivity activity = open();
        assertTrue(activity.videoPath.endsWith("/vid_revfor.mp4"));
        shown(activity).getView().findViewById(R.id.btnReverse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping Reverse stores operation 2 and swaps the preview from vid_revfor.mp4 to
        // vid_reverse.mp4.
        assertEquals(2, prefs().getInt("operation", 0));
        assertTrue(activity.videoPath.endsWith("/vid_reverse.mp4"));
    }

    @Test
    public void theSpeedTabShowsStepsStoresThemAndChangesThePreviewSpeed() {
        prefs().edit().putInt("forwardspeed", 60).putInt("reversespeed", 60).apply();
        VideoEditingActivity activity = open();
        activity.findViewById(R.id.imgVideoSpeefEffect).performClick();
        View panel = shown(activity).getView();
        // Pairs seen in this test: progress 60 shows +1, 5 shows −4 (the plus label is hidden), 95
        // shows +4 with fspeed 4.0, and 40 shows −1 with rspeed 0.75.
        assertEquals("1", ((TextView) panel.findViewById(R.id.txtForPlus)).getText().toString());
        SeekBar forward = panel.findViewById(R.id.txtForwardSpeedPersantage);
        forward.setProgress(5);
        assertEquals("-4", ((TextView) panel.findViewById(R.id.txtForMinus)).getText().toString());
        assertEquals(View.GONE, panel.findViewById(R.id.txtForPlus).getVisibility());
        forward.setProgress(95);
        assertEquals("4", ((TextView) panel.findViewById(R.id.txtForPlus)).getText().toString());
        assertEquals(4.0f, prefs().getFloat("fspeed", 0), 0);
        // setProgress alone already writes fspeed. The progress value and the preview speed are
        // stored only when the touch stops.
        shadowOf(forward).getOnSeekBarChangeListener().onStopTrackingTouch(forward);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(95, prefs().getInt("forwardspeed", 0));
        assertEquals(4.0f, activity.playbackSpeed, 0);

        SeekBar reverse = panel.findViewById(R.id.txtReverseSpeedPersantage);
        reverse.setProgress(40);
        assertEquals("-1", ((TextView) panel.findViewById(R.id.txtRevMinus)).getText().toString());
        shadowOf(reverse).getOnSeekBarChangeListener().onStopTrackingTouch(reverse);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, prefs().getInt("reversespeed", 0));
        assertEquals(0.75f, prefs().getFloat("rspeed", 0), 0);
        // Moving the reverse bar leaves fspeed and the preview speed at the forward value of 4.0.
        assertEquals(4.0f, prefs().getFloat("fspeed", 0), 0);
        assertEquals(4.0f, activity.playbackSpeed, 0);
    }

    @Test
    public void theLoopTabStoresTheRepeatCount() {
        // The stored value is the repeat count, not a view id: 3 checks radio3, and tapping radio2
        // stores 2.
        prefs().edit().putInt("isradioselectedid", 3).apply();
        VideoEditingActivity activity = open();
        activity.findViewById(R.id.imgVideoLoopingEffect).performClick();
        View panel = shown(activity).getView();
        assertTrue(((android.widget.RadioButton) panel.findViewById(R.id.radio3)).isChecked());
        panel.findViewById(R.id.radio2).performClick();
        assertEquals(2, prefs().getInt("isradioselectedid", 0));
    }

    @Test
    public void aSongIsPickedCopiedAndShownThenRemoved() throws Exception {
        File song = Media.makeSong(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.mp3"), 6);
        // The fake media store serves the one row below, so the picker lists exactly one song with
        // these title and album columns.
        FakeMediaStore.install();
        Map<String, Object> row = new HashMap<>();
        row.put("_data", song.getPath());
        row.put("_display_name", "Tone");
        row.put("album", "Test Tones");
        row.put("album_id", 5);
        row.put("duration", 6000L);
        FakeMediaStore.rows.add(row);
        // The picked song is copied to audio.mp3 in appDir, so the folder must exist first.
        new File(AppPaths.appDir).mkdirs();
        prefs().edit().putInt("operation", 3).apply();
        VideoEditingActivity activity = Robolectric.buildActivity(VideoEditingActivity.class).setup().pause().resume().get();
        activity.findViewById(R.id.imgVideoFilterEffect).performClick();
        View panel = shown(activity).getView();
        panel.findViewById(R.id.btnAddAudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.audioListView);
        assertEquals(1, list.getAdapter().getCount());
        View songRow = list.getAdapter().getView(0, null, list);
        assertEquals("Tone", ((TextView) songRow.findViewById(R.id.row_title)).getText().toString());
        assertEquals("Test Tones", ((TextView) songRow.findViewById(R.id.row_album)).getText().toString());
        songRow.performClick();
        // Polls for at most 10000 ms until the isaudioselected flag is set. Draining the looper
        // afterwards lets the panel show the song name.
        Media.runUntil(() -> prefs().getBoolean("isaudioselected", false), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Equal lengths show that audio.mp3 is a full copy of the picked file.
        assertEquals(song.length(), new File(AppPaths.appDir, "audio.mp3").length());
        assertEquals("Tone", ((TextView) panel.findViewById(R.id.txtSelectedSong)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.btnRemoveAudio).getVisibility());

        panel.findViewById(R.id.btnRemoveAudio).performClick();
        assertFalse(prefs().getBoolean("isaudioselected", true));
        assertEquals(View.GONE, panel.findViewById(R.id.btnRemoveAudio).getVisibility());
        assertEquals(activity.getString(R.string.noaudioselected), ((TextView) panel.findViewById(R.id.txtSelectedSong)).getText().toString());
    }

    /** Trims a 4 s clip to 1.0–3.5 s, then opens the editor on reverse-forward, +1 forward, 0 reverse, loop 2. */
    VideoEditingActivity editorAfterTrimming() throws Exception {
        File clip = Media.makeClip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 4);
        // clearNextStartedActivities drops the intents the trim screen started.
        shadowOf(TrimScreenTest.trim(clip)).clearNextStartedActivities();
        // Registering after the trim covers the clips the trim wrote, so the editor's player has
        // their real durations.
        registerPlayableClips();
        prefs().edit().putInt("operation", 3).putInt("forwardspeed", 60).putInt("reversespeed", 50).putInt("isradioselectedid", 2).apply();
        VideoEditingActivity activity = open();
        assertEquals("00:00:05", activity.totalTimeString);
        return activity;
    }

    /**
     * Clicks Save and polls done for up to 180000 ms. It then takes the next started intent, or
     * null when none was started.
     */
    Intent save(VideoEditingActivity activity, java.util.function.BooleanSupplier done) throws Exception {
        activity.findViewById(R.id.btnSave).performClick();
        Media.runUntil(done, 180000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The clip brightens, so its reversed half darkens; each version plays in its preview's order. */
    @Test
    public void savingBuildsTheChosenVersionAndSharesIt() throws Exception {
        VideoEditingActivity activity = editorAfterTrimming();
        File looping = new File(MyApplication.externalFilesDir, "looping.mp4");
        double trim = Media.duration(new File(MyApplication.externalFilesDir, "vid_normal.mp4"));
        // Operation 2 (reverse), forward 50 (no change) and loop 1: the output lasts as long as
        // the trim, within 0.3 s.
        prefs().edit().putInt("operation", 2).putInt("forwardspeed", 50).putInt("isradioselectedid", 1).apply();
        // The condition peeks instead of taking, so save can still take the intent it waited for.
        Intent share = save(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(looping.getPath(), share.getStringExtra("finalvideo"));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(trim, Media.duration(looping), 0.3);
        // The clip brightens, so a first frame brighter than the last by more than 30 shows the
        // order was reversed.
        assertTrue(Media.brightnessAt(looping, 0) > Media.brightnessAt(looping, trim - 0.1) + 30);

        // Reverse-forward, forward +1 (twice as fast), reverse 0, loop 2.
        prefs().edit().putInt("operation", 3).putInt("forwardspeed", 60).putInt("isradioselectedid", 2).apply();
        save(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Worked numbers: trim 2.5 s gives (2.5 + 1.25) × 2 = 7.5 s, within 0.5 s.
        assertEquals((trim + trim / 2) * 2, Media.duration(looping), 0.5);
        // trim − 0.1 s is the end of the reversed part, its darkest point. trim × 1.5 − 0.1 s ends
        // the fast forward part, bright again.
        double turn = Media.brightnessAt(looping, trim - 0.1);
        assertTrue(Media.brightnessAt(looping, 0) > turn + 30);
        assertTrue(Media.brightnessAt(looping, trim * 1.5 - 0.1) > turn + 30);

        // Forward -3 (six times as slow), loop 1: the silent track is slowed as much as the video.
        prefs().edit().putInt("operation", 1).putInt("forwardspeed", 15).putInt("isradioselectedid", 1).apply();
        save(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Six times as slow: 2.5 s × 6 = 15 s.
        assertEquals(trim * 6, Media.duration(looping), 0.5);
    }

    @Test
    public void savingWithASongMuxesItIn() throws Exception {
        VideoEditingActivity activity = editorAfterTrimming();
        File song = Media.makeSong(new File(AppPaths.appDir, "audio.mp3"), 20);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        prefs().edit().putBoolean("isaudioselected", true).putString("selectedaudioname", "Tone").putString("selectedaudiopath", song.getPath()).apply();
        // A song that ffmpeg cannot cut fails the step; saving again starts over and asks again.
        java.nio.file.Files.write(song.toPath(), new byte[]{1, 2, 3});
        // Here the wait is for okButton to appear, not for a share intent.
        save(activity, () -> activity.okButton != null);
        activity.okButton.performClick();
        // Waiting for the progress dialog to close shows the failed step has ended. okButton is
        // then cleared so the next wait sees only a new one.
        Media.runUntil(() -> !activity.progressDialog.isShowing(), 60000);
        activity.okButton = null;
        Media.makeSong(song, 20);
        save(activity, () -> activity.okButton != null);
        assertEquals("Tone", activity.songTitleText.getText().toString());
        // A 20 s song gives the label 00:20 and a bar range of 20000 ms.
        assertEquals("00:20", activity.rightPointer.getText().toString());
        assertEquals(20000, activity.seekBar.maxValue);
        VideoSliceSeekBar bar = activity.seekBar;
        // The track runs between two margins of half the bar's height. The x for 8500 ms is pad +
        // (width − 2·pad) × 8500/20000, that is 42.5% along the track.
        float pad = bar.getHeight() / 2f, startX = pad + (bar.getWidth() - 2 * pad) * 8500 / 20000f;
        // The drag starts at the left end of the track, where the left thumb rests, so it moves
        // that thumb to startX.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pad, pad, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, startX, pad, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, startX, pad, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:08", activity.leftPointer.getText().toString());
        // Dropping the thumb seeks the song player to the new start, 8500 ms.
        assertEquals(8500, activity.mediaPlayer.getCurrentPosition());
        activity.okButton.performClick();
        // OK releases the player, which ends in state END, and stops its progress updates before
        // the mixing begins.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        assertFalse(activity.progressHandler.hasCallbacks(activity.progressHandler.updateRunnable));
        Media.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 60000);
        Intent share = shadowOf(activity).getNextStartedActivity();
        File audioVideo = new File(MyApplication.externalFilesDir, "audiovideo.mp4");
        assertEquals(audioVideo.getPath(), share.getStringExtra("finalvideo"));
        assertEquals("video,audio", Media.streams(audioVideo));
        // The song is cut from 8.5 s to its end: 20 − 8.5 = 11.5 s, within 1 s.
        assertEquals(20 - 8.5, Media.duration(new File(MyApplication.externalFilesDir, "trimaudio.mp3")), 1);
    }

    @Test
    public void aFailingCommandDismissesTheDialogAndOpensNothing() throws Exception {
        prefs().edit().putInt("operation", 1).apply();
        VideoEditingActivity activity = open();
        activity.totalTimeString = "00:00:02";
        // The wait ends once a progress dialog exists and is hidden again. No screen may start,
        // and the editor must stay open.
        save(activity, () -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesTheScreen() {
        VideoEditingActivity activity = open();
        activity.onBackPressed();
        // Back finishes the editor.
        assertTrue(activity.isFinishing());
    }
}
