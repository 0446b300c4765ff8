/*
 * Lets the user build a set of question images and hands newly chosen photos to
 * ExpertQuestionPresenter for upload. In initializeData the activity builds the crop and picker
 * helpers, then the image grid, then the presenter. Tapping the grid's add cell runs selectPic,
 * which opens the picker dialog. The paths the picker returns go to uploadRecordImg, and the
 * presenter answers through the ExpertQuestionView callbacks at the end of the class.
 */
package com.prilevo.plantpro.ui.expert;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.cydanix.baselibrary.util.gridview.GridImageListener;
import com.cydanix.baselibrary.util.gridview.GridImageView;
import com.cydanix.takephoto.CropNewUtils;
import com.cydanix.takephoto.PicSelectUtils;
import com.cydanix.takephoto.imagepreview.PhotoPagerCallback;
import com.cydanix.takephoto.imagepreview.PhotoPagerDialog;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.IndentifyRecordSaveEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;
import com.prilevo.plantpro.presenter.ExpertQuestionPresenter;
import com.prilevo.plantpro.util.PhotoPickerUtils;
import com.prilevo.plantpro.view.ExpertQuestionView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpertQuestionActivity extends BaseActivity implements ExpertQuestionView {
    @BindView(R.id.giv_question_view)
    GridImageView giv_question_view;

    private PhotoPickerUtils mPhotoPickerUtils;
    private PicSelectUtils mSelectUtils;
    private CropNewUtils mCropUtils;
    private ExpertQuestionPresenter mQuestionPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_expert_question_lay;
    }

    @Override
    protected void initializeData() {
        mCropUtils = new CropNewUtils(this);
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();

        // The grid offers an add cell and accepts at most 50 images; addImg is the only listener
        // hook that starts any work.
        giv_question_view.getGridImageBuild()
                .setCanAdd(true)
                .setMaxCount(50)
                .setImageListener(new GridImageListener(this) {
                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public String getImgUrl(Object item) {
                        return null;
                    }
                }).build();
        // The presenter is created after the grid is built. That order still works because
        // selectPic reads this field only after a tap on the add cell, and a tap can only come
        // once initializeData has returned.
        mQuestionPresenter = new ExpertQuestionPresenter(this);
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        mPhotoPickerUtils.showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> select) {
                // Every path chosen in one pick goes up in a single uploadRecordImg call, with an
                // empty string as the second argument.
                mQuestionPresenter.uploadRecordImg(select, "");
            }
        });
    }

    private void showPicPreview(int position) {
        // Pages through the grid's current items, starting at position. Each item's image comes
        // from ImgEntity.getImgPath.
        PhotoPagerDialog.getInstance(giv_question_view.getDatas(), position, new PhotoPagerCallback<ImgEntity>() {

            @Override
            public String getImagePath(ImgEntity s) {
                return s.getImgPath();
            }

            @Override
            public void removeImage(ImgEntity s, int position) {
            }
        }).canDelete(false).show(getSupportFragmentManager());
    }

    @Override
    public void delImgSucc(int position) {

    }

    @Override
    public void uploadImgSucc(ArrayList<ImgEntity> result) {
    }

    @Override
    public void obtainPestDetailSucc(PestSaveEntity result) {

    }

    @Override
    public void addPestSucc(IndentifyRecordSaveEntity result, HashMap<String, Object> reqMap) {
    }
}
