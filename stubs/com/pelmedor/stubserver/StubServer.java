package com.pelmedor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the maker's backend servers, which cannot be had here: a small HTTP server (JDK
 * com.sun.net.httpserver) on this machine. stubs/hosts maps the host names the app uses to
 * 127.0.0.1; the server listens on the ports those URLs name (443: HTTPS, with the self-signed
 * certificate of stubs/stubserver.p12, which the test JVM trusts). Each service computes its answers
 * from the request and the plain data files in stubs/data/. Started once per JVM.
 */
public final class StubServer {
	/** Answers the requests under the path prefixes a service is registered for. */
	public interface Service {
		void handle(Call call) throws IOException;
	}

	private static final int[] PORTS = {80, 8080, 9060, 443};
	private static final Map<String, Service> ROUTES = new LinkedHashMap<String, Service>();
	private static final Map<String, JsonObject> DATA = new HashMap<String, JsonObject>();
	static final Gson GSON = new Gson();

	private StubServer() {
	}

	/** Starts the server unless this JVM runs it already. */
	public static synchronized void start() throws IOException {
		if (System.getProperty("stubserver.started") != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		LoginService.register();
		YiJieService.register();
		QrCodeService.register();
		MediaService.register();
		SearchService.register();
		WashCarService.register();
		PointsExchangeService.register();
		ThirdLoginService.register();
		CollectService.register();
		RecommendService.register();
		for (int port : PORTS) {
			InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
			HttpServer server = port == 443 ? HttpsServer.create(address, 50) : HttpServer.create(address, 50);
			if (server instanceof HttpsServer) {
				((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
			}
			server.createContext("/", StubServer::dispatch);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		System.setProperty("stubserver.started", "true");
	}

	private static SSLContext tls() throws IOException {
		try (FileInputStream in = new FileInputStream("stubs/stubserver.p12")) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, "stubserver".toCharArray());
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, "stubserver".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Registers a service for a path prefix, optionally preceded by a host name ("host/path"). */
	static void route(String prefix, Service service) {
		ROUTES.put(prefix, service);
	}

	/** The data file stubs/data/NAME.json, loaded once and kept (with its changes) in memory. */
	static synchronized JsonObject data(String name) {
		JsonObject data = DATA.get(name);
		if (data == null) {
			try {
				data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/" + name + ".json").toPath()),
						StandardCharsets.UTF_8)).getAsJsonObject();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			DATA.put(name, data);
		}
		return data;
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		try {
			Call call = new Call(exchange);
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			Service best = null;
			int bestLength = -1;
			for (Map.Entry<String, Service> route : ROUTES.entrySet()) {
				String key = route.getKey();
				boolean match = key.startsWith("/") ? path.startsWith(key) : (host + path).startsWith(key);
				if (match && key.length() > bestLength) {
					best = route.getValue();
					bestLength = key.length();
				}
			}
			if (best == null) {
				call.respond(404, "text/plain", "no service for " + host + path);
			} else {
				best.handle(call);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] body = e.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	/** One request and its answer. */
	public static final class Call {
		final HttpExchange exchange;
		final String method;
		final String path;
		final String body;
		final Map<String, String> query = new HashMap<String, String>();

		Call(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			this.method = exchange.getRequestMethod();
			this.path = exchange.getRequestURI().getPath();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			this.body = bytes.toString("UTF-8");
			parseForm(exchange.getRequestURI().getRawQuery(), query);
		}

		static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}

		/** The request body as a JSON object (an empty one when there is none). */
		JsonObject json() {
			return body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		}

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		void header(String name, String value) {
			exchange.getResponseHeaders().add(name, value);
		}

		void json(Object answer) throws IOException {
			respond(200, "application/json; charset=utf-8",
					answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer));
		}

		void respond(int status, String contentType, String text) throws IOException {
			respond(status, contentType, text.getBytes(StandardCharsets.UTF_8));
		}

		void respond(int status, String contentType, byte[] bytes) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}

		void redirect(String location) throws IOException {
			exchange.getResponseHeaders().set("Location", location);
			exchange.sendResponseHeaders(302, -1);
		}
	}
}
