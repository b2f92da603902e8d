/*
 * Gson-mapped organisation entry with an id, a name, an icon string, two untyped position values
 * and its list of student entries.
 */
package com.school.itacschool.login.LoginDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrgsDetail implements Serializable {

    /**
     * Boxed, so a missing or null key leaves null here; unboxing that to int would throw
     * NullPointerException.
     */
    @SerializedName("orgId")
    @Expose
    private Integer orgId;
    @SerializedName("orgName")
    @Expose
    private String orgName;
    /**
     * Declared Object, so Gson keeps whatever JSON type arrives: a number becomes Double, a string
     * stays String and null stays null. Check the runtime type before casting.
     */
    @SerializedName("orgLat")
    @Expose
    private Object orgLat;
    @SerializedName("orgLong")
    @Expose
    private Object orgLong;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName("studentsDetails")
    @Expose
    private List<StudentsDetail> studentsDetails = null;

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Object getOrgLat() {
        return orgLat;
    }

    public void setOrgLat(Object orgLat) {
        this.orgLat = orgLat;
    }

    public Object getOrgLong() {
        return orgLong;
    }

    public void setOrgLong(Object orgLong) {
        this.orgLong = orgLong;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<StudentsDetail> getStudentsDetails() {
        return studentsDetails;
    }

    public void setStudentsDetails(List<StudentsDetail> studentsDetails) {
        this.studentsDetails = studentsDetails;
    }
}
