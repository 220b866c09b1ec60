package com.ralnoro.ia.android.sdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Represents an ad resource url. This class manages all ad content URLs.
 */
public class AdUrl {

	/** Ad server domain */
	public static String defaultServer;

	/** Site id for ad server */
	public static String defaultSiteId;

	/**
	 * This holds the scheme and host. The deprecated constructor stores the scheme plus the server
	 * string as given.
	 */
	private String baseUrl;

	private String url;

	/**
	 * defaultServer must be set first, since a null server throws NullPointerException at
	 * startsWith.
	 */
	public AdUrl(Map<String, String> params) {
		this(defaultServer, defaultSiteId, params);
	}

	/**
	 * Entries are appended in map iteration order and are not encoded. A null value gives a bare
	 * key, so {a=1, b=null} gives "/a=1/b".
	 */
	private void appendParams(StringBuilder sb, Map<String, String> params) {
		/*
		 * loop through the parameters and append them to sb as /key or
		 * /key=value tokens
		 */
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append("/");
				sb.append(entry.getKey());

				if (entry.getValue() != null) {
					sb.append("=");
					sb.append(entry.getValue());
				}
			}
		}

	}

	@Override
	public String toString() {
		return url;
	}

	@Deprecated
	public AdUrl(String server, String siteId, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (server.startsWith("http://") || server.startsWith("https://")) {
			sb.append(server);
		} else {
			sb.append("http://");
			sb.append(server);
		}

		baseUrl = sb.toString();

		sb.append("/");
		sb.append(siteId);
		sb.append("/");
		sb.append("hserver");

		appendParams(sb, params);

		url = sb.toString();
	}

	public AdUrl(String absoluteUrl) throws MalformedURLException {
		this(absoluteUrl, null);
	}

	/**
	 * Creates url for a mobile ad redirect or rich media request.
	 * 
	 * @param absoluteUrl
	 *            Either http://server/spotname or
	 *            http://server/siteId/instanceType string
	 * @param params
	 *            Map of parameters to append to url - <parameter,value> string
	 *            form.
	 * @throws MalformedURLException
	 */
	public AdUrl(String absoluteUrl, Map<String, String> params)
			throws MalformedURLException {
		// The URL is parsed first, so malformed input throws before any field is set. The port and
		// path are dropped from baseUrl.
		URL url = new URL(absoluteUrl);
		this.baseUrl = url.getProtocol() + "://" + url.getHost();

		StringBuilder sb = new StringBuilder();
		sb.append(absoluteUrl.toString());

		appendParams(sb, params);

		this.url = sb.toString();
	}

}
