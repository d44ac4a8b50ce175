/*
 * Pins down how UtilTools percent-encodes device paths and single values as UTF-8 and how it
 * decodes them. It covers the round trip, text that is not valid escaping and is left as it is,
 * and a play URL whose spaces come back as %20.
 */
package com.solmevel.found;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solmevel.common.utils.UtilTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The URL encoding and decoding of device paths and names in UtilTools.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundUtilToolsUrlTest {

	@Test
	public void devicePathKeepsSeparatorsAndEscapesTheRest() {
		assertEquals("/Photos/My%20Trip/%E6%97%A5%E6%9C%AC.jpg",
				UtilTools.getURLCodeInfoFromUTF8("/Photos/My Trip/日本.jpg"));
		// Unlike '/', the characters + & # % are escaped inside a path, so '+' becomes %2B and '%'
		// becomes %25.
		assertEquals("/Backup/a%2Bb%26c%231%25.txt",
				UtilTools.getURLCodeInfoFromUTF8("/Backup/a+b&c#1%.txt"));
	}

	@Test
	public void singleValueEscapesSeparatorsToo() {
		assertEquals("GMT%2B05%3A30", UtilTools.getUTF8Info2("GMT+05:30"));
		assertEquals("%2FMusic%2Fmy%20song", UtilTools.getUTF8Info2("/Music/my song"));
	}

	@Test
	public void decodingRestoresUtf8AndKeepsPlus() {
		assertEquals("/Photos/日本 a.jpg", UtilTools.getUTF8CodeInfoFromURL("/Photos/%E6%97%A5%E6%9C%AC%20a.jpg"));
		// A literal '+' stays a '+' and does not become a space as it would under form decoding.
		assertEquals("a+b.mp3", UtilTools.getUTF8CodeInfoFromURL("a+b.mp3"));
		assertEquals("a+b.mp3", UtilTools.getInfoUTF8toStr("a%2Bb.mp3"));
	}

	@Test
	public void decodingLeavesTextThatIsNotEncoded() {
		// A '%' not followed by two hex digits is kept as it stands and does not make decoding
		// fail.
		assertEquals("100%.txt", UtilTools.getUTF8CodeInfoFromURL("100%.txt"));
		assertEquals("50%zz off", UtilTools.getInfoUTF8toStr("50%zz off"));
	}

	@Test
	public void encodedPathDecodesToTheSamePath() {
		String[] paths = { "/a b/c+d/e&f=g?h#i%j", "/Música/Ünïcode 日本/歌.mp3", "/x/~y*z-_.(1)[2]" };
		for (String path : paths)
			assertEquals(path, UtilTools.getUTF8CodeInfoFromURL(UtilTools.getURLCodeInfoFromUTF8(path)));
	}

	@Test
	public void playUrlIsDecodedWithSpacesAsPercent20() {
		String devUrl = "http://127.0.0.1:80/Music/My%20Song%20%E6%AD%8C.mp3";
		// Decoding turns %20 into a space and the three-byte escape into 歌; strSpaceConversionTo20
		// then turns only the spaces back into %20.
		assertEquals("http://127.0.0.1:80/Music/My%20Song%20歌.mp3",
				UtilTools.strSpaceConversionTo20(UtilTools.getInfoUTF8toStr(devUrl)));
	}
}
