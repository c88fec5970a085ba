/*
 * Checks that ShareProvider is registered under its authority and exported. It then runs insert,
 * query, update and delete on the user_data URI through the app's ContentResolver. Update and
 * delete pass the new row's id in selectionArgs with a null selection, and each must affect
 * exactly one row.
 */
package com.veldevo.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 他アプリが使う共有 UUID のプロバイダ: manifest の登録どおりに ContentResolver から読み書きできること
 */
@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {

	@Test
	public void insertQueryUpdateDeleteThroughResolver() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		ProviderInfo info = context.getPackageManager().resolveContentProvider(ShareProvider.AUTHORITY, 0);
		assertNotNull("manifest に登録がない", info);
		assertEquals(ShareProvider.class.getName(), info.name);
		assertTrue(info.exported);

		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.veldevo.casino.shareprovider/user_data");

		ContentValues values = new ContentValues();
		values.put("uuid", "11111111-2222-3333-4444-555555555555");
		Uri row = resolver.insert(uri, values);
		assertNotNull(row);
		// The last path segment of the returned URI is the new row's id, which the query and the
		// later update and delete both rely on.
		String id = row.getLastPathSegment();

		Cursor c = resolver.query(uri, new String[] { "_id", "uuid" }, null, null, null);
		assertNotNull(c);
		// The new row is expected first, so the test relies on the table being empty at the start.
		assertTrue(c.moveToFirst());
		assertEquals(Long.parseLong(id), c.getLong(0));
		assertEquals("11111111-2222-3333-4444-555555555555", c.getString(1));
		c.close();

		// Putting uuid again replaces the earlier value in the same ContentValues.
		values.put("uuid", "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee");
		assertEquals(1, resolver.update(uri, values, null, new String[] { id }));
		c = resolver.query(uri, new String[] { "uuid" }, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee", c.getString(0));
		c.close();

		assertEquals(1, resolver.delete(uri, null, new String[] { id }));
		c = resolver.query(uri, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
	}
}
