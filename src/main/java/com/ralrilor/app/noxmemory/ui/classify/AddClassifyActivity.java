/*
 * Collects a new category name typed into the header edit box and returns it to the caller as an
 * activity result. The header confirm button checks the text, puts it in the "addClassifyName"
 * extra with result code 3 and closes, so the caller must match that code to read the name.
 */
package com.ralrilor.app.noxmemory.ui.classify;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.base.BaseActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AddClassifyActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_classify);
        ButterKnife.bind(this);
        setHeadImage(getHeadLeft(), R.mipmap.icon_back, 0)
                .setHeadText(getHeadRight(), R.string.confirm)
                .setEditVISIBLE();
        // Caps the name at 14 characters, and longer input is cut off as it is typed.
        getHeaderEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        getHeadRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast and keeps the screen open, so no result is set.
                if (StringUtils.isEmpty(getHeaderEdit().getText().toString())){
                    ToastUtils.showShort(getResources().getString(R.string.please_fill_in_the_classification));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("addClassifyName", getHeaderEdit().getText().toString());
                setResult(3,intent);
                finish();
            }
        });
        // Blurs the home background with radius 20, using the same image as placeholder and error
        // fallback.
        Glide.with(this)
                .load(R.mipmap.home_bg)
                .dontAnimate()
                .error(R.mipmap.home_bg)
                .placeholder(R.mipmap.home_bg)
                .transform(new BlurTransformation(20))
                .into((ImageView) findViewById(R.id.call_bg));
        // The keyboard is requested 200 ms after creation through the edit box's message queue
        // rather than directly in onCreate.
        getHeaderEdit().postDelayed(() -> showKeyboard(),200);
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        KeyboardUtils.showSoftInput(getHeaderEdit());
    }
}
