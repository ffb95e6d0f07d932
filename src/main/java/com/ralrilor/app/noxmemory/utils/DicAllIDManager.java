/*
 * Holds fixed string ids for built-in categories, default events, reminders, themes, sounds,
 * calendar types, habits and repeat rules, and builds four lookup maps from them for moving older
 * data onto the newer ids. loadMaps fills all four maps. The static initializer runs it once when
 * the class is loaded. Each getter runs it again only if its own map has become empty, and that
 * rebuild clears and refills all four maps together. The maps are public mutable statics shared by
 * every caller, and the getters hand back those same map objects. The old-to-new and new-to-old
 * category maps mirror each other over the same eight pairs.
 */
package com.ralrilor.app.noxmemory.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

//这里管理了所有的固定ID以及提供了从旧版本更新到新版本的系统分类ID对应集和声音文件ID集，字段集
public class DicAllIDManager {

    /**
     * Keys are old category ids and values are the matching new ids; a key outside the eight pairs
     * makes get return null, so callers must handle categories with no counterpart.
     */
    public static Map<String, String> oldToNewIdMap = new HashMap<>();

    // oldToNewIdMap ： 每个系统分类对应的旧id对应新id对应集
    // newToOldIdMap ：每个系统分类对应的新id对应旧id对应集
    // soundMap      ： 每个新版声音对应的旧声音对应集
    // catalogImgNameMap    :  每个分类对应的分类图标名称对应集
    public static Map<String, String> newToOldIdMap = new HashMap<>(), catalogImgNameMap = new HashMap<>();
    /**
     * LinkedHashMap keeps insertion order, so iteration yields SOUND_O_FID (0.wav) before
     * SOUND_3_FID (3.mp3).
     */
    public static LinkedHashMap<String, String> soundMap = new LinkedHashMap<>();

    static {
        // Runs on class initialization, so the maps are already filled even for code that reads
        // the public fields directly instead of going through the getters.
        loadMaps();
    }

