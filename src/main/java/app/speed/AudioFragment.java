/*
 * Audio tab of the editor: it shows the chosen audio file's name, lets the user ask for a new one
 * or clear the current choice, and keeps that choice in shared preferences under isaudioselected,
 * selectedaudiopath and selectedaudiostartposition. Actions reach the host through a broadcast
 * whose action is the package name plus .USER_ACTION, with tabinsideoperation 1 when the tab
 * resumes and 0 when adding audio. onCreateView must run before onResume or onClick, since it
 * creates the preferences helper and binds the views.
 */
package app.speed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

import snap.infinitevideo.boomerangloopvideo.R;
import storage.PrefsHelper;

public class AudioFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so these view references outlive this instance and point at the most recently
     * created view hierarchy.
     */
    public static ImageView btnRemoveAudio;
    public static TextView txtSelectedSong;
    public ImageView btnAddAudio;
    public PrefsHelper prefs;

    public Typeface typeface;

    public void onResume() {
        // Records this tab as the active one under key before notifying the host.
        this.prefs.preferences.edit().putString("key", "audio").apply();
        Intent intent = new Intent(this.getActivity().getPackageName() + ".USER_ACTION");
        intent.putExtra("tabinsideoperation", 1);
        this.getActivity().sendBroadcast(intent);
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Regular.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Bold.ttf");
        prefs = new PrefsHelper(getActivity());
        txtSelectedSong = (TextView) view.findViewById(R.id.txtSelectedSong);
        btnAddAudio = (ImageView) view.findViewById(R.id.btnAddAudio);
        btnRemoveAudio = (ImageView) view.findViewById(R.id.btnRemoveAudio);
        btnAddAudio.setOnClickListener(this);
        btnRemoveAudio.setOnClickListener(this);
        applyTypeface((ViewGroup) view.findViewById(R.id.rootLayout));
        // Restores a saved choice; a stored path whose file no longer exists counts as no
        // selection, and the stored values are reset.
        if (prefs.preferences.getBoolean("isaudioselected", false)) {

            File audioFile = new File(prefs.preferences.getString("selectedaudiopath", ""));
            if (audioFile.exists()) {
                txtSelectedSong.setText(audioFile.getName());
                // The selected state lets a marquee-configured TextView scroll a long file name.
                txtSelectedSong.setSelected(true);

            } else {
                prefs.preferences.edit().putString("selectedaudiostartposition", "00:00").apply();
                prefs.preferences.edit().putString("selectedaudiopath", "").apply();
                prefs.preferences.edit().putBoolean("isaudioselected", false).apply();

                txtSelectedSong.setText(R.string.noaudioselected);
                btnRemoveAudio.setVisibility(View.GONE);
            }
        } else {
            btnRemoveAudio.setVisibility(View.GONE);
            txtSelectedSong.setText(R.string.noaudioselected);
        }
        return view;
    }

    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAddAudio) {
            // Adding only signals the host, with is_add_audio set; the stored selection and the
            // label are not changed here.
            prefs.preferences.edit().putString("key", "audio").apply();
            Intent intent = new Intent(this.getActivity().getPackageName() + ".USER_ACTION");
            intent.putExtra("tabinsideoperation", 0);
            intent.putExtra("is_add_audio", true);
            this.getActivity().sendBroadcast(intent);
        } else if (id == R.id.btnRemoveAudio) {
            // Same reset as for a missing file in onCreateView: start position back to 00:00, path
            // cleared, flag false.
            prefs.preferences.edit().putString("selectedaudiostartposition", "00:00").apply();
            prefs.preferences.edit().putString("selectedaudiopath", "").apply();
            prefs.preferences.edit().putBoolean("isaudioselected", false).apply();

            btnRemoveAudio.setVisibility(View.GONE);
            txtSelectedSong.setText(R.string.noaudioselected);
        }

    }


    /**
     * Walks the tree depth-first, recursing into every ViewGroup and giving each leaf TextView the
     * regular typeface, Button subclasses included; typeface must already be loaded.
     */
    public void applyTypeface(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                applyTypeface((ViewGroup) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

}
