/*
 * Playback direction tab whose four buttons are stored as operation numbers in shared preferences:
 * forward 1, reverse 2, reverse-forward 3, forward-reverse 4. A click goes through saveOperation,
 * which stores the number, repaints the highlight via updateSelection and broadcasts the package's
 * .USER_ACTION intent with tabinsideoperation 0. onResume sends the same intent with 1, and both
 * write Settings under key first. onCreateView creates the preferences helper and binds every
 * view, so it must run before the other methods.
 */
package app.speed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import snap.infinitevideo.boomerangloopvideo.R;
import storage.PrefsHelper;

public class ReverseFragment extends Fragment implements View.OnClickListener {
    public LinearLayout forwardReverseButton;
    public LinearLayout forwardButton;
    public TextView forwardIcon;
    public TextView forwardReverseIcon;
    public TextView reverseForwardIcon;
    public LinearLayout reverseForwardButton;
    public TextView reverseIcon;
    public LinearLayout reverseButton;
    public PrefsHelper prefs;
    public Typeface typeface;
    /**
     * Operation last read from preferences; 0, the default, means none chosen yet.
     */
    public int selectedOperation1 = 0;

    public void onResume() {
        // Marks this tab under key as Settings, as saveOperation also does, before notifying the
        // host.
        prefs.preferences.edit().putString("key", "Settings").apply();
        Intent intent = new Intent(this.getActivity().getPackageName() + ".USER_ACTION");
        intent.putExtra("tabinsideoperation", 1);
        this.getActivity().sendBroadcast(intent);
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives the icon for the stored operation bg_selected and the others bg_unselected. For 1 to 3
     * the branch sets three icons and falls through to clear forwardReverseIcon; 4 sets all four
     * in its own block and returns. Any other value, such as the default 0, returns without
     * changing any background. Example: operation 2 leaves reverseIcon selected and the other
     * three unselected.
     */
    public void updateSelection() {
        selectedOperation1 = prefs.preferences.getInt("operation", 0);
        if (selectedOperation1 == 1) {
            forwardIcon.setBackgroundResource(R.drawable.bg_selected);
            reverseIcon.setBackgroundResource(R.drawable.bg_unselected);
            reverseForwardIcon.setBackgroundResource(R.drawable.bg_unselected);
        } else if (selectedOperation1 == 2) {
            forwardIcon.setBackgroundResource(R.drawable.bg_unselected);
            reverseIcon.setBackgroundResource(R.drawable.bg_selected);
            reverseForwardIcon.setBackgroundResource(R.drawable.bg_unselected);
        } else if (selectedOperation1 == 3) {
            forwardIcon.setBackgroundResource(R.drawable.bg_unselected);
            reverseIcon.setBackgroundResource(R.drawable.bg_unselected);
            reverseForwardIcon.setBackgroundResource(R.drawable.bg_selected);
        } else {
            if (selectedOperation1 == 4) {
                forwardIcon.setBackgroundResource(R.drawable.bg_unselected);
                reverseIcon.setBackgroundResource(R.drawable.bg_unselected);
                reverseForwardIcon.setBackgroundResource(R.drawable.bg_unselected);
                forwardReverseIcon.setBackgroundResource(R.drawable.bg_selected);
            }
            return;
        }
        forwardReverseIcon.setBackgroundResource(R.drawable.bg_unselected);


    }

    public void onStart() {

        super.onStart();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reverse, container, false);
        prefs = new PrefsHelper(getActivity());
        this.typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Raleway-Regular.ttf");
        Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Raleway-Bold.ttf");
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
        this.forwardButton = (LinearLayout) view.findViewById(R.id.btnForward);
        forwardIcon = (TextView) view.findViewById(R.id.imgForward);
        reverseButton = (LinearLayout) view.findViewById(R.id.btnReverse);
        reverseIcon = (TextView) view.findViewById(R.id.imgReverse);
        reverseForwardButton = (LinearLayout) view.findViewById(R.id.btnReverseForward);
        reverseForwardIcon = (TextView) view.findViewById(R.id.imgRevFor);
        forwardReverseButton = (LinearLayout) view.findViewById(R.id.btnForwardReverse);
        forwardReverseIcon = (TextView) view.findViewById(R.id.ForRev);
        this.applyTypeface((ViewGroup) view.findViewById(R.id.rootLayout));
        forwardButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        reverseForwardButton.setOnClickListener(this);
        forwardReverseButton.setOnClickListener(this);
        // Paints the saved choice at once, so a reopened tab shows the earlier pick.
        updateSelection();

        return view;
    }


    /**
     * The new operation is stored before updateSelection reads it back, so the highlight reflects
     * the value just chosen.
     */
    public void saveOperation(int operation) {
        prefs.preferences.edit().putInt("operation", operation).apply();
        updateSelection();
        prefs.preferences.edit().putString("key", "Settings").apply();
        Intent intent = new Intent(this.getActivity().getPackageName() + ".USER_ACTION");
        intent.putExtra("tabinsideoperation", 0);
        this.getActivity().sendBroadcast(intent);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnForward:
                // This 3 is replaced straight away when saveOperation(1) writes 1, so forward ends
                // up stored as 1.
                prefs.preferences.edit().putInt("operation", 3).apply();
                saveOperation(1);
                break;


            case R.id.btnForwardReverse:

                saveOperation(4);
                break;

            case R.id.btnReverse:

                saveOperation(2);
                break;

            case R.id.btnReverseForward:
                saveOperation(3);
                break;

        }
    }


    /**
     * Recursive depth-first walk that sets the regular typeface on every leaf TextView; ViewGroups
     * are only descended into.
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
