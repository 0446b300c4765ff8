/*
 * Callbacks delivering a loaded biology detail entity or a failure message.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.BiologyDetailEntity;

public interface BiologyDetailView {

    void biologyDetailSucc(BiologyDetailEntity entity);

    void biologyDetailFail(String message);
}
