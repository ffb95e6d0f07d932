/*
 * Shows every category returned by CatalogDaoMgr.queryListAll for picking, and passes the caller's
 * current choice from the "eventCatalogID" extra to the adapter. Tapping a row returns that row's
 * id under the same extra with result code 2 and closes the screen. Unlike ClassifyActivity, it
 * offers no adding or editing, and the tap listener is always attached.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.classify.adapter.ClassifySelectAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeSelectClassifyActivity extends BaseActivity {

  @BindView(R.id.classify_list)
  RecyclerView classifyList;

  private List<CatalogEvent> catalogs = new ArrayList<>();
  private ClassifySelectAdapter adapter;
  private String eventCatalogId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_select_classify);
    ButterKnife.bind(this);
    setHeadImage(getHeadLeft(), R.mipmap.icon_close,0)
            .setHeadText(getHeadMiddle(), R.string.all_categories);
    // This value is null when the caller sends no extra, and it is only handed to
    // ClassifySelectAdapter.
    eventCatalogId = getIntent().getStringExtra("eventCatalogID");
    // Loading must come before setupAdapter so the adapter wraps the queried list, and
    // setupAdapter must come before the listener is set below, because adapter is null until then.
    loadCatalogs();
    setupAdapter();
    Glide.with(this)
            .load(R.mipmap.home_bg)
            .dontAnimate()
            .error(R.mipmap.home_bg)
            .placeholder(R.mipmap.home_bg)
            .transform(new BlurTransformation(20))
            .into((ImageView) findViewById(R.id.call_bg));
    adapter.setOnItemClickListener(new ClassifySelectAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        Intent intent = new Intent();
        // The id is read by position from the same list the adapter shows.
        intent.putExtra("eventCatalogID",catalogs.get(position).getId());
        setResult(2, intent);
        finish();
      }
    });
  }

  private void setupAdapter() {
    adapter = new ClassifySelectAdapter(this, catalogs, eventCatalogId);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    classifyList.setLayoutManager(layoutManager);
    classifyList.setItemAnimator(new DefaultItemAnimator());
    classifyList.setAdapter(adapter);
  }

  private void loadCatalogs() {
    catalogs = CatalogDaoMgr.queryListAll();
  }
}
