/*
 * Stand-in for ZFileManager's ZFileManageHelp (com.kathline.library, not served here): a small
 * replacement written from this project's callers. start() hands on to the system's file picker
 * through a headless Fragment added to the activity (or fragment), whose onActivityResult passes
 * the picker's result to the ProxyListener; getSelectData() reads the picked Uris into ZFileBeans
 * with a readable local path, copying the content into the app's cache when the Uri has none.
 */
package com.kathline.library.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kathline.library.content.ZFileBean;
import com.kathline.library.content.ZFileConfiguration;
import com.kathline.library.ui.ProxyListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ZFileManageHelp {

    private static final int REQUEST_CODE = 0x1001;
    private static final String TAG = "ZFileProxyFragment";
    private static ZFileManageHelp instance;

    private ZFileConfiguration configuration = new ZFileConfiguration();

    public static ZFileManageHelp getInstance() {
        if (instance == null) {
            instance = new ZFileManageHelp();
        }
        return instance;
    }

    public ZFileManageHelp setConfiguration(ZFileConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public ZFileConfiguration getConfiguration() {
        return configuration;
    }

    /** activity: a FragmentActivity or a Fragment. */
    public void start(Object activity, ProxyListener listener) {
        Intent intent = new Intent(configuration.isUseSAF() ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (configuration.getMaxLength() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        FragmentManager fm = activity instanceof Fragment ? ((Fragment) activity).getChildFragmentManager()
                : ((FragmentActivity) activity).getSupportFragmentManager();
        ProxyFragment fragment = new ProxyFragment();
        fragment.listener = listener;
        fragment.intent = intent;
        fm.beginTransaction().add(fragment, TAG).commitNow();
    }

    /** The picked files, at most the configured number; empty when nothing was picked. */
    public List<ZFileBean> getSelectData(Context context, int requestCode, int resultCode, Intent data) {
        List<ZFileBean> list = new ArrayList<>();
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return list;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (list.size() >= configuration.getMaxLength()) {
                break;
            }
            String path = toLocalPath(context, uri);
            if (path != null) {
                list.add(new ZFileBean(path));
            }
        }
        return list;
    }

    private String toLocalPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name from the provider: the Uri's last segment names the copy
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(context.getCacheDir(), "zfile");
        dir.mkdirs();
        File file = new File(dir, new File(name == null ? "file" : name).getName());
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Starts the picker and hands its result to the listener, then removes itself. */
    public static class ProxyFragment extends Fragment {
        private ProxyListener listener;
        private Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // recreated without its listener: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (listener != null) {
                listener.onResult(requestCode, resultCode, data);
            }
        }
    }
}
