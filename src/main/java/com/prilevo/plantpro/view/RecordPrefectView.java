/*
 * Single callback signalling that certificate measures were saved successfully.
 */
package com.prilevo.plantpro.view;

/**
 * 完善进度处理 接口
 * */
public interface RecordPrefectView {

    void saveCertificateMeasureSucc();
}
