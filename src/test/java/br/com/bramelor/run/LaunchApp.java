/*
 * Runs the app under Robolectric from its launcher activity through at most five screens, with the
 * API and postal-code lookup URLs pointed at a local StubServer. For each screen it builds and
 * sets up the activity, then runs the main looper so posted work settles. It prints the visible,
 * non-empty texts of the window's view tree, indented by depth, and draws the window to a numbered
 * PNG. The next screen is the next activity the application asked to start. The server is started
 * once before the class's tests and stopped once after them.
 */
package br.com.bramelor.run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/**
 * Starts the stand-in server, points the app at it, starts the manifest's launcher activity and
 * follows the screens it opens: each screen's visible texts are printed and its window saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private static final StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        String base = server.start(0);
        System.setProperty("bramelor.api.url", base);
        System.setProperty("viacep.url", base + "viacep/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With only action, category and package set, resolution picks the manifest's launcher
        // activity; the same intent then starts the first screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new IllegalStateException("no launcher activity in the manifest");
        System.out.println("Application: " + app.getClass().getName());
        String png = System.getProperty("png", "target/screen.png");
        // Ends after five screens, or as soon as a screen started no further activity.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // An intent without a component, the first one included, falls back to the resolved
            // launcher class.
            Class<? extends Activity> cls = intent.getComponent() != null
                    ? (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName())
                    : (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Fifty rounds of running the looper, each followed by a 20 ms pause, give background
            // work about a second to post its results to the main thread.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            System.out.println("Screen " + screen + ": " + cls.getName());
            View root = activity.getWindow().getDecorView();
            dump(root, 1);
            // For example, the default target/screen.png becomes target/screen-1.png for the first
            // screen.
            save(root, png.replace(".png", "-" + screen + ".png"));
            // This returns null when the screen started nothing, which ends the loop.
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(View root, String path) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gets a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The absolute form gives a bare name such as screen.png a non-null parent for mkdirs.
        File out = new File(path).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  PNG " + out);
    }

    private static void dump(View v, int depth) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and text fields extend TextView, so their labels and contents are printed too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            System.out.println(sb.append(v.getClass().getSimpleName()).append(" \"").append(((TextView) v).getText()).append('"'));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
