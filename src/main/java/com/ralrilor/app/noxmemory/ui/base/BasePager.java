/*
 * Gives each sub-page a view-backed base: the constructor inflates the layout from getLayoutId,
 * registers the pager as attach listener and as its root view's tag, binds annotated views with
 * ButterKnife, and observes the host's lifecycle when the host is a LifecycleOwner. Host lifecycle
 * events are routed to the onCreate to onDestory hooks, and onDestory disposes every Disposable
 * collected through subscribe. The back key goes through onKeyDown to onBackPressed, and buildMsg
 * with handleMsg let a container hand Message objects to a pager.
 */
package com.ralrilor.app.noxmemory.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;

import com.ralrilor.app.noxmemory.common.network.IThemeController;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 控制子页面统一的方法
 */
public abstract class BasePager<T> implements IThemeController, View.OnAttachStateChangeListener, LifecycleEventObserver {
    public T mHost;
    public Context mContext;
    public View rootView;
    /**
     * Collects the pager's Rx subscriptions; once unsubscribe has disposed it, RxJava disposes
     * anything later passed to subscribe at once instead of keeping it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public BasePager(@NonNull Context context) {
        // Without a host no lifecycle observer is added, so the hooks run only when called
        // directly or after attachLifecycleOwner.
        this(context,null);
    }

    public BasePager(@NonNull Context mContext,T mHost) {
        this.mContext = mContext;
        this.mHost = mHost;
        // Runs inside the constructor, so a subclass's getLayoutId is called before that
        // subclass's field initializers and constructor body; rootView must exist before the
        // listener, tag and ButterKnife steps below.
        inflateView();
        rootView.addOnAttachStateChangeListener(this);
        // The tag lets a container such as BaseSwitchBottomSheetFragment get the pager back from a
        // child view.
        rootView.setTag(this);
        ButterKnife.bind(this,rootView);
        if(this.mHost!=null&&(this.mHost instanceof LifecycleOwner)){
            attachLifecycleOwner((LifecycleOwner)this.mHost);
        }
    }

    public void inflateView(){
        rootView = View.inflate(mContext, getLayoutId(), null);
    }
    @LayoutRes
    public abstract int getLayoutId();

    public void initData() {

    }

    public void onCreate() {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPasue() {

    }

    public void onStop() {

    }

    public void onDestory() {
        unsubscribe();
    }

    public void onRestart() {

    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources(){
        return mContext.getResources();
    }

    public String getString(@StringRes int res){
        return getResources().getString(res);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * 可由子类复写实现页面拦截back事件等
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed; every other key returns false, meaning not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return false;
    }


    @Override
    public void initViewByTheme() {
        // Theme type 1 applies themeWhite and 2 applies themeBlack; any other value leaves the
        // views unchanged.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            themeWhite();
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            themeBlack();
        }
    }

    @Override
    public void themeWhite() {
    }

    @Override
    public void themeBlack() {
    }

    @Nullable
    public <T extends View> T findViewById(@IdRes int id){
        // The result type is inferred from the caller's assignment, so a view of another type
        // fails with ClassCastException there; an unknown id gives null.
        return rootView.findViewById(id);
    }

    /**
     * lifecycleOwner简单绑定
     */
    public void attachLifecycleOwner(LifecycleOwner lifecycleOwner){
        // An androidx Lifecycle replays events up to its current state to a new observer, so
        // attaching to an already resumed host still calls onCreate, onStart and onResume.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Events count only when they come from mHost, so an owner attached by hand that is not
        // also the host triggers no hooks; setHost changes this match but adds no observer.
        if(source==mHost){
            //如果事件属于mHost的事件
            String msgStr = "" + event;
            switch (event){
                case ON_CREATE:
                    onCreate();
                    break;
                case ON_START:
                    onStart();
                    break;
                case ON_RESUME:
                    onResume();
                    break;
                case ON_PAUSE:
                    onPasue();
                    break;
                case ON_STOP:
                    onStop();
                    break;
                case ON_DESTROY:
                    onDestory();
                    break;
                case ON_ANY:
                    break;
            }
        }
    }

    public void setHost(T host) {
        mHost = host;
    }

    public void subscribe(Disposable d){
        disposables.add(d);
    }

    public void unsubscribe(){
        // The guard makes repeated calls, such as a second ON_DESTROY, do nothing.
        if (disposables!=null && ! disposables.isDisposed()){
            disposables.dispose();
            disposables.clear();
        }
    }

    public Message buildMsg(int what,Object data){
        // Takes a Message from the platform's shared pool instead of allocating one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;
        return message;
    }

    public void handleMsg(Message message) {

    }
}
