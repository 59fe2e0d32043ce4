/*
 * Starts the app the way a launcher would, then builds every activity that each screen starts
 * until none is left, so the last screen is reached without naming the splash or home classes. If
 * that last screen is GenderActivity, one choice is clicked and the activity underneath is used
 * instead. The chosen screen's visible texts are printed depth first. Its decor view is then drawn
 * into an ARGB bitmap and written as a PNG under target.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the app from its launcher intent with the server stand-in
 * running, lets the splash hand over, then prints the screen and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        MyApplication app = MyApplication.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent gives the first activity only as a class name, so the class is
        // loaded reflectively; setup() takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        System.out.println("started: " + screen.getClass().getName());
        // The real sleep gives off-thread work time to finish; the looper idle then runs three
        // seconds of scheduled main-thread work, enough for a delayed hand-over.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity under = null;
        // Each recorded start is built in turn; under keeps the screen beneath the latest one so
        // it can be returned to.
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            under = screen;
            screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        }
        if (screen instanceof com.sollalix.zhuishushenqi.ui.GenderActivity) {
            // first run: the reading-preference pick opens over the home screen; pick one to go on
            screen.findViewById(com.spriteapp.fasterreader.R.id.gender_male).performClick();
            System.out.println("picked: 男生");
            screen = under;
        }
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        printTexts(root);
        // The decor view has already been laid out, so its width and height size the bitmap; with
        // the class's native graphics mode the draw produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * Stops at any view that is not VISIBLE, skipping its whole subtree, and prints only non-empty
     * TextView texts, recursing through children in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
