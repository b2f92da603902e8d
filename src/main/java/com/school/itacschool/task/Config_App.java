/*
 * Holds app-wide constants plus a few mutable static fields that act as shared state. These cover
 * web service addresses, fence drawing values, plain integer constants and the home location
 * details. The private constructor prevents instances, and every field is static. A write to a
 * non-final field such as HOME_LAT, OFFLINE or endMSG is therefore seen by every reader in the
 * process.
 */
package com.school.itacschool.task;

import com.google.android.gms.maps.model.LatLng;

/**
 * Config_App class file is used to save app information
 */

public final class Config_App {

    //common value
    public static final String APP_ID = "com.school.itacschool";
    public static final String SCHOOL_NAME = "Tracker School";

    //base URL of WebService methods
    public static final String BASE_URL = "http://tracking.example/gpsws/rest";
    /**
     * These addresses are joined with BASE_URL when the class is initialised, so a change to
     * BASE_URL changes every endpoint built from it. UPDATE_APP and ABOUT_US stand alone and end
     * with an open query parameter whose value the caller appends.
     */
    public static final String MOB_APP_REG = BASE_URL + "/MobAppReg/common/";
    public static final String UPDATE_APP = "http://203.0.113.10/configurationservice/versionmanifest.php?appid=";
    public static final String ABOUT_US = "http://203.0.113.10/schoolapi/schoolaboutus.php?orgid=";
    public static final String saveAlertPointURL = BASE_URL + "/alertPoint/create/";
    public static final String FCm_TOKEN = BASE_URL + "/saveGcmDetails/";
    public static final String USERLOGOUTDIALOG = BASE_URL + "/isActive/";
    public static final String CURRENT_LOCATION = BASE_URL + "/info/";
    public static final String FCM_ACTION = BASE_URL + "/notificationstatus";
    public static final String Org_Deactivate = BASE_URL + "/orgdeactivator/37801";
    public static final String LogOut = BASE_URL + "/deleteGcmId/all";


    //home location details
    public static String HOME_PMSESSION;
    public static String HOME_AMSESSION;
    public static String HOME_TRIP_ID;
    public static String HOME_USER_ID;
    public static double HOME_LAT;
    public static double HOME_LON;
    public static String HOME_FENCE_TYPE;
    public static String authToken = "YOUR_AUTH_TOKEN";
    /**
     * Always defined that, student screen selection in timing of trip start
     */
    public static Boolean inTripTime = isStudentSelectionScreen = false;
    public static Boolean isStudentSelectionScreen;
    public static String UserHeader = "userId";

    //offline state
    public static boolean OFFLINE = false;
    public static final String REFERENCE_TRACK = BASE_URL + "/ReferenceTrack/";


    //google feedback
    public static final String GOOGLE_FEEDBACK = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?";

    //Fence
    public static final String NotificationHeader = "Tracker School";
    /**
     * Used as the circle radius, which Google Maps reads in metres, and shown in marker snippets.
     */
    public static final float RADIUS = 500f;
    public static String endMSG = "";
    public static final LatLng ONE_SIDE = new LatLng(16.535835, 70.938721);
    public static final LatLng THIRD_SIDE = new LatLng(6.762125, 70.938721);
    public static final LatLng SECOND_SIDE = new LatLng(16.535835, 78.123779);
    public static final LatLng FOURTH_SIDE = new LatLng(6.762125, 78.123779);

    public static final double SchoolLat = 12.029699;
    public static final double SchoolLong = 75.261443;

    //MAPPING VALUE
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NIGHT = 9;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;
    public static final int FIFTY = 50;
    /**
     * Colour ints passed to CircleOptions.fillColor for the fence circles.
     */
    public static final int FENCE_GREEN = 1073807104;
    public static final int FENCE_BLUE = 1073741994;
    public static final int FENCE_RED = 1090453504;
    public static final int FENCE_YELLOW = 1090495744;

    public static final int TIMEOUT = 15000;
    public static final int VERSIONCODE = 18;
    public static String NUMBER = "";

    /**
     * Constructor for stop create object
     */
    private Config_App() {
    }
}
