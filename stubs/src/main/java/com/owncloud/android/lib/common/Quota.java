// Stand-in for owncloud-android-library Quota: a user's storage quota in bytes, as the OCS user info reports it.
package com.owncloud.android.lib.common;

public class Quota {
    private long free;
    private long used;
    private long total;
    private double relative;
    private long quota;

    public Quota() {
    }

    public Quota(long free, long used, long total, double relative, long quota) {
        this.free = free;
        this.used = used;
        this.total = total;
        this.relative = relative;
        this.quota = quota;
    }

    public long getFree() { return free; }
    public void setFree(long free) { this.free = free; }
    public long getUsed() { return used; }
    public void setUsed(long used) { this.used = used; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public double getRelative() { return relative; }
    public void setRelative(double relative) { this.relative = relative; }
    public long getQuota() { return quota; }
    public void setQuota(long quota) { this.quota = quota; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quota)) return false;
        Quota q = (Quota) o;
        return free == q.free && used == q.used && total == q.total
                && Double.compare(relative, q.relative) == 0 && quota == q.quota;
    }

    @Override
    public int hashCode() {
        int r = Long.hashCode(free);
        r = 31 * r + Long.hashCode(used);
        r = 31 * r + Long.hashCode(total);
        r = 31 * r + Double.hashCode(relative);
        r = 31 * r + Long.hashCode(quota);
        return r;
    }

    @Override
    public String toString() {
        return "Quota{free=" + free + ", used=" + used + ", total=" + total + ", relative=" + relative + ", quota=" + quota + "}";
    }
}
