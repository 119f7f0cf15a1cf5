/*
 * Records one temple visit: a random or supplied UUID, a date that defaults to the moment of
 * creation, the temple name, free-text notes and ten counters, five for the visitor's own
 * ordinances and five matching family ones. Counters start at 0 and change either through setters
 * or through step-by-one increment and decrement pairs, where each decrement stops at zero. Visits
 * sort by date through compareTo, and the class is Serializable so a whole visit can be written or
 * passed as one object.
 */
package com.cyvedor.mitchell.ldstemples.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Visit implements Comparable<Visit>, Serializable
{
    /**
     * Identifies the visit apart from its date and temple, so two visits to the same temple on the
     * same day stay distinct.
     */
    private UUID ID;
    private Date date;
    private String templeName;
    private String notes;
    /**
     * These five count the visitor's own work; the family counters below track the same five kinds
     * separately, and nothing here adds the two sets together.
     */
    private int baptisms = 0;
    private int confirmations = 0;
    private int iniatories = 0;
    private int endowments = 0;
    private int sealings = 0;
    private int familyBaptisms = 0;
    private int familyConfirmations = 0;
    private int familyIniatories = 0;
    private int familyEndowments = 0;
    private int familySealings = 0;

    public Visit()
    {
        this.ID = UUID.randomUUID();
        // Both constructors stamp the current time, so a new visit is dated now until setDate
        // changes it.
        this.date = new Date();
    }

    public Visit(UUID ID)
    {
        // Keeps the caller's ID instead of generating one, so the caller can give a visit a known
        // identity.
        this.ID = ID;
        this.date = new Date();
    }




    @Override
    public int compareTo(Visit other)
    {

        // Orders by date alone, earliest first when sorted; visits with equal dates compare as 0
        // even if their IDs differ.
        return this.getDate().compareTo(other.getDate());
    }



    public UUID getID()
    {
        return ID;
    }

    public Date getDate()
    {
        return date;
    }

    public String getFormattedDate()
    {
        // The pattern is split so the full month name comes first, then a space, the day without
        // padding, a comma and the four-digit year; both formatters use the default locale, so the
        // month name follows the device language.
        String dayAndYear = new SimpleDateFormat(" d, yyyy").format(this.getDate());

        String monthName = new SimpleDateFormat("MMMM").format(this.getDate());

        return monthName + dayAndYear;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public String getTempleName()
    {
        return templeName;
    }

    public void setTempleName(String templeName)
    {
        this.templeName = templeName;
    }

    public int getBaptisms()
    {
        return baptisms;
    }

    public void setBaptisms(int baptisms)
    {
        this.baptisms = baptisms;
    }

    public int getConfirmations()
    {
        return confirmations;
    }

    public void setConfirmations(int confirmations)
    {
        this.confirmations = confirmations;
    }

    /**
     * Accessors use the spelling "Iniatorys" while the increment and decrement methods use
     * "Iniatories"; both read and write the same field.
     */
    public int getIniatorys()
    {
        return iniatories;
    }

    public void setIniatorys(int iniatorys)
    {
        this.iniatories = iniatorys;
    }

    public int getEndowments()
    {
        return endowments;
    }

    public void setEndowments(int endowments)
    {
        this.endowments = endowments;
    }

    public int getSealings()
    {
        return sealings;
    }

    public void setSealings(int sealings)
    {
        this.sealings = sealings;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    /**
     * Replaces the identity set by the constructor; compareTo ignores the ID, so sort order is
     * unaffected.
     */
    public void setID(UUID ID)
    {
        this.ID = ID;
    }



    public int getFamilyBaptisms()
    {
        return familyBaptisms;
    }

    public void setFamilyBaptisms(int familyBaptisms)
    {
        this.familyBaptisms = familyBaptisms;
    }

    public int getFamilyConfirmations()
    {
        return familyConfirmations;
    }

    public void setFamilyConfirmations(int familyConfirmations)
    {
        this.familyConfirmations = familyConfirmations;
    }

    public int getFamilyIniatorys()
    {
        return familyIniatories;
    }

    public void setFamilyIniatorys(int familyIniatorys)
    {
        this.familyIniatories = familyIniatorys;
    }

    public int getFamilyEndowments()
    {
        return familyEndowments;
    }

    public void setFamilyEndowments(int familyEndowments)
    {
        this.familyEndowments = familyEndowments;
    }

    public int getFamilySealings()
    {
        return familySealings;
    }

    public void setFamilySealings(int familySealings)
    {
        this.familySealings = familySealings;
    }

    public void incrementBaptisms()
    {
        this.baptisms++;
    }

    public void decrementBaptisms()
    {
        // The zero check keeps repeated decrements from going negative, e.g. 1 -> 0 -> 0; the
        // floor applies only here, since setters store whatever value they are given.
        if (this.baptisms != 0)
        {
            this.baptisms--;
        }
    }

    public void incrementConfirmations()
    {
        this.confirmations++;
    }

    public void decrementConfirmations()
    {
        if (this.confirmations != 0)
        {
            this.confirmations--;
        }
    }

    public void incrementIniatories()
    {
        this.iniatories++;
    }

    public void decrementIniatories()
    {
        if (this.iniatories != 0)
        {
            this.iniatories--;
        }
    }

    public void incrementEndowments()
    {
        this.endowments++;
    }

    public void decrementEndowments()
    {
        if (this.endowments != 0)
        {
            this.endowments--;
        }
    }

    public void incrementSealings()
    {
        this.sealings++;
    }

    public void decrementSealings()
    {
        if (this.sealings != 0)
        {
            this.sealings--;
        }
    }

    /**
     * Family counters follow the same rule: increments have no upper bound and decrements stop at
     * zero.
     */
    public void incrementFamilyBaptisms()
    {
        this.familyBaptisms++;
    }

    public void decrementFamilyBaptisms()
    {
        if (this.familyBaptisms != 0)
        {
            this.familyBaptisms--;
        }
    }

    public void incrementFamilyConfirmations()
    {
        this.familyConfirmations++;
    }

    public void decrementFamilyConfirmations()
    {
        if (this.familyConfirmations != 0)
        {
            this.familyConfirmations--;
        }
    }

    public void incrementFamilyIniatories()
    {
        this.familyIniatories++;
    }

    public void decrementFamilyIniatories()
    {
        if (this.familyIniatories != 0)
        {
            this.familyIniatories--;
        }
    }

    public void incrementFamilyEndowments()
    {
        this.familyEndowments++;
    }

    public void decrementFamilyEndowments()
    {
        if (this.familyEndowments != 0)
        {
            this.familyEndowments--;
        }
    }

    public void incrementFamilySealings()
    {
        this.familySealings++;
    }

    public void decrementFamilySealings()
    {
        if (this.familySealings != 0)
        {
            this.familySealings--;
        }
    }


}
