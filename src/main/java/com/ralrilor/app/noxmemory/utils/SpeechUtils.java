/*
 * Manages downloadable punctual-time sound packs. It builds file paths under a "speech_resource"
 * directory, unzips downloaded packs in the background, and records each sound's state in SPUtils
 * preferences. The downloading, downloaded and seen-ads lists are stored as comma-joined strings,
 * and the downloaded sound metadata as a Gson JSON array. Every writer reads the current value,
 * edits it and writes it back. An unzip records its sound and file name before it starts and
 * clears them when it ends either way, so checkUnzip can restart an interrupted one. Results reach
 * the UI through UnzipListener callbacks and EventBus events.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.noxmemory.common.network.GsonProvider;
import com.ralrilor.app.noxmemory.data.entity.bean.PunctualTimeSoundUsableEvent;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundBean;
import com.ralrilor.app.noxmemory.ui.home.bean.PunctualTimeSoundDownloadEvent;
import com.ralrilor.app.noxmemory.ui.language.LanguageManager;
import com.ralrilor.app.noxmemory.utils.zip.BackupZipManager;
import com.ralrilor.app.noxmemory.utils.zip.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpeechUtils {
    public static final String TAG = "SpeechUtils";

    /**
     * Supported language codes. Index 0, "en", is the fallback in getAbsFilePathByAppSet and the
     * probe language in isExistSpeechResource.
     */
    public static final String[] LANGUAGES = {
            "en", "cn", "tw", "vi", "ko", "th"
    };

    /**
     * Callbacks for executeUnzip. onStart runs on the thread that calls executeUnzip, at the
     * moment the Rx chain is subscribed; onError and onSuccess run on the Android main thread.
     */
    public interface UnzipListener {
        void onStart();

        void onError();

        void onSuccess();
    }

    /**
     * Linear exact-match search over LANGUAGES; a null code, an unlisted code or a differently
     * cased one such as "EN" returns false.
     */
    public static boolean containsLanguage(String language) {
        boolean contains = false;
        for (String s : LANGUAGES) {
            if (s.equals(language)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public static String getAbsParentFilePath() {
        File file = BackupZipManager.createDir("speech_resource");
        return file.getAbsolutePath();
    }

    /**
     * The folder for Korean is "kr" while the file name keeps the given code, e.g. ("ko", "05")
     * gives <root>/on_time/kr/ko_05.mp3 and ("en", "01") gives <root>/on_time/en/en_01.mp3.
     */
    public static String getSoundFilePath(String language, String sound) {
        String languageTemp = language;
        if ("ko".equals(language)) {
            languageTemp = "kr";
        }
        return BackupZipManager.createDir("speech_resource")
                .getAbsolutePath() + File.separator + "on_time" + File.separator + languageTemp + File.separator +
                String.format("%s_%s.mp3", language, sound);
    }

    /**
     * Empty when no unzip is recorded; setUnzipping sets it and setUnzipped clears it.
     */
    public static String getUnzippingFileName() {
        return SPUtils.getInstance().getString("punctual_time_sound_unzipping_file_name", "");
    }

    /**
     * Clears the in-use sound, the downloaded list and the downloaded metadata, each committed
     * synchronously (the true argument); the seen-ads and downloading lists are left as they are.
     */
    public static void changeAllSoundNotDownload() {
        SPUtils.getInstance().put("punctual_time_sound_using", "", true);
        SPUtils.getInstance().put("punctual_time_sound_downloaded", "", true);
        SPUtils.getInstance().put("punctual_time_sound_downloaded_data", "", true);

    }

    /**
     * Clears only the in-use sound; downloaded entries and their metadata stay recorded.
     */
    public static void changeAllSoundNotUsed() {
        SPUtils.getInstance().put("punctual_time_sound_using", "", true);
    }

    // state 3: drop from downloaded and seen-ads lists; 0: drop from downloaded, mark as seen ads;
    // 1: add to downloaded; 2: set as the sound in use
    public static void changeSoundState(String sound, PunctualTimeSoundBean punctualTimeSoundBean, int state) {
        // Removal from the downloaded list and metadata happens only if the key is listed there.
        // The seen-ads list is then checked on its own, so a sound present in just one of the two
        // is still removed from that one.
        if (state == 3) {
            ArrayList<String> downloadedSounds = getDownloadedSounds();
            if (downloadedSounds.contains(sound)) {
                downloadedSounds.remove(sound);
                // Rejoins with commas and no trailing separator: ["a","b"] with "b" removed
                // becomes "a", and removing the last entry writes "", which the getters read back
                // as an empty list. Keys containing a comma would split apart on the next read.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < downloadedSounds.size(); i++) {
                    stringBuilder.append(downloadedSounds.get(i));
                    if (i != downloadedSounds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                SPUtils.getInstance().put("punctual_time_sound_downloaded", stringBuilder.toString(), true);

                // Drops every metadata entry whose key matches, not only the first, then rewrites
                // the whole JSON array.
                List<PunctualTimeSoundBean> downloadedData = getDownloadedData();
                for (Iterator<PunctualTimeSoundBean> iterator = downloadedData.iterator(); iterator.hasNext(); ) {
                    PunctualTimeSoundBean item = iterator.next();
                    if (item.getKey().equals(sound)) {
                        iterator.remove();
                    }
                }
                SPUtils.getInstance().put("punctual_time_sound_downloaded_data", GsonProvider.getGson().toJson(downloadedData), true);
            }
            ArrayList<String> seenAdsSounds = getSeenAdsSounds();
            if (seenAdsSounds.contains(sound)) {
                seenAdsSounds.remove(sound);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < seenAdsSounds.size(); i++) {
                    stringBuilder.append(seenAdsSounds.get(i));
                    if (i != seenAdsSounds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                SPUtils.getInstance().put("punctual_time_sound_seen_ads", stringBuilder.toString(), true);
            }
        }
        if (state == 0) {
            ArrayList<String> downloadedSounds = getDownloadedSounds();
            if (downloadedSounds.contains(sound)) {
                downloadedSounds.remove(sound);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < downloadedSounds.size(); i++) {
                    stringBuilder.append(downloadedSounds.get(i));
                    if (i != downloadedSounds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                SPUtils.getInstance().put("punctual_time_sound_downloaded", stringBuilder.toString(), true);

                List<PunctualTimeSoundBean> downloadedData = getDownloadedData();

                for (Iterator<PunctualTimeSoundBean> iterator = downloadedData.iterator(); iterator.hasNext(); ) {
                    PunctualTimeSoundBean item = iterator.next();
                    if (item.getKey().equals(sound)) {
                        iterator.remove();
                    }
                }
                SPUtils.getInstance().put("punctual_time_sound_downloaded_data", GsonProvider.getGson().toJson(downloadedData), true);
            }
            ArrayList<String> seenAdsSounds = getSeenAdsSounds();
            // Adds to seen-ads only when absent, so calling state 0 twice keeps a single entry.
            if (!seenAdsSounds.contains(sound)) {
                seenAdsSounds.add(sound);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < seenAdsSounds.size(); i++) {
                    stringBuilder.append(seenAdsSounds.get(i));
                    if (i != seenAdsSounds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                SPUtils.getInstance().put("punctual_time_sound_seen_ads", stringBuilder.toString(), true);
            }
        }
        // Appends without a contains check, so marking an already downloaded sound again adds a
        // second entry to both the list and the metadata.
        if (state == 1) {
            ArrayList<String> downloadedSounds = getDownloadedSounds();
            downloadedSounds.add(sound);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < downloadedSounds.size(); i++) {
                stringBuilder.append(downloadedSounds.get(i));
                if (i != downloadedSounds.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            SPUtils.getInstance().put("punctual_time_sound_downloaded", stringBuilder.toString(), true);

            List<PunctualTimeSoundBean> downloadedData = getDownloadedData();
            downloadedData.add(punctualTimeSoundBean);
            SPUtils.getInstance().put("punctual_time_sound_downloaded_data", GsonProvider.getGson().toJson(downloadedData), true);
        }
        // State 2 only records the in-use sound; it ignores the bean and does not check that the
        // sound is downloaded. Any state other than 0 to 3 changes nothing.
        if (state == 2) {
            SPUtils.getInstance().put("punctual_time_sound_using", sound, true);
        }
    }

    /**
     * Deletes the leftover zip of every sound still listed as downloading, for example after an
     * interrupted download; the downloading list itself is not cleared here.
     */
    public static void checkDownload() {
        final ArrayList<String> downloadingSounds = getDownloadingSounds();
        if (!downloadingSounds.isEmpty()) {
            for (String sound : downloadingSounds) {
                deleteZip(sound);
            }
        }
    }

    /**
     * Returns false after restarting a recorded, unfinished unzip, which runs asynchronously and
     * reports through the listener, and true when none is pending. The bean is passed as null,
     * which states 2 and 0 do not read.
     */
    public static boolean checkUnzip(UnzipListener listener) {
        String unzippingSound = getUnzippingSound();
        if (!TextUtils.isEmpty(unzippingSound)) {
            executeUnzip(unzippingSound, null, getUnzippingFileName(), listener);
            return false;
        }
        return true;
    }

    /**
     * Deletes the whole speech_resource directory, zips and extracted sounds alike, without
     * touching the stored state keys.
     */
    public static void clearDownloadAll() {
        FileUtils.delete(getAbsParentFilePath());
    }

    /**
     * Deletes only the extracted on_time tree; zip files at the root stay.
     */
    public static boolean deleteSounds() {
        return FileUtils.deleteDirectory(getAbsParentFilePath() + File.separator + "on_time");
    }

    public static boolean deleteZip(String sound) {
        return FileUtils.delete(getAbsParentFilePath() + File.separator + sound + ".zip");
    }

    /**
     * The sound and file name are saved before extracting, so a process death mid-unzip can be
     * resumed by checkUnzip. They are cleared on success, in onNext, and on failure, in onError.
     */
    public static void executeUnzip(String sound, @Nullable final PunctualTimeSoundBean punctualTimeSoundBean, String unzipFileName, final UnzipListener listener) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            setUnzipping(sound, unzipFileName);
            // unzip is given the file name, not the sound key, because the zip on disk is named
            // after unzipFileName.
            boolean unzip = unzip(unzipFileName);
            if (unzip) {
                emitter.onNext(unzip);
                emitter.onComplete();
            } else {
                // A failed unzip goes to the observer's onError and onComplete is then never
                // called, so listener.onSuccess and listener.onError never both fire.
                emitter.onError(new Throwable());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Called synchronously inside subscribe(), on the caller's thread, before the
                // background extraction finishes.
                listener.onStart();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Order: the sound is set as in use, then the unzipping record is cleared, then
                // subscribers are told through EventBus; onComplete follows and calls
                // listener.onSuccess.
                changeSoundState(sound, punctualTimeSoundBean, 2);
                setUnzipped();
                EventBus.getDefault().post(new PunctualTimeSoundUsableEvent(true));
                EventBus.getDefault().post(new PunctualTimeSoundDownloadEvent());

            }

            @Override
            public void onError(Throwable e) {

                // The zip is treated as corrupt: it is deleted, and the sound is dropped from
                // downloaded and marked as seen-ads (state 0). The unzipping flag is cleared.
                deleteZip(unzipFileName);
                setUnzipped();
                changeSoundState(sound, punctualTimeSoundBean, 0);
                EventBus.getDefault().post(new PunctualTimeSoundDownloadEvent());
                listener.onError();

            }

            @Override
            public void onComplete() {
                listener.onSuccess();
            }
        });
    }

    /**
     * Uses the app's current language, falling back to "en" when it is not in LANGUAGES. It
     * returns the mp3 path only if that file exists and null otherwise; a missing file does not
     * fall back to another language.
     */
    public static String getAbsFilePathByAppSet(Context context, String sound) {

        String appResLanguage = LanguageManager.getLanguageStr(context);

        if (!containsLanguage(appResLanguage)) {

            appResLanguage = "en";

        }

        String soundFilePath = getSoundFilePath(appResLanguage, sound);
        boolean exists = new File(soundFilePath).exists();
        if (exists) {

            return soundFilePath;
        }

        return null;
    }

    /**
     * Always returns a new mutable list, empty when nothing is stored or the JSON decodes to null
     * or empty, so callers can edit it and save it back.
     */
    public static List<PunctualTimeSoundBean> getDownloadedData() {
        String string = SPUtils.getInstance().getString("punctual_time_sound_downloaded_data", "");
        List<PunctualTimeSoundBean> list = new ArrayList<>();

        if (!TextUtils.isEmpty(string)) {

            List<PunctualTimeSoundBean> list1 = GsonProvider.getGson().fromJson(string, new TypeToken<List<PunctualTimeSoundBean>>() {
            }.getType());
            if (list1 != null && !list1.isEmpty()) {

                list.addAll(list1);

            }
        }
        return list;
    }


    /**
     * Keeps entries whose language string exactly equals the app's current one. Unlike
     * getAbsFilePathByAppSet there is no fallback to "en", so an unsupported app language gives an
     * empty list.
     */
    public static List<PunctualTimeSoundBean> getDownloadedDataByLanguage(Context context) {
        String string = SPUtils.getInstance().getString("punctual_time_sound_downloaded_data", "");
        List<PunctualTimeSoundBean> list = new ArrayList<>();

        if (!TextUtils.isEmpty(string)) {

            List<PunctualTimeSoundBean> list1 = GsonProvider.getGson().fromJson(string, new TypeToken<List<PunctualTimeSoundBean>>() {
            }.getType());
            if (list1 != null && !list1.isEmpty()) {

                for (PunctualTimeSoundBean punctualTimeSoundBean : list1) {
                    if (punctualTimeSoundBean.getLanguage().equals(LanguageManager.getLanguageStr(context))) {
                        list.add(punctualTimeSoundBean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Arrays.asList is fixed-size, so it is copied into an ArrayList to allow the add and remove
     * calls in changeSoundState. String.split drops trailing empty parts, so "a,b," reads as [a,
     * b].
     */
    public static ArrayList<String> getDownloadedSounds() {
        String string = SPUtils.getInstance().getString("punctual_time_sound_downloaded", "");
        if (!TextUtils.isEmpty(string)) {

            String[] split = string.split(",");
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
            return strings;
        }
        return new ArrayList<>();
    }

    /**
     * Same comma-split scheme as getDownloadedSounds, for the list that setDownloading and
     * setDownloaded maintain and checkDownload reads.
     */
    public static ArrayList<String> getDownloadingSounds() {
        String string = SPUtils.getInstance().getString("punctual_time_sound_downloading", "");
        if (!TextUtils.isEmpty(string)) {

            String[] split = string.split(",");
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
            return strings;
        }
        return new ArrayList<>();
    }

    /**
     * Same comma-split scheme, for the list that changeSoundState edits in states 0 and 3.
     */
    public static ArrayList<String> getSeenAdsSounds() {
        String string = SPUtils.getInstance().getString("punctual_time_sound_seen_ads", "");
        if (!TextUtils.isEmpty(string)) {

            String[] split = string.split(",");
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
            return strings;
        }
        return new ArrayList<>();
    }

    public static String getUnzippingSound() {
        return SPUtils.getInstance().getString("punctual_time_sound_unzipping", "");
    }

    public static String getUsingSound() {
        return SPUtils.getInstance().getString("punctual_time_sound_using", "");
    }

    /**
     * Probes a single file, the "en" sound "01", as a sign that the pack is extracted; other
     * languages are not checked.
     */
    public static boolean isExistSpeechResource() {
        String soundFilePath = SpeechUtils.getSoundFilePath(SpeechUtils.LANGUAGES[0], "01");
        boolean exists = new File(soundFilePath).exists();
        return exists;
    }

    /**
     * Removes only the first occurrence. A name not in the list leaves the list unchanged, but it
     * is still rewritten.
     */
    public static void setDownloaded(String sound) {
        ArrayList<String> downloadingSounds = getDownloadingSounds();
        downloadingSounds.remove(sound);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < downloadingSounds.size(); i++) {
            stringBuilder.append(downloadingSounds.get(i));
            if (i != downloadingSounds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        SPUtils.getInstance().put("punctual_time_sound_downloading", stringBuilder.toString(), true);
    }

    /**
     * An already listed sound is not added twice.
     */
    public static void setDownloading(String sound) {
        ArrayList<String> downloadingSounds = getDownloadingSounds();
        if (!downloadingSounds.contains(sound)) {
            downloadingSounds.add(sound);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < downloadingSounds.size(); i++) {
            stringBuilder.append(downloadingSounds.get(i));
            if (i != downloadingSounds.size() - 1) {
                stringBuilder.append(",");
            }
        }
        SPUtils.getInstance().put("punctual_time_sound_downloading", stringBuilder.toString(), true);
    }

    /**
     * Clears both keys written by setUnzipping, so checkUnzip sees nothing pending.
     */
    public static void setUnzipped() {
        SPUtils.getInstance().put("punctual_time_sound_unzipping", "", true);
        SPUtils.getInstance().put("punctual_time_sound_unzipping_file_name", "", true);
    }

    public static void setUnzipping(String sound, String fileName) {
        SPUtils.getInstance().put("punctual_time_sound_unzipping", sound, true);
        SPUtils.getInstance().put("punctual_time_sound_unzipping_file_name", fileName, true);
    }

    /**
     * The argument is the zip's base name: <root>/<name>.zip is extracted into <root> itself, so
     * the archive's internal paths decide where files land, e.g. on_time/en/en_01.mp3. Any
     * exception is logged and turned into false.
     */
    public static boolean unzip(String sound) {
        try {
            ZipUtils.unZipFolder(getAbsParentFilePath() + File.separator + sound + ".zip", getAbsParentFilePath());
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "解压失败，可能是压缩包有问题，删除压缩包，并更新音频文件的状态", e);
            return false;
        }
    }
}
