/*
 * A runner rather than a check. It asks the package manager for the launcher activity declared for
 * this package and starts it under Robolectric. It then walks the decor view, printing every shown
 * non-empty text, and renders the screen into a PNG. NATIVE graphics mode makes root.draw paint
 * real pixels into the bitmap.
 */
package snap.infinitevideo.boomerangloopvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: runs the manifest's launcher activity under Robolectric, prints the screen's
 * visible texts and writes target/start-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match. An app with no launcher activity makes get(0) throw
        // IndexOutOfBoundsException.
        String name = found.get(0).activityInfo.name;
        System.out.println("application: " + context.getClass().getName());
        System.out.println("launcher: " + name);
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps both sides at least 1, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
