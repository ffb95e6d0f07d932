/*
 * Shows a dialog that lists every stored classify entry under a fixed header row, over a blurred
 * copy of the home background image. The list data is loaded from ClassifyDaoMgr once in onCreate.
 * A row tap is forwarded as its ListView position to the listener set through
 * setOnClickBottomListener.
 */
package com.ralrilor.app.noxmemory.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.dao.ClassifyDaoMgr;
import com.ralrilor.app.noxmemory.common.dao.bean.ClassifyBean;
import com.ralrilor.app.noxmemory.ui.home.adapter.HomeSelectAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyCustomDialog extends AlertDialog {
    private ListView listView;
    private List<ClassifyBean> classifies;
    private HomeSelectAdapter adapter;
    private View headerView;
    private Context context;
    public OnItemClickListener onItemClickListener;

    /**
     * Returns this dialog so the setter can be chained, e.g. new
     * MyCustomDialog(ctx).setOnClickBottomListener(l).show().
     */
    public MyCustomDialog setOnClickBottomListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public MyCustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        listView = findViewById(R.id.list_select);
        // Queried when onCreate runs, on the dialog's first show, so entries added later are not
        // listed in this instance.
        classifies = ClassifyDaoMgr.queryAll();
        headerView =  LayoutInflater.from(context).inflate(R.layout.home_select_item_header, null);
        adapter = new HomeSelectAdapter(context, classifies);
        // Adding the header before setAdapter keeps it valid on older platform versions that
        // reject later headers; ListView then counts it as position 0, so the entry at list index
        // i arrives as position i + 1.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // The position includes the header, so the listener sees 0 when the header row
                    // itself is tapped.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The same image serves as placeholder and error image, so the unblurred background shows
        // while loading or on failure; the blur radius is 20.
        Glide.with(context)
                .load( R.mipmap.home_bg)
                .dontAnimate()
                .error(R.mipmap.home_bg)
                .placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
