/*
 * Callback that delivers a single loaded expert detail entity.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.ExpertDetailEntity;

public interface ExpertDetailView {

    void expertDetailSucc(ExpertDetailEntity entity);
}
