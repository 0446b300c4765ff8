/*
 * Robolectric tests of the Mine tab, driven through the shared app driver. Each test launches the
 * app with a seeded user, switches to the fifth tab and waits for the score text before it checks
 * any view. The helpers read view visibility, and they read the avatar's requested picture by
 * reflection on the Glide request that is stored as the view's tag. The avatar test walks through
 * the album pick, the crop screen's result and the upload. It then compares the served bytes with
 * the cropped file and relaunches to check that the server keeps the new picture.
 */
package com.prilevo.plantpro.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.UserManager;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** The Mine tab: the profile, the points and the menu by role; changing the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {

    private boolean shown(int id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden and the role
        // checks cannot tell them apart.
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    /** The saved user's Mine tab, once its profile has come. */
    private Activity mine(String userId, String score) {
        // The launched activity is returned because changeTheAvatar needs it as the target when it
        // delivers the crop screen's result.
        Activity main = app.storedUser(userId).launch();
        app.click(R.id.tab5);
        // The wait is on the score, not the name, because the three seeded users have different
        // scores (120, 860, 300). Each call therefore waits for its own user's profile and not for
        // the one the previous launch left on screen.
        app.waitUntil("the profile", () -> score.equals(app.text(R.id.tv_score)));
        return main;
    }

    /** The picture the avatar view was last asked to show (Glide's request on the view). */
    private String avatar() throws Exception {
        // Glide keeps its current request on the view under this tag id, so this only works after
        // a load has started on the avatar view.
        Object request = app.view(R.id.iv_user_avater).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The model field is private, so it is read by reflection; getDeclaredField looks only at
        // the request's own class, not at its superclasses.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // String.valueOf turns the model, whether it is a URL string or another object, into text
        // that the tests compare by suffix or equality.
        return String.valueOf(model.get(request));
    }

    @Test
    public void profilePointsAndMenuByRole() throws Exception {
        // Seeded user 1 shows the rl_my_qa and rl_regedit_expert rows, but not the answer row, the
        // VIP badge or the order row.
        mine("1", "120");
        assertEquals("李农户", app.text(R.id.iv_user_name));
        assertTrue(avatar().endsWith("/files/ref/avatar-farmer.png"));
        assertTrue(shown(R.id.rl_my_qa) && shown(R.id.rl_regedit_expert));
        assertFalse(shown(R.id.rl_my_qa_answer) || shown(R.id.iv_user_vip) || shown(R.id.rl_order_manager));

        // Relaunching as user 2 reverses the first set: the answer row and VIP badge appear, and
        // the rl_regedit_expert row disappears.
        mine("2", "860");
        assertEquals("张植保", app.text(R.id.iv_user_name));
        assertTrue(shown(R.id.rl_my_qa_answer) && shown(R.id.iv_user_vip));
        assertFalse(shown(R.id.rl_regedit_expert) || shown(R.id.rl_order_manager));

        // User 3 shows both the order row and rl_regedit_expert, but has no answer row.
        mine("3", "300");
        assertTrue(shown(R.id.rl_order_manager) && shown(R.id.rl_regedit_expert));
        assertFalse(shown(R.id.rl_my_qa_answer));
    }

    @Test
    public void mineShowsTheProfileTheServerHasNow() {
        // The edit is posted after launch has already read the profile. The test passes only if
        // opening the tab fetches the profile again instead of showing the one read at launch.
        app.storedUser("1").launch();
        // changed elsewhere after the launch read the profile
        app.post("/app/v1/user/edit", "userId", "1", "username", "李大山");
        app.click(R.id.tab5);
        app.waitUntil("the profile", () -> "120".equals(app.text(R.id.tv_score)));
        assertEquals("李大山", app.text(R.id.iv_user_name));
    }

    @Test
    public void changeTheAvatar() throws Exception {
        // The main activity is kept because the crop result must be delivered to it by hand.
        Activity main = mine("1", "120");
        app.click(R.id.iv_user_avater);
        app.clickText("相册");
        File picked = IdentifyTest.photo(app, "me.png", true);
        app.pickFromAlbum(picked);
        // The crop screen must be the next activity started, and the picked file's path must be
        // the first entry of its input list under exactly this key.
        Intent crop = app.nextStarted();
        assertEquals(DurbanActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.getAbsolutePath(), crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY").get(0));

        // Durban's screen hands back the square it cut
        File cropped = IdentifyTest.photo(app, "me-crop.png", false);
        ArrayList<String> out = new ArrayList<>();
        out.add(cropped.getAbsolutePath());
        // The crop screen's RESULT_OK is simulated with a one-element output list that points at
        // the cropped file.
        app.deliverResult(main, crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", out));
        // The upload is asynchronous. The stored profile picture leaves the seeded farmer picture
        // only after the server has answered, and that is what this wait polls.
        app.waitUntil("the upload", () -> !UserManager.getInstance().getUserInfo().getProfilepic().endsWith("avatar-farmer.png"));
        String url = UserManager.getInstance().getUserInfo().getProfilepic();
        assertEquals(url, avatar());
        // The URL is fetched back from the server and compared byte for byte with the cropped
        // file. This shows the server stored the crop and not the originally picked photo.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
        // and the server keeps it: the next launch shows it too
        mine("1", "120");
        assertEquals(url, avatar());
    }
}
