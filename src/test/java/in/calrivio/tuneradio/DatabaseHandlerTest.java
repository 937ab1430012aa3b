/*
 * Exercises DatabaseHandler in a fresh Robolectric run: adding favourites, checking for an id,
 * reading the rows back in insertion order, updating through the static updatevalue and deleting
 * through the static dislikeid. The checks also show that CheckIsDataAlreadyInDBorNot leaves its
 * result in CustomRecycle_AllStationAdapter.status, as the strings "False" and "true".
 */
package in.calrivio.tuneradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.calrivio.tuneradio.adapter.CustomRecycle_AllStationAdapter;
import in.calrivio.tuneradio.database.DatabaseHandler;
import in.calrivio.tuneradio.model.Allstation_model;
import in.calrivio.tuneradio.model.Favorite_model;

import org.junit.Test;

public class DatabaseHandlerTest extends AppTest {
    /**
     * Two stations whose seven fields all differ, so a column read back into the wrong field would
     * show up.
     */
    private final Allstation_model one = new Allstation_model("1", "one.png", "Radio One", "English", "India", "Mumbai", "http://s/1");
    private final Allstation_model two = new Allstation_model("2", "two.png", "Chennai Melody", "Tamil", "India", "Chennai", "http://s/2");

    @Test
    public void addListAndCheck() {
        DatabaseHandler db = new DatabaseHandler(app);
        // Before any add, the lookup for id 1 is false and status reads "False"; after the adds it
        // reads "true", with the two strings differing in case.
        assertFalse(db.CheckIsDataAlreadyInDBorNot("favorite_fav", "id", "1"));
        assertEquals("False", CustomRecycle_AllStationAdapter.status);
        db.addFevorite(one);
        db.addFevorite(two);
        assertTrue(db.CheckIsDataAlreadyInDBorNot("favorite_fav", "id", "1"));
        assertEquals("true", CustomRecycle_AllStationAdapter.status);
        // Index 1 is the second station added; joining its seven getters checks that every column
        // is stored and read back into its own field.
        Favorite_model stored = db.getallFevorite().get(1);
        assertEquals("2|two.png|Chennai Melody|Tamil|India|Chennai|http://s/2", stored.getId() + "|" + stored.getImage() + "|"
                + stored.getName() + "|" + stored.getLanguage() + "|" + stored.getCountry() + "|" + stored.getPlace() + "|" + stored.getStremurl());
        // check() returns one entry per stored favourite, two here.
        assertEquals(2, db.check().size());
    }

    @Test
    public void updateAndRemoveById() {
        DatabaseHandler db = new DatabaseHandler(app);
        db.addFevorite(one);
        db.addFevorite(two);
        // update matches on the static updatevalue, not on the model's id: with "1" it changes one
        // row, and the renamed station is read back.
        DatabaseHandler.updatevalue = "1";
        assertEquals(1, db.update(new Allstation_model("1", "one.png", "Radio One HD", "English", "India", "Pune", "http://s/1")));
        assertEquals("Radio One HD", db.getallFevorite().get(0).getName());
        // With "9" no row matches, so update reports 0 changed rows.
        DatabaseHandler.updatevalue = "9";
        assertEquals(0, db.update(one));
        // dislike deletes the row whose id is in dislikeid, leaving only station 2.
        DatabaseHandler.dislikeid = "1";
        db.dislike();
        assertEquals(1, db.getallFevorite().size());
        assertEquals("2", db.getallFevorite().get(0).getId());
    }
}
