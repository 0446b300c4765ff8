/*
 * Callbacks returning warning detail on success, or a failure message.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.WarnDetailEntity;

public interface WarnDetailView {

    void baikeSucc(WarnDetailEntity entity);
    void baikeFail(String msg);
}
