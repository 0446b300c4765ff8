/*
 * Drives plant identification under Robolectric, from the middle tab to the result screen, and
 * checks what the server then keeps. A photo is drawn as a real image file, reaches the camera
 * screen through CameraView's internal callbacks or through the album, and is cropped and given a
 * group, after which the result screen's gallery of candidates is read page by page. The server
 * record is queried through the identify list endpoint to confirm the uploaded place and the
 * confirmed candidate name. The tests cover camera and album input, a cancelled crop, an
 * unrecognised photo, the GPS prompt, and the result's ways on to knowledge, services, experts and
 * back to Home.
 */
package com.prilevo.plantpro.ui.indentify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.google.gson.JsonObject;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.prilevo.plantpro.AppDriver;
import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.ui.expert.AskQuetionActivity;
import com.prilevo.plantpro.ui.expert.ExpertActivity;
import com.prilevo.plantpro.ui.home.HomeFragment;
import com.prilevo.plantpro.ui.indentify.fragment.ItemFragment;
import com.prilevo.plantpro.ui.menu.MainActivity;
import com.prilevo.plantpro.ui.mine.MyQaListActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;
import com.prilevo.plantpro.ui.plantservice.PlantServicesActivity;
import com.prilevo.plantpro.ui.plantservice.PlantServicesOrderActivity2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Identify from the middle tab: a camera or album photo, cropped, compressed, grouped, placed and
 * uploaded; the result with its candidates and its three ways on (jobs 23 and 24).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyTest extends AppTestBase {

    /** Turns the device's location (GPS) on or off, as its quick settings would. */
    static void gps(AppDriver app, boolean on) {
        Settings.Secure.putInt(app.app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                on ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY : Settings.Secure.LOCATION_MODE_OFF);
    }

    /** The farmer (user 1) taps the middle tab with GPS on and reaches the camera screen. */
    static PhotoIndentifyActivity openIdentify(AppDriver app) {
        // GPS is turned on first, because with it off the middle tab shows a location prompt
        // instead of the camera screen.
        gps(app, true);
        app.storedUser("1").launch();
        app.click(R.id.tab3);
        return app.follow(PhotoIndentifyActivity.class);
    }

    /** A real picture as a camera or gallery holds it: two colours, or one plain colour (nothing to recognise). */
    public static File photo(AppDriver app, String name, boolean plain) {
        // The image is 80 by 60 RGB. With plain false, rows 0 to 29 get the first colour and rows
        // 30 to 59 the second; with plain true, all 4800 pixels get the first.
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, plain || y < 30 ? 0x5B925B : 0x8B5A2B);
            }
        }
        File file = new File(app.app.getCacheDir(), name);
        try {
            // The format is the text after the last dot, so "shot.jpg" is written as jpg and
            // "certificate.gif" as gif. ImageIO.write returns false when it has no writer for that
            // format, which fails the assert.
            assertTrue(ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * The camera delivers a shot: CameraView's engine hands its JPEG to CameraView's callbacks, as a
     * device's camera does after takePicture; CameraView passes it to its listeners (the app's
     * CameraUtils), which save it and report the file to the screen's CameraCallback.
     */
    static void shoot(CameraView camera, byte[] jpeg) throws Exception {
        // CameraView's callbacks object is not public, so reflection reaches it and calls
        // dispatchOnPictureTaken as a device would after takePicture.
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Constructor<PictureResult.Stub> make = PictureResult.Stub.class.getDeclaredConstructor();
        make.setAccessible(true);
        PictureResult.Stub shot = make.newInstance();
        shot.data = jpeg;
        shot.format = PictureFormat.JPEG;
        // 80 by 60 matches the size of the image that photo draws.
        shot.size = new Size(80, 60);
        shot.facing = Facing.BACK;
        // The method is looked up on the field's declared type, so the callbacks class need not be
        // named here.
        Method taken = callbacks.getType().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        taken.setAccessible(true);
        taken.invoke(callbacks.get(camera), shot);
    }

    /** Picks the photo from the album, crops it and chooses the group; returns the result screen. */
    static IndentifyResultActivity identify(AppDriver app, File photo, String group) {
        app.click(R.id.tv_picture);
        app.pickFromAlbum(photo);
        // cropInDurban completes the crop that the album pick started. The group list and the
        // result screen follow.
        app.cropInDurban();
        app.waitUntil("the groups", () -> app.shows("请选择类别"));
        app.clickText(group);
        IndentifyResultActivity result = app.follow(IndentifyResultActivity.class);
        // Waiting on the similarity text makes sure the candidates are drawn before the result
        // screen is returned.
        app.waitUntil("the candidates", () -> app.shows("相似度：80.0%"));
        return result;
    }

    /** A page of the result screen's gallery. */
    static View pageView(AppDriver app, int position) {
        for (Fragment f : ((IndentifyResultActivity) app.current).getSupportFragmentManager().getFragments()) {
            // Pages are ItemFragments that carry their index in the "position" argument. Fragments
            // without a created view are skipped, and a page that is not found fails the test.
            if (f instanceof ItemFragment && f.getArguments().getInt("position") == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The name the result screen shows on a page of its gallery. */
    static String page(AppDriver app, int position) {
        return AppDriver.text(pageView(app, position), R.id.tv_name);
    }

    /**
     * Moves the result gallery to a page and settles, so the page's fragment view exists before it
     * is read.
     */
    static void swipeTo(AppDriver app, int position) {
        ((ViewPager) app.view(R.id.viewpager)).setCurrentItem(position);
        app.settle();
    }

    /** The farmer's identifications as the server keeps them. */
    static JsonObject mine(AppDriver app) {
        // Asks for user 1's first page of 10 identifications and returns the first entry of
        // evidenceInfo, which the tests read as the one just made.
        return app.post("/app/v1/identify/list", "userId", "1", "page", "1", "num", "10").getAsJsonObject()
                .getAsJsonArray("evidenceInfo").get(0).getAsJsonObject();
    }

    @Test
    public void identifyACameraPhoto() throws Exception {
        openIdentify(app);
        app.click(R.id.iv_picture);
        shoot(app.view(R.id.camera), Files.readAllBytes(photo(app, "shot.jpg", false).toPath()));
        // settle lets the saved shot reach the screen before its preview is checked.
        app.settle();
        assertEquals(View.VISIBLE, app.view(R.id.iv_photo).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tv_picture).getVisibility());

        // cropInDurban returns the cropped files, and the first one is later compared with the
        // uploaded image.
        List<File> cropped = app.cropInDurban();
        app.waitUntil("the groups", () -> app.shows("请选择类别"));
        assertTrue(app.shows("水稻") && app.shows("小麦") && app.shows("蔬菜"));
        app.clickText("小麦");
        app.follow(IndentifyResultActivity.class);
        app.waitUntil("the candidates", () -> app.shows("相似度：80.0%"));
        List<String> names = Arrays.asList(page(app, 0), page(app, 1), page(app, 2));
        // The three pages must show three distinct non-empty names; empty names are filtered out,
        // so a missing name lowers the count.
        assertEquals(names.toString(), 3, names.stream().filter(n -> !n.isEmpty()).distinct().count());

        // the cropped square went up, and the place of the device with it
        ImgEntity sent = (ImgEntity) app.current.getIntent().getSerializableExtra("img");
        // The upload URL comes from the ImgEntity in the result screen's "img" extra. Its bytes
        // must equal the cropped file exactly, so nothing changes the file after cropping.
        try (InputStream in = new URL(sent.getImgPath()).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(cropped.get(0).toPath()), in.readAllBytes()));
        }
        JsonObject kept = mine(app);
        // The stored location starts with the province, city and district of the simulated
        // position.
        assertTrue(kept.toString(), kept.get("location").getAsString().startsWith("浙江省杭州市西湖区"));
    }

    @Test
    public void aPhotoIsDroppedWhenItsCropIsCancelledOrNothingIsRecognised() throws Exception {
        PhotoIndentifyActivity screen = openIdentify(app);
        app.click(R.id.iv_picture);
        shoot(app.view(R.id.camera), Files.readAllBytes(photo(app, "shot.jpg", false).toPath()));
        // The intent started after the shot is the crop, and it is answered with RESULT_CANCELED
        // and no data.
        app.deliverResult(screen, app.nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, app.view(R.id.iv_photo).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.tv_picture).getVisibility());

        app.click(R.id.tv_picture);
        // A one-colour photo is refused after the group choice with a dialog, instead of leading
        // to the result screen.
        app.pickFromAlbum(photo(app, "wall.png", true));
        app.cropInDurban();
        app.waitUntil("the groups", () -> app.shows("请选择类别"));
        app.clickText("蔬菜");
        app.waitUntil("the refusal", () -> app.shows("无法识别该照片，请重新选择或拍照！"));
        app.clickText("确定");
        assertEquals(View.GONE, app.view(R.id.iv_photo).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.tv_picture).getVisibility());
        assertNoneStarted();
    }

    private void assertNoneStarted() {
        // getNextStartedActivity takes the next recorded intent off the list, so null means
        // nothing was started after the last one taken.
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals("no screen started", null, next);
    }

    @Test
    public void identifyingNeedsTheLocationOn() {
        gps(app, false);
        Activity main = app.storedUser("1").launch();
        app.click(R.id.tab3);
        // With GPS off, the middle tab shows the location prompt instead of opening the camera
        // screen.
        assertTrue(app.shows("此功能需要定位，请开启GPS定位"));
        app.clickText("是");
        Intent settings = app.nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Only the settings intent may have been started; the identify screen has to wait for its
        // result.
        assertNoneStarted();
        // turned on there: the settings screen answers with a cancel, and the identify screen opens
        gps(app, true);
        // The result goes to Main, which started the settings, and the identify screen opens
        // because the mode now reads on.
        app.deliverResult(main, settings, Activity.RESULT_CANCELED, null);
        app.follow(PhotoIndentifyActivity.class);
    }

    @Test
    public void resultConfirmsTheShownCandidateAndBooksAServiceWithThePhoto() throws Exception {
        openIdentify(app);
        IndentifyResultActivity result = identify(app, photo(app, "leaf.png", false), "小麦");
        String top = page(app, 0);
        // Opening the result confirms its top candidate to the server, so the stored chname
        // becomes the first page's name.
        app.waitUntil("the top candidate confirmed", () -> top.equals(chname()));

        pageView(app, 0).findViewById(R.id.tv_look_detail).performClick();
        app.follow(PlantKnowledgeDetailActivity.class);
        app.waitUntil("the article", () -> app.shows(top));
        // The article screen is finished and the driver is pointed back at the result screen by
        // hand, so that later view lookups search the result screen.
        app.current.finish();
        app.current = result;

        swipeTo(app, 1);
        String other = page(app, 1);
        assertFalse(other.equals(top));
        app.click(R.id.tv_result_service);
        app.follow(PlantServicesActivity.class);
        // The service button confirms the candidate in view, so the stored chname now follows the
        // swiped page.
        assertEquals(other, chname());
        app.waitUntil("the services", () -> app.shows("水稻病虫害统防统治"));
        app.clickText("预约");
        app.follow(PlantServicesOrderActivity2.class);
        GridImageView grid = app.view(R.id.giv_record_imgs);
        // The booking form's grid holds one image, whose path is the uploaded photo's path from
        // the result screen's "img" extra.
        assertEquals(1, grid.getDatas().size());
        ImgEntity sent = (ImgEntity) result.getIntent().getSerializableExtra("img");
        assertEquals(sent.getImgPath(), ((ImgEntity) grid.getDatas().get(0)).getImgPath());
    }

    @Test
    public void askAnExpertAboutTheResultWithACopyOfThePhoto() throws Exception {
        openIdentify(app);
        identify(app, photo(app, "leaf.png", false), "小麦");
        app.click(R.id.tv_result_expert);
        ExpertActivity experts = app.follow(ExpertActivity.class);
        app.waitUntil("the experts", () -> app.shows("王虫防"));
        // mCopyImg is private, so it is read by reflection. The copy appears after the experts
        // screen opens, hence the wait.
        Field copy = ExpertActivity.class.getDeclaredField("mCopyImg");
        copy.setAccessible(true);
        app.waitUntil("the copy of the photo", () -> get(copy, experts) != null);
        // rows drawn before the copy came carry none (ExpertActivity says so): pull the list again
        SmartRefreshLayout refresh = app.view(R.id.load_more_list_view_ptr_frame);
        // autoRefresh(0) starts a refresh at once and returns true when it did. Advancing the
        // clock 1000 ms lets delayed work run until the state is back to None.
        assertTrue(refresh.autoRefresh(0));
        app.advance(1000);
        app.waitUntil("the list drawn again", () -> refresh.getState() == RefreshState.None && app.shows("王虫防"));
        View row = app.row(R.id.rv_expert_list, "王虫防");
        row.findViewById(R.id.tv_question).performClick();
        app.follow(AskQuetionActivity.class);
        GridImageView grid = app.view(R.id.giv_record_imgs);
        assertEquals("the question carries the photo", 1, grid.getDatas().size());
        ImgEntity copied = (ImgEntity) get(copy, experts);
        // The question's grid image must have the same path as the copy read from mCopyImg.
        assertEquals(copied.getImgPath(), ((ImgEntity) grid.getDatas().get(0)).getImgPath());

        // The situation tags are loaded after the question screen opens, so they are awaited
        // before anything is clicked.
        app.waitUntil("the situation tags", () -> app.shows("小范围"));
        app.type(R.id.et_crop_name, "小麦").type(R.id.et_question_desc, "叶上有黄色条斑").type(R.id.et_plant_desc, "未用药");
        app.clickText("小范围");
        app.clickText("高温");
        app.clickText("叶片");
        app.clickText("提交");
        app.waitUntil("the question to be sent", () -> app.shows("提交成功"));
        app.clickText("确定");
        // Confirming the success dialog opens the user's question list, where the new question is
        // found by its crop name.
        app.follow(MyQaListActivity.class);
        app.waitUntil("the question among mine", () -> app.shows("小麦"));
    }

    @Test
    public void identifyAgainReturnsToHome() throws Exception {
        gps(app, true);
        MainActivity main = (MainActivity) app.storedUser("1").launch();
        app.click(R.id.tab5);
        // Tab 5 is shown first, so that landing on Home afterwards is a change from the starting
        // state.
        assertFalse(shownTab(main) instanceof HomeFragment);
        app.click(R.id.tab3);
        PhotoIndentifyActivity camera = app.follow(PhotoIndentifyActivity.class);
        IndentifyResultActivity result = identify(app, photo(app, "leaf.png", false), "小麦");
        app.click(R.id.tv_result_repeat);
        // The repeat button finishes both the result screen and the camera screen, after which
        // Main must show the Home tab.
        app.waitUntil("both screens to close", () -> result.isFinishing() && camera.isFinishing());
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A shown tab is a fragment that is not hidden and whose tag starts with "tab"; null
            // is returned when there is none.
            if (!f.isHidden() && f.getTag() != null && f.getTag().startsWith("tab")) {
                return f;
            }
        }
        return null;
    }

    /**
     * Turns IllegalAccessException into an AssertionError, so that lambdas and asserts can read
     * the field without a checked exception.
     */
    private Object get(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The chname of the farmer's first stored identification, as the server returns it.
     */
    private String chname() {
        return mine(app).get("chname").getAsString();
    }
}
