/*
 * Wraps every screen's layout. setContentView inflates a base layout, keeps its header, and
 * inflates the screen's own layout into the base content area. Screens then fetch header slots
 * through getHeadView or its shortcuts, which make the slot and the bar visible, and style them
 * with setters that return this for chaining.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.views.DrawableTextView;

/**
 * Puts every screen's layout under a header bar: left, middle (text or edit box), right and a
 * second right slot. The bar stays hidden until the screen asks for one of them.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set in setContentView; before that it is null, so any header getter called earlier throws a
     * NullPointerException.
     */
    public View headerContainer;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout params from XML are dropped; it then
        // becomes the whole content view.
        View root = getLayoutInflater().inflate(R.layout.activity_base, null);
        headerContainer = root.findViewById(R.id.base_header);
        // attachToRoot true adds the screen's layout straight into base_content, so its layout
        // params are made for that container.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
        // Only the layout-id overload is overridden; a screen that passes a View to setContentView
        // gets no header.
        super.setContentView(root);
    }

    /**
     * A slot asked for the first time is shown, with the bar; a bar a screen has hidden itself
     * (INVISIBLE) stays so.
     */
    public <T extends View> T getHeadView(int id) {
        if (headerContainer.getVisibility() == View.GONE) {
            headerContainer.setVisibility(View.VISIBLE);
        }
        // The id must be inside the header; otherwise findViewById returns null and the next line
        // throws.
        T view = headerContainer.findViewById(id);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public DrawableTextView getHeadLeft() {
        return getHeadView(R.id.base_head_left);
    }

    public DrawableTextView getHeadMiddle() {
        return getHeadView(R.id.base_head_middle);
    }

    public DrawableTextView getHeadRight() {
        return getHeadView(R.id.base_head_right);
    }

    public DrawableTextView getHeadDiffRight() {
        return getHeadView(R.id.base_head_diff_right);
    }

    public EditText getHeaderEdit() {
        return getHeadView(R.id.base_head_edit);
    }

    /**
     * Shows the edit box in the middle of the header.
     */
    public BaseActivity setEditVISIBLE() {
        // The returned edit box is dropped; the call is made only for the visibility change.
        getHeaderEdit();
        return this;
    }

    /**
     * pos is the compound drawable slot: 0 left, 1 top, 2 right, 3 bottom. Id 0 changes nothing.
     */
    public BaseActivity setHeadImage(TextView textView, @DrawableRes int imageId, int pos) {
        if (imageId != 0) {
            // The current drawables are read back so the other three slots keep what they had.
            Drawable[] drawables = textView.getCompoundDrawables();
            // A pos outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            drawables[pos] = ContextCompat.getDrawable(this, imageId);
            // setCompoundDrawables uses these bounds as given and draws nothing useful without
            // them; a 24 by 24 icon gets bounds 0, 0, 24, 24.
            drawables[pos].setBounds(0, 0, drawables[pos].getIntrinsicWidth(), drawables[pos].getIntrinsicHeight());
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        return this;
    }

    public BaseActivity setHeadText(TextView textView, @StringRes int textId) {
        // An id of 0 counts as no text and leaves the current text in place.
        if (textId != 0) {
            textView.setText(textId);
        }
        return this;
    }

    public BaseActivity setHeadText(TextView textView, String text) {
        // Unlike the id overload, there is no skip here; a null text clears the view.
        textView.setText(text);
        return this;
    }

    /**
     * Unlike setHeadText, an id of 0 is not skipped, and setText with id 0 throws because no
     * resource has that id.
     */
    public void setText(TextView textView, @StringRes int textId) {
        textView.setText(textId);
    }

    public void setText(TextView textView, CharSequence text) {
        textView.setText(text);
    }
}
