/*
 * Custom RelativeLayout list row whose look is chosen by a style number read from XML attributes.
 * The constructor reads label text, description text, their sizes and the style number. It then
 * creates the matching CommonItemStyle, which inflates and fills the child views. The order
 * matters because initView reads the fields set by readAttributes.
 */
package com.ralrilor.app.noxmemory.ui.views.commonitemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;

import java.util.Objects;

public class CommonItemView extends RelativeLayout {



    private int styleType;//类型


    private String labelText;//label文本
    private String descriptionText;//描述文本

    private float labelTextSize;
    private float descriptionTextSize;


    private CommonItemStyle style;

    public CommonItemView(Context context) {
        this(context, null, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must run before initStyle, since the style reads these values in initView; without attrs
        // the label and description stay null and show empty.
        readAttributes(context, attrs);

        initStyle();
    }

    /**
     * 解析属性
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Without attrs, the defaults used below apply: style 1, 15sp and 13sp.
        if (attrs == null) {//属性为空，使用默认值后返回
            styleType = 1;
            labelTextSize = ConvertUtils.px2sp(ConvertUtils.sp2px(15));
            descriptionTextSize = ConvertUtils.px2sp(ConvertUtils.sp2px(13));
            return;
        }

        // style 的处理
        TypedArray arr0 = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        // Indices follow the CommonItemView styleable array: 4 style number, 2 label, 0
        // description, 3 label size, 1 description size.
        styleType = arr0.getInteger(4, 1);
        labelText = arr0.getString(2);
        descriptionText = arr0.getString(0);

        // getDimension returns pixels, which are converted back to sp for setTextSize. For
        // example, an 18sp attribute gives 18.
        labelTextSize = ConvertUtils.px2sp(arr0.getDimension(3, ConvertUtils.sp2px(15)));
        descriptionTextSize = ConvertUtils.px2sp(arr0.getDimension(1, ConvertUtils.sp2px(13)));


        arr0.recycle();
    }

    /**
     * 以调用方需要的类型返回当前 style
     */
    private <T extends CommonItemStyle> T getStyle() {
        // Unchecked cast: a caller asking for the wrong style type gets a ClassCastException at
        // the call site.
        return (T) style;
    }


    /**
     * 获取 CommonItemStyle1
     */
    public CommonItemStyle1 getStyle1() {
        return getStyle();
    }


    /**
     * 初始化style
     */
    public final void initStyle() {
        // Style 1 is the only number handled. Any other value leaves style null, and
        // requireNonNull throws NullPointerException with the message below.
        if (styleType == 1) {
            style = new CommonItemStyle1(this);
        }

        Objects.requireNonNull(style, "You must set style in [1].");

        style.initView();
    }

    public float getDescriptionTextSize() {
        return descriptionTextSize;
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getLabelText() {
        return labelText;
    }
}
