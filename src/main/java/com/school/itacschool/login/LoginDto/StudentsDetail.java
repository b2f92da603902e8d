/*
 * Gson-mapped student entry with a name, a boxed numeric id and the list of trip entries for that
 * student.
 */
package com.school.itacschool.login.LoginDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentsDetail implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The JSON key is uId, from the annotation; getUId and setUId only wrap the field and play no
     * part in mapping. The field is null when the key is missing.
     */
    @SerializedName("uId")
    @Expose
    private Integer uId;
    @SerializedName("tripsDetails")
    @Expose
    private List<TripsDetail> tripsDetails = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUId() {
        return uId;
    }

    public void setUId(Integer uId) {
        this.uId = uId;
    }

    public List<TripsDetail> getTripsDetails() {
        return tripsDetails;
    }

    public void setTripsDetails(List<TripsDetail> tripsDetails) {
        this.tripsDetails = tripsDetails;
    }
}
