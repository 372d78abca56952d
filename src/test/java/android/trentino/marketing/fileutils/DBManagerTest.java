package android.trentino.marketing.fileutils;

import android.trentino.marketing.LedroTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(LedroTestRunner.class)
public class DBManagerTest {

	@Test
	public void aNewDatabaseHasTheTablesAndNoRows() {
		DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
		assertNull(db.getHotel("1"));
		assertNull(db.getItem("1", "3"));
		assertEquals(0, db.getRoom("1").length);
		assertEquals(0, db.getLookUpForRegions().size());
		assertNull(db.getWebcamURL("1"));
	}
}
