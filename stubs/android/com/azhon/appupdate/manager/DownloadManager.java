/*
 * Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate, not served here): a small
 * replacement written from this project's callers. download() shows the update dialog (version,
 * description, an update button, and a cancel button unless the upgrade is forced); the update
 * button downloads the apk with OkHttp into the app's download folder
 * (getExternalFilesDir(DIRECTORY_DOWNLOADS)/apkName), showing the progress on the button. A
 * breakpoint download resumes a partial file with a Range request. Nothing is installed.
 */
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private static final int BUTTON_UPDATE = 0;
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_COLOR = 0xFF5B925B;

    private static DownloadManager manager;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private String apkVersionName;
    private String apkDescription;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private AlertDialog dialog;
    private boolean downloading;

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The icon of the notification, which the stand-in does not show. */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /** The FileProvider authority for the install page, which the stand-in does not open. */
    public DownloadManager setAuthorities(String authorities) {
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (downloading) {
            return;
        }
        final boolean forced = configuration.isForcedUpgrade();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (apkVersionName == null ? "" : apkVersionName))
                .setMessage(apkDescription)
                .setCancelable(!forced)
                .setPositiveButton("升级", null);
        if (!forced) {
            builder.setNegativeButton("取消", (d, which) -> buttonClick(BUTTON_CANCEL));
        }
        dialog = builder.create();
        dialog.show();
        final Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        update.setTextColor(configuration.getDialogButtonTextColor());
        update.setBackground(new ColorDrawable(BUTTON_COLOR));
        // set after show so that the dialog stays open and shows the progress
        update.setOnClickListener(v -> {
            buttonClick(BUTTON_UPDATE);
            startDownload(update);
        });
    }

    private void buttonClick(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void startDownload(final Button update) {
        downloading = true;
        update.setEnabled(false);
        update.setText("下载中 0%");
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        final File apk = new File(dir, apkName);
        final File part = new File(dir, apkName + ".part");
        if (!configuration.isBreakpointDownload()) {
            part.delete();
        }
        final long done = part.length();
        Request.Builder request = new Request.Builder().url(apkUrl);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(update, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        if (response.code() == 416) {
                            // the kept part no longer fits the file: start over on the next try
                            part.delete();
                        }
                        throw new IOException("HTTP " + response.code());
                    }
                    // 206: the server resumes after the bytes already kept
                    boolean resume = response.code() == 206;
                    long written = resume ? done : 0;
                    long total = body.contentLength() < 0 ? -1 : written + body.contentLength();
                    int shown = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, resume)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            written += n;
                            int percent = total > 0 ? (int) (written * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                mainHandler.post(() -> update.setText("下载中 " + percent + "%"));
                            }
                        }
                    }
                    apk.delete();
                    if (!part.renameTo(apk)) {
                        throw new IOException("rename " + part);
                    }
                    finish(update, apk);
                } catch (IOException e) {
                    finish(update, null);
                }
            }
        });
    }

    private void finish(final Button update, final File apk) {
        mainHandler.post(() -> {
            downloading = false;
            if (apk == null) {
                update.setEnabled(true);
                update.setText("下载失败，重试");
            } else {
                // On success the button stays disabled and only reads that the download is done,
                // and a forced upgrade leaves the dialog open; AppUpdate instead opens the install
                // page for the downloaded apk when jumpInstallPage is set.
                update.setText("下载完成");
                if (!configuration.isForcedUpgrade()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
