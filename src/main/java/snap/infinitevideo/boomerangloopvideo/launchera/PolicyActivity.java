/*
 * Builds its layout in code, putting the policy string in a padded TextView inside a ScrollView so
 * long text can scroll. The padding is 32 raw pixels, not dp.
 */
package snap.infinitevideo.boomerangloopvideo.launchera;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import snap.infinitevideo.boomerangloopvideo.R;

/**
 * Shows the privacy policy.
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policyText = new TextView(this);
        policyText.setId(R.id.txtPolicy);
        policyText.setPadding(32, 32, 32, 32);
        policyText.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policyText);
        setContentView(scrollView);
    }
}
