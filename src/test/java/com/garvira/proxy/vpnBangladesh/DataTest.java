/*
 * Checks the Room database and the Retrofit client apart from the screens. One test opens the
 * generated database, writes rows with raw SQL and verifies that clearAllTables refuses the main
 * thread but empties every table when run from a worker thread. The other points the normal API
 * client at a MockWebServer and checks the parsed whoami answer and the path that was requested.
 */
package com.garvira.proxy.vpnBangladesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.garvira.proxy.vpnBangladesh.localData.VpnSetDataBase;
import com.garvira.proxy.vpnBangladesh.localData.VpnSetDataBase_Impl;
import com.garvira.proxy.vpnBangladesh.retrofit.MyIpDetails;
import com.garvira.proxy.vpnBangladesh.retrofit.retrofitCommon;

import java.util.concurrent.Executors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database and the API clients. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * The result of moveToFirst is not checked, so the query must return a row; COUNT(*) always
     * does.
     */
    private static long count(SupportSQLiteDatabase db, String sql, Object... args) {
        try (Cursor cursor = db.query(sql, args)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void databaseCreatesItsTablesAndClearsThemOffTheMainThread() throws Exception {
        VpnSetDataBase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), VpnSetDataBase.class, "vpn.db").build();
        assertTrue(database instanceof VpnSetDataBase_Impl);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // Getting the writable database runs Room's create step; this master row shows it ran.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM room_master_table WHERE id = ?", 42));
        db.execSQL("INSERT INTO tb_app_add (appname, packagename) VALUES (?, ?)", new Object[]{"Browser", "org.example.browser"});
        db.execSQL("INSERT INTO tb_link (linkAddress, type) VALUES (?, ?)", new Object[]{"https://example.org", 1});

        // Robolectric runs tests on the main thread, where Room's clearAllTables throws
        // IllegalStateException; reaching the next line means it did not throw, so the test fails.
        try {
            database.clearAllTables();
            throw new AssertionError("cleared on the main thread");
        } catch (IllegalStateException expected) {
            // The refused call left the inserted rows in place.
            assertEquals(1, count(db, "SELECT COUNT(*) FROM tb_app_add"));
        }
        // A single-thread executor moves the call off the main thread; get() waits for it and
        // rethrows any failure.
        Executors.newSingleThreadExecutor().submit(database::clearAllTables).get();
        assertEquals(0, count(db, "SELECT COUNT(*) FROM tb_app_add"));
        assertEquals(0, count(db, "SELECT COUNT(*) FROM tb_link"));
        // clearAllTables ends its own transaction, leaving none open afterwards.
        assertFalse(db.inTransaction());
    }

    @Test
    public void normalApiClientParsesWhoami() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"youare\":\"127.0.0.1\",\"block\":true}"));
            // The client is built on the mock server's root URL, and getMyIP's relative path is
            // appended to it.
            MyIpDetails me = retrofitCommon.getAPIServiceNormal(server.url("/").toString()).getMyIP().execute().body();

            assertEquals("127.0.0.1", me.getYouare());
            assertTrue(me.isBlock());
            assertEquals("/fast/whoami.php", server.takeRequest().getPath());
        }
    }
}
