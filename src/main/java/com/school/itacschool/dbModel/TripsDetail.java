/*
 * Leaf of the response tree: one entry of a StudentsDetail trip list. It holds two Integer and
 * seven String values, each bound to the JSON key of its field name, and Realm stores them as flat
 * columns with no further links.
 */
package com.school.itacschool.dbModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TripsDetail extends RealmObject {

    /**
     * tpid and vid are boxed Integers, so either is null when its key is missing; callers that
     * unbox must check first.
     */
    @Expose
    @SerializedName("tpid")
    private Integer tpid ;

    @Expose
    @SerializedName("vid")
    private Integer vid ;

    @Expose
    @SerializedName("rgno")
    private String rgno ;

    @Expose
    @SerializedName("tpnme")
    private String tpnme;

    @Expose
    @SerializedName("sess")
    private String sess ;

    /**
     * The four keys sAM, eAM, sPM and ePM are kept as raw strings; nothing here parses or checks
     * their content.
     */
    @Expose
    @SerializedName("sAM")
    private String sAM ;

    @Expose
    @SerializedName("eAM")
    private String  eAM;

    @Expose
    @SerializedName("sPM")
    private String sPM ;

    @Expose
    @SerializedName("ePM")
    private String  ePM;

    public TripsDetail(){
    }

    public Integer getTpid() {
        return tpid;
    }

    public void setTpid(Integer tpid) {
        this.tpid = tpid;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public String getRgno() {
        return rgno;
    }

    public void setRgno(String rgno) {
        this.rgno = rgno;
    }

    public String getTpnme() {
        return tpnme;
    }

    public void setTpnme(String tpnme) {
        this.tpnme = tpnme;
    }

    public String getSess() {
        return sess;
    }

    public void setSess(String sess) {
        this.sess = sess;
    }

    /**
     * Accessors for sAM and its three siblings are spelled getSAM, setSAM and so on.
     */
    public String getSAM() {
        return sAM;
    }

    public void setSAM(String sAM) {
        this.sAM = sAM;
    }

    public String getEAM() {
        return eAM;
    }

    public void setEAM(String eAM) {
        this.eAM = eAM;
    }

    public String getSPM() {
        return sPM;
    }

    public void setSPM(String sPM) {
        this.sPM = sPM;
    }

    public String getEPM() {
        return ePM;
    }

    public void setEPM(String ePM) {
        this.ePM = ePM;
    }

}
