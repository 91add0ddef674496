package com.dalsara.commerce;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Drives the shop that Maven started in Jetty over HTTP, keeping the session cookie
 * and, for the administration screens, logging in through the realm.
 */
public class ShopClient {

	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	private final String authorization;

	public ShopClient() {
		this(null);
	}

	/**
	 * A client that logs in as the realm user whose password is the same as the name.
	 */
	public ShopClient(String user) {
		authorization = user == null ? null
				: "Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes(StandardCharsets.UTF_8));
	}

	public HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		request.header("Accept-Language", "en-US");
		if (authorization != null) {
			request.header("Authorization", authorization);
		}
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	public String get(String path) throws Exception {
		return ok(send(HttpRequest.newBuilder(uri(path))));
	}

	/**
	 * Posts the names and values as a URL-encoded form.
	 */
	public String post(String path, String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
		}
		return ok(send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString()))));
	}

	/**
	 * Posts the names and values and one file as a multipart form.
	 */
	public String postMultipart(String path, String fileField, String fileName, byte[] file, String... namesAndValues) throws Exception {
		String boundary = "shopTestBoundary";
		StringBuilder fields = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			fields.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + namesAndValues[i] + "\"\r\n\r\n" + namesAndValues[i + 1] + "\r\n");
		}
		fields.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName + "\"\r\nContent-Type: image/png\r\n\r\n");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(fields.toString().getBytes(StandardCharsets.UTF_8));
		body.write(file);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return ok(send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))));
	}

	public static URI uri(String path) {
		return URI.create("http://localhost:8080/" + path);
	}

	private static String ok(HttpResponse<String> response) {
		assertEquals(response.body(), 200, response.statusCode());
		return response.body();
	}
}
