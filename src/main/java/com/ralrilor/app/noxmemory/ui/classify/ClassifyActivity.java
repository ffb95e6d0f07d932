/*
 * Lists the user's categories and lets them be added or edited through two child screens, or, when
 * started with an "eventCatalogID" extra, lets the user pick one. The list is loaded from
 * CatalogDaoMgr and the same list object is shared with ClassifyAdapter, so later refreshes clear
 * and refill it in place. Child screens report back only through result codes: 3 carries a new
 * name to insert, and 4 means edits were saved and the list must be reloaded. A pick returns the
 * chosen id with result code 2.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;
import com.ralrilor.app.noxmemory.ui.classify.adapter.ClassifyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ClassifyActivity extends BaseActivity {

    @BindView(R.id.classify_list)
    RecyclerView classifyList;

    private List<CatalogEvent> catalogs = new ArrayList<>();
    private ClassifyAdapter    adapter;
    /**
     * Id of the caller's current category. It is null when no extra was sent, and then tapping a
     * row does nothing.
     */
    private String eventCatalogId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_close,0)
                .setHeadImage(getHeadDiffRight(), R.mipmap.icon_header_edit,0)
                .setHeadImage(getHeadRight(), R.mipmap.icon_add,0)
                .setHeadText(getHeadMiddle(), R.string.classification_management);
        eventCatalogId = getIntent().getStringExtra("eventCatalogID");
        // Loading must come before setupRecycler, because the adapter is built around the list
        // object catalogs holds at that moment, and bindItemClick needs that adapter to exist.
        loadCatalogs();
        setupRecycler();
        bindItemClick();
        getHeadRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassifyActivity.this , AddClassifyActivity.class);
                // Request codes 0 and 1 are never checked on return; onActivityResult tells the
                // two child screens apart by result code alone.
                startActivityForResult(intent , 0);
            }
        });

        getHeadDiffRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassifyActivity.this , EditClassifyActivity.class);
                startActivityForResult(intent , 1);
            }
        });
        Glide.with(this)
                .load(R.mipmap.home_bg)
                .dontAnimate()
                .error(R.mipmap.home_bg)
                .placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));
    }

    private void bindItemClick() {
        // Only in pick mode does a row tap return the tapped row's id with result code 2 and close
        // the screen.
        if (null != eventCatalogId) {
            adapter.setOnItemClickListener(new ClassifyAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent();
                    intent.putExtra("eventCatalogID",catalogs.get(position).getId());
                    setResult(2, intent);
                    finish();
                }
            });
        }
    }

    private void setupRecycler() {
        adapter = new ClassifyAdapter(this, catalogs, eventCatalogId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        classifyList.setLayoutManager(layoutManager);
        classifyList.setItemAnimator(new DefaultItemAnimator());
        classifyList.setAdapter(adapter);
    }

    private void loadCatalogs() {
        catalogs = CatalogDaoMgr.queryList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 comes from AddClassifyActivity. A new row gets a 32-character hex id (a
        // UUID with its dashes stripped) and the local user id, and is placed at the end by using
        // the list size as its index; for example, with 5 categories the new one gets index 5.
        if (resultCode == 3){
            String className = data.getStringExtra("addClassifyName");
            CatalogEvent event = new CatalogEvent();
            event.setId(UUID.randomUUID().toString().replace("-",""));
            event.setEvent_catalog_name(className);
            event.setUser_id(MApp.localUserID);
            event.setEvent_catalog_parent_id("2fa8c05e5c092db1b8f16835815e436d");
            event.setEvent_catalog_defualt("");
            event.setEvent_catalog_type(0L);
            event.setEvent_catalog_index((long)catalogs.size());
            CatalogDaoMgr.insert(event);
            // The list is cleared and refilled rather than reassigned, so the adapter keeps
            // pointing at the same list object.
            catalogs.clear();
            List<CatalogEvent> catalogEvents = CatalogDaoMgr.queryList();
            catalogs.addAll(catalogEvents);
            adapter.notifyDataSetChanged();
            DataAnalytics.getInstance().sendEventLog("分类新建成功",new BundleWrapper());
        }else if (resultCode == 4){
            catalogs.clear();
            List<CatalogEvent> catalogEvents = CatalogDaoMgr.queryList();
            catalogs.addAll(catalogEvents);
            adapter.notifyDataSetChanged();
        }
    }
}
