/*
 * Checks that GridImageView shows an add cell while it holds fewer images than its max count. It
 * also checks that the PhotoPagerDialog delete removes an image from the grid's list. The grid is
 * built with max 2, adding enabled, and a listener that counts clicks on the add cell. After the
 * grid is filled, the pager opens on the grid's data at position 1 and its delete button is
 * clicked, with the callback refreshing the grid.
 */
package com.cydanix.baselibrary.util.gridview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydanix.takephoto.R;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridImageViewTest {

    /**
     * A fixed exact size makes the RecyclerView lay out and bind its cells, so view holders can be
     * found by position.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void addsImagesUpToTheMaxAndThePagerDeleteRemovesOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GridImageView grid = new GridImageView(activity);
        activity.setContentView(grid);
        int[] addClicks = {0};
        grid.getGridImageBuild().setMaxCount(2).setCanAdd(true)
                .setImageListener(new GridImageListener<String>(activity) {
                    @Override
                    public void addImg() {
                        addClicks[0]++;
                    }

                    @Override
                    public void clickSpace() {
                    }

                    @Override
                    public String getImgUrl(String item) {
                        return item;
                    }
                }).build();
        layout(grid);
        // empty grid: only the add cell
        assertEquals(1, grid.getAdapter().getItemCount());
        // The only cell is the add cell, and clicking it reaches addImg.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, addClicks[0]);

        grid.addDatas(Arrays.asList("/photos/a.jpg", "/photos/b.jpg"));
        layout(grid);
        // full: no add cell
        assertEquals(2, grid.getAdapter().getItemCount());

        List<String> removed = new ArrayList<>();
        // The pager gets the grid's data list and opens at index 1, the second image.
        PhotoPagerDialog.getInstance(grid.getDatas(), 1, new PhotoPagerCallback<String>() {
            @Override
            public String getImagePath(String data) {
                return data;
            }

            @Override
            public void removeImage(String data, int position) {
                removed.add(position + ":" + data);
                // Refreshes the grid after a removal so its cell count follows the shorter list.
                grid.notifyDataSetChanged();
            }
        }).canDelete(true).show(activity.getSupportFragmentManager());
        // Lets the fragment transaction run so the dialog's view exists before the test looks it
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        PhotoPagerDialog dialog = (PhotoPagerDialog) activity.getSupportFragmentManager().findFragmentByTag("PhotoPagerDialog");
        View pager = dialog.getView();
        // The index text is one-based, so position 1 of 2 shows 2/2.
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.takephoto_tv_index)).getText().toString());

        pager.findViewById(R.id.takephoto_tv_delete).performClick();
        // The callback receives the removed position and item: 1 and the second path.
        assertEquals(Arrays.asList("1:/photos/b.jpg"), removed);
        assertEquals(Arrays.asList("/photos/a.jpg"), grid.getDatas());
        // With one image left, the index shows 1/1.
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.takephoto_tv_index)).getText().toString());
        // one image and the add cell again
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
