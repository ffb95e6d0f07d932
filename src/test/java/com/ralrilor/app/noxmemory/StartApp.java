/*
 * Runs the app's launch path end to end under Robolectric with native graphics. It starts
 * StubServer, builds the manifest's launcher activity, then builds each activity that one starts,
 * up to five, clicking through the guide screen on the way. The last screen reached is walked for
 * its visible texts and drawn into a PNG file. The fixed qualifiers give every run the same window
 * size and density, so the screenshot keeps the same dimensions.
 */
package com.ralrilor.app.noxmemory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.ralrilor.app.noxmemory.ui.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command, not a test (surefire's default names leave it out): starts the
 * replacement server, launches the manifest's LAUNCHER activity with the real MApp, follows the
 * screens it opens (tapping through the first-run guide) to the home screen, prints the texts on
 * the screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Ends when a screen starts no other activity, or after five hops so a screen loop cannot
        // run on. activity holds the last screen built.
        for (int hops = 0; intent != null && hops < 5; hops++) {
            // The class is loaded by name from the intent's component, which is why the unchecked
            // cast is suppressed.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The guide would otherwise stay open; tapping its button makes it start the next
            // screen.
            if (activity instanceof GuideActivity) {
                ((GuideActivity) activity).tvIKnow.performClick();
            }
            // Idling runs the posted work, such as starting the next activity, before the next
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Null when nothing new was started, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    static void printTexts(View view) {
        // Depth-first walk that prints only TextViews that are shown, have some part inside the
        // window and hold text. getGlobalVisibleRect leaves out views that are clipped away
        // entirely.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
