/*
 * Full-screen promotional dialog fragment with a title, main text, sub text and three actions
 * (close icon, confirm button, upgrade link) over a rounded background image. Text fields come
 * from the constructor and are written to the saved-state Bundle. When the fragment is recreated
 * through the no-argument constructor, onCreate reads them back. onCreateView binds them to the
 * layout and wires each action to dismiss first and then call the matching HandleEventListener
 * method. onResume stretches the window to the whole screen.
 */
package com.ralrilor.app.noxmemory.ui.views.commondialog;

import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;

import java.util.Objects;

public class BaseAdsDialog extends BaseDialogFragment {

    /**
     * Returned by getFragmentTag.
     */
    public static final String TAG = BaseAdsDialog.class.getSimpleName();

    private String title;//标签
    private String sureText;
    private String goVipText;
    private Spanned spannedContent;
    private String content;
    private String subContent;
    /**
     * When false, onCreateView hides the confirm button with GONE, so it takes no space.
     */
    private boolean showSure;
    /**
     * Not written to the Bundle, so after recreation it is null and each action only dismisses the
     * dialog.
     */
    private HandleEventListener listener;

    public BaseAdsDialog(String title, Spanned spanedStr, String content, String subContent,
                         String sureText, String goVipText, boolean showSure, HandleEventListener listener) {
        this.title = title;
        this.sureText = sureText;
        this.goVipText = goVipText;
        this.spannedContent = spanedStr;
        this.content = content;
        this.subContent = subContent;
        this.showSure = showSure;
        this.listener = listener;
    }

    /**
     * Used when the system recreates the fragment; onCreate then fills the fields from the saved
     * Bundle.
     */
    public BaseAdsDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            sureText = savedInstanceState.getString("sureText");
            goVipText = savedInstanceState.getString("goVipText");
            CharSequence spanned = savedInstanceState.getCharSequence("spannedContent");
            // getCharSequence returns a plain CharSequence, so it is wrapped in a SpannedString to
            // fit the Spanned field; a missing key stays null.
            spannedContent = spanned != null ? new SpannedString(spanned) : null;
            content = savedInstanceState.getString("content");
            subContent = savedInstanceState.getString("subContent");
            showSure = savedInstanceState.getBoolean("showSure");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("sureText", sureText);
        outState.putString("goVipText", goVipText);
        // Stored with putCharSequence so spans can be kept, matching the getCharSequence read in
        // onCreate.
        outState.putCharSequence("spannedContent", spannedContent);
        outState.putString("content", content);
        outState.putString("subContent", subContent);
        outState.putBoolean("showSure", showSure);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background and rounded
        // image show instead of the default dialog frame.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the content do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_ads, container, false);

        TextView resetTitle = v.findViewById(R.id.tv_title);
        resetTitle.setText(title);
        TextView tvContent1 = v.findViewById(R.id.tv_content1);
        // Plain content wins: if both spannedContent and content are set, the second setText
        // replaces the spanned text. If neither is set, the layout's own text stays.
        if (spannedContent != null) {
            tvContent1.setText(spannedContent);
        }
        if (content != null) {
            tvContent1.setText(content);
        }
        ((TextView) v.findViewById(R.id.tv_content2)).setText(subContent);

        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
        TextView tvSureSet = v.findViewById(R.id.tv_sure);
        tvSureSet.setText(sureText);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismissAllowingStateLoss does not throw when state was already saved; the
                // callback runs only after dismissal starts.
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.cancel();
            }
        });
        tvSureSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.sure();
            }
        });
        TextView tvGoVip = v.findViewById(R.id.tv_go_vip);
        tvGoVip.setText(goVipText);
        tvGoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.goVip();
            }
        });
        ImageView ivBg = v.findViewById(R.id.iv_bg);
        // The corner radius is 3dp converted to pixels, e.g. 6px on a screen with density 2.
        Glide.with(getContext()).load(R.mipmap.bg_ads_dialog).apply(new RequestOptions().transforms(new RoundedCorners(ConvertUtils.dp2px(3)))).into(ivBg);

        if (!showSure) {
            tvSureSet.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, once the dialog window exists; MATCH_PARENT on both axes
        // makes the transparent window cover the screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Callbacks for the three actions. Each one is called after the dialog is dismissed.
     */
    public interface HandleEventListener {
        void cancel();

        void sure();

        void goVip();
    }
}
