/*
 * Lets the user set separate forward and reverse playback speeds with two seek bars, and passes
 * the choice to the rest of the app through shared preferences and broadcasts. onCreateView binds
 * the views, restores each bar from its stored progress and attaches the listeners. While a bar
 * moves, updateForwardSpeed or updateReverseSpeed turns its position into one of nine steps,
 * updates the minus or plus label and stores a float factor. When the user lets go, the raw
 * progress and a changed flag are saved and a packageName.USER_ACTION broadcast reports which bar
 * moved. prefs is created in onCreateView, so onResume and the update methods depend on that
 * having run first.
 */
package app.speed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

import snap.infinitevideo.boomerangloopvideo.R;
import storage.PrefsHelper;

public class SpeedFragment extends Fragment implements View.OnClickListener {
    public File filesDir;
    public Typeface typeface;
    public TextView minusForwardText;
    public TextView plusForwardText;
    public TextView minusReverseText;
    public TextView plusReverseText;
    public SeekBar reverseSeekBar;
    public SeekBar forwardSeekBar;
    /**
     * Set to false on each view creation and written to the ischangespeed flag, so the stored flag
     * starts cleared until a bar is released.
     */
    public boolean speedChanged;
    /**
     * Raw seek bar progress restored from prefs, not the speed factor; it is 0 when nothing was
     * stored.
     */
    public int forwardSpeed;
    public int reverseSpeed;
    /**
     * Assigned in onCreateView and null before that.
     */
    public PrefsHelper prefs;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes it marks speed as the active key and broadcasts
        // tabinsideoperation 1, unlike the 0 sent when a bar is released.
        this.prefs.preferences.edit().putString("key","speed").apply();
        // The action is prefixed with this app's package name, so a receiver must register for
        // that same packageName.USER_ACTION string.
        Intent intent = new Intent(getActivity().getPackageName() + ".USER_ACTION");
        intent.putExtra("tabinsideoperation", 1);
        getActivity().sendBroadcast(intent);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @TargetApi(21)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speed, container, false);
        // The typeface must be loaded before applyTypeface walks the tree below, because that walk
        // sets this field on every TextView.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Regular.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Bold.ttf");

        LinearLayout rootLayout = rootView.findViewById(R.id.rootLayout);
        minusForwardText = rootView.findViewById(R.id.txtForMinus);
        forwardSeekBar = rootView.findViewById(R.id.txtForwardSpeedPersantage);
        plusForwardText = rootView.findViewById(R.id.txtForPlus);

        minusReverseText = rootView.findViewById(R.id.txtRevMinus);
        reverseSeekBar = rootView.findViewById(R.id.txtReverseSpeedPersantage);
        plusReverseText = rootView.findViewById(R.id.txtRevReverse);

        applyTypeface(rootView.findViewById(R.id.rootLayout));

        // prefs has to exist before the update calls below, which write fspeed and rspeed through
        // it.
        prefs = new PrefsHelper(getActivity());
        speedChanged = false;

        // Clears the changed flag every time the view is created, so only a bar released after
        // this point sets it back to true.
        prefs.preferences.edit().putBoolean("ischangespeed", speedChanged).apply();
        // A missing key gives 0, which lies outside every band in the update methods (they start
        // at 1), so on first use no label is set and no factor is stored.
        forwardSpeed = prefs.preferences.getInt("forwardspeed", 0);
        reverseSpeed = prefs.preferences.getInt("reversespeed", 0);

        // The listeners are attached only further down, so these setProgress calls raise no
        // callbacks, and the labels are refreshed by calling the update methods directly.
        forwardSeekBar.setProgress(forwardSpeed);
        reverseSeekBar.setProgress(reverseSpeed);

        updateForwardSpeed(forwardSpeed);
        updateReverseSpeed(reverseSpeed);

        // Both check values are reset to 0 on each view creation.
        prefs.preferences.edit().putInt("isreversecheck", 0).apply();
        prefs.preferences.edit().putInt("isforwardcheck", 0).apply();

        // onProgressChanged refreshes the label on every move, whether from touch or from code,
        // while the raw progress, the flags and the broadcast are written only once the finger
        // lifts.
        forwardSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("VideoSpeedFragment", "onStartTrackingTouch: ");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("VideoSpeedFragment", "onStopTrackingTouch: " + seekBar.getProgress());
                prefs.preferences.edit().putInt("forwardspeed", seekBar.getProgress()).apply();
                // This is where ischangespeed becomes true, so it records that the user released a
                // bar since this view was built.
                prefs.preferences.edit().putBoolean("ischangespeed", true).apply();
                prefs.preferences.edit().putString("key","speed").apply();
                Intent intent = new Intent(getActivity().getPackageName() + ".USER_ACTION");
                intent.putExtra("tabinsideoperation", 0);
                // seekbar 1 identifies the forward bar; the reverse listener sends 2, and both
                // send tabinsideoperation 0.
                intent.putExtra("seekbar", 1);
                getActivity().sendBroadcast(intent);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isFromUser) {
                updateForwardSpeed(i);
            }
        });
        reverseSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("VideoSpeedFragment", "onStartTrackingTouch: ");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("VideoSpeedFragment", "onStopTrackingTouch: " + seekBar.getProgress());
                // Mirrors the forward listener but stores reversespeed and reports seekbar 2.
                prefs.preferences.edit().putInt("reversespeed", seekBar.getProgress()).apply();
                prefs.preferences.edit().putBoolean("ischangespeed", true).apply();
                prefs.preferences.edit().putString("key","speed").apply();
                Intent intent = new Intent(getActivity().getPackageName() + ".USER_ACTION");
                intent.putExtra("tabinsideoperation", 0);
                intent.putExtra("seekbar", 2);
                getActivity().sendBroadcast(intent);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isFromUser) {
                updateReverseSpeed(i);
            }
        });

        // Resolves the app's private files directory and creates the path if it does not exist
        // yet.
        filesDir = new File(getActivity().getFilesDir().getPath());
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return rootView;
    }

    // Maps the seek bar position to a speed step, shows its label and stores the factor.
    @SuppressLint("WrongConstant")
    public void updateForwardSpeed(int progress) {
        // Mostly eleven-value bands split 1..100 into nine steps; for example progress 70 falls in
        // 67..77, so the plus label reads 2 and fspeed becomes 2.0f.
        if (progress >= 1 && progress <= 11) {
            minusForwardText.setText("-4");
            plusForwardText.setVisibility(View.GONE);
            // Below the middle band only the minus label is shown, above it only the plus label,
            // and the middle band shows both.
            minusForwardText.setVisibility(View.VISIBLE);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so readers of fspeed see the new factor straight away.
            prefs.preferences.edit().putFloat("fspeed", 0.01f).apply();
        } else if (progress >= 12 && progress <= 22) {
            minusForwardText.setText("-3");
            plusForwardText.setVisibility(View.GONE);
            minusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 0.25f).apply();
        } else if (progress >= 23 && progress <= 33) {
            minusForwardText.setText("-2");
            plusForwardText.setVisibility(View.GONE);
            minusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 0.5f).apply();
        } else if (progress >= 34 && progress <= 44) {
            minusForwardText.setText("-1");
            plusForwardText.setVisibility(View.GONE);
            minusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 0.75f).apply();
        } else if (progress >= 45 && progress <= 55) {
            // Progress 45..55 is normal speed: both labels read 0 and the factor is 1.0f.
            minusForwardText.setText("0");
            plusForwardText.setText("0");
            minusForwardText.setVisibility(View.VISIBLE);
            plusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 1.0f).apply();
        } else if (progress >= 56 && progress <= 66) {
            plusForwardText.setText("1");
            minusForwardText.setVisibility(View.GONE);
            plusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 1.5f).apply();
        } else if (progress >= 67 && progress <= 77) {
            plusForwardText.setText("2");
            minusForwardText.setVisibility(View.GONE);
            plusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 2.0f).apply();
        } else if (progress >= 78 && progress <= 88) {
            plusForwardText.setText("3");
            minusForwardText.setVisibility(View.GONE);
            plusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 3.0f).apply();
        } else if (progress >= 88 && progress <= 100) {
            plusForwardText.setText("4");
            minusForwardText.setVisibility(View.GONE);
            plusForwardText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("fspeed", 4.0f).apply();
        }
    }

    /**
     * Same band mapping as updateForwardSpeed, driving the reverse labels and storing the factor
     * under "rspeed".
     */
    @SuppressLint("WrongConstant")
    public void updateReverseSpeed(int progress) {

        // Progress 30, for instance, lands in 23..33, so the minus label reads -2 and rspeed
        // becomes 0.5f.
        if (progress >= 1 && progress <= 11) {
            minusReverseText.setText("-4");
            plusReverseText.setVisibility(View.GONE);
            minusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 0.01f).apply();
        } else if (progress >= 12 && progress <= 22) {
            minusReverseText.setText("-3");
            plusReverseText.setVisibility(View.GONE);
            minusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 0.25f).apply();
        } else if (progress >= 23 && progress <= 33) {
            minusReverseText.setText("-2");
            plusReverseText.setVisibility(View.GONE);
            minusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 0.5f).apply();
        } else if (progress >= 34 && progress <= 44) {
            minusReverseText.setText("-1");
            plusReverseText.setVisibility(View.GONE);
            minusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 0.75f).apply();
        } else if (progress >= 45 && progress <= 55) {
            // As on the forward side, the middle band shows both labels as 0 and stores 1.0f.
            minusReverseText.setText("0");
            plusReverseText.setText("0");
            plusReverseText.setVisibility(View.VISIBLE);
            minusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 1.0f).apply();
        } else if (progress >= 56 && progress <= 66) {
            plusReverseText.setText("1");
            minusReverseText.setVisibility(View.GONE);
            plusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 1.5f).apply();
        } else if (progress >= 67 && progress <= 77) {
            plusReverseText.setText("2");
            minusReverseText.setVisibility(View.GONE);
            plusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 2.0f).apply();
        } else if (progress >= 78 && progress <= 88) {
            plusReverseText.setText("3");
            minusReverseText.setVisibility(View.GONE);
            plusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 3.0f).apply();
        } else if (progress >= 88 && progress <= 100) {
            plusReverseText.setText("4");
            minusReverseText.setVisibility(View.GONE);
            plusReverseText.setVisibility(View.VISIBLE);
            prefs.preferences.edit().putFloat("rspeed", 4.0f).apply();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Walks the view tree depth first, recursing into each ViewGroup and setting the stored
     * typeface on every TextView, including subclasses such as Button. A ViewGroup child is only
     * descended into and never styled itself.
     */
    public void applyTypeface(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup)
                applyTypeface((ViewGroup) child);
            else if (child instanceof TextView)
                ((TextView) child).setTypeface(typeface);
        }
    }
}
