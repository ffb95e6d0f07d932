package com.ralrilor.app.noxmemory.ui.home.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.data.entity.response.GuideVideoResponse;
import com.ralrilor.app.noxmemory.utils.GlideUtils;

import java.util.List;

/**
 * Two-column list of guide videos; only the play button reports child clicks.
 */
public class GuideVideoAdapter extends BaseQuickAdapter<GuideVideoResponse.ListBean, BaseViewHolder> {

  public GuideVideoAdapter(List<GuideVideoResponse.ListBean> data) {
    super(R.layout.item_guide_video_list, data);
  }

  @Override public void convert(BaseViewHolder helper, GuideVideoResponse.ListBean item) {
    RelativeLayout rl_root=helper.getView(R.id.rl_root);
    RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams) rl_root.getLayoutParams();
    // Even positions get a 16dp left margin and odd ones a 16dp right margin, giving outer padding
    // per column; the other side is reset for recycled holders. indexOf returns the first equal
    // item, so duplicates share a side.
    if(getData().indexOf(item)%2==0){
      layoutParams.leftMargin= ConvertUtils.dp2px(16);
      layoutParams.rightMargin=0;
    }else{
      layoutParams.leftMargin=0;
      layoutParams.rightMargin=ConvertUtils.dp2px(16);
    }
    rl_root.setLayoutParams(layoutParams);

    ImageView image = helper.getView(R.id.iv);


    List<GuideVideoResponse.ListBean.AssistantMappingVoListBean> assistantMappingVoList = item.getAssistantMappingVoList();
    if (assistantMappingVoList == null || assistantMappingVoList.isEmpty()) {
      // An empty list clears the label so a recycled row does not show the previous item's text.
      helper.setText(R.id.tv_label, "");
    } else {
      helper.setText(R.id.tv_label, assistantMappingVoList.get(0).getAssistantLanguageTitle());
    }

    GlideUtils.loadNetworkImage(getContext(),image, item.getAssistantIcon(), 9);

    addChildClickViewIds(R.id.iv_play);
  }
}
