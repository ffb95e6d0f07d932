/*
 * Shows the six repeat choices as a list over a blurred background, preselects the one passed in,
 * and returns the tapped choice to the caller. Each list item is an Integer equal to its own
 * index, built by buildRepeatTypes and drawn by RepeatTypeCell. A tap marks the row, sends its
 * position back in the "event_repeat_type" extra with result code 3, and closes the screen.
 */
package com.ralrilor.app.noxmemory.ui.holiday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnAdapter;
import com.ralrilor.app.noxmemory.ui.base.adapter.ComnHolder;
import com.ralrilor.app.noxmemory.ui.base.adapter.OnItemViewClickListener;
import com.ralrilor.app.noxmemory.ui.cells.RepeatTypeCell;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SelectRepeatTypeActivity extends BaseActivity {

    @BindView(R.id.classify_list)
    RecyclerView classifyList;
    private ComnAdapter<Integer> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repeat_type);
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back, 0).setHeadText(getHeadMiddle(), R.string.repeat_one_year);
        // The same image serves as load source, error image and placeholder, so the background is
        // the home image in every case, blurred with radius 20.
        Glide.with(this).load(R.mipmap.home_bg).dontAnimate()
                .error(R.mipmap.home_bg)
                .placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));

        classifyList.setLayoutManager(new LinearLayoutManager(this));
        classifyList.setItemAnimator(new DefaultItemAnimator());
        // When the caller passes no "event_repeat_type" extra, index 5, the last of the six
        // entries, starts selected.
        classifyList.setAdapter(adapter = new ComnAdapter<>(buildRepeatTypes())
                .registCell(new RepeatTypeCell()).markSelect(getIntent().getIntExtra("event_repeat_type", 5))
                .setOnItemViewClickListener(new OnItemViewClickListener() {
                    @Override
                    public void onViewClick(View view, int position, ComnHolder holder) {
                        adapter.markSelect(position);
                        // If nothing is selected after marking, the tap ends here without a result
                        // and the screen stays open.
                        if (adapter.getCurSelect() == null) return;
                        Intent intent = new Intent();
                        // The position works as the repeat value because the list holds i at index
                        // i; tapping the third row returns 2.
                        intent.putExtra("event_repeat_type", position);
                        setResult(3, intent);
                        finish();
                    }
                }));
    }

    /**
     * Returns [0, 1, 2, 3, 4, 5]; changing the count also changes which entry the default index 5
     * points at.
     */
    private List<Integer> buildRepeatTypes() {
        List<Integer> datas = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            datas.add(i);
        }
        return datas;
    }
}
