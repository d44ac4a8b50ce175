package com.solmevel.found;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A language chosen in the settings shows its table (res/xml/strings_*): each table answers every
 * string the platform resources hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundStringsTableTest {

	@Test
	public void everyLanguageTableAnswersEveryString() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (String language : new String[] { Strings.LANGUAGE_SCHINESE, Strings.LANGUAGE_TCHINESE, Strings.LANGUAGE_ENGLISH }) {
			Strings.setLanguage(context, language);
			for (Field field : R.string.class.getFields()) {
				int id = field.getInt(null);
				assertEquals(language + " " + field.getName(), context.getString(id), Strings.getString(id, false, context));
			}
		}
	}
}
