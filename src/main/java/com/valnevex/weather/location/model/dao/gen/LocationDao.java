/*
 * Maps the Location entity to the LOCATION table through greenDAO: fourteen columns, with _id as
 * the autoincrement key and the rest in the entity's field order. bindValues writes an entity into
 * a statement by 1-based parameter index, readEntity reads a row back by 0-based cursor offset,
 * and updateKeyAfterInsert copies the new row id into the entity. Null text values stay unbound
 * and read back as null, while locationId, latitude and longitude are NOT NULL primitives.
 */
package com.valnevex.weather.location.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.valnevex.weather.location.model.Location;

/**
 * DAO for table "LOCATION"; adm1 and adm2 keep the lower-case column names DBHelp's raw SQL reads.
 */
public class LocationDao extends AbstractDao<Location, Long> {

    /**
     * greenDAO's DaoConfig reads this field to build its statements.
     */
    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity; _id
         * is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationId = new Property(1, long.class, "locationId", false, "LOCATION_ID");
        public final static Property LocationNameEn = new Property(2, String.class, "locationNameEn", false, "LOCATION_NAME_EN");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property CountryCode = new Property(4, String.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property CountryEn = new Property(5, String.class, "countryEn", false, "COUNTRY_EN");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Adm1En = new Property(7, String.class, "adm1En", false, "ADM1_EN");
        /**
         * Quoted in createTable, so the column is created with exactly this spelling.
         */
        public final static Property Adm1 = new Property(8, String.class, "adm1", false, "adm1");
        public final static Property Adm2En = new Property(9, String.class, "adm2En", false, "ADM2_EN");
        public final static Property Adm2 = new Property(10, String.class, "adm2", false, "adm2");
        public final static Property Latitude = new Property(11, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(12, double.class, "longitude", false, "LONGITUDE");
        public final static Property AdCode = new Property(13, String.class, "adCode", false, "AD_CODE");
    }


    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and the statement does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in the same order as the Properties ordinals, so cursor offset n reads
        // property n.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 1: locationId
                "\"LOCATION_NAME_EN\" TEXT," + // 2: locationNameEn
                "\"CITY\" TEXT," + // 3: city
                "\"COUNTRY_CODE\" TEXT," + // 4: countryCode
                "\"COUNTRY_EN\" TEXT," + // 5: countryEn
                "\"COUNTRY\" TEXT," + // 6: country
                "\"ADM1_EN\" TEXT," + // 7: adm1En
                "\"adm1\" TEXT," + // 8: adm1
                "\"ADM2_EN\" TEXT," + // 9: adm2En
                "\"adm2\" TEXT," + // 10: adm2
                "\"LATITUDE\" REAL NOT NULL ," + // 11: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 12: longitude
                "\"AD_CODE\" TEXT);"); // 13: adCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // Clearing first makes skipped nulls bind as SQL NULL instead of keeping the previous
        // entity's value, since greenDAO reuses statements.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next autoincrement value.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getLocationId());
        // These are the text columns from locationNameEn to adm2 in column order, taking
        // parameters 3 to 11.
        String[] texts = {entity.getLocationNameEn(), entity.getCity(), entity.getCountryCode(), entity.getCountryEn(),
                entity.getCountry(), entity.getAdm1En(), entity.getAdm1(), entity.getAdm2En(), entity.getAdm2()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // For example, i 0 binds locationNameEn to 3 and i 8 binds adm2 to 11.
                stmt.bindString(3 + i, texts[i]);
            }
        }
        // Parameters 12 and 13 follow the nine text columns.
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindDouble(13, entity.getLongitude());
        if (entity.getAdCode() != null) {
            stmt.bindString(14, entity.getAdCode());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the row at offset holds _id; the offset lets greenDAO read an entity from a
        // wider, joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // Uses the no-argument constructor and fills the entity through the setters below.
        Location entity = new Location();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The NOT NULL numeric columns are read directly, while each text column becomes null when
        // its value is NULL.
        entity.setLocationId(cursor.getLong(offset + 1));
        entity.setLocationNameEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountryCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountryEn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdm1En(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdm1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdm2En(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdm2(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLatitude(cursor.getDouble(offset + 11));
        entity.setLongitude(cursor.getDouble(offset + 12));
        entity.setAdCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // Stores SQLite's row id, which equals _id for an INTEGER PRIMARY KEY column, back into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Location entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Location entity) {
        // True once the entity has an id, for example after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update Location rows in place by key.
        return true;
    }

}