    /**
     * Can be called again at any time; it rebuilds the maps from the constants below and is also
     * the refill path used by the getters.
     */
    public static void loadMaps () {
        // Clearing first means a reload leaves exactly the built-in entries: anything callers
        // added to these shared maps is dropped, not merged.
        oldToNewIdMap.clear();
        newToOldIdMap.clear();
        soundMap.clear();
        catalogImgNameMap.clear();
        // oldToNewIdMap.put(旧版分类id,新版分类id);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_ALL_FID,Category.NEWK_CATEGORY_ALL_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_WORK_FID,Category.NEWK_CATEGORY_WORK_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_BIRTH_FID,Category.NEWK_CATEGORY_BIRTH_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_FUN_FID,Category.NEWK_CATEGORY_FUN_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_LOVE_FID,Category.NEWK_CATEGORY_LOVE_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_FESTIVAL_FID,Category.NEWK_CATEGORY_FESTIVAL_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_OTHER_FID,Category.NEWK_CATEGORY_OTHER_FID);
        oldToNewIdMap.put(Category.OLDK_CATEGORY_FINISH_FID,Category.NEWK_CATEGORY_FINISH_FID);

        // newToOldIdMap.put(新版分类id,旧版分类id);
        newToOldIdMap.put(Category.NEWK_CATEGORY_ALL_FID,Category.OLDK_CATEGORY_ALL_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_WORK_FID,Category.OLDK_CATEGORY_WORK_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_BIRTH_FID,Category.OLDK_CATEGORY_BIRTH_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_FUN_FID,Category.OLDK_CATEGORY_FUN_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_LOVE_FID,Category.OLDK_CATEGORY_LOVE_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_FESTIVAL_FID,Category.OLDK_CATEGORY_FESTIVAL_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_OTHER_FID,Category.OLDK_CATEGORY_OTHER_FID);
        newToOldIdMap.put(Category.NEWK_CATEGORY_FINISH_FID,Category.OLDK_CATEGORY_FINISH_FID);
        // soundMap.put(新版的声音id,旧的声音名字);
        soundMap.put(SoundId.SOUND_O_FID,"0.wav");
        soundMap.put(SoundId.SOUND_3_FID,"3.mp3");
        // catalogImgNameMap.put(ImageName表中用来记录分类类型的字段，具体分类图标名称);
        catalogImgNameMap.put(CatalogImgName.ICON_GAME, CatalogImgSrcName.ICON_GAME);
        catalogImgNameMap.put(CatalogImgName.ICON_INVOICE, CatalogImgSrcName.ICON_INVOICE);
        catalogImgNameMap.put(CatalogImgName.ICON_LIFE, CatalogImgSrcName.ICON_LIFE);
        catalogImgNameMap.put(CatalogImgName.ICON_LOVE, CatalogImgSrcName.ICON_LOVE);
        catalogImgNameMap.put(CatalogImgName.ICON_MONEY, CatalogImgSrcName.ICON_MONEY);
        catalogImgNameMap.put(CatalogImgName.ICON_MOVE, CatalogImgSrcName.ICON_MOVE);
        catalogImgNameMap.put(CatalogImgName.ICON_OIL, CatalogImgSrcName.ICON_OIL);
        catalogImgNameMap.put(CatalogImgName.ICON_SERVICE, CatalogImgSrcName.ICON_SERVICE);
        catalogImgNameMap.put(CatalogImgName.ICON_ALL, CatalogImgSrcName.ICON_ALL);
        catalogImgNameMap.put(CatalogImgName.ICON_BIRTHDAY, CatalogImgSrcName.ICON_BIRTHDAY);
        catalogImgNameMap.put(CatalogImgName.ICON_EDUCATION, CatalogImgSrcName.ICON_EDUCATION);
        catalogImgNameMap.put(CatalogImgName.ICON_FESTIVAL, CatalogImgSrcName.ICON_FESTIVAL);
        catalogImgNameMap.put(CatalogImgName.ICON_WORK, CatalogImgSrcName.ICON_WORK);
        catalogImgNameMap.put(CatalogImgName.ICON_SHOPPING, CatalogImgSrcName.ICON_SHOPPING);
        catalogImgNameMap.put(CatalogImgName.ICON_FUN, CatalogImgSrcName.ICON_FUN);
        catalogImgNameMap.put(CatalogImgName.ICON_OTHER, CatalogImgSrcName.ICON_OTHER);
        catalogImgNameMap.put(CatalogImgName.ICON_FINISH, CatalogImgSrcName.ICON_FINISH);
        catalogImgNameMap.put(CatalogImgName.ICON_IMPORTANT, CatalogImgSrcName.ICON_IMPORTANT);
    }

    /**
     * Nine new default category ids and eight old ones; all but the import id take part in the two
     * migration maps.
     */
    public static class Category {

        // 下面是新版默认分类id
        public static final String NEWK_CATEGORY_ALL_FID = "efe04b11e39a446bbf3e76332ea2c668";
        public static final String NEWK_CATEGORY_WORK_FID = "6a8c0d3a7c6b4c4bb2058f8927979d47";
        public static final String NEWK_CATEGORY_BIRTH_FID = "af4062c7354a41d6a73abee9613f112b";
        public static final String NEWK_CATEGORY_FUN_FID = "2f983de5efae4455839fcb942b7e25c4";
        public static final String NEWK_CATEGORY_LOVE_FID = "70f56434fecc43f1860926d358f29fde";
        public static final String NEWK_CATEGORY_FESTIVAL_FID = "0f1ce90caae3439fa8254ad3d68285dd";
        public static final String NEWK_CATEGORY_OTHER_FID = "f2c184d9967846efbdfdcbdda10cd924";
        public static final String NEWK_CATEGORY_FINISH_FID = "349ea269a3a44756a49cfd016ed24a71";
        /**
         * Has no old counterpart, so it is absent from both oldToNewIdMap and newToOldIdMap, and a
         * reverse lookup on it returns null.
         */
        public static final String NEWK_CATEGORY_IMPORT_FID = "407c2ee010f648a5a29f6925e79a9352";

