/*
 * Wires the activity's rv_service field to the view with that id, and clears it again on unbind.
 * The one-argument constructor searches the window's decor view.
 */
package com.prilevo.plantpro.ui.plantservice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevo.plantpro.R;

public class PlantServicesActivity_ViewBinding implements Unbinder {
    private PlantServicesActivity target;

    public PlantServicesActivity_ViewBinding(PlantServicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlantServicesActivity_ViewBinding(PlantServicesActivity target, View source) {
        this.target = target;

        target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlantServicesActivity target = this.target;
        // Unbinding works only once: target is nulled here, so a second call hits this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_service = null;
    }
}
