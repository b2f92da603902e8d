/*
 * Carries the data object of a response message: an otp string and a list of OrgsDetail records,
 * filled by Gson from JSON and storable by Realm as a child of Message.
 */
package com.school.itacschool.dbModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Data extends RealmObject {

    @Expose
    @SerializedName("orgsDetails")
    private RealmList<OrgsDetail> orgsDetails;

    @Expose
    @SerializedName("otp")
    private String otp ;

    /**
     * A new instance has a null orgsDetails list, so getOrgsDetails returns null until
     * setOrgsDetails or Gson assigns one.
     */
    public Data(){
        // RealmObject subclasses must have an empty constructor
        this.orgsDetails = null;
    }

    public RealmList<OrgsDetail> getOrgsDetails() {
        return orgsDetails;
    }

    public void setOrgsDetails(RealmList<OrgsDetail> orgsDetails) {
        this.orgsDetails = orgsDetails;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
