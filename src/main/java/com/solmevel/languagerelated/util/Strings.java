/*
 * Supplies localized UI text either from the app's normal resources or from a custom map read out
 * of bundled XML files. The map is built by readStringsXML, which maps resource ids to single
 * strings or to string arrays. initLanguage fills the map from the system locale, and setLanguage
 * refills it when a language name is chosen. getString reads the map when auto mode is off, and
 * getStringArray always reads it. The shared static fields language and stringCustom hold the
 * current choice, so one of the two setup methods must run before lookups use the map.
 */
package com.solmevel.languagerelated.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import iogearnew.wd.activities.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Description:String Processing.
 */
public class Strings {

	/**
	 * Language names accepted by setLanguage; only english, schinese and tchinese load a specific
	 * file.
	 */
	public static final String LANGUAGE_AUTO="auto";
	public static final String LANGUAGE_CROATIAN="croatian";
	public static final String LANGUAGE_CZECH="czech";
	public static final String LANGUAGE_DUTCH="dutch";
	public static final String LANGUAGE_ENGLISH="english";
	public static final String LANGUAGE_FRENCH="french";
	public static final String LANGUAGE_GERMAN="german";
	public static final String LANGUAGE_HUNGARIAN="hungarian";
	public static final String LANGUAGE_ITALIAN="italian";
	public static final String LANGUAGE_JANPANESE="japanese";
	public static final String LANGUAGE_KOREAN="korean";
	public static final String LANGUAGE_POLISH="polish";
	public static final String LANGUAGE_PORTUGUESE="portuguese";
	public static final String LANGUAGE_RUSSIAN="russian";
	public static final String LANGUAGE_SCHINESE="schinese";
	public static final String LANGUAGE_SERBIAN="serbian";
	public static final String LANGUAGE_SPANISH="spanish";
	public static final String LANGUAGE_TCHINESE="tchinese";

	/**
	 * Locale codes in the form language or language plus "-r" plus country, compared against what
	 * initLanguage builds from the default Locale.
	 */
	private static final String LANGUAGE_en="en";
	private static final String LANGUAGE_zh_rCN="zh-rCN";
	private static final String LANGUAGE_zh_rTW="zh-rTW";
	private static final String LANGUAGE_fr="fr";
	private static final String LANGUAGE_cs_rCZ="cs-rCZ";
	private static final String LANGUAGE_de="de";//德文
	private static final String LANGUAGE_hu="hu";//匈牙利
	private static final String LANGUAGE_it="it";//意大利
	private static final String LANGUAGE_ko="ko";//韩语
	private static final String LANGUAGE_nl="nl";//荷兰语
	private static final String LANGUAGE_pl="pl";//波兰
	private static final String LANGUAGE_pt="pt";//葡萄牙
	private static final String LANGUAGE_ru="ru";//俄语
	private static final String LANGUAGE_ja="ja";//日语
	private static final String LANGUAGE_sr_rRS="sr-rRS";//塞尔维亚
	private static final String LANGUAGE_hr_rHR="hr-rHR";//克罗地亚
	private static final String LANGUAGE_es="es";//西班牙
	/**
	 * Current language name; "auto" until setLanguage picks English or one of the Chinese
	 * variants.
	 */
	public static String language="auto";
    /**
     * Resource id to value, where a value is a String for string entries or a String[] for
     * string-array entries.
     */
    public static HashMap<Integer, Object> stringCustom;

    public static String getLanguage(){
    	return language;
    }

    /**
     * Example: a zh_TW locale gives mRegion "zh-rTW" and loads strings_tw. A zh_HK locale gives
     * "zh-rHK", matches nothing and falls back to strings_en. Only plain English is matched by
     * language code alone.
     */
    public static void initLanguage(Context context){
    	// language is reset to "auto" even though a specific map is loaded, so a later setLanguage
    	// call with any known name reloads.
    	language="auto";
    	String mLocale=Locale.getDefault().getLanguage();
    	String mRegion=mLocale+"-r"+Locale.getDefault().getCountry();

        	if (mLocale.equals(LANGUAGE_en)) {
        		stringCustom = readStringsXML(context, R.xml.strings_en);

        	} else if (mRegion.equals(LANGUAGE_zh_rCN)) {
        		stringCustom = readStringsXML(context, R.xml.strings_cn);

        	} else if (mRegion.equals(LANGUAGE_zh_rTW)) {
        		stringCustom = readStringsXML(context, R.xml.strings_tw);

        	} else {
        		stringCustom = readStringsXML(context, R.xml.strings_en);

        	}

    }

