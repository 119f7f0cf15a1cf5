package com.cyvedor.mitchell.ldstemples;

import android.content.Context;
import android.util.Log;

import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Temple;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//The following is a class that will parse through JSONfile and will assign all values to new temple objects to be used by the application.
public class JSONTempleReader {
    public void parseTempleJSON(String templeJSONString, Context context) throws JSONException, ParseException {
        Log.d("debug", "parseTempleJSON");

        Log.d("debug", "ReadJSON");

        //First, my initial JSONObject will be queried to get the array within my JSONObject
        //located within the initial JSONObject. From that array, I will extract each temple
        //from the temple list and the information stored within each JavaObject.
        JSONObject jsonObject = new JSONObject(templeJSONString);
        // getJSONArray throws JSONException if "templedata" is missing or is not an array, and
        // then no temple is added.
        JSONArray templeDataArray = jsonObject.getJSONArray("templedata");

        //Next, all information will be extracted from each JSONObject stored within the
        //array (each representing a different temple) and will be stored within a newTemple Object
        int templeArrayLength = templeDataArray.length();
        for (int i = 0; i < templeArrayLength; i++) {
            JSONObject elemObj = templeDataArray.getJSONObject(i);
            Temple newTemple = new Temple();
            // Every element must have all of the keys read below; a missing key makes getString
            // throw and ends the loop.
            String templeName = elemObj.getString("Temple");
            newTemple.setName(elemObj.getString("Temple"));
            // Float.valueOf throws NumberFormatException if the text is not a number.
            float lat = Float.valueOf(elemObj.getString("Latitude"));
            float lng = Float.valueOf(elemObj.getString("Longitude"));
            LatLng latlng = new LatLng(lat, lng);
            newTemple.setLatlng(latlng);
            newTemple.setDedicationDate(elemObj.getString("Dedicated"));
            newTemple.setAddress(elemObj.getString("Address"));
            newTemple.setCity(elemObj.getString("City"));
            newTemple.setState(elemObj.getString("State"));
            newTemple.setPostalCode(elemObj.getString("Postal Code"));
            newTemple.setCountry(elemObj.getString("Country"));
            newTemple.setPhone(elemObj.getString("Phone"));
            newTemple.setMilestones(elemObj.getString("Milestones"));
            // The map is keyed by name, so a later element with the same name replaces an earlier
            // one. Temples put in before a failing element stay in the map.
            UserData.getInstance(context).getTempleMap().put(templeName, newTemple);
        }
    }
}
