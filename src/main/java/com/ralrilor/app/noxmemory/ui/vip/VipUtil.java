/*
 * Keeps the user's VIP state in SPUtils preferences and answers membership and reminder questions
 * from that stored copy. getVipInfo fetches the state from PaySdk and stores it through
 * saveVipInfo; getters such as isVip, boughtVip, getVipType and getEndTime then read those keys.
 * Reminder checks compare a dismissal time, which the noticeXLater methods store as a millisecond
 * string, against the current clock. toVip sends a conversion request through Retrofit and RxJava,
 * and visitorBuy chains three CasClientSdk calls to sign in a visitor account before it reports to
 * its listener.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.common.network.RetrofitProvider;
import com.ralrilor.app.noxmemory.common.network.RxDefaultObserver;
import com.ralrilor.app.noxmemory.common.network.RxLifecycleHelper;
import com.ralrilor.app.noxmemory.common.network.RxSchedulersHelper;
import com.ralrilor.app.noxmemory.data.api.Api;
import com.ralrilor.app.noxmemory.ui.login.entity.ToVipRequest;
import com.ralrilor.app.noxmemory.ui.login.entity.ToVipResponse;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.DateUtils;
import com.ralrilor.app.noxmemory.utils.LoginUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.ralrilor.app.noxmemory.utils.TokenUtil;
import com.ralrilor.app.paylibrary.PaySdk;
import com.ralrilor.app.paylibrary.network.BaseCallBack;
import com.ralrilor.app.paylibrary.network.response.CommonResponse;
import com.ralrilor.app.paylibrary.network.response.entity.UserVipInfo;
import com.gartelin.app.cas_login.CasBaseCallback;
import com.gartelin.app.cas_login.CasClientSdk;
import com.gartelin.app.cas_login.network.beans.CasReponse;
import com.gartelin.app.cas_login.network.beans.NoxToken;
import com.gartelin.app.cas_login.network.beans.ReqToken;
import com.gartelin.app.cas_login.network.beans.UserVo;

import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;

public class VipUtil {

    /**
     * The default is true, so if no VIP info was ever saved the user counts as overdue and isVip
     * returns false.
     */
    public static boolean isVipOverdue() {
        return SPUtils.getInstance().getBoolean("vip_is_overdue", true);
    }

    /**
     * saveVipInfo(null) writes -1 as the end time, so clearing the stored info makes this false
     * again.
     */
    public static boolean boughtVip() {
        return SPUtils.getInstance().getLong("vip_end_time", -1) != -1;
    }

    /**
     * Returns true only for an Ali VIP whose saved end time has passed and who has not dismissed
     * the reminder since then. For example, with end 1000, now 2000 and last dismissal 0 it
     * returns true; once noticeAliOverDueLater stores 2000 (which is at least 1000) it returns
     * false until a later end time is saved.
     */
    public static boolean canNoticeAliOverDue() {
        if (isAliVip()) {
            long endTime = getEndTime();
            // The dismissal time is stored as a string, so a value that is not a number makes
            // Long.valueOf throw.
            long lastNoticeTime = Long.valueOf(SPUtils.getInstance().getString("vip_ali_dont_notice", "0"));
            //过期-true
            if (endTime != -1 && System.currentTimeMillis() > endTime) {
                //没提示过更多次-true
                if (lastNoticeTime < endTime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty string means the reminder was never dismissed. Otherwise it stays hidden while the
     * last dismissal falls within one day of now, as DateUtils.isWithinTimeInterval judges it.
     */
    public static boolean canNoticeInGracePeriod() {
        String lastTime = SPUtils.getInstance().getString("vip_in_grace_period_dont_notice", "");
        if (lastTime.isEmpty()) {
            return true;
        }
        return !DateUtils.isWithinTimeInterval(Long.valueOf(lastTime), System.currentTimeMillis(), DateUtils.getOneDayTimeMillis());
    }

    public static boolean canNoticeOnHold() {
        String lastTime = SPUtils.getInstance().getString("vip_on_hold_dont_notice", "");
        if (lastTime.isEmpty()) {
            return true;
        }
        // Same scheme as the grace-period reminder, but the quiet window is seven days.
        return !DateUtils.isWithinTimeInterval(Long.valueOf(lastTime), System.currentTimeMillis(), 7 * DateUtils.getOneDayTimeMillis());
    }

    /**
     * A missing key reads as "0", so the free trial is hidden until some other value is stored.
     */
    public static boolean canShowFreeVip() {
        return !"0".equals(SPUtils.getInstance().getString("free_trial", "0"));
    }

    public static boolean dontNoticeVisitor() {
        return SPUtils.getInstance().getBoolean("visitor_dont_notice", false);
    }

    public static long getEndTime() {
        return SPUtils.getInstance().getLong("vip_end_time");
    }

    /**
     * The listener may be null. Every path ends with exactly one refreshResult call; after a
     * token refresh the retry delivers it.
     */
    public static void getVipInfo(Context context, RefreshVipInfoListener listener) {
        // The uid and access token are read when the call starts; a retry after a token refresh
        // reads them again, so it picks up the new token.
        PaySdk.findUserVipInfo(LoginUtil.getUid(), LoginUtil.getAccessToken(), new BaseCallBack<UserVipInfo>() {
            @Override
            public void onSuccess(UserVipInfo response) {
                // A response with no id is handled like having no VIP: the stored info is reset to
                // the defaults, and the listener gets null.
                if (response == null || TextUtils.isEmpty(response.getId())) {
                    saveVipInfo(null);
                    if (listener != null) {
                        listener.refreshResult(null);
                    }
                } else {
                    saveVipInfo(response);
                    if (listener != null) {
                        listener.refreshResult(response);
                    }
                }
            }

            // Transport failures leave the stored VIP info as it was and report only null.
            @Override
            public void onFailure(Call<CommonResponse<UserVipInfo>> call, Throwable t) {
                super.onFailure(call, t);
                if (listener != null) {
                    listener.refreshResult(null);
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                //非认证后无权访问
                if (code == 10402) {
                    // For code 10402 the token is refreshed instead of showing a toast, and on
                    // success getVipInfo runs again from the start. The listener is then called
                    // only by that retry.
                    TokenUtil.refresh(context, new TokenUtil.Callback() {
                        @Override
                        public void onFailed() {
                            if (listener != null) {
                                listener.refreshResult(null);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            getVipInfo(context, listener);
                        }
                    }, true);
                } else {
                    // Any other business error reports null to the listener and shows a generic
                    // failure toast.
                    if (listener != null) {
                        listener.refreshResult(null);
                    }
                    ToastUtils.showShort(R.string.network_tip_get_data_failed);
                }
            }
        });
    }

    public static int getVipSubscription() {
        return SPUtils.getInstance().getInt("vip_notification_type");
    }

    public static int getVipType() {
        return SPUtils.getInstance().getInt("vip_type");
    }

    /**
     * getVipType reads the preference again on each comparison; a stored -1 (the reset value)
     * matches none of these types.
     */
    public static boolean isAliVip() {
        return getVipType() == 1 || getVipType() == 9 || getVipType() == 13 || getVipType() == 14;
    }

    public static boolean isVip() {
        return !isVipOverdue();
    }

    /**
     * The user counts as a visitor unless at least one bind entry is true, so an empty bind map
     * also means visitor.
     */
    public static boolean isVisitor() {
        for (Map.Entry<String, Boolean> entry : LoginUtil.getBindInfoMap().entrySet()) {
            if ((entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    public static void noticeAliOverDueLater() {
        SPUtils.getInstance().put("vip_ali_dont_notice", String.valueOf(System.currentTimeMillis()));
    }

    public static void noticeInGracePeriodLater() {
        SPUtils.getInstance().put("vip_in_grace_period_dont_notice", String.valueOf(System.currentTimeMillis()));
    }

    public static void noticeOnHoldLater() {
        SPUtils.getInstance().put("vip_on_hold_dont_notice", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Each put passes true so that SPUtils commits the value right away and not in the background.
     * In the null branch every key gets the default its getter expects: end time -1, overdue true,
     * type -1.
     */
    public static void saveVipInfo(UserVipInfo response) {
        if (response != null) {
            SPUtils.getInstance().put("vip_end_time", response.getEndTime(), true);
            SPUtils.getInstance().put("vip_num", response.getVipNum(), true);
            SPUtils.getInstance().put("vip_type", response.getVipType(), true);
            SPUtils.getInstance().put("vip_is_overdue", response.getIsOverdue(), true);
            SPUtils.getInstance().put("vip_notification_type", response.getNotificationType(), true);
        } else {
            SPUtils.getInstance().put("vip_end_time", -1L, true);
            SPUtils.getInstance().put("vip_num", "", true);
            SPUtils.getInstance().put("vip_type", -1, true);
            SPUtils.getInstance().put("vip_is_overdue", true, true);
            SPUtils.getInstance().put("vip_notification_type", 0, true);
        }
    }

    public static void setDontNoticeVisitor() {
        SPUtils.getInstance().put("visitor_dont_notice", true);
    }

    /**
     * Leaving visitor mode also turns off the visitor reminder, so dontNoticeVisitor returns true
     * afterwards.
     */
    public static void setNotVisitor() {
        SPUtils.getInstance().put("is_visitor", false);
        setDontNoticeVisitor();
    }

    /**
     * Entering visitor mode turns the visitor reminder back on.
     */
    public static void setVisitor() {
        SPUtils.getInstance().put("is_visitor", true);
        SPUtils.getInstance().put("visitor_dont_notice", false);
    }

    /**
     * Sends the stored uid and user type; the response body is not read, and the listener only
     * learns whether the call succeeded or failed.
     */
    public static void toVip(Context context, ToVipListener listener) {
        ToVipRequest request = new ToVipRequest();
        request.setUid(LoginUtil.getUid());
        request.setUserType(ComnUtil.getUserType());
        // The request runs on the IO scheduler and delivers results on the main thread. It is
        // bound to the lifecycle of the given context.
        RetrofitProvider
                .getRetrofit().create(Api.class).toVip(request)
                .compose(RxSchedulersHelper.ioToMain())
                .compose(RxLifecycleHelper.bindLifecycle(context))
                .subscribe(new RxDefaultObserver<ToVipResponse>(context, false) {
                    @Override
                    public void onFailure(BaseResponse<ToVipResponse> response) {
                        super.onFailure(response);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<ToVipResponse> response) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });
    }

    /**
     * Runs three steps: get a visitor request token, log in with it, then fetch the user info. A
     * failure at any step calls listener.onFailed, and success calls onSuccess once. The listener
     * is used without null checks, so it must not be null.
     */
    public static void visitorBuy(Context context, VisitorLoginListener listener) {
        CasClientSdk.getVisitorCode(StringUtil.getString(context, R.string.visitor), StringUtil.getString(context, R.string.visitor),
                "androidDevice", new CasBaseCallback<CasReponse<ReqToken>>() {
                    @Override
                    public void onError(CasReponse reponseVo, Throwable e) {
                        listener.onFailed();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The token arrives as an untyped Object, so both its type and a non-null
                        // request token are checked before the login starts.
                        if (data instanceof ReqToken) {
                            String requestToken = ((ReqToken) data).getRequestToken();
                            if (requestToken != null) {
                                CasClientSdk.login("androidDevice", requestToken, new CasBaseCallback<NoxToken>() {
                                    @Override
                                    public void onError(CasReponse reponseVo, Throwable e) {
                                        listener.onFailed();
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        CasClientSdk.getUserInfo(new CasBaseCallback<CasReponse<UserVo>>() {

                                            @Override
                                            public void onError(CasReponse reponseVo, Throwable e) {
                                                listener.onFailed();
                                            }

                                            @Override
                                            public void onSuccess(Object data) {
                                                // If the signed-in unionid differs from the stored
                                                // uid, the avatar, birthday, nickname and data id
                                                // are cleared first, so the new account does not
                                                // keep the previous account's profile fields.
                                                UserVo userVo = (UserVo) data;
                                                //用户uid变化重置用户信息
                                                if (!userVo.getUnionid().equals(LoginUtil.getUid())) {
                                                    LoginUtil.saveUserAvatar("");
                                                    LoginUtil.saveBirthday(0, TimeZone.getDefault().getID());
                                                    LoginUtil.saveNickname("");
                                                    LoginUtil.saveDataId("");
                                                }
                                                LoginUtil.saveUserInfo(userVo);
                                                LoginUtil.saveUserToken(userVo.getUnionid());
                                                // The listener receives the raw data object, which
                                                // is the same UserVo that was just saved.
                                                listener.onSuccess(userVo.getUnionid(), data);
                                            }
                                        });
                                    }
                                });
                                // This return stops the path that started the login from falling
                                // through to the failure call below.
                                return;
                            }
                        }
                        // A missing or wrong-typed token goes through this callback's own onError,
                        // which calls listener.onFailed.
                        onError(null, null);
                    }
                });

    }

    /**
     * Callback for toVip. It is called at most once, and only if the listener is not null.
     */
    public interface ToVipListener {
        void onFailed();

        void onSuccess();

    }

    /**
     * Callback for visitorBuy; onSuccess receives the account's unionid and the user info object.
     */
    public interface VisitorLoginListener {
        void onFailed();

        void onSuccess(String unionId, Object userVo);

    }

}
