/*
 * Checks that CompressUtils.compressFile turns a large JPEG into a smaller one. It writes a
 * 2400×1800 noise image at quality 95 so the file exceeds 900 KB. It then pumps the main looper
 * for up to 20 seconds until the listener answers. Finally it checks that the output sits in the
 * getCompressPath folder, is smaller, decodes as JPEG and is narrower with the same 4:3 shape.
 */
package com.cydanix.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressUtilsTest {

    @Test
    public void compressFileTurnsALargeJpegIntoASmallerOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a real photo-sized JPEG of noise, well above the 900 KB threshold
        int width = 2400;
        int height = 1800;
        int[] pixels = new int[width * height];
        // The fixed seed gives the same pixels every run, and noise compresses poorly, so the file
        // stays large.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in full alpha makes every pixel opaque; the colour part is below 0xFFFFFF.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File source = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(source.length() > 900 * 1024);

        // One-element arrays let the anonymous listener write results that the enclosing method
        // reads afterwards.
        File[] result = new File[1];
        boolean[] failed = {false};
        CompressUtils.compressFile(context, source, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                result[0] = file;
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        // The loop ends on success, on failure or after 20 seconds; on failure result stays null,
        // so the next assertion fails.
        while (result[0] == null && !failed[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull("no compressed file", result[0]);
        assertEquals(new File(CompressUtils.getCompressPath()), result[0].getParentFile());
        assertTrue(result[0].length() < source.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which is enough for size and mime type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result[0].getAbsolutePath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // scaled down, upright, same shape
        assertTrue(options.outWidth < width);
        // The source is 2400×1800, and 2400·3 = 1800·4, so this equality holds only if the output
        // keeps a landscape 4:3 shape rather than being turned.
        assertEquals(options.outWidth * 3, options.outHeight * 4);
    }
}
