/*
 * Sets each of the three language settings in turn and looks up every R.string constant through
 * the app's own Strings table. English must match the platform resource word for word. Both
 * Chinese tables must answer and keep the same format placeholders in the same order.
 */
package com.solmevel.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A language chosen in the settings shows its table (res/xml/strings_*): each table answers every
 * string the platform resources hold, the English one with the same text, the Chinese ones with
 * the same format placeholders.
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
				// R.string fields are static int constants, so reading them with a null receiver
				// gives the resource id.
				int id = field.getInt(null);
				String shown = Strings.getString(id, false, context);
				if (language.equals(Strings.LANGUAGE_ENGLISH)) {
					assertEquals(language + " " + field.getName(), context.getString(id), shown);
				} else {
					assertNotNull(language + " " + field.getName(), shown);
					assertEquals(language + " " + field.getName(), placeholders(context.getString(id)), placeholders(shown));
				}
			}
		}
	}

	private static String placeholders(String text) {
		StringBuilder found = new StringBuilder();
		// Matches printf-style specifiers such as %1$s, %d, %.2f or %%; for example "Copied %1$d
		// of %2$d" yields "%1$d %2$d ".
		Matcher m = Pattern.compile("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z%]").matcher(text);
		while (m.find()) {
			found.append(m.group()).append(' ');
		}
		return found.toString();
	}
}
