/*
 * Security-center screen whose header right button and logout text open bottom sheets. Logout and
 * deletion do not run from those clicks; they run when LogoutSureEvent or DeleteAccountSureEvent
 * reaches this activity over EventBus. Logout clears the local login at once and finishes with
 * RESULT_OK. Deletion calls the server and retries after a token refresh on code 10402. On success
 * the presenter destroys user info, and the view callback destroyUserInfoSuccess then resets
 * stored values, logs an analytics event, finishes with RESULT_OK and posts MainEvent(1). A
 * TokenRefreshFailureEvent closes the screen, and a VisitorBindEvent naming this class opens
 * MyAccountActivity.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.analytics.BundleWrapper;
import com.ralrilor.app.noxmemory.common.analytics.DataAnalytics;
import com.ralrilor.app.noxmemory.common.network.BaseActivity;
import com.ralrilor.app.noxmemory.data.entity.bean.DeleteAccountSureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.LogoutSureEvent;
import com.ralrilor.app.noxmemory.data.entity.bean.VisitorBindEvent;
import com.ralrilor.app.noxmemory.ui.base.BaseSwitchBottomSheetFragment;
import com.ralrilor.app.noxmemory.ui.home.bean.MainEvent;
import com.ralrilor.app.noxmemory.ui.login.entity.TokenRefreshFailureEvent;
import com.ralrilor.app.noxmemory.utils.LogUtil;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeCenterActivity extends BaseActivity<SafeCenterPresenter> implements SafeCenterContract.SafeCenterView {

	/**
	 * launchActivity uses this request code; callers receive RESULT_OK from finishWithResult after
	 * a logout or a deletion.
	 */
	public static final int REQUEST_CODE = 100;

	public static void launchActivity(Context activity) {
		// The cast on the next line requires the passed Context to be an Activity; any other
		// context throws ClassCastException.
		Intent intent = new Intent(activity, SafeCenterActivity.class);
		((Activity) activity).startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_safe_center;
	}

	@Override
	public void initVariable() {
		useEventBus(true);
		mPresenter = new SafeCenterPresenter(this, new SafeCenterModel());
	}

	@Override
	public void initView() {
		// Dark-theme header icons are set first; themeWhite and themeBlack replace them when a
		// theme is applied.
		setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
		setHeadImage(getHeadRight(), R.mipmap.icon_delete_all_tb, 0);
		setHeadText(getHeadMiddle(), R.string.security_center);
	}

	@Override
	public void initListener() {
		getHeadLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SafeCenterActivity.this.onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tvLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				startSound(4);
				// Logout does not happen here; it runs only when a LogoutSureEvent reaches
				// getLogoutSureEvent.
				BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), LogoutPager.class, new Bundle());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		getHeadRight().setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				startSound(4);
				// Deletion does not start here; it runs only when a DeleteAccountSureEvent reaches
				// getDeleteAccountSureEvent.
				BaseSwitchBottomSheetFragment.show(getSupportFragmentManager(), DeleteAccountPager.class, new Bundle());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void loadData() {

	}

	@BindView(R.id.ll)
	public LinearLayout ll;

	@BindView(R.id.v_line)
	public View vLine;

	@BindView(R.id.tv_logout)
	public TextView tvLogout;

	/**
	 * themeWhite and themeBlack set the same views, so any view added to one must also be set in
	 * the other to keep both themes consistent.
	 */
	@Override
	public void themeWhite() {
		super.themeWhite();
		ll.setBackgroundResource(R.color.white);
		setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tw, 0);
		int headTextColor = getResColor(R.color.color_121214);
		getHeadMiddle().setTextColor(headTextColor);

		setHeadImage(getHeadRight(), R.mipmap.icon_delete_all_tw, 0);
		tvLogout.setTextColor(headTextColor);
		vLine.setBackgroundResource(R.drawable.line_tw);
	}

	@Override
	public void themeBlack() {
		super.themeBlack();
		ll.setBackgroundResource(R.color.color_121214);
		setHeadImage(getHeadLeft(), R.mipmap.icon_back_3_tb, 0);
		int headTextColor = getResColor(R.color.white);
		getHeadMiddle().setTextColor(headTextColor);

		setHeadImage(getHeadRight(), R.mipmap.icon_delete_all_tb, 0);
		tvLogout.setTextColor(headTextColor);
		vLine.setBackgroundResource(R.drawable.line_for_bg121214_tb);
	}

	public final void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * The server logout result is only logged, and the local logout, event and finish do not wait
	 * for it, so the user is signed out locally even if the request fails.
	 */
	public final void logoutAccount() {
		// logout
		CasClientSdk.logout(new CasBaseCallback<CasReponse>() {
			@Override
			public void onError(CasReponse casReponse, Throwable e) {
				LogUtil.d("SafeCenterActivity","logout onError");
			}

			@Override
			public void onSuccess(Object o) {
				LogUtil.d("SafeCenterActivity","logout onSuccess");
			}
		});
		LoginUtil.logout();
		EventBus.getDefault().post(new LogoutEvent());
		finishWithResult();
	}

	public final void deleteAccount() {
		// If mPresenter is null, one is built and the method calls itself once; on that second
		// pass the presenter is non-null, so it does not recurse again.
		if (mPresenter != null) {
			CasClientSdk.deleteAccount(new CasBaseCallback<CasReponse>() {
				@Override
				public void onError(CasReponse casReponse, Throwable e) {
					if (casReponse != null) {
						// On 10402 the token is refreshed and deleteAccount runs again from the
						// start; any other error code is ignored and the screen stays open.
						if (casReponse.getCode() == 10402) {
							// refresh
							TokenUtil.refresh(SafeCenterActivity.this, new TokenUtil.Callback() {
								@Override
								public void onSuccess() {
									deleteAccount();
								}

								@Override
								public void onFailed() {
									// When the refresh fails, the user is logged out locally and
									// TokenRefreshFailureEvent is posted, which
									// getTokenRefreshFailure below answers by finishing this
									// screen.
									LoginUtil.logout();
									EventBus.getDefault().post(new TokenRefreshFailureEvent());
								}
							}, false);
						}
					}
				}

				@Override
				public void onSuccess(Object o) {
					// The server deletion succeeded; destroyUserInfoSuccess is this view's
					// callback for the presenter's next step.
					mPresenter.destroyUserInfo(SafeCenterActivity.this);
				}
			});
		} else {
			mPresenter = new SafeCenterPresenter(this, new SafeCenterModel());
			deleteAccount();
		}
	}

	public final void postHomeEvent() {
		EventBus.getDefault().post(new MainEvent<>(1));
	}

	@Override
	public void destroyUserInfoSuccess() {
		// logout
		LoginUtil.logout();

		// The stored birthday and data id are overwritten after logout, so the next session does
		// not inherit the deleted account's values.
		LoginUtil.saveBirthday(0L, TimeZone.getDefault().getID());
		LoginUtil.saveDataId("");

		// 上报center_logoff_account
		DataAnalytics.getInstance().sendEventLog("center_logoff_account", new BundleWrapper());
		// finishWithResult runs before postHomeEvent, so the caller receives RESULT_OK, and
		// MainEvent(1) is then posted for any subscriber.
		finishWithResult();
		postHomeEvent();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getDeleteAccountSureEvent(DeleteAccountSureEvent deleteAccountSureEvent) {
		deleteAccount();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getLogoutSureEvent(LogoutSureEvent logoutSureEvent) {
		logoutAccount();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getTokenRefreshFailure(TokenRefreshFailureEvent tokenRefreshFailureEvent) {
		// A token refresh failure from anywhere closes this screen with plain finish, so no
		// RESULT_OK is set.
		finish();
	}

	/**
	 * 游客绑定事件回调
	 *
	 * @param visitorBindEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getVisitorBindEvent(VisitorBindEvent visitorBindEvent) {
		if (visitorBindEvent == null) {
			return;
		}
		// Only an event whose enter name equals this class's simple name opens the bind page;
		// events from other screens are ignored.
		if (SafeCenterActivity.class.getSimpleName().equals(visitorBindEvent.getEnterName())) {
			// 跳转至账号绑定页面
			MyAccountActivity.launchActivity(this);
		}
	}
}
