/*
 * Callback delivering a list of warning entries plus a refresh flag.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.WarnEntity;

import java.util.List;

/**
 * 预警历史view
 */

public interface WarnHistoryView {

    void resultSucc(List<WarnEntity> identifies, boolean isRefresh);
}
