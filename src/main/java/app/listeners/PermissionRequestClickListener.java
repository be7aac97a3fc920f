package app.listeners;

import android.view.View;

import snap.infinitevideo.boomerangloopvideo.activity.PermissionActivity;

/**
 * On a click, requests the permission activity's listed permissions with request code 1000, which
 * the system passes back with the result.
 */
public class PermissionRequestClickListener implements View.OnClickListener {

    public final PermissionActivity activity;

    public PermissionRequestClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, activity.permissions, 1000);
    }
}
