/*
 * Robolectric tests that start SplashActivity from the package's launcher intent. Before each
 * launch they set the test server's latest version, the stored user, the network state or the
 * stored Host. Most tests then advance the clock 3500 ms so the splash can go on, and check where
 * the app ends up: an update offer, a download, a closed splash, Login or Main.
 */
package com.prilevo.plantpro.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.PrefUtils;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.ui.menu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The launch: the version check with an optional or forced update, and resuming the saved user. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    private void openSplash() {
        // The launcher intent is the one the package manager gives, so the splash starts as it
        // would from the home screen.
        Intent launcher = app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName());
        app.open(SplashActivity.class, launcher);
    }

    /** Launches and waits for the splash to offer version 1.1.0. */
    private void launchToUpdateOffer() {
        openSplash();
        // The offer is awaited only after the clock has moved past the splash's wait.
        app.advance(3500);
        app.waitUntil("the update offer", () -> app.shows("发现新版本 1.1.0"));
        assertTrue(app.shows("1. 优化识别速度\n2. 修复已知问题"));
    }

    @Test
    public void optionalUpdateCanBeDeclinedAndTheStartGoesOn() {
        app.server.setLatestVersion("1.1.0", false);
        // A stored user "1" means that declining the update leads on to MainActivity.
        app.storedUser("1");
        launchToUpdateOffer();
        app.clickText("取消");
        app.follow(MainActivity.class);
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndStopsThere() throws Exception {
        app.server.setLatestVersion("1.1.0", true);
        app.storedUser("1");
        launchToUpdateOffer();
        assertFalse("a forced update cannot be declined", app.shows("取消"));
        app.clickText("升级");
        app.waitUntil("the download", () -> app.shows("下载完成"));
        File apk = new File(app.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "plantpro-release.apk");
        // Only the first four bytes of the saved file are compared with the expected header.
        assertArrayEquals(new byte[]{'P', 'K', 5, 6}, Arrays.copyOf(Files.readAllBytes(apk.toPath()), 4));
        app.advance(3500);
        // After the forced download and more time, no further activity has been started.
        assertNull("the app goes no further", shadowOf(app.app).getNextStartedActivity());
    }

    @Test
    public void offlineLaunchSaysSoAndCloses() {
        ConnectivityManager network = (ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash see no connection before any request.
        shadowOf(network).setActiveNetworkInfo(null);
        openSplash();
        assertTrue(app.shows("当前网络不可用，请检查你的网络设置"));
        app.clickText("确定");
        assertTrue(app.current.isFinishing());
    }

    /**
     * A Host that answers the version check with an error (every path there is "页面不存在"), or with
     * no JSON at all (a picture, as a captive portal's page would be): the start goes on, to Login.
     */
    @Test
    public void aFailedVersionCheckStillStartsTheApp() {
        // This test stores no user, so it sets isFirst itself before launching.
        PrefUtils.setPrefBoolean(app.app, "isFirst", false);
        for (String host : new String[]{app.server.getHost() + "/public", app.server.getHost() + "/files/ref"}) {
            // Each pass replaces the stored Host and launches again, so both failing answers are
            // tried one after the other.
            DataStorageUtils.putObject("Host", host);
            openSplash();
            app.advance(3500);
            app.follow(LoginActivity.class);
        }
    }

    @Test
    public void savedUserTheServerNoLongerHasGoesToLogin() {
        // User "99" is stored but unknown to the server, so the start ends at Login after the
        // countdown.
        app.storedUser("99");
        openSplash();
        app.advance(3500);
        app.follow(LoginActivity.class);
    }

    @Test
    public void savedUserWithoutPhoneGoesToLogin() {
        // User "4" has no phone, so the test goes straight to Login without advancing the clock.
        app.storedUser("4");
        openSplash();
        // without waiting for the splash's countdown
        app.follow(LoginActivity.class);
    }
}
