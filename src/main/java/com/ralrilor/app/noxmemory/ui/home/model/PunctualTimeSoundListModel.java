/*
 * Builds the sound list for the punctual time screen from either the server response or the sounds
 * SpeechUtils reports as downloaded for the current language. Both paths end in setUsingState,
 * which assigns each entry a state from several inputs: the downloaded set, the sound in use, the
 * VIP flag, the item's user access value and the sounds whose ads were seen.
 */
package com.ralrilor.app.noxmemory.ui.home.model;

import android.content.Context;

import com.ralrilor.app.noxmemory.common.network.BaseModel;
import com.ralrilor.app.noxmemory.common.network.BaseResponse;
import com.ralrilor.app.noxmemory.data.api.ApiManager;
import com.ralrilor.app.noxmemory.ui.home.bean.MediumSoundResponse;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.ui.home.contract.PunctualTimeSoundListContract;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.SpeechUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PunctualTimeSoundListModel extends BaseModel implements PunctualTimeSoundListContract.PunctualTimeSoundListModel {

    /**
     * The language comes from LanguageManager at call time, so switching language changes which
     * list is requested.
     */
    @Override
    public Observable<BaseResponse<MediumSoundResponse>> getSoundList(Context context) {
        //get sound list from net
        return ApiManager.getSoundList(LanguageManager.getLanguageStr(context),"5");
    }

    @Override
    public List<PunctualTimeSoundBean> getDownloadedData(Context context) {
        List<PunctualTimeSoundBean> beans = SpeechUtils.getDownloadedDataByLanguage(context);

        return setUsingState(beans);
    }

    /**
     * Maps each server item to a bean whose key and file name are both the item's id as a string,
     * so the downloaded and in-use checks in setUsingState match by that id. The state starts at 0
     * and is then recomputed.
     */
    @Override
    public List<PunctualTimeSoundBean> getData(Context context, List<MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean> assistantVoList) {
        List<PunctualTimeSoundBean> result = new ArrayList<>();
        for (MediumSoundResponse.AssistantConfigBean.ListBean.AssistantVoListBean assistantVoListBean : assistantVoList) {
            PunctualTimeSoundBean soundBean = new PunctualTimeSoundBean();
            soundBean.setKey(String.valueOf(assistantVoListBean.getId()));
            soundBean.setName(assistantVoListBean.getAssistantTitle());
            soundBean.setDescription(assistantVoListBean.getSubtitle());
            soundBean.setImgSrc(assistantVoListBean.getAssistantIcon());
            soundBean.setFileName(String.valueOf(assistantVoListBean.getId()));
            soundBean.setUserAccess(assistantVoListBean.getUserAccess());
            soundBean.setState(0);
            soundBean.setSize(assistantVoListBean.getAssistantDuration());
            soundBean.setDownloadUrl(assistantVoListBean.getAssistantFile());
            String language = LanguageManager.getLanguageStr(context);
            soundBean.setLanguage(language);
            result.add(soundBean);

        }
        return setUsingState(result);
    }

    /**
     * Mutates the given beans in place and returns the same list. States: 1 is downloaded, 2 is
     * downloaded and in use, 0 is a VIP user, access 0 or a seen ad, 3 is access 1 without a seen
     * ad, and 4 is any other access value. VIP status only affects sounds not yet downloaded.
     * getUsingSound() and, for undownloaded beans, getUserAccess() must be non-null. Example: key
     * "7" downloaded and in use gives 2.
     */
    @Override
    public List<PunctualTimeSoundBean> setUsingState(List<PunctualTimeSoundBean> soundBeans) {
        List<String> readAds = SpeechUtils.getSeenAdsSounds();

        ArrayList<String> downloaded = SpeechUtils.getDownloadedSounds();
        String using = SpeechUtils.getUsingSound();

        for (PunctualTimeSoundBean soundBean : soundBeans) {
            String key = soundBean.getKey();
            if (downloaded.contains(key)) {
                soundBean.setState(1);
                if (using.equals(key)) {
                    soundBean.setState(2);
                }
            }else {
                if(VipUtil.isVip()||soundBean.getUserAccess().intValue()==0){
                    soundBean.setState(0);
                }else if(soundBean.getUserAccess().intValue()==1){
                    // locked until an ad has been watched for this sound
                    soundBean.setState(3);
                    if(readAds.contains(key)){
                        soundBean.setState(0);
                    }
                }else {
                    soundBean.setState(4);
                }
            }
        }
        return soundBeans;
    }
}
