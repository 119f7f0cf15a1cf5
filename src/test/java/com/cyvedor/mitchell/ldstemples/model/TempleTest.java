/*
 * Plain JUnit tests of the strings Temple derives from its name and dedication field. Names become
 * IDs by lower-casing, dropping dots and apostrophes, replacing accented letters and joining words
 * with hyphens. The web page, history path and image path are built from that ID. The dedication
 * field also selects the image and the map marker hue.
 */
package com.cyvedor.mitchell.ldstemples.model;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TempleTest {

    /**
     * Only the name and the dedication field matter to the values checked here.
     */
    private static Temple temple(String name, String dedicated) {
        Temple temple = new Temple();
        temple.setName(name);
        temple.setDedicationDate(dedicated);
        return temple;
    }

    @Test
    public void idsAndPathsComeFromTheNameWithoutDotsApostrophesOrAccents() {
        Temple george = temple("St. George", "6 April 1877");
        // The dot is dropped and the space becomes a hyphen, while the simplified name keeps its
        // case and spaces.
        assertEquals("st-george", george.getTempleID());
        assertEquals("https://www.churchofjesuschrist.org/temples/details/st-george-temple", george.getTempleWebPage());
        assertEquals("text/history/st-george-history.txt", george.getTempleHistoryFilePath());
        assertEquals("St George", george.getSimplifiedName());
        assertEquals("nukualofa-tonga", temple("Nuku'alofa Tonga", "").getTempleID());
        assertEquals("Nukualofa Tonga", temple("Nuku'alofa Tonga", "").getSimplifiedName());
        // The accented letter becomes its plain letter in both the ID and the simplified name.
        assertEquals("merida-mexico", temple("Mérida Mexico", "").getTempleID());
        assertEquals("Merida Mexico", temple("Mérida Mexico", "").getSimplifiedName());
    }

    @Test
    public void statusPicksTheImageAndTheMarkerColour() {
        assertEquals("file:///android_asset/images/temples/st-george-temple.jpg",
                temple("St. George", "6 April 1877").getTempleImagePath());
        // The words Construction and Announced in place of a date switch to shared placeholder
        // images, while a real date uses the temple's own picture named from its ID.
        assertEquals("file:///android_asset/images/temple-construction.jpg",
                temple("Heber Valley Utah", "Construction").getTempleImagePath());
        assertEquals("file:///android_asset/images/temple-announced.jpg",
                temple("Cleveland Ohio", "Announced").getTempleImagePath());

        assertEquals(BitmapDescriptorFactory.HUE_YELLOW, temple("St. George", "6 April 1877").getTempleMarkerColor(), 0);
        // A null dedication gets the same yellow as a dated temple; Construction gives orange and
        // Announced gives red.
        assertEquals(BitmapDescriptorFactory.HUE_YELLOW, temple("St. George", null).getTempleMarkerColor(), 0);
        assertEquals(BitmapDescriptorFactory.HUE_ORANGE, temple("Heber Valley Utah", "Construction").getTempleMarkerColor(), 0);
        assertEquals(BitmapDescriptorFactory.HUE_RED, temple("Cleveland Ohio", "Announced").getTempleMarkerColor(), 0);
    }

    @Test
    public void milestonesAreLaidOutInPairs() {
        Temple temple = new Temple();
        // Lines are grouped two at a time with a blank line between groups. Four lines give two
        // pairs, and three lines leave the last one alone. A single line or an empty string comes
        // back unchanged.
        temple.setMilestones("a\nb\nc\nd");
        assertEquals("a\nb\n\nc\nd", temple.getMilestones());
        temple.setMilestones("Groundbreaking\nDedicated\nRededicated");
        assertEquals("Groundbreaking\nDedicated\n\nRededicated", temple.getMilestones());
        temple.setMilestones("Dedicated");
        assertEquals("Dedicated", temple.getMilestones());
        temple.setMilestones("");
        assertEquals("", temple.getMilestones());
    }
}
