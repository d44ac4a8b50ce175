package standin.dlna;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a DLNA player (a UPnP AV media renderer, e.g. a TV) on the network. It answers
 * SSDP M-SEARCH datagrams on 127.0.0.1 at a UDP port of its own, which it puts in the app's search
 * setting wd.dlna.ssdp, and serves its device description (friendly name: wd.dlna.player) and its
 * AVTransport control URL from a loopback HTTP server. It keeps what the actions set: the URI and
 * the state (STOPPED, PLAYING, PAUSED_PLAYBACK). On Play it reads the first bytes of the URI (from
 * the device stand-in) and prints the URI, the content type and the byte count; an action it can't
 * carry out (such as Play of a URI it can't read) is answered with a UPnP fault and changes nothing.
 */
public class DlnaPlayerStandIn {
    private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final String name;
    private volatile String uri = "";
    private volatile String state = "STOPPED";

    /** The start command's player: started when wd.dlna.player is given, else null. */
    public static DlnaPlayerStandIn startIfSet() throws IOException {
        String name = System.getProperty("wd.dlna.player");
        return name == null ? null : new DlnaPlayerStandIn(name);
    }

    public DlnaPlayerStandIn(String name) throws IOException {
        this.name = name;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(0, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        Thread answers = new Thread(this::answerSearches, "DLNA player stand-in");
        answers.setDaemon(true);
        answers.start();
        System.setProperty("wd.dlna.ssdp", "127.0.0.1:" + ssdp.getLocalPort());
        System.out.println("DLNA player stand-in \"" + name + "\" answers searches at 127.0.0.1:" + ssdp.getLocalPort());
    }

    public String getUri() {
        return uri;
    }

    public String getState() {
        return state;
    }

    public void close() {
        ssdp.close();
        http.stop(0);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(search);
                String text = new String(buffer, 0, search.getLength(), StandardCharsets.UTF_8);
                if (text.startsWith("M-SEARCH") && (text.contains(RENDERER) || text.contains("ssdp:all"))) {
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://127.0.0.1:"
                            + http.getAddress().getPort() + "/description.xml\r\nSERVER: Java/17 UPnP/1.0 stand-in/1.0\r\nST: "
                            + RENDERER + "\r\nUSN: uuid:dlna-player-stand-in::" + RENDERER + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        if ("/description.xml".equals(path)) {
            body = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major>"
                    + "<minor>0</minor></specVersion><device><deviceType>" + RENDERER + "</deviceType><friendlyName>"
                    + name.replace("&", "&amp;").replace("<", "&lt;") + "</friendlyName><manufacturer>stand-in</manufacturer>"
                    + "<modelName>DLNA player stand-in</modelName><UDN>uuid:dlna-player-stand-in</UDN><serviceList><service>"
                    + "<serviceType>" + AV_TRANSPORT + "</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>"
                    + "<SCPDURL>/AVTransport/scpd.xml</SCPDURL><controlURL>/AVTransport/control</controlURL>"
                    + "<eventSubURL>/AVTransport/event</eventSubURL></service></serviceList></device></root>";
        } else if ("/AVTransport/control".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            String soapAction = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            String action = soapAction.substring(soapAction.indexOf('#') + 1);
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = "<u:" + action + "Response xmlns:u=\"" + AV_TRANSPORT + "\"/>";
            if (!act(action, request)) {
                // a UPnP fault: 716 (resource not found) for a Play it can't read, else 701 (transition not available)
                status = 500;
                answer = "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError"
                        + " xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + ("Play".equals(action) ? 716 : 701)
                        + "</errorCode></UPnPError></detail></s:Fault>";
            }
            body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + answer + "</s:Body></s:Envelope>";
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Applies an AVTransport action; false for an action it doesn't know, or Play without a URI it can read. */
    private boolean act(String action, String request) {
        if ("SetAVTransportURI".equals(action)) {
            int start = request.indexOf("<CurrentURI>") + "<CurrentURI>".length();
            uri = request.substring(start, request.indexOf("</CurrentURI>")).replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
            state = "STOPPED";
        } else if ("Play".equals(action) && !uri.isEmpty() && readMedia()) {
            state = "PLAYING";
        } else if ("Pause".equals(action) && "PLAYING".equals(state)) {
            state = "PAUSED_PLAYBACK";
        } else if ("Stop".equals(action)) {
            state = "STOPPED";
        } else {
            return false;
        }
        System.out.println("DLNA player stand-in: " + action + " -> " + state);
        return true;
    }

    /** Reads the first bytes of the URI; false when it can't. */
    private boolean readMedia() {
        try {
            URLConnection conn = new URL(uri).openConnection();
            byte[] first = new byte[4096];
            int count = 0;
            try (InputStream in = conn.getInputStream()) {
                for (int n; count < first.length && (n = in.read(first, count, first.length - count)) > 0; ) {
                    count += n;
                }
            }
            System.out.println("DLNA player stand-in: playing " + uri + " (" + conn.getContentType() + ", first " + count + " bytes read)");
            return true;
        } catch (IOException e) {
            System.out.println("DLNA player stand-in: cannot read " + uri + " (" + e + ")");
            return false;
        }
    }
}
