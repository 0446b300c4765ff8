/*
 * Shows one plant identification result as a card: the static factory stores the result, its
 * position and an image path in the fragment arguments, onCreateView inflates the card and looks
 * up its views, and onActivityCreated reads the arguments back and fills the card through init. A
 * result that is not empty shows name, species, score and an optional detail link, and an empty
 * one shows the no-result panel instead. The highlight stroke is visible only when this card's
 * position matches the selected position, which is read from the host activity at setup and can
 * later be pushed in through changeSelect.
 */
package com.prilevo.plantpro.ui.indentify.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydanix.baselibrary.util.GlideImageLoadUtils;
import com.cydanix.baselibrary.util.NoDoubleClickListener;
import com.cydanix.baselibrary.widget.rcview.RCRelativeLayout;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.entity.AutoIndentifyEntity;
import com.prilevo.plantpro.ui.indentify.IndentifyResultActivity;
import com.prilevo.plantpro.ui.plantknowledge.PlantKnowledgeDetailActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ItemFragment extends Fragment {

    private static final String POSITION = "position";
    private int position;
    private AutoIndentifyEntity autoIndentifyResult;
    private TextView tv_name;
    private TextView tv_name2;
    private TextView tv_name3;
    private ImageView iv_bialogy_img;
    private TextView tv_text;
    private View rc_stroke;
    private View tv_look_detail;
    private  RCRelativeLayout view;
    private View rl_indentify_info;
    private View rl_indentify_no;
    private RelativeLayout rl_content;
    /**
     * Values travel through the arguments Bundle so the framework can rebuild the fragment with
     * the same data; the entity must therefore be Serializable and is keyed by its canonical class
     * name.
     */
    public static Fragment create(AutoIndentifyEntity autoIndentifyResult,int position,String icon_pic_path) {
       ItemFragment fragment = new ItemFragment();
       Bundle bundle=new Bundle();
       bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyResult);
       bundle.putInt(POSITION, position);
       bundle.putString("imagePath",icon_pic_path);
       fragment.setArguments(bundle);
       return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        view = (RCRelativeLayout) inflater.inflate(R.layout.fragment_item, container,false);
        tv_name = view.findViewById(R.id.tv_name);
        tv_name2 = view.findViewById(R.id.tv_name2);
        tv_name3 = view.findViewById(R.id.tv_name3);
        iv_bialogy_img = view.findViewById(R.id.iv_bialogy_img);
        tv_text = view.findViewById(R.id.tv_bialogy_name);
        rc_stroke = view.findViewById(R.id.rc_stroke);
        tv_look_detail = view.findViewById(R.id.tv_look_detail);
        rl_indentify_info = view.findViewById(R.id.rl_indentify_info);
        rl_indentify_no = view.findViewById(R.id.rl_indentify_no);
       return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, not in onCreate, because init writes to views that exist only
        // after onCreateView; without arguments the card stays unfilled.
        Bundle bundle = getArguments();
        if(bundle!=null){
            autoIndentifyResult= (AutoIndentifyEntity) bundle.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            position=bundle.getInt(POSITION);
            init();
        }
    }

    private void init() {
        // The isEmpty check picks which of the two panels is visible, and the two setVisibility
        // calls in each branch keep exactly one of them shown.
        if(!autoIndentifyResult.isEmpty()){
            rl_indentify_info.setVisibility(View.VISIBLE);
            rl_indentify_no.setVisibility(View.GONE);
            String score=autoIndentifyResult.getScore();
            if(!TextUtils.isEmpty(score)){
                // The score is a fraction turned into a percentage rounded half-up to two places,
                // e.g. "0.87654" gives 87.654, then 87.65, shown as 87.65%; a score that is not a
                // number makes parseDouble throw.
                double scoreRadio= new BigDecimal(Double.parseDouble(score)*100).setScale(2, RoundingMode.HALF_UP).doubleValue() ; ;
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText("相似度："+scoreRadio+"%");
            }else{
                tv_text.setVisibility(View.GONE);
            }
            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
            tv_name3.setText("");
            // The host must be an IndentifyResultActivity or this cast throws; its
            // mCurrentPosition decides whether this card starts highlighted.
            int currentPosition=((IndentifyResultActivity)getActivity()).mCurrentPosition;
            if(position==currentPosition){
                rc_stroke.setVisibility(View.VISIBLE);
            }else{
                rc_stroke.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(autoIndentifyResult.getDiseaseId())){
                tv_look_detail.setVisibility(View.VISIBLE);
            }else{
                tv_look_detail.setVisibility(View.GONE);
            }
            // The listener is attached even when the link is hidden, and it opens the knowledge
            // detail page for the result's disease id.
            tv_look_detail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    PlantKnowledgeDetailActivity.startPlantKnowledgeDetailById(getActivity(),autoIndentifyResult.getDiseaseId());
                }
            });

        }else{
            rl_indentify_info.setVisibility(View.GONE);
            rl_indentify_no.setVisibility(View.VISIBLE);
        }
        // The large picture is loaded in both branches, so an empty result still shows its image.
        GlideImageLoadUtils.loadImage(iv_bialogy_img,autoIndentifyResult.getPic_big());

    }

    /**
     * Applies the same position test as init to a given selection, so the highlight can move
     * between cards without rebuilding them.
     */
    public void changeSelect(int selectPosition) {
        if(position==selectPosition){
            rc_stroke.setVisibility(View.VISIBLE);
        }else{
            rc_stroke.setVisibility(View.GONE);
        }
    }
}
