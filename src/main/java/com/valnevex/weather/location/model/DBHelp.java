/*
 * Wraps one static greenDAO session over the "Location.db" database and turns its location rows
 * into lists for a picker. initDb must run first: it opens a writable database and stores the
 * session that every query reads. The lookups walk a hierarchy: distinct adm1 values, then
 * distinct adm2 values under one adm1, then full rows under an adm2 or an adm1. It also offers
 * prefix search by city and lookups by area code or location ID. Each row returned as a UILocation
 * is built with false as its first argument.
 */
package com.valnevex.weather.location.model;

import android.content.Context;
import android.database.Cursor;

import com.valnevex.weather.location.model.dao.gen.DaoMaster;
import com.valnevex.weather.location.model.dao.gen.DaoSession;
import com.valnevex.weather.location.model.dao.gen.LocationDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBHelp {
    /**
     * Shared by every method and null until initDb runs, which is why several queries return null
     * early.
     */
    private static DaoSession daoSession;

    public static void initDb(Context ctx) {
        // The open helper creates the database file under this name when it is missing; calling
        // initDb again replaces the stored session.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(ctx, "Location.db");

        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }


    /**
     * Matches AdCode anywhere in the value: for "101" the pattern is %101%, so both "1010" and
     * "21012" match. unique() gives null when nothing matches and throws when several rows match.
     */
    public static Location queryByCityCode(String areaCode) {
        if (null == daoSession)
            return null;
        return daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.AdCode.like("%" + areaCode + "%")).unique();
    }


    public static List<UILocation> queryByKey(String key) {
        List<UILocation> uiLocations = new ArrayList<UILocation>();
        // Prefix match on city: key "Bei" becomes Bei%, matching every city that starts with those
        // letters.
        List<Location> locations = daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.City.like(key + "%")).list();
        Iterator<Location> iterator = locations.iterator();
        while (iterator.hasNext()) {
            UILocation uiLocation = new UILocation(false, iterator.next());
            uiLocations.add(uiLocation);
        }
        return uiLocations;
    }

    /**
     * Same prefix match as queryByKey, but it returns the raw Location rows and returns null
     * before initDb.
     */
    public static List<Location> queryCity(String city) {
        if (null == daoSession)
            return null;
        return daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.City.like(city + "%")).list();
    }


    /**
     * <省/直辖市>
     */
    public static List<UILocation> queryProvinces() {
        List<UILocation> uiLocations = new ArrayList<>();
        // Raw SQL is used so DISTINCT can collapse duplicate adm1 values; each result becomes a
        // bare Location with only adm1 set and every other field at its default.
        Cursor c = daoSession.getDatabase().rawQuery("SELECT DISTINCT adm1 FROM location", null);
        while (c.moveToNext()) {
            Location location = new Location();
            location.setAdm1(c.getString(c.getColumnIndex("adm1")));
            UILocation uiLocation = new UILocation(false, location);
            uiLocations.add(uiLocation);
        }
        c.close();
        return uiLocations;
    }


    /**
     * <前提省，查询市>
     */
    public static List<UILocation> queryShiUnderSheng(String sheng) {
        List<UILocation> uiLocations = new ArrayList<UILocation>();
        String sql = "SELECT DISTINCT adm2 FROM location WHERE adm1 = ?";
        // The value is bound as a parameter rather than written into the SQL; a null sheng becomes
        // the string "null" through String.valueOf.
        Cursor c = daoSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(sheng)});
        while (c.moveToNext()) {
            Location location = new Location();
            location.setAdm2(c.getString(c.getColumnIndex("adm2")));
            UILocation uiLocation = new UILocation(false, location);
            uiLocations.add(uiLocation);
        }
        c.close();
        return uiLocations;
    }


    /**
     * <前提市，级联查询县>
     */
    public static List<UILocation> queryXianUnderShi(String shi) {
        List<UILocation> uiLocations = new ArrayList<UILocation>();
        // Exact match on adm2 that returns complete rows, not distinct names, so each Location
        // carries its ID, coordinates and codes.
        List<Location> locations = daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.Adm2.eq(shi)).list();
        Iterator<Location> iterator = locations.iterator();
        while (iterator.hasNext()) {
            UILocation uiLocation = new UILocation(false, iterator.next());
            uiLocations.add(uiLocation);
        }

        return uiLocations;
    }


    /**
     * <前提直辖市(省)，级联查询县>
     */
    public static List<UILocation> queryXianUnderZhiXiaShi(String zhixiashi) {
        List<UILocation> uiLocations = new ArrayList<UILocation>();
        // Same shape as queryXianUnderShi but filters on adm1 instead, so it returns every row
        // under that top-level area.
        List<Location> locations = daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.Adm1.eq(zhixiashi)).list();
        Iterator<Location> iterator = locations.iterator();
        while (iterator.hasNext()) {
            UILocation uiLocation = new UILocation(false, iterator.next());
            uiLocations.add(uiLocation);
        }
        return uiLocations;
    }


    /**
     * Returns null before initDb and when no row matches.
     */
    public static UILocation searchCityById(Long locationId) {
        if (null == daoSession)
            return null;
        // Filters on locationId, not the id key; unique() throws when several rows share the
        // value.
        Location location = daoSession.getLocationDao().queryBuilder().where(LocationDao.Properties.LocationId.eq(locationId)).unique();
        if (location == null)
            return null;
        return new UILocation(false, location);
    }

}
