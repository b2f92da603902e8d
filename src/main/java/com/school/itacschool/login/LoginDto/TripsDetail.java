/*
 * Gson-mapped trip entry with two boxed integer ids, a set of string fields and six fields
 * declared Object. Every JSON key comes from its @SerializedName, so renaming a field or its
 * accessor leaves the mapping unchanged. @Expose only matters when the Gson instance is built to
 * exclude unannotated fields.
 */
package com.school.itacschool.login.LoginDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripsDetail implements Serializable {

    /**
     * tpid and vid are boxed Integers that stay null when their keys are missing, so unboxing them
     * needs a null check first.
     */
    @SerializedName("tpid")
    @Expose
    private Integer tpid;
    @SerializedName("vid")
    @Expose
    private Integer vid;
    @SerializedName("rgno")
    @Expose
    private String rgno;
    @SerializedName("tpnme")
    @Expose
    private String tpnme;
    /**
     * sess and the four fields after it are kept as raw strings; nothing here parses or checks
     * their format.
     */
    @SerializedName("sess")
    @Expose
    private String sess;
    @SerializedName("sAM")
    @Expose
    private String sAM;
    @SerializedName("eAM")
    @Expose
    private String eAM;
    @SerializedName("sPM")
    @Expose
    private String sPM;
    @SerializedName("ePM")
    @Expose
    private String ePM;
    /**
     * This field and the five after it are Object, so Gson stores a JSON number as Double and a
     * JSON string as String; readers must test the runtime type before casting.
     */
    @SerializedName("bLat")
    @Expose
    private Object bLat;
    @SerializedName("bLng")
    @Expose
    private Object bLng;
    @SerializedName("nLatMng")
    @Expose
    private Object nLatMng;
    @SerializedName("nLngMng")
    @Expose
    private Object nLngMng;
    @SerializedName("nLatEvg")
    @Expose
    private Object nLatEvg;
    @SerializedName("nLngEvg")
    @Expose
    private Object nLngEvg;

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
     * Accessor names capitalise the field name, so getSAM reads sAM, while the JSON key stays sAM.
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

    public Object getBLat() {
        return bLat;
    }

    public void setBLat(Object bLat) {
        this.bLat = bLat;
    }

    public Object getBLng() {
        return bLng;
    }

    public void setBLng(Object bLng) {
        this.bLng = bLng;
    }

    public Object getNLatMng() {
        return nLatMng;
    }

    public void setNLatMng(Object nLatMng) {
        this.nLatMng = nLatMng;
    }

    public Object getNLngMng() {
        return nLngMng;
    }

    public void setNLngMng(Object nLngMng) {
        this.nLngMng = nLngMng;
    }

    public Object getNLatEvg() {
        return nLatEvg;
    }

    public void setNLatEvg(Object nLatEvg) {
        this.nLatEvg = nLatEvg;
    }

    public Object getNLngEvg() {
        return nLngEvg;
    }

    public void setNLngEvg(Object nLngEvg) {
        this.nLngEvg = nLngEvg;
    }
}