        // 下面是旧版默认分类id
        public static final String OLDK_CATEGORY_ALL_FID = "2fa8c05e5c092db1b8f16835815e436d";
        public static final String OLDK_CATEGORY_WORK_FID = "570396ad7fc3e91fce08cee3fd6afd6f";
        public static final String OLDK_CATEGORY_BIRTH_FID = "903e9c60af5979796a6001ab3b2bce34";
        public static final String OLDK_CATEGORY_FUN_FID = "6d642925b00f6537baa8d660f9a948bd";
        public static final String OLDK_CATEGORY_LOVE_FID = "11c5d29974197e6be6a2c7e019e054ac";
        public static final String OLDK_CATEGORY_FESTIVAL_FID = "bfd8170ed67926a10913a71d824c2803";
        public static final String OLDK_CATEGORY_OTHER_FID = "39531f60c1a5f8f630a3fe1b69e39ec8";
        /**
         * Unlike the other old ids this is "-1", which is the key oldToNewIdMap uses for the
         * finished category.
         */
        public static final String OLDK_CATEGORY_FINISH_FID = "-1";
    }

    /**
     * Ids of two default events and three guide events; none of them appear in the lookup maps.
     */
    public static class DefaultEvent {

        //新的默认添加好友事件Id
        public static final String NEWK_DEFUALT_EVENT_ADD_FRIEND_FID = "5c7703467c5549f6927e5c2e180a545e";
        //新的默认添加生日事件Id
        public static final String NEWK_DEFUALT_EVENT_MEMORY_BIRTH_FID = "5e4f0992dbfd47a183c0a92f759e1c95";


        public static final String NEWK_DEFUALT_EVENT_GUIDE_EVENT1 = "b4c86b02827f4ce4833cc34e5722dbb6";
        public static final String NEWK_DEFUALT_EVENT_GUIDE_EVENT2 = "ed1b1b36a3714917925867b2e5e8b609";
        public static final String NEWK_DEFUALT_EVENT_GUIDE_EVENT3 = "c2c2e93a601e4252829064bf0efb93fa";

    }


    /**
     * Two groups of five reminder ids, add-friend and birthday, each with lead times of 0, 1, 5, 7
     * and 30 days.
     */
    public static class DefaultRemind {
        //新默认的添加好友的提醒ID: 提前0天
        public static final String NEWK_DEFAULT_REMIND_ADD_FRIEND_LEFT0_FID = "bdba591b20c6473b9deaed87f3467586";
        //新默认的添加好友的提醒ID: 提前1天
        public static final String NEWK_DEFAULT_REMIND_ADD_FRIEND_LEFT1_FID = "b0f89697395a425d9e67e2aa0ac6c8d6";
        //新默认的添加好友的提醒ID: 提前5天
        public static final String NEWK_DEFAULT_REMIND_ADD_FRIEND_LEFT5_FID = "66698d5107c2477bbf6f66ae706d11e4";
        //新默认的添加好友的提醒ID: 提前7天
        public static final String NEWK_DEFAULT_REMIND_ADD_FRIEND_LEFT7_FID = "ad2bff883c1f494f84de4547a900aa60";
        //新默认的添加好友的提醒ID: 提前30天
        public static final String NEWK_DEFAULT_REMIND_ADD_FRIEND_LEFT30_FID = "2edcf04ded6c4ba5ab678c4816819745";

