/*
 * Declares matching realmGet$ and realmSet$ accessor pairs for an organization's Integer id, its
 * name, and a list of students.
 */
package io.realm;

import com.school.itacschool.dbModel.StudentsDetail;

public interface OrgsDetailRealmProxyInterface {
    public Integer realmGet$orgId();
    public void realmSet$orgId(Integer value);
    public String realmGet$orgName();
    public void realmSet$orgName(String value);
    /**
     * The students are held as a RealmList of StudentsDetail objects.
     */
    public RealmList<StudentsDetail> realmGet$studentsDetails();
    public void realmSet$studentsDetails(RealmList<StudentsDetail> value);
}
