/*
 * Holds one row of the location table: names in Chinese and English, the country, two
 * administrative levels, coordinates and an area code. DBHelp receives full instances from its DAO
 * queries. It also builds partial instances with the no-argument constructor, setting only adm1 or
 * adm2. Every field is plain and mutable, with one getter and one setter each.
 */
package com.valnevex.weather.location.model;

/**
 * Entity mapped to table "LOCATION".
 */
public class Location {

    /**
     * Boxed, so it may be null, unlike the primitive locationId that searchCityById filters on.
     */
    private Long id;
    /**
     * 用户查询地区的ID
     */
    private long locationId;
    /**
     * 英文名
     */
    private String locationNameEn;
    /**
     * The prefix searches in queryByKey and queryCity match against this field.
     */
    private String city;
    /**
     * 国家代码
     */
    private String countryCode;
    /**
     * 国家英文名
     */
    private String countryEn;
    /**
     * 国家中文名
     */
    private String country;
    /**
     * 英文省
     */
    private String adm1En;
    /**
     * 行政区名（中国） 中文
     */
    private String adm1;
    /**
     * 英文市
     */
    private String adm2En;
    /**
     * 行政区名（中国）
     */
    private String adm2;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 地区编码
     */
    private String adCode;

    /**
     * Arguments follow the field declaration order; latitude and longitude are both doubles, so
     * the compiler will not catch them passed in the wrong order.
     */
    public Location(Long id, long locationId, String locationNameEn, String city, String countryCode, String countryEn, String country, String adm1En, String adm1, String adm2En, String adm2, double latitude, double longitude, String adCode) {
        this.id = id;
        this.locationId = locationId;
        this.locationNameEn = locationNameEn;
        this.city = city;
        this.countryCode = countryCode;
        this.countryEn = countryEn;
        this.country = country;
        this.adm1En = adm1En;
        this.adm1 = adm1;
        this.adm2En = adm2En;
        this.adm2 = adm2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode;
    }

    /**
     * Leaves reference fields null, locationId at 0 and the coordinates at 0.0; queryProvinces and
     * queryShiUnderSheng use it to build rows that carry a single name.
     */
    public Location() {
    }

    /**
     * For rows found by queryByCityCode, this value contains the searched code somewhere inside
     * it.
     */
    public String getAdCode() {
        return adCode;
    }

    public String getAdm1() {
        return adm1;
    }

    public String getAdm1En() {
        return adm1En;
    }

    public String getAdm2() {
        return adm2;
    }

    public String getAdm2En() {
        return adm2En;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public Long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Zero on the partial rows built by the hierarchy queries, so those rows carry no usable ID.
     */
    public long getLocationId() {
        return locationId;
    }

    public String getLocationNameEn() {
        return locationNameEn;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /**
     * Together with setAdm2, this is the only setter DBHelp calls when it builds partial rows.
     */
    public void setAdm1(String adm1) {
        this.adm1 = adm1;
    }

    public void setAdm1En(String adm1En) {
        this.adm1En = adm1En;
    }

    public void setAdm2(String adm2) {
        this.adm2 = adm2;
    }

    public void setAdm2En(String adm2En) {
        this.adm2En = adm2En;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setLocationNameEn(String locationNameEn) {
        this.locationNameEn = locationNameEn;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