        //新默认的生日提醒ID：提前0天
        public static final String NEWK_DEFAULT_REMIND_BIRTH_LEFT0_FID = "8cceb3c1101147269d90a33ea2bb8c1a";
        //新默认的生日提醒ID：提前1天
        public static final String NEWK_DEFAULT_REMIND_BIRTH_LEFT1_FID = "7e3965495bb14f479f20b5f9c4e1f478";
        //新默认的生日提醒ID：提前5天
        public static final String NEWK_DEFAULT_REMIND_BIRTH_LEFT5_FID = "64c53f0adfc248d5a271727ae5056b94";
        //新默认的生日提醒ID：提前7天
        public static final String NEWK_DEFAULT_REMIND_BIRTH_LEFT7_FID = "2c2e6a409cb44fc08dbedef5a4791a17";
        //新默认的生日提醒ID：提前30天
        public static final String NEWK_DEFAULT_REMIND_BIRTH_LEFT30_FID = "479a640485d64b4c90ebb88e0f149d25";
    }


    /**
     * Four static theme ids; three use camelCase names and the black one uses an upper-case
     * constant name.
     */
    public static class DefaultStaticTheme {
        //经典1.启悦桃红
        public static final String newkDefaultStaticThemeRoseRedFid = "f6a7b9405f2e4fdf8fc4d587001f9936";
        //经典2.高级灰白
        public static final String newkDefaultStaticThemeAdvancedFid = "c99e5895a7a94b59b38c884ca1d1664c";
        //经典3.宁静紫蓝
        public static final String newkDefaultStaticThemePurpleLanshanFid = "42f972b0e592478d8cccac4d10905847";

        public static final String NEWK_DEFAULT_STATIC_THEME_BLACK_FID = "dc16adb417a0464b8e1adb172a41b0c5";
    }

    /**
     * Three dynamic theme ids; they sit apart from the static theme ids above.
     */
    public static class DefaultDynamicTheme {

        //动态主题：熊猫
        public static final String newkDefaultDynamicThemePandaFid = "383bca6fc32b4c81aaa51c1b4eac8544";

        //动态主题：星空
        public static final String newkDefaultDynamicThemeStarrySkyFid = "6c96f95cb77047df898b9e40e813adc3";

        //动态主题：喵咪
        public static final String newkDefaultDynamicThemeCatFid = "d9125ad8d63e4b799bb75fd0505892c3";
    }

    /**
     * Catalog type codes 0 (default), 1 (finished) and 2 (custom); they are boxed Long objects, so
     * compare them with equals rather than ==.
     */
    public static class RemindDefaultField {

        //事件系统分类的字段 默认分类
        public static final Long LT_EVENT_CATALOG_TYPE_DEFAULT = 0l;

        //事件系统分类的字段 结束事件分类
        public static final Long LT_EVENT_CATALOG_TYPE_ALL_FINISH = 1l;

        //事件系统分类的字段 自定义分类
        public static final Long LT_EVENT_CATALOG_TYPE_CUSTOM = 2l;
    }

    /**
     * SOUND_3_FID and SOUND_O_FID are the only ones used as soundMap keys; note that SOUND_O_FID
     * is spelled with the letter O although its sound is 0.wav.
     */
    public static class SoundId {

        //以前默认声音 3.mp3
        public static final String SOUND_3_FID = "8a16ef97c32a4acdb6aaeac74454709f";
        //以前默认声音 0.wav
        public static final String SOUND_O_FID = "0763d5ca041a4cafa102bb24cfa519b9";
        //新的既定声音
        public static final String SOUND_1_FID = "8609df508bea499787c35e84f167a556";
        //新的既定声音
        public static final String SOUND_2_FID = "7b988566c9354816952bacef7d9c8312";
        //新的既定声音
        public static final String SOUND_4_FID = "3303371a6d484e67af8327e9e763b5b8";
    }

    /**
     * Each calendar type has both a numeric string code ("0", "1", "2") and a separate id string,
     * so a stored value must be compared against the matching form.
     */
    public static class GregorianLunar {

