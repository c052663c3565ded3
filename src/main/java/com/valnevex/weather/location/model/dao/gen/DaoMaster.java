/*
 * Sets up greenDAO for a single LOCATION table at schema version 1. The master registers
 * LocationDao's config, and each newSession clones it with the chosen identity scope. On first
 * open, OpenHelper creates the table and inserts every row of the location.csv asset;
 * DevOpenHelper answers any version change by dropping the table and repeating that creation.
 */
package com.valnevex.weather.location.model.dao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.valnevex.weather.location.model.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the open helper call onUpgrade on an existing database.
     */
    public static final int SCHEMA_VERSION = 1;

    /** 城市数据文件（assets），首次建库时载入 LOCATION 表 */
    private static final String LOCATION_ASSET = "location.csv";

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LocationDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LocationDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocationDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities within the session, so loading one id twice returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} and fills LOCATION
     * from the asset file, one row per line after the header, columns in Location's field order.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        private final Context context;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Creating without IF NOT EXISTS works because this runs only for a new database or
            // right after the drop in onUpgrade.
            createAllTables(db, false);
            List<Location> locations = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(LOCATION_ASSET), StandardCharsets.UTF_8))) {
                // Reads and discards the header line.
                String line = reader.readLine();
                while ((line = reader.readLine()) != null) {
                    // Limit -1 keeps trailing empty fields, so a row with blank last columns still
                    // has all 13 fields.
                    String[] f = line.split(",", -1);
                    // A short row, or a non-numeric id or coordinate, throws and aborts creation;
                    // the null id lets the database assign _id.
                    locations.add(new Location(null, Long.parseLong(f[0]), f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8],
                            f[9], Double.parseDouble(f[10]), Double.parseDouble(f[11]), f[12]));
                }
            } catch (IOException e) {
                // An unreadable asset makes creation fail rather than leave an empty table.
                throw new IllegalStateException("cannot read " + LOCATION_ASSET, e);
            }
            new DaoMaster(db).newSession().getLocationDao().insertInTx(locations);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All saved rows are lost and reloaded from the asset.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
