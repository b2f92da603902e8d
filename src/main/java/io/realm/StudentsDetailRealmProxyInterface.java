/*
 * Declares getter and setter pairs for a student's Integer id and name, plus a list of trips.
 */
package io.realm;

import com.school.itacschool.dbModel.TripsDetail;

public interface StudentsDetailRealmProxyInterface {
    public Integer realmGet$uId();
    public void realmSet$uId(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * The trips are held as a RealmList of TripsDetail objects.
     */
    public RealmList<TripsDetail> realmGet$tripsDetails();
    public void realmSet$tripsDetails(RealmList<TripsDetail> value);
}
