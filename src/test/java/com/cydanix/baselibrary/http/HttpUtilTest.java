/*
 * Exercises HttpUtil end to end against a local JDK HttpServer on a free port. Before each test,
 * the server's address is saved under "Host" in DataStorageUtils. The server records the raw body
 * and Content-Type of each request and answers with a JSON envelope of code, message and data. The
 * answer is code 500 on /bad, and code 200 with an item otherwise, sent chunked on /chunked. Each
 * test idles the main looper until its observer reports, covering typed parsing, server errors
 * shown in a dialog, AES-encrypted JSON bodies, multipart upload, download and cancel, and the
 * DialogUtils centre dialog.
 */
package com.cydanix.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.http.http.HttpUtil;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /** A typed entity for the envelope's data. */
    public static class Item {
        String name;
        int count;
    }

    private HttpServer server;
    /**
     * The server thread writes these and the test thread reads them, hence the atomic references.
     */
    private final AtomicReference<String> lastBody = new AtomicReference<>();
    private final AtomicReference<String> lastType = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the stored
        // host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastBody.set(body);
            lastType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            String path = exchange.getRequestURI().getPath();
            // Any path other than /bad gets the success envelope, whose data fields match those of
            // Item.
            String reply = path.equals("/bad")
                    ? "{\"code\":500,\"message\":\"验证码错误\",\"data\":null}"
                    : "{\"code\":200,\"message\":\"ok\",\"data\":{\"name\":\"稻瘟病\",\"count\":3}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // 0 sends the reply chunked, with no Content-Length
            exchange.sendResponseHeaders(200, path.equals("/chunked") ? 0 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        DataStorageUtils.init(RuntimeEnvironment.getApplication());
        DataStorageUtils.putObject("Host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * An observer that keeps whatever success or fail delivered. The Activity constructor is used
     * in the test that expects an error dialog on that activity.
     */
    private static class Result<T> extends BaseObserver<T> {
        T data;
        String error;
        /**
         * Either callback sets this, so await stops whether the request succeeded or failed.
         */
        boolean done;

        Result() {
        }

        Result(Activity activity) {
            super(activity);
        }

        @Override
        public void fail(String errorMsg) {
            error = errorMsg;
            done = true;
        }

        @Override
        public void success(T t) {
            data = t;
            done = true;
        }
    }

    private static void await(Result<?> result) throws InterruptedException {
        // Ten-second deadline. Each pass runs the tasks queued on the main looper, so callbacks
        // posted there are delivered, then sleeps so the server and network threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the request", result.done);
    }

    @Test
    public void postReqDeliversTypedDataAndFormFields() throws Exception {
        // The empty braces make an anonymous subclass, so Item stays readable at run time as the
        // superclass type argument.
        Result<Item> result = new Result<Item>() {
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("diseaseId", "7");
        HttpUtil.getInstance().postReq("/app/v1/disease/detail", params, result);
        await(result);
        assertEquals("稻瘟病", result.data.name);
        assertEquals(3, result.data.count);
        // A map with one entry arrives as a form-encoded body of name=value.
        assertEquals("diseaseId=7", lastBody.get());
    }

    @Test
    public void non200CodeReachesFailWithServerMessageAndShowsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result<Item> result = new Result<Item>(activity) {
        };
        HttpUtil.getInstance().postReq("/bad", new HashMap<>(), result);
        await(result);
        assertNull(result.data);
        // fail receives the message from the server's envelope as it stands.
        assertEquals("验证码错误", result.error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the same text in its tv_content view.
        assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aesBodyDecryptsBackToTheParameters() throws Exception {
        Result<Item> result = new Result<Item>() {
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");
        HttpUtil.getInstance().postJsonAesReq("/app/v2/user/phoneCode", params, result);
        await(result);
        JsonObject body = JsonParser.parseString(lastBody.get()).getAsJsonObject();
        // Decrypts the body's data field as Base64 AES in ECB mode with PKCS5 padding, then reads
        // phone back from the JSON. This shows the parameters were turned into JSON and encrypted
        // before sending.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("cydanixAesKey#16".getBytes(StandardCharsets.UTF_8), "AES"));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(body.get("data").getAsString())), StandardCharsets.UTF_8);
        assertEquals("13800000000", JsonParser.parseString(plain).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void uploadFileReqSendsTheFileAsMultipart() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Known content that the test can find again in the raw multipart body.
            out.write("jpeg-bytes".getBytes(StandardCharsets.UTF_8));
        }
        Result<Item> result = new Result<Item>() {
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "plot");
        HttpUtil.getInstance().uploadFileReq("/app/v1/tool/batch", file, params, result);
        await(result);
        assertEquals("稻瘟病", result.data.name);
        assertTrue(lastType.get().startsWith("multipart/form-data"));
        // The file part is named "file" and carries the temp file's own name, while the extra
        // parameter travels as its own form field.
        assertTrue(lastBody.get().contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(lastBody.get().contains("jpeg-bytes"));
        assertTrue(lastBody.get().contains("name=\"type\""));
    }

    private static class Download extends BaseDownLoadObserver {
        /**
         * Both stay null until a callback fires, and idle stops at the first one that is no longer
         * null.
         */
        String path, error;

        @Override
        public void onFinishDownload(String path) {
            this.path = path;
        }

        @Override
        public void onFail(String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void onProgress(int unit) {
        }

        @Override
        public void onStartDownload() {
        }
    }

    /**
     * Works like await but asserts nothing, so it can also wait out a cancelled download that
     * never reports.
     */
    private static void idle(Download download, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (download.path == null && download.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void chunkedDownloadIsSavedAndCancleStopsADownload() throws Exception {
        Download download = new Download();
        // The chunked reply carries no Content-Length, yet the saved file is expected to hold the
        // whole envelope.
        HttpUtil.getInstance().downLoadFileReq("/chunked", new HashMap<>(), download);
        idle(download, 10000);
        assertNull(download.error);
        assertTrue(new String(Files.readAllBytes(new File(download.path).toPath()), StandardCharsets.UTF_8).contains("稻瘟病"));

        Download cancelled = new Download();
        HttpUtil.getInstance().downLoadFileReq("/chunked", new HashMap<>(), cancelled);
        // Cancelled right after starting, a second of idling must then bring neither a path nor an
        // error.
        cancelled.cancle();
        idle(cancelled, 1000);
        assertNull(cancelled.path);
        assertNull(cancelled.error);
    }

    @Test
    public void centreDialogShowsAndRunsItsConfirmListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        // In this builder chain the confirm listener receives the dialog and dismisses it itself.
        DialogUtils.getInstance(activity)
                .setTitle("温馨提示")
                .setContent("确定删除吗？")
                .setComfirmListener("确定", dialog -> {
                    confirmed[0] = true;
                    dialog.dismiss();
                })
                .bulid()
                .showCenterDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Clicking the confirm view runs the listener, which closes the dialog.
        dialog.findViewById(R.id.tv_comfirm).performClick();
        assertTrue(confirmed[0]);
        assertTrue(!dialog.isShowing());
    }
}
