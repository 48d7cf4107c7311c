// Stand-in for Baidu LBS LocationClientOption: options of a location request.
package com.baidu.location;

public class LocationClientOption {
    public enum FirstLocType { SPEED_IN_FIRST_LOC, ACCURACY_IN_FIRST_LOC }

    private boolean onceLocation;
    private FirstLocType firstLocType = FirstLocType.SPEED_IN_FIRST_LOC;
    private int scanSpan;
    private boolean openGnss;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    /**
     * This option starts true in this stub, while the Baidu SDK defaults it to false.
     */
    private boolean ignoreCacheException = true;
    /**
     * This stub's default coordinate type is "bd09ll", while the Baidu SDK returns gcj02
     * coordinates unless setCoorType is called.
     */
    private String coorType = "bd09ll";

    public void setOnceLocation(boolean once) { onceLocation = once; }
    public boolean isOnceLocation() { return onceLocation; }
    public void setFirstLocType(FirstLocType type) { firstLocType = type; }
    public FirstLocType getFirstLocType() { return firstLocType; }
    public void setScanSpan(int span) { scanSpan = span; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGnss(boolean open) { openGnss = open; }
    public boolean isOpenGnss() { return openGnss; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public boolean isLocationNotify() { return locationNotify; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public boolean isIgnoreKillProcess() { return ignoreKillProcess; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setCoorType(String type) { coorType = type; }
    public String getCoorType() { return coorType; }
}
