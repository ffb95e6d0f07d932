/*
 * A generic Fragment base that inflates the subclass's layout and binds its views with
 * ButterKnife. Once the view exists, it runs a fixed chain of hooks: initVariable, optional
 * EventBus registration, initView, initListener, initViewByTheme, then loadData. On destroy it
 * unregisters from EventBus and detaches mPresenter, which subclasses may assign.
 */
package com.ralrilor.app.noxmemory.common.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity: the same hooks, run once the view is created.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView, IThemeController {
    public P mPresenter;
    /**
     * Read in onViewCreated right after initVariable, so it must be set by then, for example from
     * initVariable or before the fragment is shown.
     */
    public boolean useEventBus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariable();
        // The isRegistered check matters when onViewCreated runs again on the same instance, as
        // when a view is recreated from the back stack. A second register would make EventBus
        // throw.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // ThemeListActivity posts its lists before its pager lays these pages out: a page that
            // has just subscribed has them posted again
            if (getActivity() instanceof ThemeListActivity) {
                ThemeListActivity themeList = (ThemeListActivity) getActivity();
                themeList.setAll(themeList.showAll);
            }
        }
        initView();
        initListener();
        initViewByTheme();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than when the view is destroyed keeps the fragment subscribed
        // while it has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void loadData();

    public void useEventBus(boolean useEventBus) {
        this.useEventBus = useEventBus;
    }

    @Override
    public void initViewByTheme() {
        // Any other theme type leaves the view as it is. Both hooks are empty by default, so
        // subclasses override only what they repaint.
        int themeType = ComnUtil.getThemeType(getContext());
        if (themeType == 1) {
            themeWhite();
        }
        if (themeType == 2) {
            themeBlack();
        }
    }

    public int getResColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    @Override
    public void themeWhite() {
    }

    @Override
    public void themeBlack() {
    }
}
