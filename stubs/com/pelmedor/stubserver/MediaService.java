package com.pelmedor.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the maker's media server (videos, as HLS playlists) and a shop's picture server:
 * serves the files under stubs/data/media/.
 */
final class MediaService {

	private MediaService() {
	}

	static void register() {
		StubServer.route("media.videohost.example/vod/data/video/",
				call -> file(call, call.path.substring("/vod/data/video/".length())));
		StubServer.route("pic.shop.example/", call -> file(call, call.path.substring(1)));
	}

	private static void file(StubServer.Call call, String name) throws IOException {
		File file = new File("stubs/data/media", name);
		if (name.contains("..") || !file.isFile()) {
			call.respond(404, "text/plain", "no file " + name);
			return;
		}
		String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
				: name.endsWith(".gif") ? "image/gif" : "image/jpeg";
		call.respond(200, type, Files.readAllBytes(file.toPath()));
	}
}
