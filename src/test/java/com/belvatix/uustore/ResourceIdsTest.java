/*
 * Checks, through the app's Resources, that one R constant of each kind (layout, id, string,
 * drawable, color, attr, style) maps back to the entry of the expected name.
 */
package com.belvatix.uustore;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;

/** aapt must give each resource the id that the hand-kept R.java gives it. */
public class ResourceIdsTest extends AppTest {

	@Test
	public void resourcesHaveTheIdsOfRJava() {
		// getResourceEntryName turns each numeric id back into its name, so an id in R.java that
		// points at another resource fails here with the wrong name.
		Resources res = app().getResources();
		assertEquals("refreshlistview", res.getResourceEntryName(R.layout.refreshlistview));
		assertEquals("RefreshListView", res.getResourceEntryName(R.id.RefreshListView));
		assertEquals("no_data", res.getResourceEntryName(R.string.no_data));
		assertEquals("notice_1", res.getResourceEntryName(R.drawable.notice_1));
		assertEquals("actionbar", res.getResourceEntryName(R.color.actionbar));
		assertEquals("ptrMode", res.getResourceEntryName(R.attr.ptrMode));
		assertEquals("AppTheme", res.getResourceEntryName(R.style.AppTheme));
	}
}
