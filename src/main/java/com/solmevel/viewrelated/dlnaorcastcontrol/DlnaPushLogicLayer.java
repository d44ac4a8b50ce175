package com.solmevel.viewrelated.dlnaorcastcontrol;

import android.text.Html;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Finds DLNA players (UPnP AV media renderers) and drives them: an SSDP search, the device
 * description over HTTP, and AVTransport SOAP actions. Call it off the main thread. The search
 * goes to the SSDP group, or to the "host:port" in the system property wd.dlna.ssdp.
 */
public class DlnaPushLogicLayer {
	private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
	private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

	/**
	 * Sends one M-SEARCH and collects the answers for 2 s. Each player is {friendly name,
	 * AVTransport control URL}; a player whose description can't be read is left out.
	 */
	public static List<String[]> searchPlayers() {
		List<String[]> players = new ArrayList<String[]>();
		List<String> locations = new ArrayList<String>();
		String ssdp = System.getProperty("wd.dlna.ssdp", "239.255.255.250:1900");
		int colon = ssdp.lastIndexOf(':');
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: " + ssdp + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: "
					+ RENDERER + "\r\n\r\n").getBytes("UTF-8");
			socket.send(new DatagramPacket(search, search.length, InetAddress.getByName(ssdp.substring(0, colon)),
					Integer.parseInt(ssdp.substring(colon + 1))));
			long end = System.currentTimeMillis() + 2000;
			byte[] buffer = new byte[2048];
			while (System.currentTimeMillis() < end) {
				socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
				DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
				socket.receive(answer);
				String location = header(new String(buffer, 0, answer.getLength(), "UTF-8"), "LOCATION");
				if (location != null && !locations.contains(location)) {
					locations.add(location);
					String[] player = readPlayer(location);
					if (player != null)
						players.add(player);
				}
			}
		} catch (SocketTimeoutException e) {
			// no more answers
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (socket != null)
				socket.close();
		}
		return players;
	}

	private static String header(String answer, String name) {
		for (String line : answer.split("\r\n")) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name))
				return line.substring(colon + 1).trim();
		}
		return null;
	}

	/** The friendly name and the AVTransport control URL from the description at location. */
	private static String[] readPlayer(String location) {
		try {
			URLConnection conn = new URL(location).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8");
			String xml;
			try {
				xml = scanner.useDelimiter("\\A").next();
			} finally {
				scanner.close();
			}
			String name = tag(xml, "friendlyName");
			int service = xml.indexOf(AV_TRANSPORT + "</serviceType>");
			String control = service < 0 ? null : tag(xml.substring(service), "controlURL");
			if (name == null || control == null)
				return null;
			return new String[] { Html.fromHtml(name).toString(), new URL(new URL(location), control).toString() };
		} catch (Exception e) {
			return null;
		}
	}

	private static String tag(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		return start < 0 || end < start ? null : xml.substring(start + name.length() + 2, end).trim();
	}

	/** Gives the player the address of the media to play (SetAVTransportURI); false on failure. */
	public static boolean setAVTransportURI(String controlUrl, String uri) {
		return sendAction(controlUrl, "SetAVTransportURI", "<CurrentURI>" + TextUtils.htmlEncode(uri)
				+ "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>");
	}

	/** Sends Play, Pause or Stop to the player; false on failure. */
	public static boolean sendAction(String controlUrl, String action) {
		return sendAction(controlUrl, action, "Play".equals(action) ? "<Speed>1</Speed>" : "");
	}

	private static boolean sendAction(String controlUrl, String action, String arguments) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(controlUrl).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
			conn.setRequestProperty("SOAPAction", "\"" + AV_TRANSPORT + "#" + action + "\"");
			OutputStream out = conn.getOutputStream();
			out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
					+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\""
					+ AV_TRANSPORT + "\"><InstanceID>0</InstanceID>" + arguments + "</u:" + action
					+ "></s:Body></s:Envelope>").getBytes("UTF-8"));
			out.close();
			boolean done = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			conn.disconnect();
			return done;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
