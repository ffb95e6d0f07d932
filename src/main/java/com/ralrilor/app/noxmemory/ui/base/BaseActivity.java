package com.ralrilor.app.noxmemory.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.ComnTitle;
import com.ralrilor.app.noxmemory.ui.views.DrawableTextView;

/**
 * Puts every screen's layout under a title bar (left, middle and right slots). The bar stays
 * hidden until the screen asks for one of its slots.
 */
public class BaseActivity extends AppCompatActivity {
    public ComnTitle comnTitle;

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        comnTitle = root.findViewById(R.id.base_title);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
        super.setContentView(root);
    }

    public ComnTitle getComnTitle() {
        comnTitle.setVisibility(View.VISIBLE);
        return comnTitle;
    }

    public DrawableTextView getHeadLeft() {
        return getComnTitle().getHeadLeft();
    }

    public DrawableTextView getHeadMiddle() {
        return getComnTitle().getHeadMiddle();
    }

    public DrawableTextView getHeadRight() {
        return getComnTitle().getHeadRight();
    }

    public ComnTitle setHeadImage(DrawableTextView textView, @DrawableRes int imageId, int pos) {
        return getComnTitle().setHeadImage(textView, imageId, pos);
    }

    public ComnTitle setHeadText(TextView textView, @StringRes int textId) {
        return getComnTitle().setHeadText(textView, textId);
    }

    public ComnTitle setHeadText(TextView textView, String text) {
        return getComnTitle().setHeadText(textView, text);
    }
}
