/*
 * Gson-mapped login payload with an OTP string and a list of organisation entries, each of which
 * is also Serializable.
 */
package com.school.itacschool.login.LoginDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("orgsDetails")
    @Expose
    private List<OrgsDetail> orgsDetails = null;

    public List<OrgsDetail> getOrgsDetails() {
        return orgsDetails;
    }

    public void setOrgsDetails(List<OrgsDetail> orgsDetails) {
        this.orgsDetails = orgsDetails;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
