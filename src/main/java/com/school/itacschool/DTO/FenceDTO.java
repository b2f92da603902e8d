package com.school.itacschool.DTO;

public class FenceDTO {
    private Integer fenceUid;
    private Integer fenceTripid;
    private Double fenceLat;
    private Double fenceLong;
    private String fenceType;
    private int amSession;
    private int pmSession;
    private String locationName;
    private String fenceName;

    /**
     *
     * @return
     * The fenceUid
     */
    public Integer getFenceUid() {
        return fenceUid;
    }

    /**
     *
     * @param fenceUid
     * The fenceUid
     */
    public void setFenceUid(Integer fenceUid) {
        this.fenceUid = fenceUid;
    }

    /**
     *
     * @return
     * The fenceTripid
     */
    public Integer getFenceTripid() {
        return fenceTripid;
    }

    /**
     *
     * @param fenceTripid
     * The fenceTripid
     */
    public void setFenceTripid(Integer fenceTripid) {
        this.fenceTripid = fenceTripid;
    }

    /**
     *
     * @return
     * The fenceLat
     */
    public Double getFenceLat() {
        return fenceLat;
    }

    /**
     *
     * @param fenceLat
     * The fenceLat
     */
    public void setFenceLat(Double fenceLat) {
        this.fenceLat = fenceLat;
    }

    /**
     *
     * @return
     * The fenceLong
     */
    public Double getFenceLong() {
        return fenceLong;
    }

    /**
     *
     * @param fenceLong
     * The fenceLong
     */
    public void setFenceLong(Double fenceLong) {
        this.fenceLong = fenceLong;
    }

    /**
     *
     * @return
     * The fenceType
     */
    public String getFenceType() {
        return fenceType;
    }

    /**
     *
     * @param fenceType
     * The fenceType
     */
    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    /**
     *
     * @return
     * The amSession
     */
    public int getAmSession() {
        return amSession;
    }

    /**
     *
     * @param amSession
     * The amSession
     */
    public void setAmSession(int amSession) {
        this.amSession = amSession;
    }


    /**
     *
     * @return
     * The pmSession
     */
    public int getPmSession() {
        return pmSession;
    }

    /**
     *
     * @param pmSession
     * The pmSession
     */
    public void setPmSession(int pmSession) {
        this.pmSession = pmSession;
    }

    /**
     *
     * @return
     * The locationName
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     *
     * @param locationName
     * The locationName
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     *
     * @return
     * The fenceName
     */
    public String getFenceName() {
        return fenceName;
    }

    /**
     *
     * @param fenceName
     * The fenceName
     */
    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

}
