package com.prilevo.plantpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.location.DevicePosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), not a test: the test command does not run it. Robolectric is the host
 * that Android would be: it starts the backend stand-in, points "Host" at it, launches the launcher
 * activity with MainApp, lets the splash run, prints the screen it reaches with the texts that screen
 * shows, and writes a screenshot to target/start-screen.png. Input: -Dstart.user=ID (a stored user,
 * e.g. 1) and -Damap.device.location=LAT,LNG (the device position).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // start() sets the position to HANGZHOU, so any position given on the command line is read
        // first and put back afterwards.
        String position = System.getProperty(DevicePosition.PROPERTY);
        AppDriver app = AppDriver.start();
        if (position != null) {
            System.setProperty(DevicePosition.PROPERTY, position);
        }
        // The empty default means no stored user, so the app launches signed out.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            app.storedUser(user);
        }
        System.out.println("backend stand-in at " + app.server.getHost());
        app.launch();
        // An extra settle lets replies that came after the hand-off render before the texts and
        // the screenshot are taken.
        app.settle();
        System.out.println("screen reached: " + app.current.getClass().getName());
        System.out.println("it shows: " + app.texts());
        View root = app.current.getWindow().getDecorView();
        // With the configured qualifiers the screen is 360 x 640 dp at xhdpi's 2x, that is, 720 x
        // 1280 px.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
        app.stop();
    }
}
