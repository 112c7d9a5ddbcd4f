/*
 * Fetches and parses text from a user-entered location with Tika, turning bare input into a URL
 * first. One Tika instance is created lazily and reused by getText and detect.
 */
package com.syletor.textanz.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.apache.tika.Tika;
import org.apache.tika.exception.TikaException;

/**
 * Imports text content from a URL or a local file using Tika
 */
public class TextImporter {
	private String url;
	private Tika tika;

	public TextImporter(String url) {
		this.url = url;
	}

	public String getText() throws MalformedURLException, IOException,
			TikaException {
		Tika tika = getTikaInstance();
		return tika.parseToString(new URL(getNormalizedURL()));
	}

	public String detect() throws MalformedURLException, IOException,
			TikaException {
		Tika tika = getTikaInstance();
		return tika.detect(new URL(getNormalizedURL()));
	}

	private String getNormalizedURL() {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		String nUrl = url;
		if (nUrl.toLowerCase().startsWith("www")) {
			nUrl = "http://" + nUrl;
			return nUrl;
		}
		if (!nUrl.contains("://")) {
			nUrl = "file:///" + nUrl;
		}
		return nUrl;
	}

	private Tika getTikaInstance() {
		if (tika == null) {
			tika = new Tika();
			// A limit of -1 removes Tika's cap on extracted text length, so long documents are not
			// truncated.
			tika.setMaxStringLength(-1);
		}
		return tika;
	}

	public static boolean isURL(String path) {
		try {
			new URL(path);
			return true;
		} catch (MalformedURLException e) {
			return false;
		}
	}
}
