/*
 * Loop tab: four radio buttons pick a loop option whose number, 1 to 4, is kept in shared
 * preferences under isradioselectedid. isradioselectionchange tells whether the user changed it
 * since the tab's view was built. onCreateView loads the saved choice into the buttons and then
 * starts listening for changes. onResume marks this tab active under key as loop and broadcasts
 * the package's .USER_ACTION intent with tabinsideoperation 1.
 */
package app.speed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import snap.infinitevideo.boomerangloopvideo.R;
import storage.PrefsHelper;

public class LoopFragment extends Fragment {
    public Typeface typeface;

    public RadioGroup radioGroup;
    public RadioButton radioButton1, radioButton2, radioButton3, radioButton4;

    /**
     * Last saved option; 0 means none was stored, which leaves every radio button unchecked.
     */
    public int selectedRadioId = 0;

    public PrefsHelper prefs;

    public void onResume() {
        this.prefs.preferences.edit().putString("key", "loop").apply();
        Intent intent = new Intent(this.getActivity().getPackageName() + ".USER_ACTION");
        intent.putExtra("tabinsideoperation", 1);
        this.getActivity().sendBroadcast(intent);
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loop, container, false);
        prefs = new PrefsHelper(getActivity());
        this.typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Raleway-Regular.ttf");
        Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Raleway-Bold.ttf");
        TextView txtNoLoopTitle = (TextView) view.findViewById(R.id.txtNoLoopTitle);
        radioGroup = view.findViewById(R.id.radiogroup);
        radioButton1 = view.findViewById(R.id.radio1);
        radioButton2 = view.findViewById(R.id.radio2);
        radioButton3 = view.findViewById(R.id.radio3);
        radioButton4 = view.findViewById(R.id.radio4);
        this.applyTypeface((ViewGroup) view.findViewById(R.id.rootLayout));
        // Clears the change flag each time the view is created, so it only reports picks made
        // during this view's lifetime.
        this.prefs.preferences.edit().putBoolean("isradioselectionchange", false).apply();
        selectedRadioId = this.prefs.preferences.getInt("isradioselectedid", 0);


        // The saved button is checked before the listener is registered, so restoring neither sets
        // the change flag nor rewrites the stored id. Example: stored 3 checks radioButton3, while
        // 0 or any value outside 1 to 4 checks nothing.
        switch (selectedRadioId) {
            case 1:
                radioButton1.setChecked(true);
                break;
            case 2:
                radioButton2.setChecked(true);
                break;
            case 3:
                radioButton3.setChecked(true);
                break;
            case 4:
                radioButton4.setChecked(true);
                break;
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Set for any checked id, even one outside the four cases below, which stores no
                // number.
                prefs.preferences.edit().putBoolean("isradioselectionchange", true).apply();
                switch (checkedId) {
                    // Maps each button's resource id to its stored number 1 to 4 and logs the pick
                    // at error level under a fixed tag.
                    case R.id.radio1:
                        Log.e("VideoLoopingFragment", "onCheckedChanged: radio1");
                        prefs.preferences.edit().putInt("isradioselectedid", 1).apply();
                        break;
                    case R.id.radio2:
                        Log.e("VideoLoopingFragment", "onCheckedChanged: radio2");
                        prefs.preferences.edit().putInt("isradioselectedid", 2).apply();
                        break;
                    case R.id.radio3:
                        Log.e("VideoLoopingFragment", "onCheckedChanged: radio3");
                        prefs.preferences.edit().putInt("isradioselectedid", 3).apply();
                        break;
                    case R.id.radio4:
                        Log.e("VideoLoopingFragment", "onCheckedChanged: radio4");
                        prefs.preferences.edit().putInt("isradioselectedid", 4).apply();
                        break;
                }
            }
        });

        return view;
    }


    /**
     * Depth-first walk that recurses into nested groups and gives each leaf TextView the regular
     * typeface loaded in onCreateView.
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
