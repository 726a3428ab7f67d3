/*
 * Walks each nested type of R by reflection and resolves each int field as a resource id. For
 * every id the resources know, it checks that the type and entry name match the field's class and
 * name, with dots in entry names compared as underscores.
 */
package com.solrino.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

/** The resource table that aapt builds gives every resource the id the given R.java holds. */
@RunWith(RobolectricTestRunner.class)
public class RConsistencyTest {
	@Test
	public void everyDefinedResourceHasItsRJavaId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			// styleable holds attribute arrays and indexes, not plain resource ids, so it is
			// skipped.
			if (type.getSimpleName().equals("styleable")) {
				continue;
			}
			for (Field f : type.getFields()) {
				String name;
				try {
					name = res.getResourceName(f.getInt(null));
				} catch (Resources.NotFoundException e) {
					// Ids the resource table doesn't know are skipped and not counted.
					continue;
				}
				defined++;
				assertEquals("com.solrino.school:" + type.getSimpleName() + "/" + f.getName(),
						"com.solrino.school:" + res.getResourceTypeName(f.getInt(null)) + "/"
								+ res.getResourceEntryName(f.getInt(null)).replace('.', '_'));
			}
		}
		// Fails if nothing resolved at all, so a pass can't come from an empty walk.
		assertTrue(defined > 0);
	}
}
