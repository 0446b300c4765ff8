/*
 * Callbacks returning update info on success, or a failure message.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.UpdateEntity;

public interface UpdateView {
    void updateSuc(UpdateEntity entity);
    void updateFail(String msg);
}
