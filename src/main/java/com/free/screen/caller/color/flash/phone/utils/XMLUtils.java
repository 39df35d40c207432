/*
 * Parses XML text with Android's pull parser into a Toplevel that holds a list of
 * CompleteSuggestion objects. Each suggestion element adds one CompleteSuggestion to the list,
 * carrying that element's data attribute. Parse errors propagate to the caller as exceptions.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.util.Xml;

import com.free.screen.caller.color.flash.phone.search.model.CompleteSuggestion;
import com.free.screen.caller.color.flash.phone.search.model.Suggestion;
import com.free.screen.caller.color.flash.phone.search.model.Toplevel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

//toplevel xml 解析
public class XMLUtils {
	/**
	 * 解析xml内容
	 * 
	 * @param xml xml text to parse
	 * @return the parsed toplevel
	 */
	public static Toplevel pull2xml(String xml) throws Exception {
		Toplevel toplevel = new Toplevel();
		CompleteSuggestion completeSuggestion = null;
		ArrayList<CompleteSuggestion> completeSuggestions = new ArrayList<CompleteSuggestion>();

		// The text is encoded as UTF-8 and the parser is told the same encoding, so non-ASCII
		// characters survive.
		ByteArrayInputStream is = new ByteArrayInputStream(
				xml.getBytes("UTF-8"));
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if ("toplevel".equals(parser.getName())) {

				}
				if ("CompleteSuggestion".equals(parser.getName())) {
					completeSuggestion = new CompleteSuggestion();
				}
				if ("suggestion".equals(parser.getName())) {
					Suggestion suggestion = new Suggestion();
					suggestion.setData(parser.getAttributeValue(null, "data"));
					// A suggestion attaches to the most recently opened CompleteSuggestion, and a
					// new one is created only if none has appeared yet.
					if (completeSuggestion == null) {
						completeSuggestion = new CompleteSuggestion();

					}
					completeSuggestion.setSuggestion(suggestion);
					completeSuggestions.add(completeSuggestion);
				}
				break;
			case XmlPullParser.END_TAG:
				// Every end tag assigns the same list reference, so the Toplevel always holds the
				// list as built so far; without any end tag it is never assigned.
				toplevel.setCompleteSuggestions(completeSuggestions);
				break;
			}
			event = parser.next();
		}

		return toplevel;
	}

}
