/*
 * Shows popups from the XPopup and pickerview libraries, configured from the DialogBuilder held in
 * mBuilder. Callers get a builder from getInstance, set it up, call bulid and then call one show
 * method. Many of these methods copy the builder's dismiss, back-press and soft-input flags into a
 * new XPopup.Builder and then show a custom popup or a list popup. The list methods turn each item
 * into a label through the listener and map the chosen index back to the original item. The date
 * methods build a time picker whose visible columns follow the DateType, and they pass the picked
 * date back as a formatted string.
 */
package com.cydanix.baselibrary.util.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.base.DateType;
import com.cydanix.baselibrary.util.DateUtils;
import com.cydanix.baselibrary.util.dialog.custom.CustomBottomPopup;
import com.cydanix.baselibrary.util.dialog.custom.CustomPopup;
import com.cydanix.baselibrary.util.dialog.custom.DefaultCenterPopup;
import com.cydanix.baselibrary.util.dialog.custom.DefaultLoadingPopup;
import com.cydanix.baselibrary.util.dialog.listener.DateListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogDropDownListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogListSelectListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.cydanix.baselibrary.util.dialog.listener.DialogOnlyComfirmListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogUtils {
    /**
     * This builder is shared with the caller, not copied, so the changes showAutoDismissDialog
     * makes also apply to later dialogs.
     */
    DialogBuilder mBuilder;

    /**
     * 单按钮确定监听
     */
    public interface OnOneBtnClickListener extends DialogListener {
        void onComfirm(BasePopupView view);

        @Override
        default void onClickListener(BasePopupView popupView) {
            onComfirm(popupView);
        }
    }

    protected DialogUtils(DialogBuilder builder) {
        this.mBuilder = builder;
    }

    /**
     * Entry point: returns a fresh builder, and calling bulid on it later wraps it in a
     * DialogUtils.
     */
    public static DialogBuilder getInstance(Context context){
        return new DialogBuilder(context);
    }

    public BasePopupView showCenterDialog(){
        // A layout set through setLayoutId takes precedence over the default title-and-content
        // popup.
        if(mBuilder.getLayoutId() != 0){
            return showCustomCenterDialog();
        }
        return new XPopup.Builder(mBuilder.getContext())
                .popupAnimation(mBuilder.getPopupAnimation() == null ? PopupAnimation.ScaleAlphaFromCenter:mBuilder.getPopupAnimation())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .asCustom(new DefaultCenterPopup(mBuilder))
                .show();
    }

    /**
     * Uses the same flags and animation fallback as the center dialog, so by default the loading
     * popup can be closed by an outside touch or by back.
     */
    public BasePopupView showLoadingDialog(){
        return new XPopup.Builder(mBuilder.getContext())
                .popupAnimation(mBuilder.getPopupAnimation() == null ? PopupAnimation.ScaleAlphaFromCenter:mBuilder.getPopupAnimation())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .asCustom(new DefaultLoadingPopup(mBuilder))
                .show();
    }

    public BasePopupView showCustomCenterDialog(){
        return new XPopup.Builder(mBuilder.getContext())
                .popupAnimation(mBuilder.getPopupAnimation() == null ? PopupAnimation.ScaleAlphaFromCenter:mBuilder.getPopupAnimation())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .asCustom(new CustomPopup(mBuilder))
                .show();
    }

    /**
     * Unlike the center dialogs, this one does not pass on the builder's popupAnimation.
     */
    public BasePopupView showBottomDialog(){
        return new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .asCustom(new CustomBottomPopup(mBuilder))
                .show();
    }

    public void showAutoDismissDialog(String msg,DialogOnlyComfirmListener listener){
        // Locks the builder to a toast layout that cannot be dismissed before it is shown; these
        // settings stay on mBuilder afterwards.
        mBuilder.setCanDismiss(false)
                .setBackPressedDismiss(false)
                .setLayoutId(R.layout.dialog_toast_layout, new DialogConvert() {
            @Override
            public void convertView(ViewHolder holder, BasePopupView popupView) {
                TextView content = holder.getView(R.id.tv_content);
                // The convert captures msg and writes it into the layout's content view.
                content.setText(msg);
            }
        });
        new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .asCustom(new CustomPopup(mBuilder))
                .show()
                .delayDismissWith(1500, new Runnable() {
                    @Override
                    public void run() {
                        listener.comfirm();
                    }
                });
    }


    /**
     * Each item's label comes from listener.getShowName; a dimension resource caps the list
     * height, and the rows use a custom item layout.
     */
    public <T> BasePopupView showBottomListDialog(ArrayList<T> dataList, final DialogListSelectListener listener){
        String[] ss = new String[dataList.size()];
        for(int i = 0;i<dataList.size();i++){
            String showName = listener.getShowName(dataList.get(i));
            // Null or empty labels become an empty string, so the list never holds null entries.
            if(TextUtils.isEmpty(showName)){
                showName = "";
            }
            ss[i] = showName;
        }
        return new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .maxHeight(mBuilder.getContext().getResources().getDimensionPixelOffset(R.dimen.dp750_500))
                .asBottomList(mBuilder.getTitle(), ss,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The clicked position indexes dataList directly, so the list must
                                // keep the same order and size while the popup is open.
                                listener.onSelect(dataList.get(position));
                            }
                        }).bindItemLayout(R.layout.item_bottom_adapter).show();
    }

    /**
     * Works like the bottom list but is centered, and it has no empty-label substitution or height
     * cap; labels go in exactly as they are returned.
     */
    public <T> BasePopupView showCenterListDialog(List<T> dataList, final DialogListSelectListener listener){
        String[] ss = new String[dataList.size()];
        for(int i = 0;i<dataList.size();i++){
            ss[i] = listener.getShowName(dataList.get(i));
        }
        return new XPopup.Builder(mBuilder.getContext())
                .dismissOnTouchOutside(mBuilder.isCanDismiss())
                .autoOpenSoftInput(mBuilder.isAutoOpenSoftInput())
                .dismissOnBackPressed(mBuilder.isBackPressedDismiss())
                .asCenterList(mBuilder.getTitle(), ss,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                listener.onSelect(dataList.get(position));
                            }
                        })
                .show();
    }

    /**
     * Builds a drop-down list from the item labels with no icons; it applies none of the builder's
     * dismiss or keyboard flags.
     */
    public <T> BasePopupView dropDownMenu(ArrayList<T> dataList,final DialogDropDownListener listener){
        String[] ss = new String[dataList.size()];
        for(int i = 0;i<dataList.size();i++){
            ss[i] = listener.getShowName(dataList.get(i));
        }
        return new XPopup.Builder(mBuilder.getContext())
                .asAttachList(ss, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                listener.onSelect(dataList.get(position));
                            }
                        })
                .show();
    }

    public void showDateDialog(DateListener listener){
        // Shows a date-only picker with no range limit.
        showDateDialog(DateType.yyyyMMdd,listener,null,null);
    }

    public void showDateAfterDialog(DateListener listener){
        // The range starts at the current moment, since getInstance returns the present time.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // Calendar months count from zero, so the month argument 1 selects the second month of
        // that year; the other fields keep the current time of day.
        calendar2.set(2100,1,1);
        showDateDialog(DateType.yyyyMMdd,listener,calendar,calendar2);
    }

    public void showDateDialog(final DateType dateType, final DateListener listener, Calendar startDate, Calendar endDate){
        // The flags stand for year, month, day, hour, minute and second, in that order; any type
        // not matched below keeps this date-only default.
        boolean[] selects = {true,true,true,false,false,false};
        if(dateType == DateType.yyyyMMdd){
            selects = new boolean[]{true, true, true, false, false, false};
        }else if(dateType == DateType.yyyyMMddHHmm){
            selects = new boolean[]{true, true, true, true, true, false};
        }else if(dateType == DateType.yyyyMMddHHmmss){
            selects = new boolean[]{true, true, true, true, true, true};
        }else if(dateType == DateType.HHmm){
            selects = new boolean[]{false, false, false, true, true, false};
        }else if(dateType == DateType.HHmmss){
            selects = new boolean[]{false, false, false, true, true, true};
        }
        TimePickerBuilder builder = new TimePickerBuilder(mBuilder.getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked Date is formatted with the pattern that dateType carries before it
                // reaches the listener.
                String dateStr = DateUtils.getDateStr(date,dateType.getDatetype());
                listener.select(dateStr);
            }
        }).setType(selects);
        // A range is set only when both ends are given; a single null end means there is no limit.
        if(startDate != null && endDate != null){
            builder.setRangDate(startDate,endDate);
        }
        builder.build().show();
    }

    /**
     * Shows a popup built by the caller as a right-side drawer with a status bar shadow; the
     * builder's flags are not applied.
     */
    public void showRightDrawer(BasePopupView popupView){
        new XPopup.Builder(mBuilder.getContext())
                .popupPosition(PopupPosition.Right)
                .hasStatusBarShadow(true)
                .asCustom(popupView)
                .show();
    }
}
