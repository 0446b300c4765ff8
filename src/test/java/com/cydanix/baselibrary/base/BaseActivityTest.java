/*
 * Checks the lifecycle order and helpers of BaseActivity, using a small subclass built by
 * Robolectric. The first test shows that views are bound before onCreateActivity runs, that
 * initializeData follows, and that the header title and back button work. The second drives
 * checkPermission through a refused request, a granted request and an already-granted state. It
 * counts how often the listener runs in each case.
 */
package com.cydanix.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydanix.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.Utils;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A minimal screen on a base layout; ButterKnife finds its binding below by name. */
    public static class TestActivity extends BaseActivity {
        TextView tv_content;
        /**
         * Names of the hook calls in the order they happen. The onCreateActivity entry also
         * records whether tv_content was already bound.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayout() {
            return R.layout.dialog_toast_layout;
        }

        @Override
        protected void onCreateActivity(Bundle savedInstanceState) {
            calls.add("onCreateActivity bound=" + (tv_content != null));
        }

        @Override
        protected void initializeData() {
            calls.add("initializeData");
        }
    }

    /** Hand-written like the project's other *_ViewBinding classes. */
    public static class TestActivity_ViewBinding implements Unbinder {
        public TestActivity_ViewBinding(TestActivity target, View source) {
            // ButterKnife's helper throws if tv_content is missing from the inflated layout or is
            // not a TextView.
            target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        }

        /**
         * The binding keeps no state of its own, so unbinding has nothing to undo.
         */
        @Override
        public void unbind() {
        }
    }

    @Test
    public void onCreateBindsViewsThenRunsOnCreateActivityThenInitializeData() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(Arrays.asList("onCreateActivity bound=true", "initializeData"), activity.calls);
        // Checks for the same instance, not just a non-null view, so the field must point at the
        // view actually in the content.
        assertSame(activity.findViewById(R.id.tv_content), activity.tv_content);

        activity.getHeaderUtil().setHeaderTitle("订单详情");
        assertEquals("订单详情", ((TextView) activity.findViewById(R.id.base_header_title)).getText().toString());
        // the header's left button goes back by default
        activity.findViewById(R.id.base_header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkPermissionRunsSuperPermissionOnlyOnceAllAreGranted() {
        // A one-element array lets the lambda increment a counter it captures, because captured
        // locals must be effectively final.
        int[] calls = {0};
        BaseActivity.CheckPermListener listener = () -> calls[0]++;
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        // one refused: no callback, the rationale is shown
        TestActivity refused = Robolectric.buildActivity(TestActivity.class).setup().get();
        refused.checkPermission(listener, R.string.ask_again, perms);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        assertEquals(Arrays.asList(perms), Arrays.asList(request.requestedPermissions));
        // Feeds the result back by hand with the request's own code, with the second permission
        // denied.
        refused.onRequestPermissionsResult(request.requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, calls[0]);
        assertEquals(refused.getString(R.string.ask_again), ShadowToast.getTextOfLatestToast());

        // both granted on request
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.checkPermission(listener, R.string.ask_again, perms);
        // The listener does not run while the request is still pending; it waits for the result.
        assertEquals(0, calls[0]);
        request = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, calls[0]);

        // already granted: runs at once, asks nothing
        shadow.grantPermissions(perms);
        activity.checkPermission(listener, R.string.ask_again, perms);
        assertEquals(2, calls[0]);
        // Getting the same request object as before shows that no new permission request was made.
        assertSame(request, shadow.getLastRequestedPermission());
    }
}
