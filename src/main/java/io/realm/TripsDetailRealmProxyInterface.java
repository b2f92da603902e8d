/*
 * Declares getter and setter pairs for a trip record, with one realmGet$ and one matching
 * realmSet$ for each field.
 */
package io.realm;

public interface TripsDetailRealmProxyInterface {
    /**
     * Only tpid and vid are numeric, typed as boxed Integer so they can hold null; the other seven
     * fields are String.
     */
    public Integer realmGet$tpid();
    public void realmSet$tpid(Integer value);
    public String realmGet$tpnme();
    public void realmSet$tpnme(String value);
    public String realmGet$sess();
    public void realmSet$sess(String value);
    public String realmGet$rgno();
    public void realmSet$rgno(String value);
    public Integer realmGet$vid();
    public void realmSet$vid(Integer value);
    public String realmGet$sAM();
    public void realmSet$sAM(String value);
    public String realmGet$sPM();
    public void realmSet$sPM(String value);
    public String realmGet$eAM();
    public void realmSet$eAM(String value);
    public String realmGet$ePM();
    public void realmSet$ePM(String value);
}
