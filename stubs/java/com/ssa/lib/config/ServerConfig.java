// Stand-in for the maker's library (not served), written from this app's callers: the server setting.
package com.ssa.lib.config;

public final class ServerConfig {

	/** The server that serves the answer database and the promotion lists: the stand-in server on this machine. */
	public static String baseUrl = "http://127.0.0.1:8765";
}
