/*
 * The button's PermissionRequestClickListener makes the request, and this activity only judges the
 * answer. It finishes with RESULT_OK when every permission is granted. Otherwise it stays open
 * with a toast so the user can press again.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.os.Bundle;
import android.widget.Toast;

import app.listeners.PermissionRequestClickListener;
import snap.infinitevideo.boomerangloopvideo.R;

/**
 * Asks for the app's permissions with one button (request code 1000); once all are granted it
 * returns RESULT_OK.
 */
public class PermissionActivity extends BaseActivity {
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btnGrant).setOnClickListener(new PermissionRequestClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, and so is an empty result, which an interrupted request
        // gives.
        if (requestCode != 1000 || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A nonzero result is a denial, since PERMISSION_GRANTED is 0, and one denial is
            // enough to stop.
            if (result != 0) {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                return;
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
