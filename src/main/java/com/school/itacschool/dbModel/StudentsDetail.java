/*
 * One student entry within an OrgsDetail, bound to the JSON keys name, uId and tripsDetails, and
 * holding that entry's TripsDetail list.
 */
package com.school.itacschool.dbModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class StudentsDetail extends RealmObject {

    @Expose
    @SerializedName("name")
    private String name ;

    /**
     * Boxed Integer that is null when uId is absent from the JSON, so unboxing getUId can throw.
     */
    @Expose
    @SerializedName("uId")
    private Integer uId  ;

    @Expose
    @SerializedName("tripsDetails")
    private RealmList<TripsDetail> tripsDetails ;

    /**
     * A new instance has a null trip list until setTripsDetails or Gson assigns one.
     */
    public StudentsDetail(){
        this.tripsDetails = null;
    }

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

    public RealmList<TripsDetail> getTripsDetails() {
        return tripsDetails;
    }

    public void setTripsDetails(RealmList<TripsDetail> tripsDetails) {
        this.tripsDetails = tripsDetails;
    }

}
