/*
 * Binds PhotoIndentifyActivity's annotated view fields by looking up each id under a root view,
 * casting it to the field's type and assigning it. unbind releases them.
 */
package com.prilevo.plantpro.ui.indentify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.prilevo.plantpro.R;

public class PhotoIndentifyActivity_ViewBinding implements Unbinder {
    private PhotoIndentifyActivity target;

    public PhotoIndentifyActivity_ViewBinding(PhotoIndentifyActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoIndentifyActivity_ViewBinding(PhotoIndentifyActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if an id is missing or has the wrong type,
        // naming the field in its message.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.iv_takePhoto = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_takePhoto'", ImageView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
        target.tv_picture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tv_picture'", TextView.class);
        target.tv_picture_mode = Utils.findRequiredViewAsType(source, R.id.tv_picture_mode, "field 'tv_picture_mode'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoIndentifyActivity target = this.target;
        // A second unbind call fails here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this binding one-shot before the view fields are nulled.
        this.target = null;

        target.camera = null;
        target.iv_takePhoto = null;
        target.iv_photo = null;
        target.iv_close = null;
        target.iv_animal = null;
        target.tv_picture = null;
        target.tv_picture_mode = null;
        target.tv_text = null;
    }
}