    public static String getString(int stringId, Context context)
    {
        return getString(stringId, LanguageInfo.isAUTO, context);
    }

    /**
     * When isAuto is false, an id missing from the map returns null. Any exception, such as a
     * missing resource or a map not yet built, is printed and turns into an empty string.
     */
    public static String getString(int stringId, boolean isAuto, Context context)
    {
        try {
            if (isAuto) {
                return context.getString(stringId);
            } else {
                return (String) stringCustom.get(stringId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike getString, this has no auto branch and no catch, so it needs stringCustom to have
     * been built first.
     */
    public static String[] getStringArray(int arrayId)
    {
        Object obj
            = stringCustom.get(arrayId);
        return (String[]) obj;
    }

    /**
     * Called with the parser sitting on a string-array start tag. It advances until a tag named
     * string-array appears, which is the matching end tag, and collects the text right after each
     * item start tag.
     */
    private static String[] readStringArray(XmlResourceParser xml) throws XmlPullParserException, IOException
    {
        String[] obj;
        LinkedList<String> list = new LinkedList<String>();
        while (true)
        {
            xml.next();
            String name = xml.getName();
            if ("string-array".equals(name))
                break;
            name = xml.getName();
            if ((xml.getEventType() == XmlResourceParser.START_TAG) && name.equals("item"))
            {
                // The event after an item start tag is taken as its text; an empty item would
                // yield that next event's text, which may be null.
                xml.next();
                String value = xml.getText();
                list.add(value);
            }
        }

        obj = new String[list.size()];
        for (int i = 0; i < obj.length; i++)
            obj[i] = list.get(i);

        return obj;
    }

    /**
     * Each string or string-array element's first attribute is taken as the resource name and
     * turned into an id with getIdentifier. A name with no matching resource gets id 0, so such
     * entries collide on key 0, and later duplicates overwrite earlier ones.
     */
    private static HashMap<Integer, Object> readStringsXML(Context context, int resourceId)
    {
        HashMap<Integer, Object> strings = new HashMap<Integer, Object>();
        Resources res = context.getResources();
        String packageName = context.getPackageName();

        XmlResourceParser xml = context.getResources().getXml(resourceId);
        try {
            int eventType = xml.next();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    String name = xml.getName();
                    if ("string".equals(name)) {
                        xml.getAttributeName(0);
                        String resname = xml.getAttributeValue(0);
                        eventType = xml.next();
                        // A string element with no text content is skipped, so its id stays absent
                        // from the map.
                        if (eventType == XmlResourceParser.TEXT) {
                            String lvalue = xml.getText();
                            int id = res.getIdentifier(resname, "string", packageName);
                            strings.put(id, lvalue);
                        }
                    } else if ("string-array".equals(name)) {
                        xml.getAttributeName(0);
                        String resname = xml.getAttributeValue(0);
                        int id = res.getIdentifier(resname, "array", packageName);
                        // readStringArray consumes events up to the closing string-array tag, so
                        // the loop's next() continues after it.
                        String lvalue[] = readStringArray(xml);
                        strings.put(id, lvalue);
                    }
                }

                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xml.close();
        }

        return strings;
    }

    /**
     * Example: with language "schinese", setLanguage("german") hits the last branch, loads
     * strings_en and records "english". A second "german" call changes nothing, because language
     * is then already English.
     */
    public static void setLanguage(Context context, String lang)
    {
        if (lang.equals(language))
        {
            // no language is necessary to set
        }
        else if (lang.equals(LANGUAGE_ENGLISH))
        {
            stringCustom = readStringsXML(context, R.xml.strings_en);
            language = lang;
        }
        else if (lang.equals(LANGUAGE_SCHINESE))
        {
            stringCustom = readStringsXML(context, R.xml.strings_cn);
            language = lang;
        }
        else if (lang.equals(LANGUAGE_TCHINESE))
        {
            stringCustom = readStringsXML(context, R.xml.strings_tw);
            language = lang;
        }
        else if ( ! language.equals(LANGUAGE_ENGLISH))
        {
            stringCustom = readStringsXML(context, R.xml.strings_en);
            language = LANGUAGE_ENGLISH;
        }
    }

}
