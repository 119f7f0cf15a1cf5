package com.cyvedor.mitchell.ldstemples;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

//The following are a few helpful utility methods that are important for the functionality
//of the backend of the application.
public class Utilities {
    //The following method determines if a particular activity/component can be opened by the intent.
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list means no activity can take the intent, and startActivity would throw
        // ActivityNotFoundException.
        return list.size() > 0;
    }

    //The following method tells whether the device has a large or extra large screen
    //(a tablet) rather than a handheld phone.
    public static boolean isTablet(Context context) {
        // Both checks mask the same size field of screenLayout; normal and small screens make both
        // false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    //This method reads a text file from the assets line by line. If the file can't be read,
    //"error" followed by the file path is returned.
    public static String readTextFile(Context context, String filePath) {
        String line = null;
        // This value is preset so the IOException path returns it, e.g. "errordata.json" for
        // "data.json", with no separator.
        String finalResult = "error" + filePath;
        AssetManager mngr = context.getAssets();
        InputStream is = null;
        StringBuffer sbfFileContents = null;

        try {
            is = mngr.open(filePath);
            BufferedReader bReader = new BufferedReader
                    (new InputStreamReader(is));
            sbfFileContents = new StringBuffer();

            // readLine drops line endings, so each line gets "\n" back. "\r\n" comes out as "\n",
            // and an empty file gives "".
            while ((line = bReader.readLine()) != null) {
                sbfFileContents.append(line);
                sbfFileContents.append("\n"); //Added\n to keep new line
            }
            finalResult = sbfFileContents.toString();
            is.close();
            return finalResult;
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("Test - ERROR2" + filePath);
        return finalResult;
    }

    //The following method helps to determine the distance between two different LatLng objects (and the
    //distance is returned in miles, rounded to one decimal place)
    public static double distanceBetween(LatLng point1, LatLng point2) {
        // The provider string only labels the Location; distanceTo uses just latitude and
        // longitude.
        Location loc1 = new Location("gps");
        Location loc2 = new Location("gps");
        loc1.setLatitude(point1.latitude);
        loc1.setLongitude(point1.longitude);
        loc2.setLatitude(point2.latitude);
        loc2.setLongitude(point2.longitude);
        // This converts meters to miles, e.g. 1609.34 m * 0.000621371 gives about 1.0 mile.
        double milesInMeter = 0.000621371;
        double miles = loc1.distanceTo(loc2) * milesInMeter;
        return round(miles);
    }

    public static double round(double value) {
        // A factor of 10 keeps one decimal place: 12.345 becomes round(123.45) = 123, then 12.3;
        // 0.25 becomes round(2.5) = 3, then 0.3.
        long factor = (long) Math.pow(10, 1);
        long tmp = (Math.round(value * factor));
        return (double) tmp / factor;
    }

    //The following code reads a whole file from a passed in assetmanager and returns its
    //contents as a UTF-8 String, or null if the file can't be read.
    public static String retrieveStringFromFile(String resourceName, AssetManager assetManager) {
        String responseString = null;
        try {
            InputStream is = assetManager.open(resourceName);

            // The buffer is sized from available() and filled by a single read; a zero-length
            // asset gives "".
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            responseString = new String(buffer, "UTF-8");

        } catch (IOException ex) {

            ex.printStackTrace();

            // On IOException responseString is still null, so null is returned.
            return responseString;
        }

        return responseString;
    }
}
