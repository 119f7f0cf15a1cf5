/*
 * Holds one temple's details, filled in through setters, and derives from the name a lower-case
 * hyphenated ID that every web address, text file path and image path is built from. The
 * dedication date field doubles as a status: the words "Announced" and "Construction" pick a
 * placeholder image and a map marker hue in place of the temple's own. Milestones text is stored
 * as given and regrouped into pairs of lines each time it is read.
 */
package com.cyvedor.mitchell.ldstemples.model;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.Normalizer;

public class Temple
{

    /**
     * dedicationDate holds either a date as text or one of the status words "Announced" or
     * "Construction", which the image and marker methods test for.
     */
    String name, dedicationDate;
    LatLng latlng;
    String address, city, state, country, postalCode, phoneNumber;
    boolean visited;
    String milestones;

    // Return a temple id as used in the temple's web page address
    // e.g. draper temples web page is: https://www.churchofjesuschrist.org/temples/details/draper-temple?lang=eng
    // so id is -> draper
    public String getTempleID()
    {
        // Spaces become hyphens before any other step, so the ID keeps word breaks; e.g. "San
        // José" becomes "San-José", then "san-josé" after the dot and case pass, then "san-jose"
        // once the accent is split off and dropped.
        String templeID =  this.getName().replace(" ", "-").replace("'", "");
        templeID = templeID.replaceAll("\\.", "").toLowerCase();

        // Remove weird characters and accents
        templeID = Normalizer.normalize(templeID, Normalizer.Form.NFD);
        // NFD splits an accented letter into its base letter plus a combining mark, so stripping
        // non-ASCII keeps the base letter instead of losing the whole character.
        templeID = templeID.replaceAll("[^\\p{ASCII}]", "");

        return templeID;
    }

    public String getTempleWebPage()
    {
        String path = "https://www.churchofjesuschrist.org/temples/details/" +
                this.getTempleID() + "-temple";

        return path;
    }

    public String getMormonTemplesWebPage()
    {
        return "http://www.mormontemples.org/eng/temple/" + this.getTempleID();
    }

    public String getTempleHistoryWebPage()
    {
        return "http://www.mormontemples.org/eng/articles/" + this.getTempleID() + "-temple";
    }

    public String getTempleDedicationPrayerWebPage()
    {
        // Builds on the history address, so the result ends in the ID followed by
        // "-temple-dedicatory-prayer".
        return this.getTempleHistoryWebPage() + "-dedicatory-prayer";
    }

    public String getTempleHistoryFilePath()
    {
        // Returned as a relative path with no scheme, unlike getTempleImagePath, which returns a
        // full file URL.
        String path = "text/history/" + this.getTempleID() + "-history.txt";

        return path;
    }

    public String getDedicatoryPrayer()
    {
        String path = "text/dedication/" + this.getTempleID() + "-temple-dedicatory-prayer.txt";

        return path;
    }

    public String getTempleImagePath()
    {
        String path;

        // Status words are matched exactly and case-sensitively; any other value, including a real
        // date, falls through to the temple's own photo named by its ID.
        if (this.getDedicationDate().equals("Announced"))
        {
            path = "file:///android_asset/images/temple-announced.jpg";
        }
        else if (this.getDedicationDate().equals("Construction"))
        {
            path = "file:///android_asset/images/temple-construction.jpg";
        }
        else
        {
            path = "file:///android_asset/images/temples/" + this.getTempleID() + "-temple.jpg";
        }

        return path;
    }

    public float getTempleMarkerColor()
    {
        // Yellow is the default, so a dedicated temple, or one with no dedication date at all,
        // keeps it; only the two status words change the hue.
        float markerColor = BitmapDescriptorFactory.HUE_YELLOW;

        if (this.getDedicationDate() != null)
        {
            if (this.dedicationDate.equals("Construction"))
            {
                markerColor = BitmapDescriptorFactory.HUE_ORANGE;
            }
            else if (this.dedicationDate.equals("Announced"))
            {
                markerColor = BitmapDescriptorFactory.HUE_RED;
            }
        }

        return markerColor;
    }

    public String getSimplifiedName()
    {
        // Same cleanup as getTempleID except that spaces and letter case are kept, giving a
        // readable name such as "San Jose" for "San José".
        String modifiedName = name.replace("'", "");
        modifiedName = modifiedName.replaceAll("\\.", "");

        modifiedName = Normalizer.normalize(modifiedName, Normalizer.Form.NFD);
        modifiedName = modifiedName.replaceAll("[^\\p{ASCII}]", "");

        return modifiedName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDedicationDate()
    {
        return dedicationDate;
    }

    public void setDedicationDate(String dedicationDate)
    {
        this.dedicationDate = dedicationDate;
    }

    public LatLng getLatlng()
    {
        return latlng;
    }

    public void setLatlng(LatLng latlng)
    {
        this.latlng = latlng;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getPhone()
    {
        return phoneNumber;
    }

    public void setPhone(String phone)
    {
        this.phoneNumber = phone;
    }

    // Put a blank line after every second line
    public String getMilestones()
    {
        // i counts lines written since the last added blank line, so it is 0 or 1 after the loop;
        // e.g. lines "a", "b", "c" give "a\nb\n\nc\n" with i at 1 before trimming.
        int i = 0;
        StringBuilder formattedText = new StringBuilder();

        BufferedReader bufReader = new BufferedReader(new StringReader(milestones));

        String line;

        try {
            while( (line=bufReader.readLine()) != null )
            {
                formattedText.append(line + "\n");
                i++;

                if (i == 2)
                {
                    formattedText.append("\n");
                    i = 0;
                }
            }

            // Drops the trailing newlines: two after a full pair (the final newline and the added
            // blank line), so "a", "b" gives "a\nb", and one after an odd last line. Math.max
            // keeps empty input at length 0.
            formattedText.setLength(Math.max(0, formattedText.length() - (i == 0 ? 2 : 1)));
        }
        catch(IOException e)
        {
            e.printStackTrace();
            // On a read failure the unformatted text is returned in place of a partial result.
            return milestones;
        }

        return formattedText.toString();
    }

    public void setMilestones(String milestones)
    {
        this.milestones = milestones;
    }

    public boolean isVisited()
    {
        return visited;
    }

    public void setVisited(boolean visited)
    {
        this.visited = visited;
    }
}
