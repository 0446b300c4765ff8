/*
 * Drives the expert application screen, reached from the Mine tab, under Robolectric. One test
 * fills the form, picks a PDF resume and submits it. Another walks the form's refusals in the
 * order the screen raises them. A third calls the presenter directly with a view that records
 * refusals. The two screen tests share openApplication, which launches with stored user "1" and
 * follows the started screen. They also share pickFile, which answers the document picker through
 * the screen's own result path with the file's URI, so each file is first written into the app's
 * cache directory.
 */
package com.prilevo.plantpro.ui.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import com.prilevo.plantpro.AppTestBase;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.UploadImgEntity;
import com.prilevo.plantpro.presenter.RegExpertPresenter;
import com.prilevo.plantpro.ui.indentify.IdentifyTest;
import com.prilevo.plantpro.ui.mine.RegeditExpertActivity;
import com.prilevo.plantpro.view.RegExpertView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Applying to become an expert from Mine (注册专家), with a resume picked through the file picker. */
@RunWith(RobolectricTestRunner.class)
public class RegeditExpertTest extends AppTestBase {

    /** A farmer opens the application from Mine, which offers it to non-specialists. */
    private RegeditExpertActivity openApplication() {
        app.storedUser("1").launch();
        app.click(R.id.tab5);
        // The apply row may not be visible at first, so the test waits for VISIBLE before clicking
        // it.
        app.waitUntil("the apply item", () -> app.view(R.id.rl_regedit_expert).getVisibility() == android.view.View.VISIBLE);
        app.click(R.id.rl_regedit_expert);
        // The returned screen is kept by the tests so that picker results can be delivered to it
        // and isFinishing can be checked on it.
        return app.follow(RegeditExpertActivity.class);
    }

    /** Picks the file in the system picker that the file manager (ZFileManageHelp) started. */
    private void pickFile(RegeditExpertActivity screen, File file) {
        app.click(R.id.tv_certify_upload);
        app.clickText("从手机文件选择");
        Intent picker = app.nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        app.deliverResult(screen, picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void applyToBecomeAnExpertWithAResume() throws Exception {
        RegeditExpertActivity screen = openApplication();
        // All five text fields get a value, so that the submit below meets none of the refusals
        // the second test goes through.
        app.type(R.id.et_expert_name, "赵农技").type(R.id.et_expert_filed, "茶树病虫害").type(R.id.et_expert_email, "zhao@example.com")
                .type(R.id.et_expert_company, "茶叶研究所").type(R.id.et_expert_desc, "从事茶园植保十年");
        // The expert type is chosen from the list that tapping the type field opens.
        app.click(R.id.tv_expert_type);
        app.clickText("栽培专家");
        File resume = new File(app.app.getCacheDir(), "resume.pdf");
        // A PDF header and end-of-file marker are enough content for the file to be picked and
        // uploaded here.
        Files.write(resume.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        pickFile(screen, resume);
        // Both the uploaded label and the re-upload label must show before submitting, so the
        // resume counts as uploaded.
        app.waitUntil("the resume to be uploaded", () -> app.shows("简历已上传") && app.shows("重新上传"));

        app.clickText("提交");
        // A successful submit finishes the screen, so the test waits on isFinishing and only then
        // reads the latest toast.
        app.waitUntil("the application to be sent", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationNeedsItsFieldsAndAWordOrPdfResume() throws Exception {
        RegeditExpertActivity screen = openApplication();
        // The download item puts a link ending in resumeTemplate.docx on the clipboard and leaves
        // a dialog that the confirm button closes.
        app.click(R.id.tv_certify_download);
        ClipboardManager clipboard = app.app.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("resumeTemplate.docx"));
        app.clickText("确定");

        // Each submit reports only the first unmet check: the name, then the expert type, then the
        // resume, with each fix moving the refusal on.
        app.clickText("提交");
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_expert_name, "赵农技");
        app.clickText("提交");
        assertEquals("请选择专家类型", ShadowToast.getTextOfLatestToast());
        app.click(R.id.tv_expert_type);
        app.clickText("病害专家");
        // The remaining fields are filled so that only the missing resume is left to refuse.
        app.type(R.id.et_expert_filed, "茶树病虫害").type(R.id.et_expert_email, "zhao@example.com")
                .type(R.id.et_expert_company, "茶叶研究所").type(R.id.et_expert_desc, "从事茶园植保十年");
        app.clickText("提交");
        assertEquals("请先上传简历", ShadowToast.getTextOfLatestToast());

        // a picture from the file picker is refused before upload
        pickFile(screen, IdentifyTest.photo(app, "resume.png", false));
        // The toast is read as soon as pickFile returns, with no wait, because the refusal comes
        // from the pick itself.
        assertEquals("目前只支持上传word和pdf文件", ShadowToast.getTextOfLatestToast());
        // a certificate photo the server refuses: its message shows and no resume counts as uploaded
        app.click(R.id.iv_certify_card);
        app.clickText("相册");
        app.pickFromAlbum(IdentifyTest.photo(app, "certificate.gif", false));
        // The server's message arrives in a dialog, which is awaited by its text and then closed
        // with the confirm button.
        app.waitUntil("the server's refusal", () -> app.shows("只支持word、pdf文件或jpg、png图片"));
        app.clickText("确定");
        // The upload label keeps its first text after the refused image, and submitting still asks
        // for a resume.
        assertEquals("上传简历", app.text(R.id.tv_certify_upload));
        app.clickText("提交");
        assertEquals("请先上传简历", ShadowToast.getTextOfLatestToast());

        // a pdf whose name is in capitals is taken
        File resume = new File(app.app.getCacheDir(), "RESUME.PDF");
        Files.write(resume.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        pickFile(screen, resume);
        // Only the uploaded label is awaited here, whereas the first test also waits for the
        // re-upload label.
        app.waitUntil("the resume to be uploaded", () -> app.shows("简历已上传"));
    }

    @Test
    public void aRefusedUploadReachesTheViewsUploadFail() {
        // refusals collects each message that uploadRegFileFail receives; the other four callbacks
        // do nothing.
        List<String> refusals = new ArrayList<>();
        RegExpertView view = new RegExpertView() {
            @Override public void regexpertSucc() {}
            @Override public void uploadRegFileSucc(UploadImgEntity entity) {}
            @Override public void uploadRegFileFail(String msg) { refusals.add(msg); }
            @Override public void downloadError(String msg) {}
            @Override public void downloadSucc(String msg) {}
        };
        // The presenter uploads the GIF by its path without any screen. The test waits until a
        // first refusal is recorded, and that message must equal the one the screen showed in its
        // dialog.
        new RegExpertPresenter(view).uploadRegFile(IdentifyTest.photo(app, "certificate.gif", false).getPath());
        app.waitUntil("the refusal to reach the view", () -> !refusals.isEmpty());
        assertEquals("只支持word、pdf文件或jpg、png图片", refusals.get(0));
    }
}
