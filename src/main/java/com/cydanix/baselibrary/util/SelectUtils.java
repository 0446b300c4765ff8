/*
 * Tracks which list positions are selected and reports each change to a SelectListener. In single
 * mode it keeps one index in mPoi, starting at -1. In multi mode it keeps a list of positions that
 * are toggled on and off. setCheck changes the state and fires the callback, while getCheckStatus
 * and getChecked read that state.
 */
package com.cydanix.baselibrary.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SelectUtils {

    public static final int SINGLE_SELECT = 1;
    public static final int MUL_SELECT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectMode{}
    public @SelectMode int mode = SINGLE_SELECT;

    private List<Integer> mSelects = new ArrayList<>();
    private int mPoi = -1;
    private SelectListener mListener;

    public SelectUtils(int mode, SelectListener listener) {
        this.mode = mode;
        mListener = listener;
    }

    public SelectUtils(SelectListener listener) {
        mListener = listener;
    }

    public void setCheck(int position){
        if(mode == SINGLE_SELECT){
            // Choosing the position that is already selected does nothing, so single mode never
            // clears a selection.
            if(mPoi == position){
                //和原来选的一样，是否取消选择判断
                return;
            }
            int temp = mPoi;
            mPoi = position;
            // The first selection reports lastPos -1, because mPoi starts at that value.
            mListener.singleCheckChanged(temp,mPoi);
        }else{
            for(int i = 0;i<mSelects.size();i++){
                // A position that is already present is removed by its index and reported;
                // otherwise it is appended, so each call toggles it.
                if(mSelects.get(i) == position){
                    mSelects.remove(i);
                    mListener.mulCheckChanged(position);
                    return;
                }
            }
            mSelects.add(position);
            mListener.mulCheckChanged(position);
        }
    }

    public boolean getCheckStatus(int position){
        if(mode == SINGLE_SELECT){
            return mPoi == position;
        }else{
            for(Integer i : mSelects){
                if(i == position){
                    return true;
                }
            }
            return false;
        }
    }

    public Integer getChecked(){
        if(mode == SINGLE_SELECT){
            return mPoi;
        }
        return -1;
    }

    /**
     * Returns the live list, so any change the caller makes to it alters the selection state.
     */
    public List<Integer> getCheckList(){
        return mSelects;
    }

    public int getMode(){
        return mode;
    }

    public interface SelectListener{
        void singleCheckChanged(int lastPos, int currentPos);
        void mulCheckChanged(int position);
    }

}
