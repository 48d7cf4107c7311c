// Stand-in for Baidu LBS BDLocation: a location fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String coorType = "bd09ll";
    private int locType = TypeServerError;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
}
