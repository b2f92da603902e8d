package com.school.itacschool.DTO;

import java.io.Serializable;

/**
 * One student of one school, as login builds it. Passed in intents (Serializable) and kept in
 * preferences as Gson JSON, so the field names are its JSON keys.
 */
public class StudentDTO implements Serializable {

    private Integer orgId;
    private String orgName;
    /**
     * The school's position as the login reply gives it; readers parse it with parseDouble.
     */
    private String orgLat;
    private String orgLong;
    private String orgIcon;
    private String studentName;
    private Integer studentId;

    public StudentDTO(int orgId, String orgName, String orgLat, String orgLong, String orgIcon, String studentName, int studentId) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.orgLat = orgLat;
        this.orgLong = orgLong;
        this.orgIcon = orgIcon;
        this.studentName = studentName;
        this.studentId = studentId;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgLat() {
        return orgLat;
    }

    public String getOrgLong() {
        return orgLong;
    }

    public String getOrgIcon() {
        return orgIcon;
    }

    public String getStudentName() {
        return studentName;
    }

    public Integer getStudentId() {
        return studentId;
    }
}
