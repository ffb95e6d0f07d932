/*
 * Builds one DAO for each of the seventeen entity tables and binds them all to one database
 * handle. For each table, the constructor takes that DAO's config from a shared map, clones it and
 * gives the clone an identity scope of the requested type. It then builds the DAO from that config
 * and registers the DAO under its entity class. The session owns the config clones, so clear() can
 * empty every cache at once. The getters return the DAO instances built in the constructor; no DAO
 * is created later.
 */
package com.ralrilor.app.noxmemory.common.dao.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, owned by this session. Each is a clone, so initIdentityScope and
     * clearIdentityScope act only on this session's cache and not on the shared map entries.
     */
    public final DaoConfig ageCalculatorDbBeanDaoConfig;
    public final DaoConfig appUserDaoConfig;
    public final DaoConfig callBeanDaoConfig;
    public final DaoConfig catalogEventDaoConfig;
    public final DaoConfig classifyBeanDaoConfig;
    public final DaoConfig commonsDicEventDaoConfig;
    public final DaoConfig dailyHabitBeanDaoConfig;
    public final DaoConfig detailNoteBeanDaoConfig;
    public final DaoConfig eventSoundBeanDaoConfig;
    public final DaoConfig homeListBeanDaoConfig;
    public final DaoConfig remindToolBeanDaoConfig;
    public final DaoConfig searchHistoryBeanDaoConfig;
    public final DaoConfig themeDbBeanDaoConfig;
    public final DaoConfig timepieceDbBeanDaoConfig;
    public final DaoConfig userEventDaoConfig;
    public final DaoConfig userRemindEventDaoConfig;
    public final DaoConfig widgetBeanDaoConfig;

    /**
     * Final and set once in the constructor, so every caller of a getter shares the same DAO and
     * the same identity scope for that table.
     */
    public final AgeCalculatorDbBeanDao ageCalculatorDbBeanDao;
    public final AppUserDao appUserDao;
    public final CallBeanDao callBeanDao;
    public final CatalogEventDao catalogEventDao;
    public final ClassifyBeanDao classifyBeanDao;
    public final CommonsDicEventDao commonsDicEventDao;
    public final DailyHabitBeanDao dailyHabitBeanDao;
    public final DetailNoteBeanDao detailNoteBeanDao;
    public final EventSoundBeanDao eventSoundBeanDao;
    public final HomeListBeanDao homeListBeanDao;
    public final RemindToolBeanDao remindToolBeanDao;
    public final SearchHistoryBeanDao searchHistoryBeanDao;
    public final ThemeDbBeanDao themeDbBeanDao;
    public final TimepieceDbBeanDao timepieceDbBeanDao;
    public final UserEventDao userEventDao;
    public final UserRemindEventDao userRemindEventDao;
    public final WidgetBeanDao widgetBeanDao;

    /**
     * The map must hold an entry for each of the seventeen DAO classes. A missing key gives null
     * from get(), and clone() then throws NullPointerException. The three blocks must run in
     * order: configs are scoped first, DAOs are built from those configs next, and registration
     * needs the built DAOs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        // Hands the database to AbstractDaoSession, which uses it for the session's transactions
        // and raw access.
        super(db);

        // The clone keeps the map's config free of per-session state. The type sets what
        // initIdentityScope installs: for example, IdentityScopeType.Session caches loaded
        // entities by key, and None installs no cache.
        ageCalculatorDbBeanDaoConfig = daoConfigMap.get(AgeCalculatorDbBeanDao.class).clone();
        ageCalculatorDbBeanDaoConfig.initIdentityScope(type);

        appUserDaoConfig = daoConfigMap.get(AppUserDao.class).clone();
        appUserDaoConfig.initIdentityScope(type);

        callBeanDaoConfig = daoConfigMap.get(CallBeanDao.class).clone();
        callBeanDaoConfig.initIdentityScope(type);

        catalogEventDaoConfig = daoConfigMap.get(CatalogEventDao.class).clone();
        catalogEventDaoConfig.initIdentityScope(type);

        classifyBeanDaoConfig = daoConfigMap.get(ClassifyBeanDao.class).clone();
        classifyBeanDaoConfig.initIdentityScope(type);

        commonsDicEventDaoConfig = daoConfigMap.get(CommonsDicEventDao.class).clone();
        commonsDicEventDaoConfig.initIdentityScope(type);

        dailyHabitBeanDaoConfig = daoConfigMap.get(DailyHabitBeanDao.class).clone();
        dailyHabitBeanDaoConfig.initIdentityScope(type);

        detailNoteBeanDaoConfig = daoConfigMap.get(DetailNoteBeanDao.class).clone();
        detailNoteBeanDaoConfig.initIdentityScope(type);

        eventSoundBeanDaoConfig = daoConfigMap.get(EventSoundBeanDao.class).clone();
        eventSoundBeanDaoConfig.initIdentityScope(type);

        homeListBeanDaoConfig = daoConfigMap.get(HomeListBeanDao.class).clone();
        homeListBeanDaoConfig.initIdentityScope(type);

        remindToolBeanDaoConfig = daoConfigMap.get(RemindToolBeanDao.class).clone();
        remindToolBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        themeDbBeanDaoConfig = daoConfigMap.get(ThemeDbBeanDao.class).clone();
        themeDbBeanDaoConfig.initIdentityScope(type);

        timepieceDbBeanDaoConfig = daoConfigMap.get(TimepieceDbBeanDao.class).clone();
        timepieceDbBeanDaoConfig.initIdentityScope(type);

        userEventDaoConfig = daoConfigMap.get(UserEventDao.class).clone();
        userEventDaoConfig.initIdentityScope(type);

        userRemindEventDaoConfig = daoConfigMap.get(UserRemindEventDao.class).clone();
        userRemindEventDaoConfig.initIdentityScope(type);

        widgetBeanDaoConfig = daoConfigMap.get(WidgetBeanDao.class).clone();
        widgetBeanDaoConfig.initIdentityScope(type);

        // Each DAO gets its own scoped config and this session. A DAO built before its config's
        // initIdentityScope call would miss the cache.
        ageCalculatorDbBeanDao = new AgeCalculatorDbBeanDao(ageCalculatorDbBeanDaoConfig, this);
        appUserDao = new AppUserDao(appUserDaoConfig, this);
        callBeanDao = new CallBeanDao(callBeanDaoConfig, this);
        catalogEventDao = new CatalogEventDao(catalogEventDaoConfig, this);
        classifyBeanDao = new ClassifyBeanDao(classifyBeanDaoConfig, this);
        commonsDicEventDao = new CommonsDicEventDao(commonsDicEventDaoConfig, this);
        dailyHabitBeanDao = new DailyHabitBeanDao(dailyHabitBeanDaoConfig, this);
        detailNoteBeanDao = new DetailNoteBeanDao(detailNoteBeanDaoConfig, this);
        eventSoundBeanDao = new EventSoundBeanDao(eventSoundBeanDaoConfig, this);
        homeListBeanDao = new HomeListBeanDao(homeListBeanDaoConfig, this);
        remindToolBeanDao = new RemindToolBeanDao(remindToolBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        themeDbBeanDao = new ThemeDbBeanDao(themeDbBeanDaoConfig, this);
        timepieceDbBeanDao = new TimepieceDbBeanDao(timepieceDbBeanDaoConfig, this);
        userEventDao = new UserEventDao(userEventDaoConfig, this);
        userRemindEventDao = new UserRemindEventDao(userRemindEventDaoConfig, this);
        widgetBeanDao = new WidgetBeanDao(widgetBeanDaoConfig, this);

        // Registration maps each entity class to its DAO. This lets the base session's generic
        // calls, such as insert(entity) or delete(entity), find the DAO from the entity's class.
        // Without this, those calls fail for that class.
        registerDao(AgeCalculatorDbBean.class, ageCalculatorDbBeanDao);
        registerDao(AppUser.class, appUserDao);
        registerDao(CallBean.class, callBeanDao);
        registerDao(CatalogEvent.class, catalogEventDao);
        registerDao(ClassifyBean.class, classifyBeanDao);
        registerDao(CommonsDicEvent.class, commonsDicEventDao);
        registerDao(DailyHabitBean.class, dailyHabitBeanDao);
        registerDao(DetailNoteBean.class, detailNoteBeanDao);
        registerDao(EventSoundBean.class, eventSoundBeanDao);
        registerDao(HomeListBean.class, homeListBeanDao);
        registerDao(RemindToolBean.class, remindToolBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(ThemeDbBean.class, themeDbBeanDao);
        registerDao(TimepieceDbBean.class, timepieceDbBeanDao);
        registerDao(UserEvent.class, userEventDao);
        registerDao(UserRemindEvent.class, userRemindEventDao);
        registerDao(WidgetBean.class, widgetBeanDao);
    }
    
    /**
     * Drops cached entities from all seventeen identity scopes; database rows are untouched. After
     * this, a load by key reads the row again and builds a new instance instead of returning the
     * one held before.
     */
    public void clear() {
        ageCalculatorDbBeanDaoConfig.clearIdentityScope();
        appUserDaoConfig.clearIdentityScope();
        callBeanDaoConfig.clearIdentityScope();
        catalogEventDaoConfig.clearIdentityScope();
        classifyBeanDaoConfig.clearIdentityScope();
        commonsDicEventDaoConfig.clearIdentityScope();
        dailyHabitBeanDaoConfig.clearIdentityScope();
        detailNoteBeanDaoConfig.clearIdentityScope();
        eventSoundBeanDaoConfig.clearIdentityScope();
        homeListBeanDaoConfig.clearIdentityScope();
        remindToolBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        themeDbBeanDaoConfig.clearIdentityScope();
        timepieceDbBeanDaoConfig.clearIdentityScope();
        userEventDaoConfig.clearIdentityScope();
        userRemindEventDaoConfig.clearIdentityScope();
        widgetBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each of the getters below returns the field set in the constructor; none of them can return
     * null.
     */
    public AgeCalculatorDbBeanDao getAgeCalculatorDbBeanDao() {
        return ageCalculatorDbBeanDao;
    }

    public AppUserDao getAppUserDao() {
        return appUserDao;
    }

    public CallBeanDao getCallBeanDao() {
        return callBeanDao;
    }

    public CatalogEventDao getCatalogEventDao() {
        return catalogEventDao;
    }

    public ClassifyBeanDao getClassifyBeanDao() {
        return classifyBeanDao;
    }

    public CommonsDicEventDao getCommonsDicEventDao() {
        return commonsDicEventDao;
    }

    public DailyHabitBeanDao getDailyHabitBeanDao() {
        return dailyHabitBeanDao;
    }

    public DetailNoteBeanDao getDetailNoteBeanDao() {
        return detailNoteBeanDao;
    }

    public EventSoundBeanDao getEventSoundBeanDao() {
        return eventSoundBeanDao;
    }

    public HomeListBeanDao getHomeListBeanDao() {
        return homeListBeanDao;
    }

    public RemindToolBeanDao getRemindToolBeanDao() {
        return remindToolBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public ThemeDbBeanDao getThemeDbBeanDao() {
        return themeDbBeanDao;
    }

    public TimepieceDbBeanDao getTimepieceDbBeanDao() {
        return timepieceDbBeanDao;
    }

    public UserEventDao getUserEventDao() {
        return userEventDao;
    }

    public UserRemindEventDao getUserRemindEventDao() {
        return userRemindEventDao;
    }

    /**
     * Last of the per-table getters; any new table needs a config field, a DAO field, the three
     * constructor steps, a clear() line and a getter like this.
     */
    public WidgetBeanDao getWidgetBeanDao() {
        return widgetBeanDao;
    }

}
