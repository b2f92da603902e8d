/*
 * One organisation record inside Data, bound to the JSON keys orgId, orgName, orgLat and
 * studentsDetails, and holding the StudentsDetail list for that organisation.
 */
package com.school.itacschool.dbModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class OrgsDetail extends RealmObject {

    /**
     * Boxed, so a missing orgId key leaves it null, and unboxing getOrgId into an int would then
     * throw NullPointerException.
     */
    @Expose
    @SerializedName("orgId")
    private Integer orgId ;

    @Expose
    @SerializedName("orgName")
    private String orgName ;

    /**
     * Filled from the JSON key orgLat, so getIcon and setIcon read and write that key's value;
     * renaming the field does not change the key.
     */
    @Expose
    @SerializedName("orgLat")
    private String icon ;

    @Expose
    @SerializedName("studentsDetails")
    private RealmList<StudentsDetail> studentsDetails ;

    public OrgsDetail(){
         this.studentsDetails = null;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public RealmList<StudentsDetail> getStudentsDetails() {
        return studentsDetails;
    }

    public void setStudentsDetails(RealmList<StudentsDetail> studentsDetails) {
        this.studentsDetails = studentsDetails;
    }

}
