/*
 * Robolectric tests of SkinDatabase over its bundled rows. They cover the per-sex lists, their
 * order by name, and favourite toggling with the favourites list following it. In the returned
 * cursors column 1 holds the id and column 2 the name.
 */
package app.skins;

import static org.junit.Assert.*;

import android.database.Cursor;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinDatabaseTest {
    final SkinDatabase db = new SkinDatabase(RuntimeEnvironment.getApplication());

    /** Ids of the rows in cursor order; asserts they are sorted by name. */
    static List<Integer> ids(Cursor c) {
        List<Integer> ids = new ArrayList<>();
        // The empty string compares at or below any name, so the first row always passes the order
        // check.
        String last = "";
        while (c.moveToNext()) {
            assertTrue(c.getString(2).compareTo(last) >= 0);
            last = c.getString(2);
            ids.add(c.getInt(1));
        }
        // The cursor is closed here, so each call needs a fresh query.
        c.close();
        return ids;
    }

    /** The bundled rows' sex by id: 1 Male, 2 Female, 3 Other, 0 Interchangeable. */
    static void assertSexes(List<Integer> ids, int count, Integer... sexes) {
        assertEquals(count, ids.size());
        // id % 4 gives the sex code. For example 988 % 4 = 0 is an interchangeable row, which is
        // why it appears in both the male and the female lists.
        for (int id : ids) assertTrue(id + "", List.of(sexes).contains(id % 4));
    }

    @Test
    public void listsBySexSortedByName() {
        // Renamed so that name order differs from row order.
        db.getWritableDatabase().execSQL("UPDATE skins SET name = 'A' WHERE id IN (988, 989, 990, 987)");
        List<Integer> males = ids(db.getMaleSkins()), females = ids(db.getFemaleSkins()), others = ids(db.getOtherSkins());
        assertSexes(males, 495, 1, 0);
        assertSexes(females, 495, 2, 0);
        assertSexes(others, 247, 3);
        // The four rows renamed 'A' sort first, and the equal names come out in ascending id: 988
        // and 989 lead the males, 988 and 990 the females, and 987 the others.
        assertEquals(List.of(988, 989), males.subList(0, 2));
        assertEquals(List.of(988, 990), females.subList(0, 2));
        assertEquals(987, (int) others.get(0));
    }

    @Test
    public void toggleFavoriteFlipsAndFavoritesFollow() {
        // Rows 1 to 4 are the bundled favourites.
        assertEquals(List.of(1, 2, 3, 4), ids(db.getFavoriteSkins()));
        db.toggleFavorite("7");
        assertEquals(1, db.getFavorite("7"));
        assertEquals(List.of(1, 2, 3, 4, 7), ids(db.getFavoriteSkins()));
        db.toggleFavorite("7");
        // Toggling 7 a second time returns it to 0, and toggling 2 drops it from the favourites.
        db.toggleFavorite("2");
        assertEquals(0, db.getFavorite("7"));
        assertEquals(List.of(1, 3, 4), ids(db.getFavoriteSkins()));
    }
}
