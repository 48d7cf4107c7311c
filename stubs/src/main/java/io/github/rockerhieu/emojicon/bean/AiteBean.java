// Stand-in for the emojicon fork's AiteBean: a user @-mentioned in the text being written.
package io.github.rockerhieu.emojicon.bean;

public class AiteBean {
    private String uid;
    private String name;

    public AiteBean() {
    }

    public AiteBean(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String toString() {
        return "AiteBean{uid=" + uid + ", name=" + name + "}";
    }
}