        //日期格式是 公历格式
        public static final String GREGORIAN_NUMBER = "0";
        public static final String GREGORIAN = "c8352bc4769a6a8cad10d2130afc05a6";

        //日期格式是 农历格式
        public static final String LUNAR_NUMBER = "1";
        public static final String LUNAR = "c64b23abd1860109108f864c853ae985";

        //日期格式是 佛历格式
        public static final String BUDDHIST_NUMBER = "2";
        public static final String BUDDHIST = "497f589ea3f44891be9158c838fb90b4";
    }

    /**
     * Twenty-four fixed habit list ids, numbered FID1 to FID24.
     */
    public static class HabitDepot {

        //固定的习惯清单Fid
        public static final String DEFAUT_HABIT_FID1 = "1765568531984f95bffc2268acfd5180";
        public static final String DEFAUT_HABIT_FID2 = "88138b74ea8240729c4a790ffcc3e8cc";
        public static final String DEFAUT_HABIT_FID3 = "cf3e2e6838ee403daf00b3e817c5df04";
        public static final String DEFAUT_HABIT_FID4 = "403b9d3ee3464adb92676f9e0fc6a3c1";
        public static final String DEFAUT_HABIT_FID5 = "bcc311b229a248e69d3333a1ac055b0e";
        public static final String DEFAUT_HABIT_FID6 = "ad4c6f068e4b42e7b7860b51214ef075";
        public static final String DEFAUT_HABIT_FID7 = "886c62ec908b46039897ef0e764a6e73";
        public static final String DEFAUT_HABIT_FID8 = "57928985688c4c469616fc0571adb285";
        public static final String DEFAUT_HABIT_FID9 = "c4f2aa2697dc40178fcd56b037f8c142";
        public static final String DEFAUT_HABIT_FID10 = "02570f1b9b5646e19fcd18f8988bb825";
        public static final String DEFAUT_HABIT_FID11 = "d11ceb1b7146480db77f775371599bc4";
        public static final String DEFAUT_HABIT_FID12 = "6562909e3e1f45d297a914a778bfa286";
        public static final String DEFAUT_HABIT_FID13 = "f2e9c7d3b17341a580daf25873e36589";
        public static final String DEFAUT_HABIT_FID14 = "2dd967f4a5a947c1bebc976dc7db2989";
        public static final String DEFAUT_HABIT_FID15 = "adc96e94548342668df5b05cbec9a8da";
        public static final String DEFAUT_HABIT_FID16 = "cb7f6d15039c471a8b538d7d022ccd0e";
        public static final String DEFAUT_HABIT_FID17 = "da042a03959e42e89a1076accdb7d7a1";
        public static final String DEFAUT_HABIT_FID18 = "d1eab34ee01a4199bfe8a03baffa979b";
        public static final String DEFAUT_HABIT_FID19 = "b9123bd3f742482d90b7aada2c084905";
        public static final String DEFAUT_HABIT_FID20 = "50663255d7674685836ca523fc1216bf";
        public static final String DEFAUT_HABIT_FID21 = "5387a8c7ca4441c3af34d6457601f79b";
        public static final String DEFAUT_HABIT_FID22 = "28d6a8ae16e1413d925a238a52f6c416";
        public static final String DEFAUT_HABIT_FID23 = "13bbbb1cebbd4588ad446c05c0e9da2e";
        public static final String DEFAUT_HABIT_FID24 = "a58cc21f2b05429ba791f7b5afc388a5";
    }

    /**
     * Holds a single repeat rule id, the one for events that do not repeat.
     */
    public static class RepeatId {
        //事件不重复
        public static final String REPEAT_NEVER = "52ebc89cf218ba8cc9eb8b006e5c382a";
    }

