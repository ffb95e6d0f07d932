/*
 * Creates a new sub-catalog or edits an existing one, depending on whether the comn_id extra is
 * empty, and returns the saved catalog's id under comn_id with result code 11. initVariable loads
 * the catalog being edited and the starting icon name. initView fills the name field, builds the
 * icon grid and works out the next sort index. loadData then fills the nine icon choices for the
 * current theme, and it relies on the iconBeans list and adapter that initView creates. Saving
 * rejects an empty trimmed name or one that matches another sub-catalog before writing through
 * CatalogDaoMgr.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.dao.CatalogDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.CatalogEvent;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.NewClassificationBean;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.ui.MApp;
import com.ralrilor.app.noxmemory.ui.adapter.NewClassificationAdapter;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class NewClassificationActivity extends BaseActivity {

    @BindView(R.id.et_classification_name)
    public EditText etClassificationName;
    @BindView(R.id.rv_icon)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_icon_title)
    public TextView tvIconTitle;
    @BindView(R.id.ll)
    public LinearLayout ll;

    public List<NewClassificationBean> iconBeans;
    public NewClassificationAdapter adapter;

    /**
     * From the comn_id extra; null or empty means create mode.
     */
    public String catalogId;

    /**
     * 排序
     */
    public long sortIndex = 0;

    /**
     * Stored as the catalog's category_img_name. It starts as icon_money, becomes the edited
     * catalog's icon name in edit mode, and changes on each grid tap.
     */
    public String selectedIconName = "";

    public boolean isNewCatalog;

    /**
     * Stays null in create mode; isNameDuplicate uses it to skip the catalog's own entry when
     * editing.
     */
    public CatalogEvent editingCatalog;

    /**
     * Snapshot of the sub-catalogs taken once in initView, used for the sort index and the
     * duplicate check and not refreshed afterwards.
     */
    public List<CatalogEvent> catalogList;

    /**
     * Passing an empty catalogId opens the screen in create mode.
     */
    public static void launcherAty(Activity mActivity, int requestCode, String catalogId) {
        Intent intent = new Intent(mActivity, NewClassificationActivity.class);
        intent.putExtra("comn_id", catalogId);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_classification;
    }

    /**
     * Rebuilds the nine choices from scratch: theme type 2 uses the _tb images and any other theme
     * the _tw images. The icon names are the same in both sets, so the current selection carries
     * over a theme change.
     */
    @Override
    public void loadData() {
        iconBeans.clear();
        if (ComnUtil.getThemeType(this) == 2) {
            iconBeans.add(createIconBean(R.mipmap.icon_money_tb, "icon_money"));
            iconBeans.add(createIconBean(R.mipmap.icon_education_tb, "icon_education"));
            iconBeans.add(createIconBean(R.mipmap.icon_oil_tb, "icon_oil"));
            iconBeans.add(createIconBean(R.mipmap.icon_move_tb, "icon_move"));
            iconBeans.add(createIconBean(R.mipmap.icon_invoice_tb, "icon_invoice"));
            iconBeans.add(createIconBean(R.mipmap.icon_service_tb, "icon_service"));
            iconBeans.add(createIconBean(R.mipmap.icon_life_tb, "icon_life"));
            iconBeans.add(createIconBean(R.mipmap.icon_shopping_tb, "icon_shopping"));
            iconBeans.add(createIconBean(R.mipmap.icon_game_tb, "icon_game"));
        } else {
            iconBeans.add(createIconBean(R.mipmap.icon_money_tw, "icon_money"));
            iconBeans.add(createIconBean(R.mipmap.icon_education_tw, "icon_education"));
            iconBeans.add(createIconBean(R.mipmap.icon_oil_tw, "icon_oil"));
            iconBeans.add(createIconBean(R.mipmap.icon_move_tw, "icon_move"));
            iconBeans.add(createIconBean(R.mipmap.icon_invoice_tw, "icon_invoice"));
            iconBeans.add(createIconBean(R.mipmap.icon_service_tw, "icon_service"));
            iconBeans.add(createIconBean(R.mipmap.icon_life_tw, "icon_life"));
            iconBeans.add(createIconBean(R.mipmap.icon_shopping_tw, "icon_shopping"));
            iconBeans.add(createIconBean(R.mipmap.icon_game_tw, "icon_game"));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The bean is marked selected only when its name equals selectedIconName, which is how the
     * stored icon is highlighted on load.
     */
    public final NewClassificationBean createIconBean(int imgResId, String iconName) {
        boolean select = selectedIconName.equals(iconName);
        NewClassificationBean bean = new NewClassificationBean();
        bean.setIconRes(imgResId);
        bean.setSelect(select);
        bean.setIconName(iconName);
        return bean;
    }

    @Override
    public void initListener() {
        NoxClickUtils.applyGlobalDebouncing(getHeadLeft(), v -> finish());
        // Save: an empty trimmed name shows a toast and stops here; a name that clashes with
        // another sub-catalog is reported by isNameDuplicate and nothing is saved.
        NoxClickUtils.applyGlobalDebouncing(getHeadRight(), v -> {
            //保存，需要将状态返回到上个页面
            String classificationName = etClassificationName.getText().toString().trim();
            if (TextUtils.isEmpty(classificationName)) {
                ToastUtils.showShort(getString(R.string.new_classification_null));
                return;
            }

            if (isNewCatalog) {
                if (!TextUtils.isEmpty(classificationName)) {
                    boolean temp = isNameDuplicate(classificationName);
                    if (!temp) {
                        CatalogEvent catalog = new CatalogEvent();
                        // A random UUID with the dashes removed gives a 32-character hex id.
                        catalog.setId(UUID.randomUUID().toString().replace("-", ""));
                        catalog.setEvent_catalog_name(classificationName);
                        catalog.setUser_id(MApp.localUserID);
                        //当前为二级分类，因此直接赋值为父类型的一级分类id
                        catalog.setEvent_catalog_parent_id("2fa8c05e5c092db1b8f16835815e436d");
                        catalog.setEvent_catalog_defualt("");
                        catalog.setEvent_catalog_type(0L);
                        catalog.setEvent_catalog_index(sortIndex);
                        catalog.setCategory_img_name(selectedIconName);
                        catalog.setCreate_time(new Date());
                        catalog.setUpdate_time(new Date());
                        // After the insert, the new id goes back under comn_id, and
                        // EditClassificationActivity appends that catalog because its addMode is
                        // true.
                        CatalogDaoMgr.insert(catalog);
                        Intent intent = new Intent();
                        intent.putExtra("comn_id", catalog.getId());
                        setResult(11, intent);
                        finish();
                    }
                }
                DataAnalytics.getInstance().sendEventLog("category_success_new", new BundleWrapper());
            } else {
                if (!TextUtils.isEmpty(classificationName)) {
                    boolean temp = isNameDuplicate(classificationName);
                    if (!temp) {
                        // Edit mode changes the loaded catalog in place and writes it back through
                        // CatalogDaoMgr.insert with its existing id.
                        editingCatalog.setEvent_catalog_name(classificationName);
                        editingCatalog.setCategory_img_name(selectedIconName);
                        editingCatalog.setUpdate_time(new Date());
                        CatalogDaoMgr.insert(editingCatalog);
                        Intent intent = new Intent();
                        intent.putExtra("comn_id", editingCatalog.getId());
                        setResult(11, intent);
                        finish();
                        DataAnalytics.getInstance().sendEventLog("category_success_edit", new BundleWrapper());
                    }
                }
            }
        });

        // Leaves exactly one bean selected, the tapped one, and keeps selectedIconName in step
        // with it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startSound(4);
            for (int i = 0; i < iconBeans.size(); i++) {
                if (position == i) {
                    iconBeans.get(i).setSelect(true);
                    selectedIconName = iconBeans.get(i).getIconName();
                } else {
                    iconBeans.get(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
        });

        etClassificationName.setOnEditorActionListener((v, actionId, event) -> {
            try {
                // An Enter key event is consumed; other editor actions return false and get their
                // default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
    }


    /**
     * Hides the soft keyboard using the decor view's window token; called from onPause.
     */
    public void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void initVariable() {
        catalogId = getIntent().getStringExtra("comn_id");
        // TextUtils.isEmpty treats null and "" alike, and EditClassificationActivity passes "" for
        // create.
        isNewCatalog = TextUtils.isEmpty(catalogId);
        selectedIconName = "icon_money";
        if (!isNewCatalog) {
            // Edit mode loads the stored catalog so its name and icon can be shown and saved back.
            editingCatalog = CatalogDaoMgr.listOne(catalogId);
            // finish() does not return, so a null catalog must return before the getter on the
            // next line.
            if (editingCatalog == null) {
                finish();
                return;
            }
            // The stored icon name replaces the icon_money default so the grid highlights it.
            selectedIconName = editingCatalog.getCategory_img_name();
        }
    }

    @Override
    public void initView() {
        // The stored name fills the field with the cursor at its end; a null name becomes "".
        if (!isNewCatalog && editingCatalog != null) {
            String catalog = editingCatalog.getEvent_catalog_name();
            if (catalog == null) {
                catalog = "";
            }
            etClassificationName.setText(catalog);
            try {
                etClassificationName.setSelection(catalog.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The field is focused and the soft keyboard shown 150 ms after initView rather than at
        // once.
        new Handler().postDelayed(() -> {
            etClassificationName.setFocusable(true);
            etClassificationName.setFocusableInTouchMode(true);
            etClassificationName.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            //noinspection ConstantConditions
            inputManager.showSoftInput(etClassificationName, 0);
        }, 150);

        iconBeans = new ArrayList<>();
        adapter = new NewClassificationAdapter(iconBeans);
        // Six columns, so the nine icons fill two rows: six in the first and three in the second.
        recyclerView.setLayoutManager(new GridLayoutManager(NewClassificationActivity.this, 6));
        recyclerView.setAdapter(adapter);

        setHeadText(getHeadLeft(), getString(R.string.cancel));
        setHeadText(getHeadMiddle(), isNewCatalog ? getString(R.string.new_classification) : getString(R.string.edit_classification));
        setHeadText(getHeadRight(), getString(R.string.finish));
        getHeadLeft().setTextSize(14);
        getHeadRight().setTextSize(14);

        // The next sort index is one more than that of the last catalog in the snapshot, for
        // example 4 gives 5, or 0 when there are no sub-catalogs.
        catalogList = CatalogDaoMgr.querySonList();
        if (catalogList == null || catalogList.size() == 0) {
            sortIndex = 0;
        } else {
            sortIndex = catalogList.get(catalogList.size() - 1).getEvent_catalog_index() + 1;
        }

        // With a cap of 12, the name fits up to 12 other characters or 6 CJK characters.
        etClassificationName.setFilters(new InputFilter[]{new NameLengthFilter(12)});
    }

    /**
     * Leaving the screen closes the keyboard opened by the delayed focus in initView.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeKeybord(NewClassificationActivity.this);
    }

    /**
     * Dark theme: white text, dark backgrounds and a light hint colour for the name field.
     */
    @Override
    public void themeBlack() {
        super.themeBlack();
        int color = getResColor(R.color.white);
        getHeadRight().setTextColor(color);
        getHeadLeft().setTextColor(color);
        getHeadMiddle().setTextColor(color);
        tvIconTitle.setTextColor(color);
        ll.setBackgroundResource(R.color.color_121214);
        etClassificationName.setBackgroundResource(R.drawable.shape_color_252525_c6dp);
        etClassificationName.setHintTextColor(getResColor(R.color.white_2));
        etClassificationName.setTextColor(color);
    }

    /**
     * Light theme: dark text, light backgrounds and a grey hint colour for the name field.
     */
    @Override
    public void themeWhite() {
        super.themeWhite();
        int color = getResColor(R.color.color_121214);
        getHeadRight().setTextColor(color);
        getHeadLeft().setTextColor(color);
        getHeadMiddle().setTextColor(color);
        tvIconTitle.setTextColor(color);
        ll.setBackgroundResource(R.color.color_F5F6F8);
        etClassificationName.setBackgroundResource(R.drawable.shape_white_6dp);
        etClassificationName.setHintTextColor(getResColor(R.color.color_999999));
        etClassificationName.setTextColor(color);
    }

    /**
     * 判断名称是否和已存在的分类重复
     */
    public final boolean isNameDuplicate(String newName) {
        if (catalogList == null || catalogList.size() == 0) {
            return false;
        } else {
            for (CatalogEvent o : catalogList) {
                if (!(editingCatalog != null && TextUtils.equals(o.getId(), editingCatalog.getId()))
                        && TextUtils.equals(o.getEvent_catalog_name(NewClassificationActivity.this), newName)) {
                    ToastUtil.showShort(NewClassificationActivity.this, R.string.classify_name_repeat);
                    return true;
                }
            }
            return false;
        }
    }
}
