/*
 * Builds the fixed folder paths once, at class load, from the external storage directory. appDir
 * and rootPath name the same folder, and outputFolder is a subfolder of it.
 */
package storage;

import android.os.Environment;

/**
 * Folders in shared storage: rootPath is the app's folder, appDir holds the copied song
 * (audio.mp3), and outputFolder holds the saved videos listed in My Creations.
 */
public final class AppPaths {
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath() + "/LoopVideo";
    public static final String appDir = rootPath;
    public static final String outputFolder = rootPath + "/MyCreation";
}