    /**
     * 分类图标资源名称
     */
    public static class CatalogImgSrcName {
        /**
         * These values are what catalogImgNameMap returns for the matching CatalogImgName keys.
         */
        public static final String ICON_GAME = "icon_game";
        public static final String ICON_INVOICE = "icon_invoice";
        public static final String ICON_LIFE = "icon_life";
        public static final String ICON_LOVE = "icon_love";
        public static final String ICON_MONEY = "icon_money";
        public static final String ICON_MOVE = "icon_move";
        public static final String ICON_OIL = "icon_oil";
        public static final String ICON_SERVICE = "icon_service";

        public static final String ICON_ALL = "icon_all";
        public static final String ICON_BIRTHDAY = "icon_birthday";
        public static final String ICON_EDUCATION = "icon_education";
        public static final String ICON_FESTIVAL = "icon_festival";
        public static final String ICON_WORK = "icon_work";
        public static final String ICON_SHOPPING = "icon_shopping";
        public static final String ICON_FUN = "icon_fun";
        public static final String ICON_OTHER = "icon_other";
        public static final String ICON_FINISH = "icon_finish";
        /**
         * The only value that differs from its CatalogImgName twin, so resolving "icon_important"
         * through the map gives "icon_import_catalog".
         */
        public static final String ICON_IMPORTANT = "icon_import_catalog";

    }

    /**
     * 分类图标名称
     */
    public static class CatalogImgName {
        /**
         * Same strings as CatalogImgSrcName except ICON_IMPORTANT; these act as the keys of
         * catalogImgNameMap.
         */
        public static final String ICON_GAME = "icon_game";
        public static final String ICON_INVOICE = "icon_invoice";
        public static final String ICON_LIFE = "icon_life";
        public static final String ICON_LOVE = "icon_love";
        public static final String ICON_MONEY = "icon_money";
        public static final String ICON_MOVE = "icon_move";
        public static final String ICON_OIL = "icon_oil";
        public static final String ICON_SERVICE = "icon_service";

        public static final String ICON_ALL = "icon_all";
        public static final String ICON_BIRTHDAY = "icon_birthday";
        public static final String ICON_EDUCATION = "icon_education";
        public static final String ICON_FESTIVAL = "icon_festival";
        public static final String ICON_WORK = "icon_work";
        public static final String ICON_SHOPPING = "icon_shopping";
        public static final String ICON_FUN = "icon_fun";
        public static final String ICON_OTHER = "icon_other";
        public static final String ICON_FINISH = "icon_finish";
        /**
         * Differs from CatalogImgSrcName.ICON_IMPORTANT; code that uses this string directly as a
         * resource name skips the mapping.
         */
        public static final String ICON_IMPORTANT = "icon_important";

    }

    /**
     * If a caller has emptied this map, calling the getter reloads it. Because loadMaps clears all
     * four maps, this also wipes changes made to the other three. If only soundMap was emptied,
     * this getter reloads nothing, because oldToNewIdMap is still filled.
     */
    public static Map<String, String> getCatalogOldGetNewIdMap() {
        // entrySet().size() equals size(); an empty map is taken as the sign that it needs
        // loading.
        if (oldToNewIdMap.entrySet().size() == 0) {
            loadMaps();
        }
        return oldToNewIdMap;
    }

    /**
     * Same lazy refill as above, triggered only by this map being empty.
     */
    public static Map<String, String> getCatalogNewGetOldIdMap() {
        if (newToOldIdMap.entrySet().size() == 0) {
            loadMaps();
        }
        return newToOldIdMap;
    }
    /**
     * Only an empty soundMap triggers the refill here; the reload restores its insertion order.
     */
    public static LinkedHashMap<String, String> getSoundMap() {
        if (soundMap.size() == 0) {
            loadMaps();
        }
        return soundMap;
    }
    /**
     * Only an empty catalogImgNameMap triggers the refill here; a refill also resets the category
     * and sound maps.
     */
    public static Map<String, String> getCatalogImgNameMap() {
        if (catalogImgNameMap.size() == 0) {
            loadMaps();
        }
        return catalogImgNameMap;
    }
}
