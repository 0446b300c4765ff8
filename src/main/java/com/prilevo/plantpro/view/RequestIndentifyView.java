/*
 * Callback delivering a list of identification entries plus a refresh flag.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.IndentifyEntity;

import java.util.List;

/**
 * 会诊
 */

public interface RequestIndentifyView {
    void resultSucc(List<IndentifyEntity> identifies, boolean isRefresh);
}
